/*
 * Full-screen ad service built on ImobileSdkAd. The constructor registers the spot's publisher,
 * media and spot IDs and starts preload spots at once. open either shows a preloaded ad with a
 * listener, or installs a listener, starts loading and shows after 2000 ms. SDK callbacks become
 * loaded, clicked, closed or failed-to-load notifications, and failure reasons become numeric
 * codes.
 */
package jp.co.renmeto.app_kit.ad;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import java.lang.ref.WeakReference;

import jp.co.imobile.sdkads.android.FailNotificationReason;
import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.co.imobile.sdkads.android.ImobileSdkAdListener;

public class IMobileAdInterstitial extends AdService {
	
	public IMobileAdInterstitial(final Activity activity, AdSpot adSpot) {
		super(activity, adSpot);
		ImobileSdkAd.registerSpotFullScreen(activity, 
										    getAdSpot().getPublisherID(), 
			                                getAdSpot().getMediaID(), 
			                                getAdSpot().getSpotID());

		// Preload spots start loading during construction, before open is ever called.
		if (adSpot.getAdInfo().getPreload()) {
			ImobileSdkAd.start(getAdSpot().getSpotID());
		}
	}

	@Override
	protected void onFinishRequest() {
		
	}

	@Override
	public void open(FragmentActivity activity) {
		if (getAdSpot().getAdInfo().getPreload()) {
			openForPreload(activity);
		} else {
			openForNonPreload(activity);
		}
	}
	
	private void openForPreload(final FragmentActivity activity) {
		ImobileSdkAd.showAd(activity, getAdSpot().getSpotID(), new ImobileSdkAdListener () {
    		@Override
    		public void onAdReadyCompleted() {
        		notifyOnAdLoaded();
    		}

    		@Override
    		public void onAdCliclkCompleted() {
    			notifyOnAdClicked();
    		}

    		@Override
    		public void onAdCloseCompleted() {
    			notifyOnAdClosed();
    		}
    		
    		@Override
    		public void onFailed(FailNotificationReason reason) {
    			// Failure reasons map to codes: NOT_DELIVERY_AD gives 4, NETWORK or
    			// NETWORK_NOT_READY gives 2, AUTHORITY gives 3, and anything else gives 1.
    			int errorCode;
    			if (reason == FailNotificationReason.NOT_DELIVERY_AD) {
    				errorCode = 4;
    			} else if (reason == FailNotificationReason.NETWORK
    					   || reason == FailNotificationReason.NETWORK_NOT_READY) {
    				errorCode = 2;
    			} else if (reason == FailNotificationReason.AUTHORITY) {
    				errorCode = 3;
    			} else {
    				errorCode = 1;
    			}
    			notifyOnAdFailedToLoad(errorCode, reason.toString());
    		}
    	});
	}
	
	
	private void openForNonPreload(final FragmentActivity activity) {
		// A 3000 ms finish request is armed first; the ready and failed callbacks below cancel it.
		postFinishRequest(3000);
		// The activity is held weakly so that the delayed show does not keep a finished activity
		// alive.
		final WeakReference<FragmentActivity> activityRef = new WeakReference<FragmentActivity>(activity);
    	// The listener is set before start so that ready or failed events from loading are caught;
    	// the later showAd call passes no listener of its own.
    	ImobileSdkAd.setImobileSdkAdListener(getAdSpot().getSpotID(), new ImobileSdkAdListener () {
    		@Override
    		public void onAdReadyCompleted() {
    			cancelFinishRequest();
    			notifyOnAdLoaded();
    		}

    		@Override
    		public void onAdCliclkCompleted() {
    			notifyOnAdClicked();
    		}

    		@Override
    		public void onAdCloseCompleted() {
    			notifyOnAdClosed();
    		}
    		
    		@Override
    		public void onFailed(FailNotificationReason reason) {
    			cancelFinishRequest();
    			int errorCode;
    			if (reason == FailNotificationReason.NOT_DELIVERY_AD) {
    				errorCode = 4;
    			} else if (reason == FailNotificationReason.NETWORK
    					   || reason == FailNotificationReason.NETWORK_NOT_READY) {
    				errorCode = 2;
    			} else if (reason == FailNotificationReason.AUTHORITY) {
    				errorCode = 3;
    			} else {
    				errorCode = 1;
    			}
    			notifyOnAdFailedToLoad(errorCode, reason.toString());
    		}
    	});
    	
    	ImobileSdkAd.start(getAdSpot().getSpotID());
    	// 少し待ってから表示する
    	new Handler().postDelayed(new Runnable() {
    		@Override
    		public void run() {
    			FragmentActivity activity = activityRef.get();
    			// If the activity was collected during the 2000 ms wait, failure code 1 is
    			// reported with an empty message.
    			if (null == activity) {
    				notifyOnAdFailedToLoad(1, "");
    			} else {
    				ImobileSdkAd.showAd(activity, getAdSpot().getSpotID());
    			}
    		}
    	}, 2000);
	}
}
