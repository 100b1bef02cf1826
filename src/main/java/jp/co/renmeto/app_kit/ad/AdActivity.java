package jp.co.renmeto.app_kit.ad;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Base activity for screens with ads: passes its lifecycle to the networks of the spots whose
 * target class this activity is (or extends). Per-network hooks run once per activity, per-spot
 * hooks once per spot.
 */
public class AdActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Spots and networks are looked up again on each lifecycle call. A spot registered after
		// onCreate still gets resume, pause and destroy calls, but no create call.
		super.onCreate(savedInstanceState);
		for (AdSpot adSpot : Ad.i().getAdSpots(this)) {
			// Creation has only a per-spot hook and no per-network one.
			adSpot.getAdNetwork().activityOnCreate(this, adSpot);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		for (AdNetwork adNetwork : Ad.i().getAdNetworks(this)) {
			adNetwork.activityOnResume(this);
		}
		for (AdSpot adSpot : Ad.i().getAdSpots(this)) {
			adSpot.getAdNetwork().activityOnResume(this, adSpot);
		}
	}

	@Override
	protected void onPause() {
		// Teardown reverses resume: spots first, then networks, then super.
		for (AdSpot adSpot : Ad.i().getAdSpots(this)) {
			adSpot.getAdNetwork().activityOnPause(this, adSpot);
		}
		for (AdNetwork adNetwork : Ad.i().getAdNetworks(this)) {
			adNetwork.activityOnPause(this);
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		for (AdSpot adSpot : Ad.i().getAdSpots(this)) {
			adSpot.getAdNetwork().activityOnDestroy(this, adSpot);
		}
		for (AdNetwork adNetwork : Ad.i().getAdNetworks(this)) {
			adNetwork.activityOnDestroy(this);
		}
		super.onDestroy();
	}
}
