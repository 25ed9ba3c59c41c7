/*
 * Checks how TermMap reads "term<TAB>vector" lines and filters values by range.
 */
package org.lanvolia.it.hlt.termsim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TermMapTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void readsVectorsOfListedTerms() throws Exception {
    File f = tmp.newFile("vectors.txt");
    Files.writeString(f.toPath(), "dog\t0:42.0 1:7.0 3:-2.0\ncat\t2:5.0\n\nzebra\t\nfish\n");
    TermMap map = new TermMap(f);
    // The blank line is skipped. Fish, which has no tab, and zebra, which has no vector, still
    // count and get empty vectors.
    assertEquals(4, map.size());
    // The default bounds drop 3:-2.0 but keep 42.0.
    assertEquals("0:42.0 1:7.0", map.get("dog").toString());
    assertEquals("", map.get("zebra").toString());
    assertEquals("", map.get("fish").toString());
    assertNull(map.get("horse"));
    // The lower bound is kept and the upper bound is dropped, so 5.0 stays in [5, 10) and goes in
    // [0, 5).
    assertEquals("2:5.0", new TermMap(f, 5, 10).get("cat").toString());
    assertEquals("", new TermMap(f, 0, 5).get("cat").toString());
  }

}
