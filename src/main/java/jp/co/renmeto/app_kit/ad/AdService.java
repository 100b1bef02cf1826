package jp.co.renmeto.app_kit.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

/**
 * An interstitial of one spot. open() shows it; the listener hears when it is closed or failed.
 */
public abstract class AdService {
	private AdSpot mAdSpot;
	private AdListener mAdListener;
	private boolean mAdShowed = false;
	/**
	 * Bound to the main looper, so the timed finish runs on the UI thread whichever thread posts
	 * it.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private Runnable mFinishRequest;

	public AdService(Activity activity, AdSpot adSpot) {
		mAdSpot = adSpot;
	}

	public AdSpot getAdSpot() {
		return mAdSpot;
	}

	public void setAdListener(AdListener adListener) {
		mAdListener = adListener;
	}

	/**
	 * Whether open() may be called now. The networks here load when the service is made and
	 * report by the listener, so a service is ready unless it has no interstitial at all.
	 */
	public boolean isReady() {
		return true;
	}

	/**
	 * True once the network has reported its ad loaded (shown).
	 */
	public boolean adShowed() {
		return mAdShowed;
	}

	/**
	 * Starts loading ahead of open(). The networks here start when the service is made.
	 */
	public void start(FragmentActivity activity) {
	}

	public abstract void open(FragmentActivity activity);

	/* ================================================================
	 * Timed finish of a request
	 * ================================================================
	 */

	/**
	 * Unless cancelled within delay ms, the request is finished: onFinishRequest() runs and the
	 * listener hears that the ad did not come in time.
	 */
	public void postFinishRequest(int delay) {
		// Only one timed finish is pending at a time. Posting again restarts the countdown from
		// the new delay.
		cancelFinishRequest();
		mFinishRequest = new Runnable() {
			@Override
			public void run() {
				// Cleared first, so a cancelFinishRequest() made after the timeout does nothing.
				mFinishRequest = null;
				onFinishRequest();
				// onFinishRequest() runs first, then the listener hears the failure with code 1,
				// the same code NullAdService uses.
				notifyOnAdFailedToLoad(1, "timeout");
			}
		};
		mHandler.postDelayed(mFinishRequest, delay);
	}

	public void cancelFinishRequest() {
		if (mFinishRequest != null) {
			mHandler.removeCallbacks(mFinishRequest);
			mFinishRequest = null;
		}
	}

	/**
	 * Lets a network stop its own request when the time is up.
	 */
	protected void onFinishRequest() {
	}

	/* ================================================================
	 * Notifications
	 * ================================================================
	 */
	public void notifyOnAdLoaded() {
		// Only the flag is set. AdListener has no loaded callback, so nothing is passed on.
		mAdShowed = true;
	}

	public void notifyOnAdClicked() {
		// AdListener has no click callback.
	}

	public void notifyOnAdClosed() {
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
