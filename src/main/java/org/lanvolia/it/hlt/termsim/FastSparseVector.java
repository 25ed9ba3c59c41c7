/*
 * Stores a sparse vector of doubles as a TreeMap from non-negative index to value, so iteration,
 * toString and toArray run in ascending index order. Values enter through add, which sums into any
 * existing entry, or through set, which overwrites; both also raise the size field to the largest
 * index seen, and get rejects indices above it. toString writes space-separated index:value pairs,
 * the same text form the parse methods read back, which is how TermMap loads vectors and
 * CreateVector writes them. norm, normalize and both dotProduct methods work only over stored
 * entries, treating absent indices as zero.
 */
package org.lanvolia.it.hlt.termsim;

import java.util.Iterator;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.lanvolia.it.hlt.commons.math.Node;
import org.lanvolia.it.hlt.commons.math.Vector;

public class FastSparseVector implements Vector {

  static Logger logger = Logger.getLogger(FastSparseVector.class.getName());
  
  /**
   * Only entries that were added or set are kept; an index absent here reads as 0 in get.
   */
  private SortedMap<Integer, Double> map = new TreeMap<Integer, Double>();
  /**
   * Largest index passed to add or set, not the number of entries; it stays 0 for an empty vector,
   * so get(0) is allowed even then.
   */
  private int 						   size = 0;
  
  
  /**
   * Keeps only values in [low, high); for example with low 0 and high 5 the text "3:2.0 7:5.0"
   * yields just 3:2.0. A repeated index is summed through add.
   */
  public static FastSparseVector parse(String s, double low, double high) {
		FastSparseVector vec = new FastSparseVector();
		// Tokens must be separated by exactly one space and each must hold index:value, otherwise
		// an exception is thrown.
		String[] t = s.split(" ");
		for (int i = 0; i < t.length; i++) {
			String[] u = t[i].split(":");
			int index = Integer.parseInt(u[0]);
			double value = Double.parseDouble(u[1]);
			if (value >= low && value < high)
				vec.add(index, value);
		}
		return vec;
  }
  
  public static FastSparseVector parse(String s) {
		FastSparseVector vec = new FastSparseVector();
		String[] t = s.split(" ");
		for (int i = 0; i < t.length; i++) {
			String[] u = t[i].split(":");
			int index = Integer.parseInt(u[0]);
			double value = Double.parseDouble(u[1]);
			vec.add(index, value);
		}
		return vec;
  }
  
  public Node[] toArray() {
      // one node for each stored element
      Node[] array = new Node[this.elementCount()];
      int i = 0;
      Iterator<Integer> it = map.keySet().iterator();
      while (it.hasNext()) {
          Integer index = it.next();
          Double value = map.get(index);
          array[i] = new Node();
          array[i].index = index;
          array[i].value = value;
          i++;
      }
      return array;
  }
      
  /**
   * Returns the value now stored: adding 1 to index 1 twice stores and returns 1, then 2. A
   * negative index throws before anything changes.
   */
  public double add(int index, double value)
  throws IndexOutOfBoundsException {
      if (index < 0)
          throw new IndexOutOfBoundsException();
      if (index > size)
          size = index;
      Double currentValue = map.get(index);
      if (currentValue == null) {
          map.put(index, value);
          return value;
      }
      map.put(index, currentValue + value);
      return map.get(index);
  }
  
  public double get(int index)
  throws IndexOutOfBoundsException {
      // An index above the largest one ever stored throws instead of returning 0, so callers
      // probing another vector's indices must catch it.
      if (index < 0 || index > this.size())
          throw new IndexOutOfBoundsException();
      Double currentValue = map.get(index);
      if (currentValue != null)
          return currentValue.doubleValue();
      return 0;
  }
  
	public boolean existsIndex(int index) {
		if (map.get(index) != null)
				return true;
		return false;
	}

  /**
   * Overwrites any stored value; like add, it raises size but never lowers it.
   */
  public void set(int index, double value)
  throws IndexOutOfBoundsException {
      if (index < 0)
          throw new IndexOutOfBoundsException();
      if (index > size)
          size = index;
      Double currentValue = map.get(index);
      if (currentValue == null) {
          map.put(index, value);
          return;
      }
      map.put(index, value);
    }
  
  /**
   * Return the maximum index that has been set in the vector.
   */
  public int size() {
    return size;
  }

  public int elementCount() {
    return map.size();
  }

  public Iterator iterator() {
    return map.values().iterator();
  }
  
