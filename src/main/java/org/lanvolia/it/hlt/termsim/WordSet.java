package org.lanvolia.it.hlt.termsim;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.Reader;

import org.apache.log4j.Logger;

/**
 * A set of words, such as a stop-word list.
 */
public class WordSet extends FreqSet {

  static Logger logger = Logger.getLogger(WordSet.class.getName());

  public WordSet() {
  }

  /**
   * Adds one word per line; blank lines are skipped. The reader is closed.
   */
  public void read(Reader in) throws IOException {
    LineNumberReader lr = new LineNumberReader(in);
    String line = null;
    while ((line = lr.readLine()) != null) {
      line = line.trim();
      if (line.length() > 0)
        add(line);
    }
    logger.debug(size() + " words read");
    lr.close();
  }

}
