package jp.co.renmeto.app_kit.ad;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

/**
 * Service of an AppKit spot: opens the banner interstitial dialog that the registered builder
 * makes. Closing the dialog ends in the listener's onAdClosed.
 */
public class AppKitAdInterstitial extends AdService {

	/**
	 * Makes the dialog for a spot. isForceOpenAdView(): the dialog stays open even when its
	 * banner fails; otherwise a banner failure closes it and is passed to the listener.
	 */
	public static abstract class AppKitBannerInterstitialDialogFragmentBuilder {
		public abstract AppKitBannerInterstitialDialogFragment build(AdSpot adSpot);

		public abstract boolean isForceOpenAdView();
	}

	/**
	 * Static and shared by all spots. It must be registered before open() or isForceOpenAdView()
	 * runs; both throw NullPointerException otherwise.
	 */
	private static AppKitBannerInterstitialDialogFragmentBuilder sBuilder;

	public static void registerBannerInterstitialDialogFragmentBuilder(AppKitBannerInterstitialDialogFragmentBuilder builder) {
		sBuilder = builder;
	}

	static boolean isForceOpenAdView() {
		return sBuilder.isForceOpenAdView();
	}

	public AppKitAdInterstitial(Activity activity, AdSpot adSpot) {
		super(activity, adSpot);
	}

	@Override
	public void open(FragmentActivity activity) {
		AppKitBannerInterstitialDialogFragment fragment = sBuilder.build(getAdSpot());
		// Set after build() so the dialog can report its close and its banner failure to this
		// service.
		fragment.setAdService(this);
		// Every dialog uses the same tag, the class's simple name.
		fragment.show(activity.getSupportFragmentManager(), AppKitBannerInterstitialDialogFragment.class.getSimpleName());
		// The dialog is on screen now.
		notifyOnAdLoaded();
	}
}
