/*
 * Stand-in for the AdStir ad SDK (com.ad_stir), which no registry serves: the stand-in banners hold
 * nothing to release, so terminating does nothing.
 */
package com.ad_stir;

import android.app.Activity;

public class AdstirTerminate {

	public static void init(Activity activity) {
	}
}
