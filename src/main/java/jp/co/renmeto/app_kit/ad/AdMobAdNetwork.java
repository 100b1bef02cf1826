package jp.co.renmeto.app_kit.ad;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import jp.co.renmeto.app_kit.ad.view.AdView;
import jp.co.renmeto.app_kit.ad.view.PlaceholderAdView;

/**
 * Stand-in: the tree has no AdMob SDK glue, and AdMob is not rebuilt here. A spot can be created;
 * its view is a plain placeholder banner, and its service reports a failure through its listener
 * so the program goes on. Nothing is loaded from the network.
 */
public class AdMobAdNetwork extends AdNetwork {

	@Override
	public AdSpot createSpot(Class<? extends FragmentActivity> targetActivityClass, AdType adType, AdInfo adInfo, String spotID) {
		// Creating any spot enables this network, whatever the spot ID.
		setEnabled(true);
		// The spot ID is stored as given, with no check on its form.
		return new AdSpot(targetActivityClass, this, adType, adInfo, "", "", spotID);
	}

	@Override
	public AdView createAdView(Activity activity, AdSpot adSpot) {
		// Each call returns a new view. Nothing is cached per spot.
		return new PlaceholderAdView(activity, adSpot);
	}

	@Override
	public AdService createAdService(Activity activity, AdSpot adSpot) {
		// Each call returns a new service. Nothing is cached per spot.
		return new NullAdService(activity, adSpot);
	}
}
