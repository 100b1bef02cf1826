/*
 * Turns one parsed CSV row into a T; CSVLoader calls it once for each data row, passing on the
 * resource class and Resources it was given.
 */
package jp.co.renmeto.quiz_lib.util;

import android.content.res.Resources;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

public interface CSVAdapter<T> {
	T createFromCSVArray(String[] array, Object resourceClass, Resources resources) throws IOException, IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException, ClassNotFoundException, NoSuchMethodException ;
}
