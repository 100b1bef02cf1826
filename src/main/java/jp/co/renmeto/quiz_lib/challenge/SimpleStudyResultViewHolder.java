/*
 * Builds the summary area of a study result screen from two optional parts: a banner ad, when its
 * ad spot is enabled, and a result image chosen by the style for the current challenge.
 * buildChallengeResultSummaryView stacks both in a vertical container when both exist, uses
 * whichever one exists otherwise, and falls back to an empty View. Each helper returns null when
 * its part is absent, which is what drives that choice.
 */
package jp.co.renmeto.quiz_lib.challenge;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import jp.co.renmeto.app_kit.ad.view.AdView;
import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.util.U;

public class SimpleStudyResultViewHolder extends ChallengeResultViewHolder {
	public SimpleStudyResultViewHolder(ChallengeActivity activity){
		super(activity);
	}

    @Override
    protected View buildChallengeResultSummaryView(ViewGroup baseView) {
        View resultView;
        //ad
        View adView = this.createAdView();
        //challenge result
        View challengeResultImageView = this.createChallengeResultImageView();

        // Image gets weight 1 to take the leftover height while the ad's weight 0 keeps it at its
        // wrapped height, replacing the weight 1 set in createAdView.
        if (adView != null && challengeResultImageView != null) {
            LinearLayout containerView = new LinearLayout(getChallengeActivity());
            containerView.setOrientation(LinearLayout.VERTICAL);

            challengeResultImageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
            adView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f));

            containerView.addView(challengeResultImageView);
            containerView.addView(adView);
            resultView = containerView;
        } else if (adView != null) {
            resultView = adView;
        } else if (challengeResultImageView != null) {
            resultView = challengeResultImageView;
        } else {
            // Empty placeholder so a non-null view is always returned.
            resultView = new View (getChallengeActivity());
        }
        // Replaces whatever params the chosen view had, the container's included, with full width
        // and weight 1.
        resultView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        return resultView;
    }

    private View createAdView () {
        AdView view = null;
        // Returns null when this ad spot is disabled.
        if (Config.i().getAdManager().ChallengeResult2BannerAdSpot.enabled()) {
            view = Config.i().getAdManager().ChallengeResult2BannerAdSpot.createAdView(getChallengeActivity());
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        }
        return view;
    }

    private View createChallengeResultImageView() {
        int resID = Config.i().getStyle().challengeResultImageResourceID(getChallengeActivity().getChallenge());
        ImageView imageView = null;
        // An ID of 0 or less means the style has no image for this challenge, and null is
        // returned.
        if (resID > 0) {
            imageView = new ImageView(getChallengeActivity());
            imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            // 20 dp converted to pixels, used as left and right padding only.
            int yokoMargin = U.UI.dp2p(20);
            imageView.setPadding(yokoMargin, 0, yokoMargin, 0);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageResource(resID);
        }
        return imageView;
    }
}
