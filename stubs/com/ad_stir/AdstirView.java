/*
 * Stand-in for the AdStir ad SDK (com.ad_stir), which no registry serves: a mediation banner that
 * shows a plain placeholder instead of a real ad and loads nothing from the network.
 */
package com.ad_stir;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdstirView extends FrameLayout {

	public AdstirView(Activity activity, String mediaId, int spotNo) {
		super(activity);
		// A 320x50 dp grey banner with "AD" in the middle; the caller passes no size.
		float density = getResources().getDisplayMetrics().density;
		setMinimumWidth((int) (320 * density));
		setMinimumHeight((int) (50 * density));
		setBackgroundColor(Color.LTGRAY);
		TextView label = new TextView(activity);
		label.setText("AD");
		label.setTextColor(Color.DKGRAY);
		label.setTextSize(16);
		label.setGravity(Gravity.CENTER);
		addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
}
