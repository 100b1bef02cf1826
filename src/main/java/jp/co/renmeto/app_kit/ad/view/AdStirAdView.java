/*
 * Builds an AdStir MRAID banner sized from the spot's ad info width and height, and hands it to
 * the AdView base through addAdView.
 */
package jp.co.renmeto.app_kit.ad.view;

import android.app.Activity;

import com.ad_stir.webview.AdstirMraidView;

import jp.co.renmeto.app_kit.ad.AdSpot;

public class AdStirAdView extends AdView {

	public AdStirAdView(Activity activity, AdSpot spot) {
		super(activity, spot);

		AdstirMraidView adView = new AdstirMraidView(activity,
				spot.getMediaID(), spot.getSpotIDByInteger(),
				new AdstirMraidView.AdSize(spot.getAdInfo().getWidth(), spot
						.getAdInfo().getHeight()), 60L);
		addAdView(adView);

	}

}
