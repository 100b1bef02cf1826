/*
 * Shows a full-screen certificate image as one tappable button; a tap opens a menu dialog whose
 * buttons share the app, open the review page, open more apps, or close the screen. onCreate
 * schedules two delayed tasks on one Handler: a tip toast after ten seconds and a sound 100 ms
 * later. onPause cancels only the tip, so leaving the screen within ten seconds stops the toast
 * from appearing. Whether the dialog shows its message line comes from a boolean intent extra,
 * which is copied into the fragment's arguments.
 */
package jp.co.renmeto.quiz_lib.activity;

import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.androidquery.AQuery;

import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.QuizApplication;
import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.model.GR;

public class AwardCertificateActivity extends FragmentActivity {
	
	AQuery aq;
	
	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// requestWindowFeature must run before setContentView, or Android throws; the flag calls
		// around it may come in either order.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// The button is the whole content view, so a tap anywhere on the screen opens the menu.
		ImageButton certificateButton = new ImageButton(getApplicationContext());
		aq = new AQuery(this);
		
		certificateButton.setScaleType(ScaleType.FIT_CENTER);
		setContentView(certificateButton);
		certificateButton.setPadding(0, 0, 0, 0);
		certificateButton.setBackgroundColor(Color.BLACK);
		certificateButton.setImageResource(R.drawable.qk_award_certificate);
		certificateButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogFragment menuDialog = new MenuDialogFragment();
				Bundle b = new Bundle();
				// The intent extra is copied into the arguments because a recreated fragment keeps
				// its arguments but cannot read the activity's intent; an absent extra means
				// false.
				b.putBoolean("HasMessage",
						getIntent()
								.getBooleanExtra(
										"jp.co.renmeto.quiz_lib.award_certificate_has_message",
										false));
				menuDialog.setArguments(b);
				menuDialog.show(getSupportFragmentManager(), "menuDialog");
			}
		});

		// 10 * 1000 gives a 10000 ms wait before the tip toast appears.
		mHander.postDelayed(mRrunnableShowTips, 10 * 1000);
		mHander.postDelayed(new Runnable() {
			@Override
			public void run() {
				GR.i().play(getApplicationContext(), R.raw.qk_award_certificate);
			}
		}, 100);
	}
	
	/**
	 * The field is initialised when the activity is constructed on the main thread, so posted
	 * runnables run on the UI thread.
	 */
	private Handler mHander = new Handler();
	
	@Override
	protected void onPause() {
		super.onPause();
		mHander.removeCallbacks(mRrunnableShowTips);
	}
	
	Runnable mRrunnableShowTips = new Runnable() {
		@Override
		public void run() {
			Toast.makeText(AwardCertificateActivity.this,
					R.string.qk_tap_to_next, Toast.LENGTH_LONG).show();
		}
	};
	
	/**
	 * Static nested class, so the framework can recreate it with its no-argument constructor; all
	 * its state comes from getArguments().
	 */
	public static class MenuDialogFragment extends DialogFragment {
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			
			Builder builder = new Builder(getActivity());
			builder.setView(createView());
			
			return builder.create();
		}

		private View createView() {

			LinearLayout view = (LinearLayout) LayoutInflater.from(
					getActivity()).inflate(R.layout.qk_award_certificate_dialog,
					null);
			AQuery aq = new AQuery(view);

			// When the share resource flag is false, all three external-action buttons are hidden,
			// but close and the message line are still set up.
			if (getActivity().getResources().getBoolean(R.bool.qk_share_enabled)) {
				aq.id(R.id.qk_award_certificate_share).clicked(
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								QuizApplication
										.i()
										.getExternalCollaborator()
										.shareApplication(
												getActivity(),
												getActivity()
														.getString(
																R.string.qk_all_questions_cleared_award_certificate_share_title),
												Config.i()
														.getModel()
														.getAwardCertificate()
														.getShareMessage(
																getActivity()),
												BitmapFactory
														.decodeResource(
																getActivity()
																		.getResources(),
																R.drawable.qk_award_certificate_share));

								// Share and review both finish the activity, but more apps does
								// not, so the user comes back to the open dialog.
								getActivity().finish();
							}
						});

				aq.id(R.id.qk_award_certificate_review).clicked(
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								QuizApplication.i().getExternalCollaborator()
										.openReviewApplication(getActivity());
								getActivity().finish();
							}
						});

				aq.id(R.id.qk_award_certificate_more_apps).clicked(
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								QuizApplication.i().getExternalCollaborator()
										.openMoreApplications(getActivity());
							}
						});
			} else {
				aq.id(R.id.qk_award_certificate_share).gone();
				aq.id(R.id.qk_award_certificate_review).gone();
				aq.id(R.id.qk_award_certificate_more_apps).gone();
			}

			aq.id(R.id.qk_award_certificate_close).clicked(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							getActivity().finish();
						}
					});
			// The "HasMessage" argument always exists, because onClick in the activity puts it
			// before showing the dialog.
			aq.id(R.id.qk_award_certificate_message).visibility(
					getArguments().getBoolean("HasMessage") ? View.VISIBLE
							: View.GONE);

			return view;
		}
	}
}