  public Iterator<Integer> nonZeroElements() {
      return map.keySet().iterator();
  }
  
  public String toString() {
      StringBuilder sb = new StringBuilder();
      Iterator<Integer> it = map.keySet().iterator();
      if (it.hasNext()) {
          Integer index = it.next();
          Double  value = map.get(index);
          sb.append(index);
          sb.append(":");
          sb.append(value);
      }
      while (it.hasNext()) {
          Integer index = it.next();
          Double  value = map.get(index);
          sb.append(" ");
          sb.append(index);
          sb.append(":");
          sb.append(value);
      }
      return sb.toString();
  }
  
	public double dotProduct(FastSparseVector v) {
		logger.debug("dotProduct");
		// get the keySet of the vector with the lower no. of elements
		Iterator<Integer> it = null;
		// Walks the keys of whichever vector has fewer entries, since an index missing from either
		// side contributes 0 anyway.
		if (v.elementCount() < elementCount())
			it = v.nonZeroElements();
		else
			it = this.nonZeroElements();
		double d = 0;
		while (it.hasNext()) {
			int index = it.next();
			// get throws when an index exceeds the other vector's size, which means that index is
			// absent there; skipping it adds the zero product.
			try {
				double value1 = this.get(index);
				double value2 = v.get(index);
				d += value1 * value2;
			}
			catch (IndexOutOfBoundsException e) {
			}
		}
		return d;
	}
	
	public double dotProduct(Vector v) {
    	// Walks only the argument's entries, so the cost follows the argument's entry count
    	// whichever vector is smaller.
    	Iterator<Integer> it = v.nonZeroElements();
		double d = 0;
		while (it.hasNext()) {
			int index = it.next();
			try {
				double value1 = this.get(index);
				double value2 = v.get(index);
				d += value1 * value2;
			}
			catch (IndexOutOfBoundsException e) {
			}
		}
		return d;
    }

  public double norm() {
    double norm = 0;
    Iterator<Integer> it = map.keySet().iterator();
    while (it.hasNext()) {
        Integer index = it.next();
        Double  value = map.get(index);
        norm += Math.pow(value, 2);
    }
    return Math.sqrt(norm);
  }
      
  /**
   * Divides each entry by the Euclidean norm; an empty or all-zero vector is left unchanged
   * instead of dividing by 0.
   */
  public void normalize() {
    double norm = norm();
    if (norm == 0.0)
        return;
    Iterator<Integer> it = map.keySet().iterator();
    while (it.hasNext()) {
        Integer index = it.next();
        map.put(index, map.get(index).doubleValue()/norm);
    }
  }
  
  public static void main(String[] args) throws Exception {
      
      String logConfig = System.getProperty("log-config");
      if (logConfig == null)
          logConfig = "log-config.txt";
      PropertyConfigurator.configure(logConfig);
      
	  long begin = System.currentTimeMillis();  
      
      FastSparseVector v1 = new FastSparseVector();
      logger.debug("return " + v1.add(0, 1) + "\t" + v1);
      logger.debug("return " + v1.add(1, 1) + "\t" + v1);
      logger.debug("return " + v1.add(2, 1) + "\t" + v1);
      logger.debug("return " + v1.add(1, 1) + "\t" + v1);
      logger.debug("return " + v1.add(2, 1) + "\t" + v1);
      logger.debug("return " + v1.add(3, 1) + "\t" + v1);
      logger.debug("return " + v1.add(4, 1) + "\t" + v1);
      logger.debug("return " + v1.add(5, 1) + "\t" + v1);
      // v1 is now 0:2 1:2 2:2 3:1 4:1 5:1 with norm sqrt(15), so normalize divides each entry by
      // about 3.873.
      logger.debug("return " + v1.add(0, 1) + "\t" + v1);
      logger.info("v1: " + v1);
      v1.normalize();
      FastSparseVector v2 = new FastSparseVector();
      v2.add(0, 1);
      v2.add(5, 1);
      v2.add(8, 1);
      v2.add(42, 1);
      v2.add(13, 1);
      v2.add(12, 1);
      // These adds sum into existing entries, giving v2 = 0:1 5:6 8:6 12:1 13:1 42:6.
      v2.add(5, 5);
      v2.add(8, 5);
      v2.add(42, 5);
      logger.info("v2: " + v2);
      v2.normalize();
      logger.info(v1 + " * " + v2 + " = " + v1.dotProduct(v2));

	  long end = System.currentTimeMillis();
	  System.out.println("time " + (end - begin) + " ms");
  }
  
}
