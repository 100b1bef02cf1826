/*
 * Sets up an i-mobile inline ad for one spot and shows it inside a frame that the AdView base
 * holds. Depending on the spot's preload flag, it may first register the spot and a listener. It
 * then starts the spot and shows the ad into a bottom-centered FrameLayout.
 */
package jp.co.renmeto.app_kit.ad.view;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.widget.FrameLayout;

import jp.co.renmeto.app_kit.ad.AdSpot;
import jp.co.imobile.sdkads.android.FailNotificationReason;
import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.co.imobile.sdkads.android.ImobileSdkAdListener;

public class IMobileAdView extends AdView {

	public IMobileAdView(Activity activity, AdSpot spot) {
		super(activity, spot);

		boolean preload = spot.getAdInfo().getPreload();
		// The spot is registered and its listener attached only when preload is false. The
		// listener passes show, click and failure events on to the base notifiers. A failure
		// always reports code 1 with the reason's enum name.
		if (!preload) {
			ImobileSdkAd.registerSpotInline(activity,
					spot.getPublisherID(), spot.getMediaID(), spot.getSpotID());

			// 広告表示完了コールバック登録
			ImobileSdkAd.setImobileSdkAdListener(spot.getSpotID(),
					new ImobileSdkAdListener() {
						@Override
						public void onAdShowCompleted() {
							// このスポットIDの広告表示が完了したら呼ばれます
							notifyOnAdLoaded();
						}

						@Override
						public void onAdCliclkCompleted() {
							// このスポットIDの広告クリックが完了したら呼ばれます
							notifyOnAdClicked();
						}

						@Override
						public void onFailed(FailNotificationReason reason) {
							// 失敗時の処理
							notifyOnAdFailedToLoad(1,
									reason.name());
						}
					});
		}

		// Start and showAd run in both cases, using the same spot ID as the registration above.
		ImobileSdkAd.start(spot.getSpotID());

		// The frame wraps its content and sits at the horizontal center and bottom. showAd draws
		// the ad into it before it is added.
		FrameLayout view = new FrameLayout(activity);
		FrameLayout.LayoutParams prms = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		view.setLayoutParams(prms);

		ImobileSdkAd.showAd(activity, spot.getSpotID(), view);

		addAdView(view);
	}

	/**
	 * The base destroy is overridden with an empty body, so nothing is released here.
	 */
	@Override
	public void destroy(FragmentActivity activity) {

	}

}
