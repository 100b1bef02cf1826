/*
 * Keeps several ad walls for one activity and opens the first one that is ready. A service for
 * each spot is created and started up front, in spot order. open walks those services in the same
 * order and falls back to the external collaborator's openMoreApplication when none is ready.
 */
package jp.co.renmeto.app_kit.ad;

import android.support.v4.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import jp.co.renmeto.quiz_lib.QuizApplication;

public class MultipleAdWallsManager {
	private ArrayList<AdSpot> mAdSpots;
	private ArrayList<AdService> mAdServices;
	WeakReference<FragmentActivity> mActivity;
	
//	@formatter:off
	public MultipleAdWallsManager(ArrayList<AdSpot> adSpots, FragmentActivity activity) {
		mAdSpots = adSpots;
		mActivity = new WeakReference<FragmentActivity>(activity);
		mAdServices = new ArrayList<AdService>(mAdSpots.size());
		for (AdSpot spot : mAdSpots) {
			AdService service = spot.createAdService(activity);
			service.start(activity);
			mAdServices.add(service);
		}
	}
//	@formatter:on

	public boolean enabled() {
		return mAdSpots.size() > 0;
	}
	
	public void open() {
		if (enabled()) {
			FragmentActivity activity = mActivity.get();
			// Nothing happens when there are no spots or when the activity has been collected.
			if (null != activity) {
				for (AdService service : mAdServices) {
					if (service.isReady()) {
						service.open(activity);
						return;
					}
				}
				QuizApplication.i().getExternalCollaborator().openMoreApplication(activity);
			}
		}
	}
}
