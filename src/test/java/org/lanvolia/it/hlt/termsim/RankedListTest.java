/*
 * Checks the order and printing of RankedList, one "rank<TAB>word<TAB>score" line per entry.
 */
package org.lanvolia.it.hlt.termsim;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RankedListTest {

  /** The pairs that main reads from the command line, highest first, ties by word. */
  @Test
  public void ranksByScoreThenWord() {
    RankedList list = new RankedList();
    list.put("dog", 0.5);
    list.put("cat", 0.9);
    list.put("ant", 0.5);
    list.put("bee", 0.1);
    // The repeated pair leaves one entry. size() is then 3, although four words are ranked, which
    // matches the three distinct scores.
    list.put("ant", 0.5);
    assertEquals("1\tcat\t0.9\n2\tant\t0.5\n3\tdog\t0.5\n4\tbee\t0.1\n", list.toString());
    assertEquals(3, list.size());
  }

  @Test
  public void toStringNNeverSplitsATie() {
    RankedList list = new RankedList();
    list.put("a", 3);
    list.put("b", 3);
    list.put("c", 2);
    list.put("d", 1);
    list.put("e", 1);
    list.put("f", 1);
    // A limit of 2 keeps the words of the two highest scores (a, b and c) and drops all three
    // words at 1.
    assertEquals("1\ta\t3.0\n2\tb\t3.0\n3\tc\t2.0\n", list.toString(2));
  }

}
