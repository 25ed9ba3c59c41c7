package org.lanvolia.it.hlt.termsim;

import org.apache.log4j.Logger;

/**
 * The notice that the programs print above their usage line.
 */
public class License {

  static Logger logger = Logger.getLogger(License.class.getName());

  public static String get() {
    return "termsim: CreateVector\n" +
        "Builds a context vector for each listed term from Web1T-style trigram counts.\n\n";
  }

}
