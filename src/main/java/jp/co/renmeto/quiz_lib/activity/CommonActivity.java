/*
 * Base screen for the quiz app. onCreate sets the window flags, inflates the subclass layout, then
 * looks up the shared navigation bar, footer and base views. It then runs the subclass setup,
 * applies a theme and may add a footer banner ad. Subclasses supply the layout, content setup,
 * banner choice and style through four abstract hooks. Sound state is kept in GR: onResume
 * refreshes the speaker icon and restarts study music when sound is on, and onPause stops all
 * music. The star menu dialog links to the award certificate, gallery and settings screens.
 */
package jp.co.renmeto.quiz_lib.activity;

import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.androidquery.AQuery;

import jp.co.renmeto.app_kit.ad.AdActivity;
import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.QuizApplication;
import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.gallery.GalleryActivity;
import jp.co.renmeto.quiz_lib.model.GR;
import jp.co.renmeto.quiz_lib.style.QKStyle;
import jp.co.renmeto.quiz_lib.util.U;

public abstract class CommonActivity extends AdActivity {

	private TextView mTitleTextView;
	private Button mBackButton;
	private Button mRightButton;
	private ImageButton mSeSoundOnOffButton;
	private ImageButton mStoreButton;
	private ViewGroup mFooterView;
	private ViewGroup mNavigationBarView;
	private LinearLayout mBaseView;

	private AQuery mAq;

	public Button getBackButton() {
		return mBackButton;
	}

	public Button getRightButton() {
		return mRightButton;
	}

	public ImageButton getSESoundOnOffButton() {
		return mSeSoundOnOffButton;
	}

	public ImageButton getStoreButton() {
		return mStoreButton;
	}

	protected TextView getTitleView() {
		return mTitleTextView;
	}

	public ViewGroup getFooterView() {
		return mFooterView;
	}

	public ViewGroup getNavigationBarView() {
		return mNavigationBarView;
	}

	/**
	 * Shorthand AQuery accessors; $(resID) targets the view with that ID in this activity, and
	 * both work only after onCreate has set mAq.
	 */
	protected AQuery $() {
		return mAq;
	}

