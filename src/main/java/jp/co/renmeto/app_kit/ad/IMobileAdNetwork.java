/*
 * Ad network for ImobileSdkAd spots that copies its publisher and media IDs into every AdSpot it
 * creates. Preloaded banners are registered and started when their activity is created. All SDK
 * spots are started on resume, stopped on pause and torn down on activity destroy, while a spot's
 * own destroy clears its listener. Services are IMobileAdInterstitial and views are IMobileAdView.
 */
package jp.co.renmeto.app_kit.ad;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import jp.co.renmeto.app_kit.ad.view.AdView;
import jp.co.renmeto.app_kit.ad.view.IMobileAdView;
import jp.co.imobile.sdkads.android.ImobileSdkAd;

public class IMobileAdNetwork extends AdNetwork {

    public String mPublisherID;
    public String mMediaID;
	
	public IMobileAdNetwork(String publisherID, String mediaID) {
	    mPublisherID = publisherID;
	    mMediaID = mediaID;
	    
	}
	
	/* ================================================================
	 * Activity LifeCycle
	 * ================================================================
	 */
	
	@Override
	public void activityOnCreate(FragmentActivity activity, AdSpot spot) {
		// Only banner spots marked as preload are registered inline and started here; other spots
		// are untouched.
		if (spot.getAdInfo().getPreload() && spot.getAdType() == AdType.BANNER) {
			ImobileSdkAd.registerSpotInline(activity, spot.getPublisherID(), spot.getMediaID(), spot.getSpotID());
			ImobileSdkAd.start(spot.getSpotID());
		}
	}
	
	@Override
	public void activityOnResume(FragmentActivity activity) {
		ImobileSdkAd.startAll();
	}

	@Override
	public void activityOnPause(FragmentActivity activity) {
		ImobileSdkAd.stopAll();
	}

	@Override
	public void activityOnDestroy(FragmentActivity activity) {
		ImobileSdkAd.activityDestory();
	}

	@Override
	public void activityOnDestroy(FragmentActivity activity, AdSpot spot) {
		// This clears the spot's SDK listener, detaching callbacks such as those set by
		// IMobileAdInterstitial.
		ImobileSdkAd.setImobileSdkAdListener(spot.getSpotID(), null);
	}

	/* ================================================================
	 * Methods
	 * ================================================================
	 */

	@Override
	public AdService createAdService(Activity activity, AdSpot adSpot) {
		return new IMobileAdInterstitial(activity, adSpot);
	}
	
	@Override
	public AdSpot createSpot(Class<? extends FragmentActivity> targetActivityClass, AdType adType, AdInfo adInfo, String spotID) {
		setEnabled(true);
		return new AdSpot(targetActivityClass, this, adType, adInfo, mPublisherID, mMediaID, spotID);
	}


	@Override
	public AdView createAdView(Activity activity, AdSpot adSpot) {
		return new IMobileAdView(activity, adSpot);
	}
}
