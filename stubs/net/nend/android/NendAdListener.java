/*
 * Stand-in for the nend ad SDK (net.nend.android), which no registry serves: the banner listener.
 */
package net.nend.android;

public interface NendAdListener {

	void onReceiveAd(NendAdView adView);

	void onFailedToReceiveAd(NendAdView adView);

	void onClick(NendAdView adView);

	void onDismissScreen(NendAdView adView);
}
