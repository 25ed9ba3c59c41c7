/*
 * Runs CreateVector end to end on a small trigram corpus in a temporary folder. It then reads the
 * vectors back through TermMap and names each index from the feature file, so the expected strings
 * depend only on the corpus text written in corpus(), which is rebuilt before each test.
 */
package org.lanvolia.it.hlt.termsim;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.lanvolia.it.hlt.commons.math.Node;

public class CreateVectorTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private File root, terms, stop, vectors, features;

  private File write(String name, String text) throws Exception {
    File f = new File(tmp.getRoot(), name);
    // Creates the parent folders that nested names such as "ngrams/sub/3gm-0001" need.
    f.getParentFile().mkdirs();
    Files.writeString(f.toPath(), text);
    return f;
  }

  @Before
  public void corpus() throws Exception {
    // The expected vectors show that "cat 42 fish" adds 9 to cat's fish+2 and to fish's cat-2 (5 +
    // 9 = 14), but gives no feature for the 42.
    write("ngrams/3gm-0000", "the big dog\t40\ndog barks loud\t7\ncat 42 fish\t9\n"
        + "too many fields here\t3\ncat eats fish\t5\n");
    // The index file adds nothing: dog's big-1 is 40 + 2 = 42, which comes from the two n-gram
    // files only.
    write("ngrams/3gm.idx", "3gm-0000\tbig dog\n");
    write("ngrams/sub/3gm-0001", "a big dog\t2\nthe small cat\t4\n");
    root = new File(tmp.getRoot(), "ngrams");
    terms = write("terms.txt", "dog\ncat\nfish\nzebra\n");
    stop = write("stop.txt", "the\na\n");
    vectors = new File(tmp.getRoot(), "vectors.txt");
    features = new File(tmp.getRoot(), "features.txt");
  }

  /** Each term's vector as "feature:value" pairs, read back through the feature file. */
  private Map<String, String> named() throws Exception {
    Map<String, String> names = new HashMap<String, String>();
    for (String line : Files.readAllLines(features.toPath())) {
      String[] s = line.split("\t");
      // Maps number to feature, the reverse of the file's "feature<TAB>number" lines.
      names.put(s[1], s[0]);
    }
    Map<String, String> result = new HashMap<String, String>();
    TermMap map = new TermMap(vectors);
    Iterator<String> it = map.terms();
    while (it.hasNext()) {
      String term = it.next();
      // The sorted set makes the pair order independent of feature numbering.
      TreeSet<String> pairs = new TreeSet<String>();
      for (Node n : ((FastSparseVector) map.get(term)).toArray())
        pairs.add(names.get(String.valueOf(n.index)) + ":" + n.value);
      result.put(term, String.join(" ", pairs));
    }
    return result;
  }

  @Test
  public void buildsVectorsFromFolderTree() throws Exception {
    new CreateVector(root, terms, vectors, features, stop);
    Map<String, String> v = named();
    // All four listed terms are present, and zebra, absent from the corpus, has an empty vector.
    // Stop words give no features, so "the big dog" gives dog only big-1.
    assertEquals(4, v.size());
    assertEquals("barks+1:7.0 big-1:42.0 loud+2:7.0", v.get("dog"));
    assertEquals("eats+1:5.0 fish+2:14.0 small-1:4.0", v.get("cat"));
    assertEquals("cat-2:14.0 eats-1:5.0", v.get("fish"));
    assertEquals("", v.get("zebra"));
  }

  /** The feature file numbers every feature once, from 0, and names each index the vectors use. */
  @Test
  public void featureFileNamesEveryIndexUsed() throws Exception {
    // Given the single file instead of the folder, only its counts are used: big-1 is 40, and cat
    // has no small-1.
    new CreateVector(new File(root, "3gm-0000"), terms, vectors, features, stop);
    TreeSet<Integer> numbers = new TreeSet<Integer>();
    for (String line : Files.readAllLines(features.toPath()))
      numbers.add(Integer.valueOf(line.split("\t")[1]));
    // The seven numbers are for big-1, barks+1, loud+2, eats+1, fish+2, cat-2 and eats-1.
    assertEquals("[0, 1, 2, 3, 4, 5, 6]", numbers.toString());
    Map<String, String> v = named();
    assertEquals("barks+1:7.0 big-1:40.0 loud+2:7.0", v.get("dog"));
    assertEquals("eats+1:5.0 fish+2:14.0", v.get("cat"));
  }

}
