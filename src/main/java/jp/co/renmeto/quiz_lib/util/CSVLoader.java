/*
 * Reads a raw resource as UTF-8 CSV with opencsv and returns one adapter-built object per data
 * row, in file order. An exception from the adapter stops the load and propagates.
 */
package jp.co.renmeto.quiz_lib.util;

import android.content.res.Resources;

import au.com.bytecode.opencsv.CSVReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class CSVLoader {
	public static <T> List<T> load(Object resourceClass, Resources resources, int resID, CSVAdapter<T> adapter) throws IOException, IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException, ClassNotFoundException, NoSuchMethodException {
		
        InputStream     		in = resources.openRawResource(resID);
        InputStreamReader 		ireader = new InputStreamReader(in, "UTF-8");
        // Uses comma separators, double-quote quoting and zero skipped lines, so the header is
        // dropped by hand below.
        CSVReader			    reader = new CSVReader(ireader, ',', '"', 0);
        String[] 				nextLine;
        List<T> results = new ArrayList<T>();
		try {
			// The first row is read and discarded as a header; an empty resource therefore gives
			// an empty list.
			reader.readNext();

			while ((nextLine = reader.readNext()) != null) {
				results.add(adapter.createFromCSVArray(nextLine, resourceClass, resources));
			}
		} finally {
			// Closed also when the adapter throws.
			reader.close();
		}
		return results;
	}
}
