/*
 * Computes pairwise dot products between term vectors from a file and writes them as a square text
 * matrix. TermMap loads the vectors, keeping those allowed by the low and high bounds; each
 * constructor then writes one row per term. The matrix file starts with the term count, followed
 * by one line of space-separated values per row. The "-row" and "-col" files beside it list the
 * terms in row order. main sets up log4j, checks the arguments and runs the all-terms constructor.
 */
package org.lanvolia.it.hlt.termsim;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.lanvolia.it.hlt.commons.math.Vector;

public class TermSimilarity {

	static Logger logger = Logger.getLogger(TermSimilarity.class.getName());
	
	private Map<String, Vector> map;
	
	/**
	 * Builds the matrix over every term TermMap keeps, walking terms() once for rows and again
	 * inside each row for the columns.
	 */
	public TermSimilarity(File in, File out, double low, double high) throws IOException {
		
		DecimalFormat df1 = new DecimalFormat("###,###,###,###,##0");
		DecimalFormat df2 = new DecimalFormat("###,###,###,###,##0.000");
		DecimalFormat df3 = new DecimalFormat("0.###E00");
		DecimalFormat df4 = new DecimalFormat("###,###,###,###,##0.000 bits");
		

		TermMap termMap = new TermMap(in, low, high);
		
		PrintWriter writer = new PrintWriter(new FileWriter(out));
		PrintWriter wordWriter = new PrintWriter(new FileWriter(out.getAbsolutePath()+"-row"));
		PrintWriter columnWriter = new PrintWriter(new FileWriter(out.getAbsolutePath()+"-col"));
		// Header line: with 3 kept terms this prints "3", followed by 3 rows of 3 values.
		writer.println(termMap.size());
		Iterator<String> iter1 = termMap.terms();
		
		while (iter1.hasNext()) {

			// Collects each labelled score of the current row and is used only for the log message
			// after the row ends.
			RankedList list = new RankedList();
			String w1 = iter1.next();
			wordWriter.println(w1);
			columnWriter.println(w1);
			Vector v1 = termMap.get(w1);
			Iterator<String> iter2 = termMap.terms();
			// Set after the first value so a space goes before each later one, giving rows like "a
			// b c" with no leading space.
			boolean first = false;
			
			while (iter2.hasNext()) {

				String w2 = iter2.next();
				Vector v2 = termMap.get(w2);
				
				double dotProduct = v1.dotProduct(v2);
				if(first) {
					writer.print(" ");
				} else {
					first = true;
				}
				// Printed with Double.toString, so the DecimalFormat patterns above do not shape
				// the matrix file.
				writer.print(dotProduct);
			
				list.put(w1 + " * " + w2, dotProduct);

			}
			// Ends each row with a bare newline whatever the platform line separator is.
			writer.print("\n");
			logger.info("list:\n" + list);
		}

		writer.flush();
		writer.close();
		wordWriter.flush();
		wordWriter.close(); columnWriter.flush();
		columnWriter.close();
		
	}

	/**
	 * Same output layout, but rows and columns follow the given array order, so a duplicated word
	 * yields a duplicated row and column.
	 */
	public TermSimilarity(File in, File out, double low, double high, String[] words) throws IOException {
		
		DecimalFormat df1 = new DecimalFormat("###,###,###,###,##0");
		DecimalFormat df2 = new DecimalFormat("###,###,###,###,##0.000");
		DecimalFormat df3 = new DecimalFormat("0.###E00");
		DecimalFormat df4 = new DecimalFormat("###,###,###,###,##0.000 bits");
		

		TermMap termMap = new TermMap(in, low, high);
		
		PrintWriter writer = new PrintWriter(new FileWriter(out));
		PrintWriter wordWriter = new PrintWriter(new FileWriter(out.getAbsolutePath()+"-row"));
		PrintWriter columnWriter = new PrintWriter(new FileWriter(out.getAbsolutePath()+"-col"));
		writer.println(words.length);

		for(int i=0; i<words.length; i++) {
			
			String term1 = words[i];
			wordWriter.println(term1);
			columnWriter.println(term1);
			Vector v1 = termMap.get(term1);
			// A word missing from the vector file gets an empty vector, so its row and column are 0.
			if (v1 == null) {
				v1 = new FastSparseVector();
			}

			for(int j=0; j<words.length; j++) {
				
				String term2 = words[j];
				Vector v2 = termMap.get(term2);
				if (v2 == null) {
					v2 = new FastSparseVector();
				}
			
				double dotProduct = v1.dotProduct(v2);
				
				// Logs each product in df3's scientific notation, while the file gets the plain
				// double.
				logger.info(term1 + " * " + term2 + " = " + df3.format(dotProduct));

				// Inner index zero marks the first column, so the separator goes before every
				// later value.
				if(j!=0) {
					writer.print(" ");
				}
				writer.print(dotProduct);
			
			}
			
			writer.print("\n");
		    
		}

		writer.flush();
		writer.close();
		wordWriter.flush();
		wordWriter.close(); columnWriter.flush();
		columnWriter.close();

	}
	
	public static void main(String[] args) throws Exception {
		
		// The log4j properties path comes from the log-config system property, defaulting to
		// log-config.txt in the working directory.
		String logConfig = System.getProperty("log-config");
		if(logConfig == null) {
			logConfig = "log-config.txt";
		}
		PropertyConfigurator.configure(logConfig);
		
		String[] words = null;

		// Exactly four arguments are required; any other count logs the usage line and exits with
		// status -1.
		if(args.length != 4) {
			logger.info("java org.lanvolia.it.hlt.termsim.TermSimilarity vec-file matrix-file low high");
			System.exit(-1);
		}
		
		words = new String[] {

                // animals
				"chicken" , "eagle"     , "duck"      , "swan"    , "owl"     ,
				"penguin" , "peacock"   , "dog"       , "elephant", "cow"     ,
				"cat"     , "lion"      , "pig"       , "snail"   , "turtle"  ,

				// fruits and vegetables
				"cherry"  , "banana"    , "pear"      , "pineapple" , "mushroom",
				"corn"    , "lettuce"   , "potato"    , "onion"     ,

				// objects
				"bottle"      ,
				"pencil"      , "pen"      , "cup"       , "bowl"        , "scissors"  ,
				"kettle"      , "knife"    , "screwdriver",  "hammer"      , "spoon"     ,
				"chisel"      , "telephone",

				// vehicles
				"boat"        , "car"      , "ship"      , "truck"     , "rocket"    ,
				"motorcycle"  , "helicopter"
				
		};

		File in = new File(args[0]);
		File out = new File(args[1]);
		
		// Double.parseDouble throws NumberFormatException when a bound is not numeric.
		Double low = Double.parseDouble(args[2]);
		Double high = Double.parseDouble(args[3]);
		
		// The constructor does all the reading and writing, so the instance is not kept.
		new TermSimilarity(in, out, low, high);

	}

}
