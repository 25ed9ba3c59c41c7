/*
 * Counts how many times each object has been added, using a HashMap from the object, matched by
 * equals and hashCode, to an inner Counter.
 */
package org.lanvolia.it.hlt.termsim;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

public class FreqSet {

  static Logger logger = Logger.getLogger(FreqSet.class.getName());


  /** This is where objects are hold along with their frequencies */
  private Map map = new HashMap();
  

  public FreqSet() {
  }


  /**
   * Returns true only on the first add of an object; later adds just increase its count.
   */
  public boolean add(Object o) {
    Counter c = (Counter)map.get(o);
    if (c == null) {
      map.put(o, new Counter(1));
      return true;
    }
    c.inc();
    return false;
  }
  
  public boolean contains(Object o) {
     Counter c = (Counter)map.get(o);
     if (c == null) 
       return false;
     return true;
  }
     
  /**
   * Yields the inner Counter objects, not Integer counts.
   */
  public Collection values() {
    return map.values();
  }

  /**
   * Key order follows the HashMap and is not sorted.
   */
  public Object[] toArray() {
    return map.keySet().toArray();
  }

  public Iterator iterator() {
    return map.keySet().iterator();
  }
  
  /**
   * Returns -1 for an object never added, so a real count is always at least 1.
   */
  public int get(Object o) {
    Counter c = (Counter)map.get(o);
    if (c == null) 
      return -1;
    return c.get();
  }

  public int size() {
    return map.size();
  }

  class Counter {
    int count;
    public Counter(int count) {
      this.count = count;
    }
    
    public void inc() {
      count++;
    }
    
    public int get() {
      return count;
    }
  }

}
