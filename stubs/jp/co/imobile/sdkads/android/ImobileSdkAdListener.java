/*
 * Stand-in for the i-mobile ad SDK (jp.co.imobile.sdkads.android), which no registry serves: the
 * callbacks of a spot, empty so that a listener overrides only those it wants.
 */
package jp.co.imobile.sdkads.android;

public abstract class ImobileSdkAdListener {

	public void onAdReadyCompleted() {
	}

	public void onAdShowCompleted() {
	}

	public void onAdCliclkCompleted() {
	}

	public void onAdCloseCompleted() {
	}

	public void onFailed(FailNotificationReason reason) {
	}
}
