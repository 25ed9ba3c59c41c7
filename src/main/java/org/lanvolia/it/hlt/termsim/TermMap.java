/*
 * Loads a term list into a HashMap from each term to a sparse vector and hands out those same
 * vector objects through get, so CreateVector's adds in readWeb1t accumulate in the map and are
 * later written from it. Lookups of unknown terms return null, which CreateVector uses to skip
 * words outside the list.
 */
package org.lanvolia.it.hlt.termsim;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.lanvolia.it.hlt.commons.math.Vector;

public class TermMap {

  static Logger logger = Logger.getLogger(TermMap.class.getName());
	
	double low, high;
	
  private Map<String, Vector> map = new HashMap<String, Vector>();
  
  public TermMap(File f)
  throws IOException {
  	// The default range [0, Double.MAX_VALUE) drops negative vector values while reading.
  	this(f, 0, Double.MAX_VALUE);
  }
  
  public TermMap(File f, double low, double high)
  throws IOException {
		this.low = low;
		this.high = high;
		read(f);
		
  }
  
  protected void read(File f)
  throws IOException {
  	logger.debug("TermMap.read");
    LineNumberReader lr = new LineNumberReader(new FileReader(f));
    String line = null;
    int i = 0;
    while ((line = lr.readLine()) != null) {
      // Empty lines are skipped and not counted; a term seen twice keeps the vector from its last
      // line, though i counts both lines.
      if (line.length() > 0) {
      	String[] s = line.split("\t");
      	// each line is a term, optionally followed by a tab and its vector;
      	// only the vector values in the range [low, high) are kept
      	if (s.length == 1)
      		map.put(s[0], new FastSparseVector());
      	else {
	      	logger.debug(i + "\t" + s[0]);
  	    	// Fields after the second tab are ignored.
  	    	map.put(s[0], FastSparseVector.parse(s[1], low, high));
      	}
      	i++;
      }
    }
    logger.info(i + " terms read");
    lr.close();
  }
  
  /**
   * Order follows the HashMap and is not sorted.
   */
  public Iterator<String> terms() {
    return map.keySet().iterator();
  }
  
  /**
   * Return the vector associated to the term.
   */
  public Vector get(String term) {
    return map.get(term);
  }
  
  public int size() {
  	return map.size();
  }
  

  public static void main(String[] args) throws Exception {

    String logConfig = System.getProperty("log-config");
    if (logConfig == null)
      logConfig = "log-config.txt";
    PropertyConfigurator.configure(logConfig);

    if (args.length != 2) {
      logger.info("java org.lanvolia.it.hlt.termsim.TermMap term-file term");
      System.exit(-1);
    }
    File f = new File(args[0]);
    String term = args[1];
    
    TermMap map = new TermMap(f);
    
    Vector vec = map.get(term);

    logger.info(term + "\t" + vec);

  }


}
