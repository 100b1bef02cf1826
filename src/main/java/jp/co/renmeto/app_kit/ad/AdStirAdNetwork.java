/*
 * Ad network that builds AdStir spots, views and services. createSpot marks the network enabled
 * and returns an AdSpot holding the media ID given at construction. createAdView wraps a spot in
 * an AdStirAdView and createAdService in a NullAdService. All four activity lifecycle hooks are
 * empty.
 */
package jp.co.renmeto.app_kit.ad;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import jp.co.renmeto.app_kit.ad.view.AdStirAdView;
import jp.co.renmeto.app_kit.ad.view.AdView;

public class AdStirAdNetwork extends AdNetwork {
    private String mMediaID;
	
	public AdStirAdNetwork(String mediaID) {
	    mMediaID = mediaID;
	}
	
	/* ================================================================
	 * Activity LifeCycle
	 * ================================================================
	 */
    @Override
	public void activityOnCreate(FragmentActivity activity, AdSpot adSpot) {
	}

	@Override
	public void activityOnResume(FragmentActivity activity, AdSpot adSpot) {
	}

	@Override
	public void activityOnPause(FragmentActivity activity, AdSpot adSpot) {
	}

	@Override
	public void activityOnDestroy(FragmentActivity activity, AdSpot adSpot) {
	}
	

	/* ================================================================
	 * Methods
	 * ================================================================
	 */
	@Override
	public AdSpot createSpot(Class<? extends FragmentActivity> targetActivityClass, AdType adType, AdInfo adInfo, String spotID) {
		setEnabled(true);
		// The publisher ID is left empty; only the media ID and the caller's spot ID are filled
		// in.
		return new AdSpot(targetActivityClass, this, adType, adInfo, "", mMediaID, spotID);
	}
	

	@Override
	public AdView createAdView(Activity activity, AdSpot adSpot) {
		return new AdStirAdView(activity, adSpot);	
	}

	@Override
	public AdService createAdService(Activity activity, AdSpot adSpot) {
		return new NullAdService(activity, adSpot);
	}

	
}
