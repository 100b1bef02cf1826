/*
 * Base collaborator for when no external services are wired in. Most hooks do nothing, and the
 * startup and notify checks report success straight to the delegate. Ads come from an
 * InvalidAdManager, and the image share forwards to an empty four-argument overload. It does
 * provide working navigation to the review page and the more-apps pages, plus the rating prompt on
 * the study screen, which subclasses inherit unless they override them.
 */
package jp.co.renmeto.quiz_lib.external_collaboration;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.sbstrm.appirater.Appirater;

import jp.co.renmeto.app_kit.Utils;
import jp.co.renmeto.app_kit.ad.AdSpot;
import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.activity.MoreAppsActivity;
import jp.co.renmeto.quiz_lib.ad.AdManager;
import jp.co.renmeto.quiz_lib.ad.InvalidAdManager;

public class DefaultExternalCollaborator implements ExternalCollaboratorInterface {

	/**
	 * Must be set through setDelegate before initExternalCollborater or notifyExternalCollborater
	 * runs, since both call it without a null check.
	 */
	ExternalCollaboratorDelegate mDelegate;
	
	public ExternalCollaboratorDelegate getDelegate(){
		return this.mDelegate;
	}
	
	public void setDelegate(ExternalCollaboratorDelegate delegate){
		mDelegate =  delegate;
	}

	@Override
	public void initExternalCollborater(Context context, FragmentActivity caller) {
		// Reports a successful startup check synchronously, so the delegate's callback runs before
		// this method returns.
		this.getDelegate().startupCheckDidFinished(this, true);
	}

	@Override
	public void notifyExternalCollborater(Context context, FragmentActivity caller, boolean needCountCheck) {
		this.getDelegate().notifyDidFinished(this, true);
	}

	@Override
	public void finish(Context context) {
		/*
		 * 終了時に実行する
		 */
	}

	public void openMoreApps(Context context, boolean isApp){
        // isApp chooses between the single-app and the app-list URL resources; a blank value makes
        // the call do nothing.
        String url = context.getString(isApp ? R.string.qk_more_app_url : R.string.qk_more_apps_url);
        if (Utils.isBlank(url)) {
            return;
        }
        // Any URL containing "http" opens inside MoreAppsActivity under the more-apps title;
        // anything else, such as a market: URI, goes to whichever app handles ACTION_VIEW.
        if (url.contains("http")) {
            Intent intent = new Intent(context, MoreAppsActivity.class);
            intent.putExtra("jp.co.renmeto.quiz_lib.title_name", context.getString(R.string.qk_more_apps));
            intent.putExtra("jp.co.renmeto.quiz_lib.url", url);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
        }
	}
	
	@Override
	public void openMoreApplications(Context context){
		this.openMoreApps(context, false);
	}
	
	@Override
	public void openMoreApplication(Context context){
		this.openMoreApps(context, true);
	}

	@Override
	public void onCreateAtSplash(Context context, FragmentActivity caller) {
		/*
		 * splash画面作成時に実行する
		 */
	}

	@Override
	public void onCreateAtStudy(Context context, FragmentActivity caller) {
		/*
		 * study画面作成時に実行する
		 */
		Appirater.appLaunched(caller);
	}

	@Override
	public void onResume(FragmentActivity caller) {
		/*
		 * resume時に実行する
		 */
	}

	@Override
	public void onPause(FragmentActivity caller) {
		/*
		 * onPause時に実行する
		 */
	}

	@Override
	public boolean notifyOnStudyActivity() {
		return false;
	}

	@Override
	public void openReviewApplication(Context context) {
		// The store page is built by formatting this app's package name into appirator_market_url.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(context.getString(R.string.appirator_market_url),
                                                                               context.getPackageName())));
		context.startActivity(intent);
	}

	@Override
	public AdManager createAdManager(Context context) throws AdSpot.InvalidAdSpotException {
		return new InvalidAdManager(context);
	}

	@Override
	public void shareApplication(Context context, Bitmap bitmap) {
		// Only fills in the default title and message; the four-argument overload below is empty
		// here, so nothing is shared unless a subclass overrides it.
		this.shareApplication(context,
							  context.getString(R.string.qk_message_share_title),
							  context.getString(R.string.qk_message_share),
							  bitmap);		
	}
	
	@Override
	public void shareApplication(Context context, String title, String message, Bitmap image){
		/*
		 * シェア時に実行する
		 */
	}
	
	@Override
	public void init(Context context){
		/*
		 * アプリのスタートアップ時に実行する
		 */
	}

	@Override
	public void sendGaTracker(String screenName){
		/*
		 * screenNameをつけてトラッキングを送信する
		 */
	}

	@Override
	public void sendGaTracker(String screenName, String screenNameParam){
		/*
		 * screenName,screenNameParamをつけてトラッキングを送信する
		 */
	}

    @Override
	public void shareApplication(Context context, String title, String message){
		/*
		 * シェア時に実行する
		 */
	}

}
