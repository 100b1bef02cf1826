/*
 * Stand-in for Appirater (com.sbstrm.appirater), a copy-in library that no registry serves: it only
 * counts launches and never asks for a review.
 */
package com.sbstrm.appirater;

import android.content.Context;
import android.content.SharedPreferences;

public class Appirater {

	private static final String PREF_NAME = "apprater";
	private static final String PREF_LAUNCH_COUNT = "launch_count";

	public static void appLaunched(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		prefs.edit().putLong(PREF_LAUNCH_COUNT, prefs.getLong(PREF_LAUNCH_COUNT, 0) + 1).apply();
	}
}
