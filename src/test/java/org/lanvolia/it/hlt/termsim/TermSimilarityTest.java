/*
 * Checks the similarity matrix that TermSimilarity writes: a count line, then one line per term of
 * space-separated dot products. The term order is listed in the "-row" and "-col" files.
 */
package org.lanvolia.it.hlt.termsim;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TermSimilarityTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private File vectors() throws Exception {
    File f = tmp.newFile("vectors.txt");
    Files.writeString(f.toPath(), "dog\t0:42.0 1:2.0 2:3.0\ncat\t0:30.0 2:4.0\nzebra\t\n");
    return f;
  }

  private String read(File f) throws Exception {
    return Files.readString(f.toPath());
  }

  /** The matrix is square in the order of the -row and -col files; 42 and 30 are out of range. */
  @Test
  public void writesMatrixOverAllTerms() throws Exception {
    File out = new File(tmp.getRoot(), "matrix");
    new TermSimilarity(vectors(), out, 0, 10);
    String[] terms = read(new File(out.getPath() + "-row")).split("\n");
    assertEquals(read(new File(out.getPath() + "-row")), read(new File(out.getPath() + "-col")));
    assertEquals(3, terms.length);
    String[] lines = read(out).split("\n");
    assertEquals("3", lines[0]);
    assertEquals(4, lines.length);
    // With the range 0 to 10, the 42 and 30 go, so dog is {1:2, 2:3} and cat is {2:4}. That gives
    // dog with dog = 13, dog with cat = 12, cat with cat = 16, and zeros for zebra.
    double[][] expected = { { 13, 12, 0 }, { 12, 16, 0 }, { 0, 0, 0 } };
    List<String> order = Arrays.asList("dog", "cat", "zebra");
    // The test does not fix the term order in the -row file, so each cell is looked up by term
    // name.
    for (int i = 0; i < 3; i++) {
      String[] row = lines[i + 1].split(" ");
      assertEquals(3, row.length);
      for (int j = 0; j < 3; j++)
        assertEquals(expected[order.indexOf(terms[i])][order.indexOf(terms[j])],
            Double.parseDouble(row[j]), 0);
    }
  }

  @Test
  public void countsTheRowsOfTheCallersWords() throws Exception {
    File out = new File(tmp.getRoot(), "matrix");
    new TermSimilarity(vectors(), out, 0, 100, new String[] { "cat", "dog" });
    // The range 0 to 100 keeps 42 and 30. This gives cat with cat = 900 + 16 = 916, cat with dog =
    // 1260 + 12 = 1272 and dog with dog = 1764 + 4 + 9 = 1777, in the caller's order.
    assertEquals("2\n916.0 1272.0\n1272.0 1777.0\n", read(out));
    assertEquals("cat\ndog\n", read(new File(out.getPath() + "-row")));
    assertEquals("cat\ndog\n", read(new File(out.getPath() + "-col")));
  }

  /** A word missing from the vector file gets a row and column of zeros instead of aborting. */
  @Test
  public void givesZerosForAWordNotInTheVectorFile() throws Exception {
    File out = new File(tmp.getRoot(), "matrix");
    new TermSimilarity(vectors(), out, 0, 100, new String[] { "cat", "horse" });
    assertEquals("2\n916.0 0.0\n0.0 0.0\n", read(out));
    assertEquals("cat\nhorse\n", read(new File(out.getPath() + "-row")));
  }

}
