package org.lanvolia.it.hlt.termsim;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Walks a folder tree one folder at a time: each next() returns the files of one folder that the
 * filter accepts, sorted by name, for the root folder and each folder below it.
 */
public class FolderScanner {

  static Logger logger = Logger.getLogger(FolderScanner.class.getName());

  /** The folders still to be listed. */
  private LinkedList<File> folders = new LinkedList<File>();

  private FileFilter filter;

  public FolderScanner(File root) {
    folders.add(root);
  }

  public void setFilter(FileFilter filter) {
    this.filter = filter;
  }

  public boolean hasNext() {
    return !folders.isEmpty();
  }

  public Object[] next() {
    File folder = folders.removeFirst();
    logger.debug("FolderScanner.next: " + folder);
    File[] content = folder.listFiles();
    List<File> files = new ArrayList<File>();
    if (content != null) {
      Arrays.sort(content);
      for (int i = 0; i < content.length; i++) {
        if (content[i].isDirectory())
          folders.add(content[i]);
        else if (filter.accept(content[i]))
          files.add(content[i]);
      }
    }
    return files.toArray();
  }

}
