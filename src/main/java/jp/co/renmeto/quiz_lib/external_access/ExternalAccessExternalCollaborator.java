/*
 * Connects the quiz app to Growth Push notifications, Google Analytics screen tracking and the
 * platform share sheet, replacing the no-op defaults it inherits. init sets up Growth Push and
 * then Analytics, and each step runs only when its resource configuration is present. The
 * Analytics instance stays null otherwise, and the tracking methods check for that before sending.
 * Sharing with an image writes the bitmap to a private PNG, exposes it through a FileProvider
 * content URI and opens a chooser; the text-only share opens the chooser with just the message.
 */
package jp.co.renmeto.quiz_lib.external_access;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;
import com.growthpush.GrowthPush;
import com.growthpush.handler.BaseReceiveHandler;
import com.growthpush.handler.DefaultReceiveHandler;
import com.growthpush.model.Environment;

import java.io.FileOutputStream;

import jp.co.renmeto.app_kit.Utils;
import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.external_collaboration.DefaultExternalCollaborator;

public class ExternalAccessExternalCollaborator extends DefaultExternalCollaborator {

    /**
     * When the qk_GrowthPush_id resource equals this value, Growth Push is left entirely unset:
     * there is no registration, launch event, device tags or notification handler.
     */
    private final int NO_GROWTH_PUSH_ID = -1;
	
	private Tracker mTracker;
	public Tracker getGaTracker(){
		return mTracker;
	}
	
	/**
	 * Null until initializeGa finds a tracking id; both sendGaTracker overloads treat null as
	 * Analytics being off.
	 */
	private GoogleAnalytics mGa;
	public GoogleAnalytics getGaInstance(){
		return mGa;
	}
	
	@Override
	public void init(Context context) {
		initalizeGrowthPush(context);
		this.initializeGa(context);
	}

	private boolean findRunningSelf(Context context){
		// フォアグラウンドのタスクがアプリ自身のものかチェック
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.RunningTaskInfo foregroundTaskInfo = activityManager.getRunningTasks(1).get(0);
		String foregroundTaskPackageName = foregroundTaskInfo.topActivity.getPackageName();
		return foregroundTaskPackageName.equals(context.getPackageName());
	}
	
	public void initalizeGrowthPush(Context context){
		int id = context.getResources().getInteger(R.integer.qk_GrowthPush_id);
		if (id != NO_GROWTH_PUSH_ID) {		
			// Initializes against the production environment and registers for push with the GCM
			// sender id from resources before the launch event and device tags are sent.
			GrowthPush.getInstance().initialize(
					context,
				id,
				context.getString(R.string.qk_GrowthPush_secret),
				Environment.production,
				true).register(context.getString(R.string.qk_GrowthPush_gcm_senderID));

			GrowthPush.getInstance().trackEvent("Launch");
			GrowthPush.getInstance().setDeviceTags();
			GrowthPush.getInstance().setReceiveHandler(new DefaultReceiveHandler(new BaseReceiveHandler.Callback() {
				@Override
				public void onOpen(Context context, Intent intent) {
					// A url extra wins over aid. A push carrying a url opens it in a viewer, and
					// one with only aid opens the store page built by formatting aid into
					// appirator_market_url. With neither, the library's default open handling
					// runs.
					String url = intent.getExtras().getString("url");
                    if (url != null) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        context.startActivity(intent);
                    } else {
                        String aid = intent.getExtras().getString("aid");
                        if (aid != null) {
                            intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(String.format(context.getString(R.string.appirator_market_url), aid)));
                            context.startActivity(intent);
                        } else {
        					super.onOpen(context, intent);
                        }
                    }
				}
			}));
		}
	}
	
	private void initializeGa(Context context){
		// Without a tracking id, mGa and mTracker stay null and every tracking call does nothing.
		if (Utils.isPresent(context.getString(R.string.ga_trackingId))) {
			mGa = GoogleAnalytics.getInstance(context);
			mTracker = mGa.newTracker(context.getString(R.string.ga_trackingId));
			mGa.getLogger().setLogLevel(Logger.LogLevel.ERROR);
		}
	}
	
	@Override
	public void sendGaTracker(String screenName){
		if(this.getGaInstance() != null){
			this.sendGaTracker(screenName, null);
		}
	}
	
	@Override
	public void sendGaTracker(String screenName, String screenNameParam){
		if(this.getGaInstance() != null){
			String path;
			// With a parameter the path joins both parts with a slash, e.g. screenName "Quiz" and
			// parameter "12" send the screen "Quiz/12"; without one, "Quiz" is sent as is.
			if(Utils.isPresent(screenNameParam)){				
				path = String.format("%s/%s", screenName, screenNameParam);
			}else{
				path = screenName;
			}
			getGaTracker().setScreenName(path);
			getGaTracker().send(new HitBuilders.AppViewBuilder().build());
		}
	}

	@Override
	public void shareApplication(Context context, Bitmap attach) {	
		this.shareApplication(context,
							  context.getString(R.string.qk_message_share_title),
							  context.getString(R.string.qk_message_share),
							  attach);
			
	}
	
	@Override
	public void shareApplication(Context context, String title, String bodyTextBase, Bitmap attach){
		// 送信データに添付するファイル
        String AttachName = "share.png";		
		// The app ID is appended directly to qk_app_url with no separator, after one space
		// following the base text; e.g. base "Play" and ID "42" give "Play ", then the URL, then
		// "42".
		String bodyText = String.format("%s %s%s",
										bodyTextBase,
										context.getString(R.string.qk_app_url),
		 		   						Config.i().getApp().getID());
		
		// すでにあるファイルを一度削除
		context.deleteFile(AttachName);
		// The file stays private; the receiver reads it through the FileProvider's content URI.
		try (FileOutputStream fileOutputStream = context.openFileOutput(AttachName, Context.MODE_PRIVATE)) {

			attach.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
			
			fileOutputStream.flush();
		} catch (Exception e) {
			// On a write failure the user sees the share error toast and no chooser opens; the
			// bitmap is not recycled on this path.
			e.printStackTrace();
			Toast.makeText(context, R.string.qk_message_share_error, Toast.LENGTH_SHORT).show();
			return;			
		}		
		
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
         
        // 送信データの種類を指定
        intent.setType("image/png");
         
        // メッセージ本文を設定
        intent.putExtra(Intent.EXTRA_TEXT, bodyText);
         
        // 送信データを添付
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// The authority must match a FileProvider declared as the package name plus
		// ".fileprovider" whose paths cover the app's files directory, or getUriForFile throws
		// IllegalArgumentException.
		Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider",
				context.getFileStreamPath(AttachName));
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		
        // Added to the grant-read flag, which the chooser passes on to the receiver.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent, title));

        // The bitmap is recycled once the chooser has been started, so the caller must not draw or
        // reuse it after this call.
        if(attach != null){
        	attach.recycle();
        }
	}
	
	@Override
	public void shareApplication(Context context, String title, String bodyText){
		// 送信データの種類を指定
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("text/plain");

		// メッセージ本文を設定
		intent.putExtra(Intent.EXTRA_TEXT, bodyText);
		// setFlags replaces any flags on the intent with NEW_TASK alone, which lets the chooser
		// start from a non-Activity context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(Intent.createChooser(intent, title));
	}
}
