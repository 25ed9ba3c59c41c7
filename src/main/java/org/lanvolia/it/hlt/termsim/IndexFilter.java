package org.lanvolia.it.hlt.termsim;

import java.io.File;
import java.io.FileFilter;

import org.apache.log4j.Logger;

/**
 * Keeps the n-gram files and leaves out the corpus's index files (names ending in ".idx").
 */
public class IndexFilter implements FileFilter {

  static Logger logger = Logger.getLogger(IndexFilter.class.getName());

  public boolean accept(File f) {
    return !f.getName().endsWith(".idx");
  }

}
