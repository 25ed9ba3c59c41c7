package org.lanvolia.it.hlt.commons.math;

import java.util.Iterator;

/**
 * A sparse vector of doubles indexed by non-negative ints.
 */
public interface Vector {

  /**
   * Adds value to the element at index and returns the new value.
   */
  public double add(int index, double value);

  public double get(int index);

  /**
   * Iterates the indices of the stored elements.
   */
  public Iterator<Integer> nonZeroElements();

  public double dotProduct(Vector v);

}
