/*
 * Checks FastSparseVector's parsing, its index-sorted printing, accumulating add, dot product and
 * normalization, all on small hand-worked vectors.
 */
package org.lanvolia.it.hlt.termsim;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FastSparseVectorTest {

  /** The arithmetic that main runs on its two fixed vectors. */
  @Test
  public void normalizedDotProductOfMainVectors() {
    FastSparseVector v1 = FastSparseVector.parse("0:2 1:2 2:2 3:1 4:1 5:1");
    FastSparseVector v2 = new FastSparseVector();
    v2.add(0, 1);
    v2.add(5, 1);
    v2.add(8, 1);
    v2.add(42, 1);
    v2.add(13, 1);
    v2.add(12, 1);
    // Adding to an index that is already stored accumulates, so 5, 8 and 42 each reach 1 + 5 = 6.
    v2.add(5, 5);
    v2.add(8, 5);
    v2.add(42, 5);
    assertEquals("0:1.0 5:6.0 8:6.0 12:1.0 13:1.0 42:6.0", v2.toString());
    // Only indices 0 and 5 are shared: 2*1 + 1*6 = 8. The squared norms are 15 and 111, which
    // gives the normalized value below.
    assertEquals(8.0, v1.dotProduct(v2), 1e-12);
    v1.normalize();
    v2.normalize();
    assertEquals(8 / Math.sqrt(15 * 111), v1.dotProduct(v2), 1e-12);
  }

  @Test
  public void parseKeepsLowUpToHighAndReadsBackToString() {
    // The lower bound is kept and the upper bound is dropped, so 7:2.0 and 2:-1.0 go. size() is
    // still expected to be 4, although three elements print.
    FastSparseVector v = FastSparseVector.parse("3:1.0 1:0.5 7:2.0 2:-1.0 4:1.0", 0.5, 2.0);
    assertEquals("1:0.5 3:1.0 4:1.0", v.toString());
    assertEquals(4, v.size());
    assertEquals(v.toString(), FastSparseVector.parse(v.toString(), 0, 10).toString());
  }

  @Test
  public void dotProductSkipsMissingAndOutOfRangeIndices() {
    FastSparseVector a = FastSparseVector.parse("0:1.0 2:3.0");
    FastSparseVector b = FastSparseVector.parse("1:5.0 2:2.0 9:4.0");
    org.lanvolia.it.hlt.commons.math.Vector asVector = b;
    // Only index 2 is shared, giving 3*2 = 6, whether b is passed as a Vector or as a
    // FastSparseVector.
    assertEquals(6.0, a.dotProduct(asVector), 0);
    assertEquals(6.0, a.dotProduct(b), 0);
    assertEquals(0.0, new FastSparseVector().dotProduct(asVector), 0);
  }

  @Test
  public void normalizeLeavesEmptyVectorAlone() {
    FastSparseVector v = new FastSparseVector();
    v.normalize();
    assertEquals("", v.toString());
    assertEquals(0.0, v.norm(), 0);
  }

}
