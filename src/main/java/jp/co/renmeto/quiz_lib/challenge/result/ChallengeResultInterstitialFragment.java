/*
 * Shows a challenge's result in a dialog fragment: the score, an optional sub-score and, when
 * enabled, an ad banner. The static setArguments reads the activity's ChallengeService once and
 * packs the result into the fragment's argument bundle, so it must run before the fragment is
 * shown. onCreateView then reads the bundle to fill the layout and wire the close button.
 * onActivityCreated sizes the window that onCreateDialog built.
 */
package jp.co.renmeto.quiz_lib.challenge.result;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.androidquery.AQuery;

import jp.co.renmeto.app_kit.ad.AdInfo;
import jp.co.renmeto.app_kit.ad.AdSpot;
import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_lib.model.challenge.ChallengeResult;
import jp.co.renmeto.quiz_lib.service.ChallengeService;
import jp.co.renmeto.quiz_lib.util.U;

public abstract class ChallengeResultInterstitialFragment extends DialogFragment {
	public static void setArguments(DialogFragment fragment, ChallengeActivity challengeActivity) {
		Bundle arguments = new Bundle();
		
		ChallengeService service = challengeActivity.getChallengeService();
		ChallengeResult challengeResult = service.getChallenge().getResult();

		// Score HTML is stored as a string and parsed with Html.fromHtml only when the view is
		// built.
		arguments.putString("scoreHTML", service.getScoreHTML(challengeActivity));
		// The key is written only when a sub-score exists, and setResultSummary uses the key's
		// presence to decide whether the time row is shown.
		if(service.hasSubScore()) {
			arguments.putString("subScoreHTML", service.getSubScoreHTML(challengeActivity));
		}
		arguments.putBoolean("isClear", challengeResult.isClear);
		arguments.putInt("level", challengeResult.level);
		// One entry per user choice, in choice order, holding the int value of that choice's
		// answer kind.
		int[] answerKinds = new int[service.getChallenge().getUserChoices().size()];
		for(int i = 0; i < answerKinds.length; i++) {
			answerKinds[i] = service.getChallenge().getUserChoices().get(i).getAnswerKind().getIntValue();
		}
		arguments.putIntArray("answerKinds", answerKinds);
		
		fragment.setArguments(arguments);
	}
	
	/**
	 * Subclasses may return another layout, but onCreateView casts the inflated root to
	 * LinearLayout, so any layout used here needs a LinearLayout root.
	 */
	public int getLayoutID() { return R.layout.qk_challenge_result_interstitial; }

	public void setResultSummary(AQuery aq, Bundle arguments) {
		aq.id(R.id.qk_challenge_result_interstitial_challenge_result_score).text(Html.fromHtml(arguments.getString("scoreHTML")));
		if(arguments.containsKey("subScoreHTML")) {
			aq.id(R.id.qk_challenge_result_interstitial_challenge_result_time).
					text(Html.fromHtml(arguments.getString("subScoreHTML"))).visibility(View.VISIBLE);
		} else {
			aq.id(R.id.qk_challenge_result_interstitial_challenge_result_time).visibility(View.GONE);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the dialog fragment attaches the returned view to its own
		// window.
		LinearLayout interstitial = (LinearLayout)inflater.inflate(getLayoutID(), container, false);
		Bundle arguments = getArguments();
		
		AQuery aq = new AQuery(interstitial);

		setResultSummary(aq, arguments);
		
		AdSpot adSpot = Config.i().getAdManager().ChallengeResultBannerAdSpot; 
		aq.id(R.id.qk_challenge_result_interstitial_ad).visibility(adSpot.enabled() ? View.VISIBLE : View.GONE);
		if(adSpot.enabled()) {
			// The ad container gets exactly the ad info's width and height, each passed through
			// U.UI.dp2p.
			LinearLayout.LayoutParams layoutParams =
					new LinearLayout.LayoutParams(U.UI.dp2p(adSpot.getAdInfo().getWidth()), U.UI.dp2p(adSpot.getAdInfo().getHeight()));
			((LinearLayout)aq.id(R.id.qk_challenge_result_interstitial_ad).getView()).addView(adSpot.createAdView(getActivity()), layoutParams);
		}
		
		aq.id(R.id.qk_challenge_result_interstitial_close).clicked(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The close button calls onDismiss with the fragment's current dialog.
				onDismiss(getDialog());
			}
		});
		
		return interstitial;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Dialog dialog = getDialog();
		// 画面以外でタッチしてもダイアログを閉じない設定
		dialog.setCanceledOnTouchOutside(false);
		// 広告の有無で幅を決める
		AdSpot adSpot = Config.i().getAdManager().ChallengeResultBannerAdSpot;
		// With no ad, the 300x250 size's width is still used, so the dialog keeps the same width
		// either way.
		int adWidth = (adSpot.enabled() ? adSpot.getAdInfo().getWidth() : AdInfo.AdInfoSize300x250.getWidth());
		
		DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
		// Example: ad width 300 gives 336; a 640-pixel screen at density 2.0 is 320 wide, so min
		// picks 320 and the dialog never exceeds the screen.
		int width = adWidth + 36;
		width = Math.min(width, (int)(dm.widthPixels / dm.density));
		WindowManager.LayoutParams ll = dialog.getWindow().getAttributes();
		ll.width = U.UI.dp2p(width);
		ll.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		// With FLAG_DIM_BEHIND, a dim amount of 1.0 fully darkens what lies behind the dialog.
		ll.dimAmount = 1.0f;
		// Plain assignment replaces all existing window flags instead of adding to them.
		ll.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND |
				WindowManager.LayoutParams.FLAG_FULLSCREEN;
		dialog.getWindow().setAttributes(ll);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The dialog built here is the one onActivityCreated later configures.
		return new Dialog(getActivity(), R.style.qk_challenge_result_interstitial);
	}
}
