package org.lanvolia.it.hlt.commons.math;

/**
 * One element of a sparse vector: its index and its value.
 */
public class Node {

  public int index;

  public double value;

}
