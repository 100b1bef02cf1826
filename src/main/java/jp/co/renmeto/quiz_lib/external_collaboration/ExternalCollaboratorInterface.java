/*
 * Contract for the app's external integrations: splash and study screen hooks, resume and pause,
 * review and more-apps navigation, three share forms, ad manager creation and Analytics screen
 * tracking. In the default implementation the startup and notify checks finish by calling the
 * delegate given to setDelegate, so that delegate has to be in place before either runs.
 */
package jp.co.renmeto.quiz_lib.external_collaboration;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;

import jp.co.renmeto.app_kit.ad.AdSpot;
import jp.co.renmeto.quiz_lib.ad.AdManager;

public interface ExternalCollaboratorInterface {
	ExternalCollaboratorDelegate getDelegate();
	void setDelegate(ExternalCollaboratorDelegate delegate);
	void initExternalCollborater(Context context, FragmentActivity caller);
	void notifyExternalCollborater(Context context, FragmentActivity caller, boolean needCountCheck);
	void finish(Context context);
	void openReviewApplication(Context context);
    void openMoreApplications(Context context);
	void openMoreApplication(Context context);
	void onCreateAtSplash(Context context, FragmentActivity caller);
	void onCreateAtStudy(Context context, FragmentActivity caller);
	void onResume(FragmentActivity caller);
	void onPause(FragmentActivity caller);
	boolean notifyOnStudyActivity();
	void shareApplication(Context context, Bitmap bitmap);
	void shareApplication(Context context, String title, String bodyText);
	void shareApplication(Context context, String title, String message, Bitmap image);
	/**
	 * Declared to throw when an ad spot is invalid, so callers must handle that case.
	 */
	AdManager createAdManager(Context context) throws AdSpot.InvalidAdSpotException;
	void init(Context context);
	void sendGaTracker(String screenName);
	void sendGaTracker(String screenName, String screenNameParam);	
}
