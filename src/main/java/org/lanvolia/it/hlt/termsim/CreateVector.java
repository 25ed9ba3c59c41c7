package org.lanvolia.it.hlt.termsim;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.util.Iterator;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.lanvolia.it.hlt.commons.math.Vector;

public class CreateVector {

  static Logger logger = Logger.getLogger(CreateVector.class.getName());
  
  private TermMap termMap;
  private FeatureIndex featureIndex;
  private WordSet stopwords = new WordSet();
  
  /**
   * Stop words are read before any n-gram file, because context words are filtered while reading
   * and cannot be removed afterwards.
   */
  CreateVector(File root,  File termFile, File vectorFile, File featureFile, File stopFile) throws IOException {

    // read the stop words
    stopwords.read(new FileReader(stopFile));
    
    // read the file in which the terms to process are listed
    termMap = new TermMap(termFile);
    
    // create the feature index
    featureIndex = new FeatureIndex(false);
  
    // read all the files
    if (!root.isFile()) {
      FolderScanner fs = new FolderScanner(root);
      fs.setFilter(new IndexFilter());
      // read all the file in the folder
      long size = 0;
      int count = 0;
      while (fs.hasNext()) {
        Object[] files = fs.next();
        // count is only a log counter. It advances once per batch and once per file.
        logger.info(count++ + " : " + files.length);
        for (int i = 0; i < files.length; i++) {
          long begin = System.currentTimeMillis();
          File f = (File)files[i];
          readWeb1t(f);
          long end   = System.currentTimeMillis();
          logger.info(count + ", " + files[i] + " readWeb1t in " + (end - begin) + " ms");
          count++;
        }
      }
    }
    else {
      readWeb1t(root);
    }

    // write the vector database
    write(vectorFile);
    
    // write the feature index
    PrintWriter pw = new PrintWriter(new FileWriter(featureFile));
    // The feature index is written only after every file is read, so it holds every index used in
    // the vectors.
    featureIndex.write(pw);
    pw.flush();
    pw.close();
    
  }
  
  /**
   * Writes one line per term as "term<TAB>vector", in the order TermMap iterates. Terms that
   * matched no n-gram are still written, with an empty vector.
   */
  private void write(File file) throws IOException {
    PrintWriter pw = new PrintWriter(new FileWriter(file));
    Iterator<String> it = termMap.terms();
    while (it.hasNext()) {
      String term = it.next();
      Vector v = termMap.get(term);
      pw.println(term + "\t" + v);
    }
    pw.flush();
    pw.close();
  }

  
  /**
   * Process a web1t file. Every line is a trigram followed by its frequency:
   * word_1 word_2 word_3 frequency
   */
  protected void readWeb1t(File f) throws IOException {
    logger.debug("readWeb1t: " + f);
    // open the n-gram file
    LineNumberReader lr = new LineNumberReader(new FileReader(f));
    String line = null;
    long begin = System.nanoTime();
    long end = 0;
    long sum = 0;
    // print the mean time of processing of 1 million new lines
    long time = 0;
    double meanTime = 0;
    // i starts at 1, so error messages report 1-based line numbers.
    int i = 1;
    try {
      while ((line = lr.readLine()) != null) {
        try {
          // split the line on spaces and tabs
          String[] s = split(line);
          // update the vector for the term
          Vector v = termMap.get(s[s.length - 2]);
          if (v != null) {
            addLeftContext(s, v);
          }
          v = termMap.get(s[0]);
          if (v != null) {
            addRightContext(s, v);
          }
        }
        catch (ArrayIndexOutOfBoundsException e) {
          logger.error(e);
          logger.error("error in " + f + " at line " + i + " \"" + line + "\"");
        }
        // sum collects elapsed time in blocks of 100,000 lines.
        if (i % 100000 == 0) {
          end = System.nanoTime();
          sum += end - begin;
          begin = System.nanoTime();
          System.out.print(".");
        }
        // Every 1,000,000 lines, sum / 10 is the mean nanoseconds per 100,000-line block (long
        // division). sum is then reset.
        if (i % 1000000 == 0) {
          // print how long it takes to process 1 million new lines
          meanTime = sum / 10;
          System.out.println("mean " + meanTime);
          sum = 0;
        }
        i++;
      }
      System.out.println(".");
    }
    finally {
      lr.close();
    }
  }
  
