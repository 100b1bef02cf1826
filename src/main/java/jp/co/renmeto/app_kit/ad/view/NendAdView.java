/*
 * Shows a nend banner for an ad spot and acts as its listener. The listener turns nend callbacks
 * into the AdView base notifications: received, clicked, dismissed and failed.
 */
package jp.co.renmeto.app_kit.ad.view;

import android.app.Activity;
import android.widget.RelativeLayout;

import jp.co.renmeto.app_kit.ad.AdSpot;
import jp.co.renmeto.app_kit.ad.NendAdNetwork;

import net.nend.android.NendAdListener;

public class NendAdView extends AdView implements NendAdListener {

	public NendAdView(Activity activity, AdSpot spot) {
		super(activity, spot);

		// The holder takes the spot ID and API key that the nend view constructor needs from the
		// spot.
		NendAdNetwork.NendAdSpotHolder holder = new NendAdNetwork.NendAdSpotHolder(spot);

		net.nend.android.NendAdView adView = new net.nend.android.NendAdView(
				activity.getApplicationContext(), holder.spotID, holder.APIKey);
		// The listener is set before loadAd, so the first load result reaches these callbacks.
		adView.setListener(this);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// The banner is centered in the parent and keeps its own size.
		addView(adView, layoutParams);

		adView.loadAd();

	}

	@Override
	public void onClick(net.nend.android.NendAdView adView) {
		notifyOnAdClicked();
	}

	@Override
	public void onDismissScreen(net.nend.android.NendAdView adView) {
		notifyOnAdClosed();
	}

	@Override
	public void onFailedToReceiveAd(net.nend.android.NendAdView adView) {
		// The error code and message come from the view's current nend error and go into the base
		// failure notification.
		notifyOnAdFailedToLoad(adView.getNendError().getCode(), adView
				.getNendError().getMessage());
	}

	@Override
	public void onReceiveAd(net.nend.android.NendAdView adView) {
		notifyOnAdLoaded();
	}

	static final String sTestAPIKey300x250 = "49251e423677dce573741d08ef6179022a45ac4f";
	static final int sTestSpotID300x250 = 70357;

	static final String sTestAPIKey320x50 = "c5b35a228dccee58dd4f058fb516d4b69596bb87";
	static final int sTestSpotID320x50 = 3174;
}
