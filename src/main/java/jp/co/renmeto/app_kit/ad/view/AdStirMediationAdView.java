/*
 * Creates an AdStir mediation view from the spot's media ID and integer spot ID, then adds it
 * through the base class.
 */
package jp.co.renmeto.app_kit.ad.view;

import android.app.Activity;

import com.ad_stir.AdstirView;

import jp.co.renmeto.app_kit.ad.AdSpot;

public class AdStirMediationAdView extends AdView {

	private AdstirView mAdView;

	public AdStirMediationAdView(Activity activity, AdSpot spot) {
		super(activity, spot);

		mAdView = new AdstirView(activity, spot.getMediaID(),
				spot.getSpotIDByInteger());
		addAdView(mAdView);

	}

}
