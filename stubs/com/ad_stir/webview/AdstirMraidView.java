/*
 * Stand-in for the AdStir ad SDK (com.ad_stir), which no registry serves: an MRAID banner that shows
 * a plain placeholder of the requested size instead of a web ad, and never refreshes.
 */
package com.ad_stir.webview;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdstirMraidView extends FrameLayout {

	public AdstirMraidView(Activity activity, String mediaId, int spotNo, AdSize size, long refreshSeconds) {
		super(activity);
		// The size is in dp, like the banner sizes the SDK takes.
		float density = getResources().getDisplayMetrics().density;
		setMinimumWidth((int) (size.mWidth * density));
		setMinimumHeight((int) (size.mHeight * density));
		setBackgroundColor(Color.LTGRAY);
		TextView label = new TextView(activity);
		label.setText("AD");
		label.setTextColor(Color.DKGRAY);
		label.setTextSize(16);
		label.setGravity(Gravity.CENTER);
		addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public static class AdSize {
		int mWidth;
		int mHeight;

		public AdSize(int width, int height) {
			mWidth = width;
			mHeight = height;
		}
	}
}
