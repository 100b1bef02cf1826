package jp.co.renmeto.app_kit.ad;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

/**
 * Service of a spot that has no interstitial: never ready, and opening it reports a failure so
 * the caller goes on.
 */
public class NullAdService extends AdService {

	public NullAdService(Activity activity, AdSpot adSpot) {
		super(activity, adSpot);
	}

	@Override
	public boolean isReady() {
		return false;
	}

	@Override
	public void open(FragmentActivity activity) {
		// The failure reaches the listener synchronously, before open() returns.
		notifyOnAdFailedToLoad(1, "no interstitial for this spot");
	}
}
