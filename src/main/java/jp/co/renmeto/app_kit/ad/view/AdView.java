package jp.co.renmeto.app_kit.ad.view;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;

import jp.co.renmeto.app_kit.ad.AdListener;
import jp.co.renmeto.app_kit.ad.AdSpot;

/**
 * Banner of one spot. A network subclass adds its SDK view with addAdView and passes the SDK's
 * events on through the notify methods.
 */
public class AdView extends RelativeLayout {
	private AdSpot mAdSpot;
	private AdListener mAdListener;

	public AdView(Activity activity, AdSpot spot) {
		super(activity);
		mAdSpot = spot;
	}

	public AdSpot getAdSpot() {
		return mAdSpot;
	}

	public void setAdListener(AdListener adListener) {
		mAdListener = adListener;
	}

	/**
	 * Adds the network's view, wrapped and centred.
	 */
	public void addAdView(View view) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Centred, so a network view smaller than the spot sits in the middle of it.
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(view, params);
	}

	public void destroy(FragmentActivity activity) {
	}

	/* ================================================================
	 * Notifications (AdListener has callbacks for closed and failed only)
	 * ================================================================
	 */
	public void notifyOnAdLoaded() {
	}

	public void notifyOnAdClicked() {
	}

	public void notifyOnAdClosed() {
		// With no listener set, the event is dropped. A listener set later does not hear earlier
		// events.
		if (mAdListener != null) {
			mAdListener.onAdClosed();
		}
	}

	public void notifyOnAdFailedToLoad(int errorCode, String errorDescription) {
		if (mAdListener != null) {
			mAdListener.onAdFailedToLoad(errorCode, errorDescription);
		}
	}
}
