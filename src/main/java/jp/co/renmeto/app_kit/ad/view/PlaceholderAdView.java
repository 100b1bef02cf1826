package jp.co.renmeto.app_kit.ad.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.co.renmeto.app_kit.ad.AdSpot;

/**
 * Placeholder banner: a solid box of the spot's size with the word "AD". Nothing is loaded and
 * no ad is claimed. Used for the AppKit banner and by the AdMob and AdGeneration stand-ins.
 */
public class PlaceholderAdView extends AdView {

	public PlaceholderAdView(Activity activity, AdSpot spot) {
		super(activity, spot);

		TextView box = new TextView(activity);
		box.setText("AD");
		box.setTextColor(Color.WHITE);
		// setTextSize(float) takes sp, so the label grows with the user's font scale.
		box.setTextSize(20);
		box.setTypeface(Typeface.DEFAULT_BOLD);
		box.setGravity(Gravity.CENTER);
		box.setBackgroundColor(Color.rgb(0x78, 0x90, 0x9C));

		float density = activity.getResources().getDisplayMetrics().density;
		// Sized in dp from the spot. E.g. 320x50 at density 3.0 gives 960x150 pixels.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				(int) (spot.getAdInfo().getWidth() * density), (int) (spot.getAdInfo().getHeight() * density));
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(box, params);
	}
}
