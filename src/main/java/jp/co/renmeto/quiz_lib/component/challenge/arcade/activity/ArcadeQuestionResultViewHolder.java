/*
 * Arcade result view holder that wraps a base QuestionResultViewHolder in its own FrameLayout and
 * acts as that holder's delegate. After each answer it shows the wrapped view. When the wrapped
 * holder finishes and the round has just advanced, it hides that view and overlays a stage-clear
 * panel with time, pass count and remaining questions. One second later it swaps the stage-clear
 * banner for that status text. The panel's Top and Next buttons remove it and notify this holder's
 * own delegate; other events pass straight through.
 */
package jp.co.renmeto.quiz_lib.component.challenge.arcade.activity;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.renmeto.app_kit.ad.AdSpot;
import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_lib.challenge.QuestionResultViewHolder;
import jp.co.renmeto.quiz_lib.model.challenge.Challenge;
import jp.co.renmeto.quiz_lib.model.challenge.ChallengeStatus;
import jp.co.renmeto.quiz_lib.model.question.AnswerKind;
import jp.co.renmeto.quiz_lib.model.question.Question;
import jp.co.renmeto.quiz_lib.style.QKStyle;
import jp.co.renmeto.quiz_lib.util.U;

public class ArcadeQuestionResultViewHolder extends QuestionResultViewHolder implements QuestionResultViewHolder.QuestionResultViewDelegateInterface {

    /**
     * Created on the constructing thread and used only to post the delayed banner-to-status swap.
     */
    private Handler mHandler = new Handler();

    /**
     * Inflated once with attachToRoot false, so it starts detached and is added and removed once
     * per stage clear.
     */
    ViewGroup        mArcadeQuestionResultView;
    QuestionResultViewHolder mQuestionResultViewHolder;

    TextView  mStageClearView;
    TextView  mCurrentStatusView;
    LinearLayout mAdView;
    Button    mGotoTopButton;
    Button    mNextButton;