  /**
   * For "the big dog 40" with term "dog", this adds 40 to features "big-1" and "the-2". The suffix
   * is the distance to the left, and stop words and non-letter tokens are skipped.
   */
  private void addLeftContext(String[] s, Vector v) {
    // prepend
    double val = -1;
    int j = 1;
    for (int i = s.length - 3; i >= 0; i--) {
      if (!stopwords.contains(s[i]) && isWord(s[i])) {
        String feature = s[i] + "-" + j;
        int k = featureIndex.put(feature);
        // The frequency is parsed once, and only if some context word qualifies. A non-numeric
        // frequency throws NumberFormatException, which readWeb1t does not catch.
        if (val == -1) {
          // the value in the line is the frequency of the term in
          // trigram term_(n-1) word_n word_(n+1)
          // we are counting the frequencies of the term as it appears
          // in a larger trigram, but this is not the instance 
          // frequency of the term
          val = Double.parseDouble(s[s.length - 1]);
        }
        v.add(k, val);
      }
      j++;
    }
  }
  
  /**
   * For "dog barks loud 40" with term "dog", this adds 40 to "barks+1" and "loud+2".
   */
  private void addRightContext(String[] s, Vector v) {
    // append
    double val = -1;
    for (int i = 1; i < s.length - 1; i++) {
      if (!stopwords.contains(s[i]) && isWord(s[i])) {
        String feature = s[i] + "+" + i;
        int k = featureIndex.put(feature);
        if (val == -1) {
          // the value in the line is the frequency of the term in
          // trigram term_(n-1) word_n word_(n+1)
          // we are counting the frequencies of the term as it appears
          // in a larger trigram, but this is not the instance 
          // frequency of the term
          val = Double.parseDouble(s[s.length - 1]);
        }
        v.add(k, val);
      }
    }
  }
  
  /**
   * Check if the argument is a word. A word is a string of letters.
   */
  private boolean isWord(String s) {
    // An empty string has no characters and so counts as a word.
    for (int i = 0; i < s.length(); i++) {
      if (!Character.isLetter(s.charAt(i))) {
        return false;
      }
    }
    return true;
  }

  /**
   * Fills a fixed array of four. A line with more than three spaces or tabs throws
   * ArrayIndexOutOfBoundsException, which readWeb1t logs before it skips the line. Adjacent
   * separators yield empty tokens, and shorter lines leave null slots.
   */
  private String[] split(String s) throws ArrayIndexOutOfBoundsException {
    String[] t = new String[4];
    int j = 0;
    int k = 0;
    for (int i = 0; i < s.length(); i++) {
      if (s.charAt(i) == ' ' || s.charAt(i) == '\t') {
        t[j++] = s.substring(k, i);
        k = i + 1;
      }
    }
    t[j] = s.substring(k, s.length());
    return t;
  }
  
  public static void main(String[] args) throws Exception {
    
    String logConfig = System.getProperty("log-config");
    if (logConfig == null)
      logConfig = "log-config.txt";
    PropertyConfigurator.configure(logConfig);
    
    // Exactly five arguments are required. Any other count prints usage and exits with -1.
    if (args.length != 5) {
      System.out.print(getHelp());
      System.exit(-1);
    }
    
    File root       = new File(args[0]);
    File termFile   = new File(args[1]);
    File vectorFile = new File(args[2]);
    File featureFile= new File(args[3]);
    File stopFile   = new File(args[4]);
    
    new CreateVector(root, termFile, vectorFile, featureFile, stopFile);
    
  }

  private static String getHelp() {
    StringBuffer sb = new StringBuffer();
    
    sb.append(License.get());
    
    sb.append("Usage: java -mx1024M org.lanvolia.it.hlt.termsim.CreateVector " +
        "n-gram-dir term-file vector-file feature-file stopwords-file\n\n");

    sb.append("Arguments:\n");
    sb.append("\tn-gram-dir\t-> directory containing the n-gram files\n");
    sb.append("\tterm-file\t-> file in which terms are stored\n");
    sb.append("\tvector-file\t-> file in which to store resulting vectors\n");
    sb.append("\tfeature-file\t-> file in which to store resulting features\n");
    sb.append("\tstopwords-file\t-> file from which to read the stopwords list\n");

    return sb.toString();
  }

}
