/*
 * Checks FreqSet counting: add returns true only for a new object, get gives the count or -1 when
 * the object is absent, and size counts distinct objects.
 */
package org.lanvolia.it.hlt.termsim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FreqSetTest {

  @Test
  public void countsEachObject() {
    FreqSet set = new FreqSet();
    assertTrue(set.add("dog"));
    assertFalse(set.add("dog"));
    set.add("cat");
    assertEquals(2, set.get("dog"));
    assertEquals(1, set.get("cat"));
    assertEquals(-1, set.get("cow"));
    assertFalse(set.contains("cow"));
    assertEquals(2, set.size());
  }

}