    public ArcadeQuestionResultViewHolder(final ChallengeActivity challengeActivity, QuestionResultViewHolder questionResultViewHolder) {
        // A fresh FrameLayout is the root, so the wrapped view and the stage-clear panel can be
        // stacked on it.
        super(challengeActivity, new FrameLayout(challengeActivity));
        this.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mArcadeQuestionResultView = (ViewGroup)LayoutInflater.from(challengeActivity).inflate(R.layout.qk_challenge_arcade_question_result, this.getView(), false);
        mQuestionResultViewHolder = questionResultViewHolder;
        // Registering as delegate routes the wrapped holder's finish events through this class
        // before they reach this holder's own delegate.
        mQuestionResultViewHolder.setDelegate(this);

        this.getView().addView(mQuestionResultViewHolder.getView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mStageClearView =  (TextView) mArcadeQuestionResultView.findViewById(R.id.qk_challenge_question_result_stage_clear);
        mCurrentStatusView =  (TextView)mArcadeQuestionResultView.findViewById(R.id.qk_challenge_question_result_current_status);

        mAdView = (LinearLayout)mArcadeQuestionResultView.findViewById(R.id.qk_challenge_question_result_ad_view);

        mGotoTopButton = (Button)mArcadeQuestionResultView.findViewById(R.id.qk_challenge_question_result_go_to_top_button);
        mNextButton = (Button)mArcadeQuestionResultView.findViewById(R.id.qk_challenge_question_result_next_button);

        QKStyle style = challengeActivity.getChallenge().getQuizCategory().getQKStyle();
        // Without a style the banner keeps the background set by the layout.
        if (style != null) {
            mStageClearView.setBackgroundColor(style.getBaseColor(challengeActivity));
        }
        AdSpot adSpot = Config.i().getAdManager().ChallengeResultBannerAdSpot;
        // The ad slot is hidden when the spot is disabled. When enabled, the ad view is added with
        // the ad info's width and height converted from dp to pixels.
        mAdView.setVisibility(adSpot.enabled() ? View.VISIBLE : View.GONE);
        if (adSpot.enabled()) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    U.UI.dp2p(adSpot.getAdInfo().getWidth()), U.UI.dp2p(adSpot.getAdInfo().getHeight()));
            mAdView.addView(adSpot.createAdView(challengeActivity), params);
        }
        mGotoTopButton.setOnClickListener(new View.OnClickListener(){
            @Override public void onClick(View v) {
                // The panel is removed before notifying so it can be added again at the next stage
                // clear; adding a view that still has a parent throws IllegalStateException.
                ArcadeQuestionResultViewHolder.this.getView().removeView(mArcadeQuestionResultView);
                ArcadeQuestionResultViewHolder.this.notifyOnQuestionResultViewHolderDidFinishRequestingGotoTop();
            }
        });
        mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                ArcadeQuestionResultViewHolder.this.getView().removeView(mArcadeQuestionResultView);
                // Next continues the challenge through the normal finish notification.
                ArcadeQuestionResultViewHolder.this.notifyOnQuestionResultViewHolderDidFinish();
            }
        });
    }

    @Override public void setQuestion(Challenge challenge, Question question) {
        mQuestionResultViewHolder.setQuestion(challenge, question);
    }

    @Override public void show(Challenge challenge, AnswerKind answerKind) {
        if (challenge.isFinish()) {
            // 全問終了時は結果を表示せず、そのまま終了を通知する
            this.notifyOnQuestionResultViewHolderDidFinish();
        }
        else {
            // Acts only while the wrapped view is not visible, so repeated calls for the same
            // result do nothing. It also resets the panel to show the banner and hide the status
            // for the next stage clear.
            if (mQuestionResultViewHolder.getView().getVisibility() != View.VISIBLE) {
                mQuestionResultViewHolder.getView().setVisibility(View.VISIBLE);
                mQuestionResultViewHolder.show(challenge, answerKind);

                mStageClearView.setVisibility(View.VISIBLE);
                mCurrentStatusView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override public void next() {
        mQuestionResultViewHolder.next();
    }

    @Override public void showOnAutoNext(Challenge challenge, AnswerKind answerKind) {
        mQuestionResultViewHolder.showOnAutoNext(challenge, answerKind);
    }
    
    @Override public void showChallengeResult(Challenge challenge) {
    	mQuestionResultViewHolder.showChallengeResult(challenge);
    }

    /**
     * Posted one second after the panel is attached; it replaces the stage-clear banner with the
     * status text.
     */
    private Runnable mShowScoreRunnable = new Runnable() {
        @Override public void run() {
            // score
            mStageClearView.setVisibility(View.INVISIBLE);
            mCurrentStatusView.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Six lines of label and value. Passes are choices minus correct answers, and the questions
     * still to go are the category total minus choices; for 50 questions with 20 choices that
     * gives 30.
     */
    private String createRoundResult() {
        Challenge challenge = this.getChallengeActivity().getChallenge();
        ChallengeStatus status = this.getChallengeActivity().getChallenge().getStatus();
        Context context = this.getChallengeActivity();

        return String.format("%s\n%s\n%s\n%s\n%s\n%s",
                context.getString(R.string.qk_challenge_arcade_time),
                String.format(context.getString(R.string.qk_sec), status.time / 1000),
                context.getString(R.string.qk_challenge_arcade_pass_count),
                String.format(context.getString(R.string.qk_counts), (status.userChoicesCount - status.maruCount)),
                context.getString(R.string.qk_challenge_arcade_until),
                String.format(context.getString(R.string.qk_questions), (challenge.getQuizCategory().getQuestionsCount() - status.userChoicesCount))
        );
    }

    @Override public void onQuestionResultViewHolderDidFinish(QuestionResultViewHolder questionResultViewHolder) {
        // stage clear!
        if (this.getChallengeActivity().getChallenge().getDiff().round == 1) {
            mCurrentStatusView.setText(this.createRoundResult());
            // Making the wrapped view invisible lets the visibility check in show() pass again for
            // the next answer.
            mQuestionResultViewHolder.getView().setVisibility(View.INVISIBLE);

            getView().addView(mArcadeQuestionResultView);

            // The status text is already set above, so the runnable only has to toggle visibility.
            mHandler.postDelayed(mShowScoreRunnable, 1000);

        } else {
            this.notifyOnQuestionResultViewHolderDidFinish();
        }
    }

    @Override public void onQuestionResultViewHolderDidFinishShowChallengeResult(QuestionResultViewHolder questionResultViewHolder) {
        // This and the following callbacks forward the wrapped holder's events to this holder's
        // delegate unchanged.
        this.notifyOnQuestionResultViewHolderDidFinishShowChallengeResult();
    }

    @Override public void onQuestionResultViewHolderWillFinishShowChallengeResult(QuestionResultViewHolder questionResultViewHolder) {
        this.notifyOnQuestionResultViewHolderWillFinishShowChallengeResult();
    }

    @Override public void onQuestionResultViewHolderDidFinishRequestingGotoTop(QuestionResultViewHolder questionResultViewHolder) {
        this.notifyOnQuestionResultViewHolderDidFinishRequestingGotoTop();
    }

}
