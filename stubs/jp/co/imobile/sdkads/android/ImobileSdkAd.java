/*
 * Stand-in for the i-mobile ad SDK (jp.co.imobile.sdkads.android), which no registry serves: inline
 * spots show a plain placeholder banner and report it shown; full screen ads cannot be shown, so they
 * report NOT_DELIVERY_AD. Nothing is loaded from the network, and callbacks come on the main thread.
 */
package jp.co.imobile.sdkads.android;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class ImobileSdkAd {

	private static final Map<String, ImobileSdkAdListener> sListeners = new HashMap<String, ImobileSdkAdListener>();

	public static void registerSpotInline(Activity activity, String publisherId, String mediaId, String spotId) {
	}

	public static void registerSpotFullScreen(Activity activity, String publisherId, String mediaId, String spotId) {
	}

	public static void setImobileSdkAdListener(String spotId, ImobileSdkAdListener listener) {
		sListeners.put(spotId, listener);
	}

	public static void start(String spotId) {
	}

	public static void startAll() {
	}

	public static void stopAll() {
	}

	public static void activityDestory() {
	}

	/**
	 * Inline: a 320x50 dp grey banner with "AD" in the middle goes into the container.
	 */
	public static void showAd(Activity activity, final String spotId, ViewGroup container) {
		float density = activity.getResources().getDisplayMetrics().density;
		TextView banner = new TextView(activity);
		banner.setText("AD");
		banner.setTextColor(Color.DKGRAY);
		banner.setTextSize(16);
		banner.setGravity(Gravity.CENTER);
		banner.setBackgroundColor(Color.LTGRAY);
		banner.setWidth((int) (320 * density));
		banner.setHeight((int) (50 * density));
		container.addView(banner);
		post(new Runnable() {
			@Override
			public void run() {
				ImobileSdkAdListener listener = sListeners.get(spotId);
				if (listener != null) {
					listener.onAdShowCompleted();
				}
			}
		});
	}

	/**
	 * Full screen, to the given listener: there is no ad to show.
	 */
	public static void showAd(Activity activity, String spotId, final ImobileSdkAdListener listener) {
		post(new Runnable() {
			@Override
			public void run() {
				listener.onFailed(FailNotificationReason.NOT_DELIVERY_AD);
			}
		});
	}

	/**
	 * Full screen, to the spot's listener: there is no ad to show.
	 */
	public static void showAd(Activity activity, final String spotId) {
		post(new Runnable() {
			@Override
			public void run() {
				ImobileSdkAdListener listener = sListeners.get(spotId);
				if (listener != null) {
					listener.onFailed(FailNotificationReason.NOT_DELIVERY_AD);
				}
			}
		});
	}

	private static void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
