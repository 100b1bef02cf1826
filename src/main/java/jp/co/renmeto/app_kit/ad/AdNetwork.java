package jp.co.renmeto.app_kit.ad;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import jp.co.renmeto.app_kit.ad.view.AdView;

/**
 * An ad network: makes spots, their views and their services. AdActivity calls the lifecycle
 * hooks of the activities that have a spot of this network; the defaults do nothing.
 */
public abstract class AdNetwork {
	/**
	 * Starts false. A subclass sets it with setEnabled(true) when it makes a spot, as
	 * AppKitAdNetwork.createSpot does.
	 */
	private boolean mEnabled = false;

	/**
	 * A network that cannot make the spot throws InvalidAdSpotException. AppKitAdNetwork never
	 * throws.
	 */
	public abstract AdSpot createSpot(Class<? extends FragmentActivity> targetActivityClass, AdType adType, AdInfo adInfo, String spotID)
			throws AdSpot.InvalidAdSpotException;

	public abstract AdView createAdView(Activity activity, AdSpot adSpot);

	public abstract AdService createAdService(Activity activity, AdSpot adSpot);

	/* ================================================================
	 * Activity LifeCycle: once per spot of the activity
	 * ================================================================
	 */
	public void activityOnCreate(FragmentActivity activity, AdSpot adSpot) {
	}

	public void activityOnResume(FragmentActivity activity, AdSpot adSpot) {
	}

	public void activityOnPause(FragmentActivity activity, AdSpot adSpot) {
	}

	public void activityOnDestroy(FragmentActivity activity, AdSpot adSpot) {
	}

	/* ================================================================
	 * Activity LifeCycle: once per activity that has a spot of this network
	 * ================================================================
	 */
	public void activityOnResume(FragmentActivity activity) {
	}

	public void activityOnPause(FragmentActivity activity) {
	}

	public void activityOnDestroy(FragmentActivity activity) {
	}

	/* ================================================================
	 * Methods
	 * ================================================================
	 */

	/**
	 * True once a spot of this network has been created.
	 */
	public boolean enabled() {
		return mEnabled;
	}

	public void setEnabled(boolean enabled) {
		mEnabled = enabled;
	}

	/**
	 * The name a spot string starts with: the class name without "AdNetwork", e.g. "IMobile".
	 */
	public String getName() {
		// Only a trailing "AdNetwork" is removed, so AppKitAdNetwork gives "AppKit". AdSpot
		// parcels a network by this name, so renaming a network class changes its name.
		return getClass().getSimpleName().replaceFirst("AdNetwork$", "");
	}
}