	protected AQuery $(int resID) {
		return mAq.find(resID);
	}
	
	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);

		// Hardware volume keys adjust the music stream while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		mAq = new AQuery(this);
		
		// Window Feature
		setWindowFeature();
		
		// Show Layout
		setContentView(getLayoutResID());

		// Navigation Bar
		mTitleTextView = (TextView) findViewById(R.id.qk_navigation_bar_title_text);
		U.UI.setQKTypeFace(mTitleTextView);
		
		// These lookups must happen before setQKStyle, which styles whatever was found; any of the
		// buttons may be null if the layout lacks it.
		setBackButton();
		setRightButton();
		setStoreButton();

		mFooterView = (ViewGroup) findViewById(R.id.qk_footer);
		mNavigationBarView = (ViewGroup) findViewById(R.id.qk_navigation_bar);
		mBaseView = ((LinearLayout) findViewById(R.id.qk_base_linear_layout));

		// The footer is hidden only when ads are off and the force flag is also off; for example,
		// ads off with force on keeps the footer visible.
		if (getResources().getBoolean(R.bool.qk_ad_enabled) == false &&
			getResources().getBoolean(R.bool.qk_footer_view_force_enabled) == false) {
			mFooterView.setVisibility(View.GONE);
		}
		
		// The subclass hook runs after the shared views are found, so its getters work, and before
		// styling, so theme backgrounds override backgrounds it set on those views.
		setObjectsOnCreate();
		
		setQKStyle();
		
		// Ad View
		if (hasBanner() && mBaseView != null && Config.i().getAdManager().FooterBannerAdSpot.enabled()) {
			LayoutParams params = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			((LinearLayout) mFooterView).setGravity(Gravity.CENTER);
			mFooterView.addView(
					Config.i().getAdManager().FooterBannerAdSpot.createAdView(this), params);
		}
	}
	
	/**
	 * Protected so subclasses can change the window setup; the default keeps the screen on, drops
	 * the title and goes full screen.
	 */
	protected void setWindowFeature(){
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	
	private void setBackButton() {
		mBackButton = (Button) findViewById(R.id.qk_navigation_bar_left_button);
		resetBackButton();
	}

	private void setRightButton() {
		mRightButton = (Button) findViewById(R.id.qk_navigation_bar_right_button);
		U.UI.setQKTypeFace(mRightButton);
	}

	private void setStoreButton() {
		mStoreButton = (ImageButton) findViewById(R.id.qk_navigation_bar_store_button);
		if(mStoreButton != null){
			// INVISIBLE keeps the button's space in the bar; setNavigationBarForTop later makes it
			// GONE.
			mStoreButton.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Restores the back label and the finish-on-click handler, for subclasses that relabel or
	 * rebind the back button.
	 */
	protected void resetBackButton() {
		if (mBackButton != null) {
			mBackButton.setText(R.string.qk_back);
			
			mBackButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					CommonActivity.this.finish();
				}
			});
			U.UI.setQKTypeFace(mBackButton);
		}
	}

	@Override
	protected void onPause() {
		// Music is stopped before the collaborator and super see the pause.
		GR.i().stopAllMusic();
		QuizApplication.i().getExternalCollaborator().onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateControls();
		QuizApplication.i().getExternalCollaborator().onResume(this);
	}

	public void setNavigationBarForTop(boolean goneBack) {
		setNavigationBarForTop(goneBack, false);
	}

	public void setNavigationBarForTop(boolean goneBack,
			boolean settingsButton) {
		setNavigationBarForTop(goneBack, settingsButton, true);
	}

	/**
	 * goneBack can only hide the back button, never show it again, while the right and store
	 * buttons are always hidden; the settings button opens StarMenuDialogFragment when it is
	 * visible.
	 */
	public void setNavigationBarForTop(boolean goneBack,
			boolean settingsButton, boolean soundButton) {
		if (mStoreButton != null) {
			mStoreButton.setVisibility(View.GONE);
		}
		if (mBackButton != null && goneBack) {
			mBackButton.setVisibility(View.GONE);
		}

		if (mRightButton != null) {
			mRightButton.setVisibility(View.GONE);
		}

		$(R.id.qk_navigation_bar_settings_button)
				.visibility(settingsButton ? View.VISIBLE : View.GONE)
				.clicked(new OnClickListener() {
					@Override
					public void onClick(View v) {
						DialogFragment menuDialog = new StarMenuDialogFragment();
						Bundle b = new Bundle();
						menuDialog.setArguments(b);
						menuDialog.show(getSupportFragmentManager(),
								"menuDialog");
					}
				});

		setSeSoundOnOffButton(soundButton);
	}

	/**
	 * A null style from the subclass falls back to the default theme, and a text colour state list
	 * wins over a plain colour when one is provided.
	 */
	public void setQKStyle() {
		QKStyle qkStyle = getQKStyle();
		if (qkStyle == null) {
			qkStyle = QKStyle.defaultTheme(this);
		}
		if (mNavigationBarView != null) {
			mNavigationBarView.setBackgroundResource(qkStyle.themeDrawableResID);
		}
		if (mFooterView != null) {
			mFooterView.setBackgroundResource(qkStyle.themeDrawableResID);
		}
		if (mBackButton != null) {
			mBackButton.setBackgroundResource(qkStyle.navigationBarLeftButtonBackgroundResID);
			if (qkStyle.navigationBarLeftButtonTextColorStateList(this) != null) {
				mBackButton.setTextColor(qkStyle.navigationBarLeftButtonTextColorStateList(this));
			} else {
				mBackButton.setTextColor(qkStyle.navigationBarLeftButtonTextColor);
			}
		}
		if(mStoreButton != null){
			mStoreButton.setBackgroundResource(qkStyle.navigationBarLeftButtonBackgroundResID);
		}
		if (mRightButton != null) {
			mRightButton.setBackgroundResource(qkStyle.navigationBarRightButtonBackgroundResID);
			if (qkStyle.navigationBarRightButtonTextColorStateList(this) != null) {
				mRightButton.setTextColor(qkStyle.navigationBarRightButtonTextColorStateList(this));
			} else {
				mRightButton.setTextColor(qkStyle.navigationbarRightButtonTextColor);
			}
		}
	}

	/**
	 * The sound button is looked up only here, so mSeSoundOnOffButton stays null, and
	 * updateControls does nothing, until setNavigationBarForTop runs.
	 */
	private void setSeSoundOnOffButton(boolean show) {
		mSeSoundOnOffButton = (ImageButton) findViewById(R.id.qk_navigation_bar_se_sound_on_off_button);
		if (mSeSoundOnOffButton != null) {
			if (show) {
				mSeSoundOnOffButton
						.setImageResource(GR.i().isSoundOn() ? R.drawable.qk_icon_speaker_on
								: R.drawable.qk_icon_speaker_off);
				mSeSoundOnOffButton.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// Toggle first, then refresh the icon and start or stop study music to
						// match the new state.
						GR.i().toggleSoundOn(getApplicationContext());
						mSeSoundOnOffButton
								.setImageResource(GR.i().isSoundOn() ? R.drawable.qk_icon_speaker_on
										: R.drawable.qk_icon_speaker_off);
						if (GR.i().isSoundOn()) {
							GR.i().playStudyBGM(getApplicationContext());
						} else {
							GR.i().stopStudyBGM(getApplicationContext());
						}
					}
				});
			} else {
				mSeSoundOnOffButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Called from onResume, so a screen coming back with sound on restarts study music; nothing
	 * happens unless the sound button has been bound.
	 */
	public void updateControls() {
		if (mSeSoundOnOffButton != null) {
			mSeSoundOnOffButton.setImageResource(GR.i().isSoundOn() ? R.drawable.qk_icon_speaker_on
					: R.drawable.qk_icon_speaker_off);
			if (GR.i().isSoundOn()) {
				GR.i().playStudyBGM(getApplicationContext());
			}
		}
	}

	/**
	 * Intentionally empty hook for subclasses.
	 */
	public void setNavigationBarForNoAction() {
	}

	public void setTitle(String title) {
		if (mTitleTextView != null) {
			// String titles go through the U.UI helper, while resource-ID titles are set directly.
			U.UI.setTextWithAcceptingHTML(mTitleTextView, title);
		}
	}

	@Override
	public void setTitle(int title) {
		if (mTitleTextView != null) {
			mTitleTextView.setText(title);
		}
	}

	public void setRightButtonText(int id) {
		if (mRightButton != null) {
			mRightButton.setText(id);
		}
	}

	public void setRightButtonText(String text) {
		if (mRightButton != null) {
			mRightButton.setText(text);
		}
	}

	protected abstract int getLayoutResID();
	protected abstract void setObjectsOnCreate();
	protected abstract boolean hasBanner();
	protected abstract QKStyle getQKStyle();
	
	
	/**
	 * Static nested class, so the framework can recreate it; the transparent window background
	 * lets the inflated layout supply the look.
	 */
	public static class StarMenuDialogFragment extends DialogFragment {
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			Builder builder = new Builder(getActivity());
			builder.setView(createView());
			Dialog result = builder.create();
			result.getWindow()
					.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			return result;
		}

		private View createView() {
			LinearLayout view = (LinearLayout) LayoutInflater.from(
					getActivity()).inflate(R.layout.qk_star_menu_dialog, null);
			AQuery aq = new AQuery(view);

			// The award and gallery entries are hidden when their resource flags are false, while
			// settings and cancel are always wired.
			if (getActivity().getResources().getBoolean(
					R.bool.qk_award_certificate_enabled)) {
				aq.id(R.id.qk_star_menu_award_certificate).clicked(
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								new OpenAwardCertificateAction(false, true)
										.execute(getActivity());
								// Each entry dismisses the dialog after starting its screen, so
								// the menu is not left open behind it.
								StarMenuDialogFragment.this.dismiss();
							}
						});
			} else {
				aq.id(R.id.qk_star_menu_award_certificate).gone();
			}

			if (getActivity().getResources().getBoolean(
					R.bool.qk_gallery_enabled)) {
				aq.id(R.id.qk_star_menu_gallery).clicked(
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(getActivity(),
										GalleryActivity.class);
								getActivity().startActivity(intent);
								StarMenuDialogFragment.this.dismiss();
							}
						});
			} else {
				aq.id(R.id.qk_star_menu_gallery).gone();
			}

			aq.id(R.id.qk_star_menu_settings).clicked(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							SettingsActivity.class);
					getActivity().startActivity(intent);
					StarMenuDialogFragment.this.dismiss();
				}
			});
			aq.id(R.id.qk_star_menu_cancel).clicked(new OnClickListener() {
				@Override
				public void onClick(View v) {
					StarMenuDialogFragment.this.dismiss();
				}
			});
			return view;
		}
	}
}
