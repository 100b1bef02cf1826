/*
 * Shows a fullscreen splash with the version label, then hands startup to the application's
 * external collaborator through a delegate. When the collaborator's startup check succeeds, the
 * splash either opens the splash interstitial ad or, after a one-second delay, asks the
 * collaborator to notify. A failed check just closes the splash. The study screen is started once
 * the ad closes or fails to load, or once notification reports success, and the splash then
 * finishes.
 */
package jp.co.renmeto.quiz_lib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import jp.co.renmeto.app_kit.ad.AdActivity;
import jp.co.renmeto.app_kit.ad.AdListener;
import jp.co.renmeto.app_kit.ad.AdService;
import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.QuizApplication;
import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.external_collaboration.ExternalCollaboratorDelegate;
import jp.co.renmeto.quiz_lib.external_collaboration.ExternalCollaboratorInterface;

public class SplashActivity extends AdActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Window features must be requested before setContentView below, so this call has to stay
		// ahead of it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	
		setContentView(R.layout.qk_splash);
		setVersionName();
		
		// The delegate is registered before onCreateAtSplash and initExternalCollborater run, so
		// any callbacks those calls lead to find this activity.
		QuizApplication.i().getExternalCollaborator().setDelegate(new ExternalCollaboratorDelegate() {
			
			@Override
			public void startupCheckDidFinished(ExternalCollaboratorInterface startupCheck, final boolean isOK) {
				if (isOK) {
					if (Config.i().getAdManager().SplashInterstitialAdSpot.enabled()) {
						// Posting to a Handler runs openInterstitial on this thread's looper after
						// the current callback returns, rather than inside the collaborator's
						// call.
						new Handler().post(new Runnable() {
							@Override
							public void run() {
								openInterstitial();
							}
						});
					} else {
						// Without an interstitial, the splash stays up for 1000 ms before the
						// collaborator is asked to notify.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								QuizApplication.i().getExternalCollaborator().notifyExternalCollborater(SplashActivity.this.getApplicationContext(), SplashActivity.this, false);
							}
						}, 1000);
					}

				} else {
					finish();
				}
			}
			
			@Override
			public void notifyDidFinished(ExternalCollaboratorInterface startupCheck, boolean isOK) {
				// A failed notification closes the splash without starting the study screen.
				if (isOK) {
					startApplication();
				}
				finish();
			}
			
			@Override
			public FragmentActivity getActivity() {
				return SplashActivity.this;
			}
		});
		QuizApplication.i().getExternalCollaborator().onCreateAtSplash(getApplicationContext(), this);
		QuizApplication.i().getExternalCollaborator().initExternalCollborater(getApplicationContext(), this);

	}
	

	private AdService mAdInterstitial = null;
	
	public void openInterstitial() {
		mAdInterstitial = Config.i().getAdManager().SplashInterstitialAdSpot.createAdService(this);
		// A null service means no ad can be shown, so the app proceeds at once; otherwise both a
		// load failure and closing the ad lead to the study screen.
		if (mAdInterstitial == null) {
			startApplication();
			finish();
		} else {
			mAdInterstitial.setAdListener(new AdListener() {
				@Override
				public void onAdFailedToLoad(int errorCode, String errorDescription) {
					startApplication();
					finish();
				}
				@Override
				public void onAdClosed() {
					startApplication();
					finish();
				}
			});
			mAdInterstitial.open(this);
		}
	}
	
	
	
	@Override
	public void onPause() {
		if (mAdInterstitial != null && !mAdInterstitial.adShowed() && mAdInterstitial.getClass().getSimpleName().equals("IMobileAdInterstitial")) {
			// アイモバの広告が未表示のまま画面を離れたら終了する
			finish();
		}
		super.onPause();
	}

	
	public void setVersionName() {
		TextView versionTextView = (TextView) findViewById(R.id.qk_splash_version_name);
		versionTextView.setText(String.format("Version %s %s",
				Config.i().getApp().getVersionName(),
				""
				));
	}

    private void startApplication() {
		// The target activity class comes from the configured app type; the custom transition has
		// to follow startActivity to apply to this launch.
		startActivity(new Intent(getApplication(), Config.i().getApp().getAppType().studyActivityClass()));
        overridePendingTransition(R.anim.qk_splash_in, R.anim.qk_splash_out);
	}
}
