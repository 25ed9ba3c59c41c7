package org.lanvolia.it.hlt.termsim;

import java.io.PrintWriter;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Numbers the context features ("big-1", "barks+1") from 0, in the order they are first seen.
 */
public class FeatureIndex {

  static Logger logger = Logger.getLogger(FeatureIndex.class.getName());

  /** Insertion order is number order, so write lists the features by number. */
  private Map<String, Integer> map = new LinkedHashMap<String, Integer>();

  /** When true, put does not add unseen features. */
  private boolean readOnly;

  public FeatureIndex(boolean readOnly) {
    this.readOnly = readOnly;
  }

  /**
   * Returns the number of the feature. An unseen feature gets the next free number, or -1 when the
   * index is read-only.
   */
  public int put(String feature) {
    Integer index = map.get(feature);
    if (index != null)
      return index;
    if (readOnly)
      return -1;
    index = map.size();
    map.put(feature, index);
    return index;
  }

  /**
   * Writes one line per feature, "feature<TAB>number", in number order.
   */
  public void write(PrintWriter pw) {
    Iterator<Map.Entry<String, Integer>> it = map.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry<String, Integer> e = it.next();
      pw.println(e.getKey() + "\t" + e.getValue());
    }
  }

}
