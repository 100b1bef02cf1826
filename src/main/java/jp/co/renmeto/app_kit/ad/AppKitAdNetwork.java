package jp.co.renmeto.app_kit.ad;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import jp.co.renmeto.app_kit.ad.view.AdView;
import jp.co.renmeto.app_kit.ad.view.PlaceholderAdView;

/**
 * The app's own "banner interstitial": its service opens the dialog made by the builder the app
 * type registers (AppKitAdInterstitial), with this network's banner inside. The banner is a plain
 * placeholder box; no ad is fetched.
 */
public class AppKitAdNetwork extends AdNetwork {

	@Override
	public AdSpot createSpot(Class<? extends FragmentActivity> targetActivityClass, AdType adType, AdInfo adInfo, String spotID) {
		// The network is marked enabled as soon as any spot of it is made.
		setEnabled(true);
		// The publisher and media IDs are empty; only the spot ID is kept.
		return new AdSpot(targetActivityClass, this, adType, adInfo, "", "", spotID);
	}

	@Override
	public AdView createAdView(Activity activity, AdSpot adSpot) {
		return new PlaceholderAdView(activity, adSpot);
	}

	@Override
	public AdService createAdService(Activity activity, AdSpot adSpot) {
		return new AppKitAdInterstitial(activity, adSpot);
	}
}
