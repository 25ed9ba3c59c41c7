/*
 * Ranks words by score: put files each word under its score in a TreeMap whose comparator orders
 * scores from highest to lowest, and each score holds a TreeSet of entries ordered by word.
 * Reading back through toList, iterator or toString therefore walks scores in descending order
 * and, within a tie, words alphabetically. size counts distinct scores, not entries.
 */
package org.lanvolia.it.hlt.termsim;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.TreeSet;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class RankedList {

  static Logger logger = Logger.getLogger(RankedList.class.getName());
  
  /** The entries are stored in a sorted map, the key is the score, 
   * which is reversely sorted by DoubleComparator. 
   * Entries with the same score are kept in a set sorted by
   * EntryComparator.
   * 
   * TreeMap ensures log(n) time cost for the get() and put(key, value) operations.
   */
  private SortedMap<Double, Set> map = new TreeMap<Double, Set>(new DoubleComparator());

    
  public RankedList() {
  }

  /**
   * A word already present with the same score is not added again, because EntryComparator returns
   * 0 for equal words; the same word with a different score gets a second entry.
   */
  public void put(String w, double d) {
    Set<Entry> set = map.get(d);
    if (set == null) {
      set = new TreeSet<Entry>(new EntryComparator());
      set.add(new Entry(w, d));
      map.put(d, set);
      return;
    }
    set.add(new Entry(w, d));
    return;
  }

  /**
   * Return a Set containing all the entries with the same max score.
   */
  public Set first() {
    // An empty list yields a new empty set rather than null or an exception.
    if (map.size() == 0) 
      return new TreeSet<Entry>(new EntryComparator());
    Double d = map.firstKey();
    return map.get(d);
  }

  private Set get(Double d) {
    if (map.size() == 0) 
      return new TreeSet<Entry>(new EntryComparator());
    return map.get(d);
  }

  public int size() {
    return map.size();
  }

  public Iterator<Entry> iterator() {
    return toList().iterator();
  }

  public List<Entry> toList() {
    List<Entry> list = new ArrayList<Entry>();
    Iterator<Double> it = map.keySet().iterator();
    while (it.hasNext()) {
      Double d = it.next();
      Set set = map.get(d);
      if (set != null)
        list.addAll(set);
    }
    return list;
  }

  public String toString() {
    StringBuffer sb = new StringBuffer();
    int i = 0;
    Iterator<Double> it = map.keySet().iterator();
    while (it.hasNext()) {
      Double d = it.next();
      Set set = map.get(d);
      Iterator it1 = set.iterator();
      while (it1.hasNext()) {
        i++;
        sb.append(i);
        sb.append("\t");
        sb.append(it1.next());
        sb.append("\n");
      }
    }
    return sb.toString();
  }

  /**
   * The limit is checked only after a whole score group is written, and output stops once more
   * than n lines are out; for n = 2 with three single-entry scores all three lines print, and a
   * large tie can print far more than n.
   */
  public String toString(int n) {
    StringBuffer sb = new StringBuffer();
    int i = 0;
    Iterator<Double> it = map.keySet().iterator();
    while (it.hasNext()) {
      Double d = it.next();
      Set set = map.get(d);
      Iterator it1 = set.iterator();
      while (it1.hasNext()) {
        i++;
        sb.append(i);
        sb.append("\t");
        sb.append(it1.next());
        sb.append("\n");
      }
      if (i > n)
        break;
    }
    return sb.toString();
  }

  public static void main(String[] args) throws Exception {
    String logConfig = System.getProperty("log-config");
    if (logConfig == null)
        logConfig = "log-config.txt";
    PropertyConfigurator.configure(logConfig);

    if (args.length < 1) {
      logger.info("java org.lanvolia.it.hlt.termsim.RankedList [w n]+");
      System.exit(-1);
    }
    RankedList ranker = new RankedList();
    // Arguments are read as word score pairs, such as "a 0.5 b 0.9", which ranks b first.
    for (int i = 0; i < args.length; i += 2) {
      ranker.put(args[i], Double.parseDouble(args[i + 1]));
    }
    logger.info("rerank:\n" + ranker);
  }
  
  public class Entry {
    private String word;
    private double score;

    Entry(String word, double score) {
      this.word = word;
      this.score = score;
    }

    public String word() {
      return word;
    }

    public double score() {
      return score;
    }
    public String toString() {
      return word + "\t" + score;
    }
  }

  private class DoubleComparator implements Comparator {

    public int compare(Object o1, Object o2) {
      Double d1 = (Double) o1;
      Double d2 = (Double) o2;
      
      // Returns -1 when d1 is larger, so the higher score sorts first: compare(0.9, 0.5) gives
      // diff -0.4 and so -1.
      double diff = d2 - d1;
      if (diff == 0)
        return 0;
      if (diff < 0)
        return -1;
      return 1;
    }

    public boolean equals(Object obj) {
      return false;
    }
  }
  

  private class EntryComparator implements Comparator {

    public int compare(Object o1, Object o2) {
      Entry e1 = (Entry) o1;
      Entry e2 = (Entry) o2;
      
      // Ordering, and so duplicate detection within one score, depends only on the word; the score
      // is ignored.
      double diff = e1.word().compareTo(e2.word());
      if (diff == 0)
        return 0;
      if (diff < 0)
        return -1;
      return 1;
    }

    public boolean equals(Object obj) {
      return false;
    }
  }

}
