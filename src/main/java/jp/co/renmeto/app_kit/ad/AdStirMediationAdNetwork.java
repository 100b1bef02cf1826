/*
 * Ad network for AdStir mediation. createSpot enables the network and builds spots with an empty
 * publisher ID plus the stored media ID. createAdView returns an AdStirMediationAdView and
 * createAdService returns a NullAdService. Of the lifecycle hooks, only activityOnDestroy does any
 * work.
 */
package jp.co.renmeto.app_kit.ad;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.ad_stir.AdstirTerminate;

import jp.co.renmeto.app_kit.ad.view.AdStirMediationAdView;
import jp.co.renmeto.app_kit.ad.view.AdView;

public class AdStirMediationAdNetwork extends AdNetwork {
    private String mMediaID;
	
	public AdStirMediationAdNetwork(String mediaID) {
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
		// This receives the activity passed to the destroy hook; the spot argument is not used
		// here.
		AdstirTerminate.init(activity);
	}

	/* ================================================================
	 * Methods
	 * ================================================================
	 */
	

	@Override
	public AdView createAdView(Activity activity, AdSpot adSpot) {
		return new AdStirMediationAdView(activity, adSpot);
	}

	@Override
	public AdSpot createSpot(Class<? extends FragmentActivity> targetActivityClass, AdType adType, AdInfo adInfo, String spotID) {
		setEnabled(true);
		// The spot has the same shape as AdStirAdNetwork's: an empty publisher ID, the stored
		// media ID and the caller's spot ID.
		return new AdSpot(targetActivityClass, this, adType, adInfo, "", mMediaID, spotID);
	}

	@Override
	public AdService createAdService(Activity activity, AdSpot adSpot) {
		return new NullAdService(activity, adSpot);
	}
}
