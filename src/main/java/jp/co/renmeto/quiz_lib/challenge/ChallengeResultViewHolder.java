/*
 * Builds the challenge result screen as a vertical LinearLayout with up to three rows: a summary
 * view or else a banner ad, a ListView of the user's choices drawn by a QuestionCellViewRenderer,
 * and an action row with retry and back-to-top buttons. The constructor stores its inputs, then
 * runs beforeBuildView, buildView and afterBuildView in that order, so subclasses can override any
 * step. The list asks the activity's ChallengeService for the user's choices on every count or row
 * request.
 */
package jp.co.renmeto.quiz_lib.challenge;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import jp.co.renmeto.app_kit.ad.AdSpot;
import jp.co.renmeto.app_kit.ad.view.AdView;
import jp.co.renmeto.quiz_lib.ApplicationService;
import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.service.ChallengeService;
import jp.co.renmeto.quiz_lib.util.U;

public class ChallengeResultViewHolder {

    public interface InterstitialPromoter {
        void promote(ChallengeActivity challengeActivity);
    }
    QuestionCellViewRenderer mRenderer;

    ChallengeActivity mChallengeActivity;
    protected ChallengeActivity getChallengeActivity() {
        return mChallengeActivity;
    }
    protected ChallengeService getChallengeService() {
        return mChallengeActivity.getChallengeService();
    }

    View mChallengeResultSummaryView;

    View mView;
    private void setView(View view) {
        mView = view;
    }
    public View getView() {
        return mView;
    }

    /**
     * These hook calls run inside the constructor, so subclass overrides execute before the
     * subclass's own constructor body and field initializers; afterBuildView relies on setView
     * having already stored the built view.
     */
    public ChallengeResultViewHolder(
            ChallengeActivity challengeActivity,
            View challengeResultSummaryView,
            QuestionCellViewRenderer qcvr
    ) {
        mChallengeActivity = challengeActivity;
        mChallengeResultSummaryView = challengeResultSummaryView;
        mRenderer = qcvr;

        beforeBuildView();
        setView(buildView());
        afterBuildView();
    }

    /**
     * With no summary view and no renderer, the top row falls back to the banner ad if it is
     * enabled, and the question list is left out entirely.
     */
    public ChallengeResultViewHolder(ChallengeActivity challengeActivity) {
        this(challengeActivity, null, null);
    }

    /**
     * Returns the supplied summary view when there is one; otherwise an ad view with full width, a
     * height taken from the ad spot's info and no weight, or null when the ad spot is disabled, in
     * which case buildView adds nothing.
     */
    protected View buildChallengeResultSummaryView(ViewGroup parentView) {

        // セットされたビューを取得、なければ広告を表示
        View cv = null;
        if (mChallengeResultSummaryView != null) {
            cv = mChallengeResultSummaryView;
        }
        else if (Config.i().getAdManager().ChallengeResult2BannerAdSpot.enabled()) {
            AdSpot adSpot = Config.i().getAdManager().ChallengeResult2BannerAdSpot;
            AdView adView = Config.i().getAdManager().ChallengeResult2BannerAdSpot.createAdView(getChallengeActivity());
            cv = adView;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    U.UI.dp2p(adSpot.getAdInfo().getHeight()),
                    0.0f);

            // 広告の上下にマージンを設定する
            int m = getChallengeActivity().getResources().getDimensionPixelSize(
                    R.dimen.qk_challenge_result_ad_spot_margin
            );
            // A non-positive dimension leaves the ad with no vertical margins; for example m = 8
            // px gives 8 px above and below.
            if (0 < m) {
                lp.setMargins(0, m, 0, m);
            }

            adView.setLayoutParams(lp);

            cv.setBackgroundColor(Color.TRANSPARENT);
        }
        return cv;
    }
    /**
     * Returns null when no renderer was given, and buildView then skips this row.
     */
    protected View buildQuestionCellsView(ViewGroup parentView) {

        // cells view
        ListView lv = null;
        if (mRenderer != null) {
            lv = new ListView(getChallengeActivity());
            lv.setScrollingCacheEnabled(false);
            lv.setAdapter(new QuestionCellAdapter(mRenderer));

            // リソースと位置を調整
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    0,
                    1.0f);
            // Height 0 with weight 1.0 makes the list take all vertical space left over by the
            // other rows.
            lv.setLayoutParams(lp);

            int dh = getChallengeActivity().getResources().getDimensionPixelSize(
                    R.dimen.qk_challenge_result_list_divider_height
            );
            // A divider height of 0 or less turns dividers off; a positive height also sets the
            // divider colour from resources.
            if (0 < dh) {
                lv.setDivider(new ColorDrawable(getChallengeActivity().getResources().getColor(
                        R.color.qk_challenge_result_list_divider_color
                )));
                lv.setDividerHeight(dh);
            }
            else {
                lv.setDividerHeight(0);
            }
        }

        return lv;
    }
    /**
     * Inflated against parentView without attaching, so it gets LinearLayout params from its XML
     * while buildView does the adding.
     */
    protected View buildActionsView(ViewGroup parentView) {

        // もう一度 or やめるボタン
        LinearLayout ll = (LinearLayout) LayoutInflater.from(getChallengeActivity())
                .inflate(R.layout.qk_challenge_result_action_row, parentView, false);

        // When the service offers no retry, the retry button is removed with GONE and takes no
        // space; the back-to-top button is wired in every case.
        if (getChallengeService().hasRetryButton()) {
            ll.findViewById(R.id.qk_challenge_result_action_row_retry).setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            getChallengeActivity().retryChallenge();
                        }
                    }
            );
        }
        else {
            ll.findViewById(R.id.qk_challenge_result_action_row_retry).setVisibility(View.GONE);
        }
        ll.findViewById(R.id.qk_challenge_result_action_row_goto_top).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ApplicationService.goToTop(getChallengeActivity());
                    }
                }
        );

        return ll;
    }
    protected void beforeBuildView() {}
    /**
     * Runs after setView, so getView is the built LinearLayout here; an override that skips super
     * drops the background.
     */
    protected void afterBuildView() {
        getView().setBackgroundResource(R.drawable.qk_challenge_result_background);
    }

    /**
     * Lets each build step return null to mean no row, without a check at every call.
     */
    private void safeAddView(ViewGroup parent, View view) {
        if (view != null) {
            parent.addView(view);
        }
    }
    protected View buildView() {

        LinearLayout v = new LinearLayout(getChallengeActivity());
        v.setOrientation(LinearLayout.VERTICAL);
        v.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        // summary or ad
        safeAddView(v, buildChallengeResultSummaryView(v));

        // cells view
        safeAddView(v, buildQuestionCellsView(v));

        // n actions: もう一度、やめる
        safeAddView(v, buildActionsView(v));

        return v;
    }

    /**
     * Adapter over the challenge's user choices; every lookup goes back through
     * getChallengeService, so the service and its challenge must be present whenever the list
     * asks.
     */
    private class QuestionCellAdapter extends BaseAdapter {

        QuestionCellViewRenderer mQuestionCellRenderer;
        public QuestionCellViewRenderer getQuestionCellRenderer() {
            return mQuestionCellRenderer;
        }
        private void setRenderer(QuestionCellViewRenderer renderer) {
            mQuestionCellRenderer = renderer;
        }

        public QuestionCellAdapter(QuestionCellViewRenderer renderer) {
            setRenderer(renderer);
        }

        @Override
        public int getCount() {
            return getChallengeService().getChallenge().getUserChoices().size();
        }

        /**
         * Rows are never enabled, so they show no selection and fire no item clicks.
         */
        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        @Override
        public Object getItem(int position) {
            return position < getChallengeService().getChallenge().getUserChoices().size() ?
                getChallengeService().getChallenge().getUserChoices().get(position) :
                    null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View ret = convertView;
            // For a position past the end the row comes back unbound, and is null when there was
            // no view to recycle.
            if (position < getChallengeService().getChallenge().getUserChoices().size()) {

                if (convertView == null) {
                    ret = getQuestionCellRenderer().newView(getChallengeActivity(), parent);
                }
                getQuestionCellRenderer().bindView(
                        ret, getChallengeActivity(), getChallengeService(),
                        getChallengeService().getChallenge().getUserChoices().get(position));
            }

            return ret;
        }
    }
}
