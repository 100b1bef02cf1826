/*
 * Decorator that adapts another challenge builder to arcade mode. Most view, effect and lifecycle
 * hooks pass straight to the wrapped builder. The question result holder and music player are
 * wrapped in their arcade versions, and the timer is replaced by NullQuestionTimer with no timer
 * view. At the end of the challenge it builds its own summary, an HTML text block of completion,
 * total questions, elapsed seconds and pass count read from the challenge status.
 */
package jp.co.renmeto.quiz_lib.component.challenge.arcade.activity;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.challenge.AnswerAndPassQuestionBarButtonItem;
import jp.co.renmeto.quiz_lib.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_lib.challenge.ChallengeMusicPlayer;
import jp.co.renmeto.quiz_lib.challenge.ChallengeResultViewHolder;
import jp.co.renmeto.quiz_lib.challenge.NullQuestionTimer;
import jp.co.renmeto.quiz_lib.challenge.PassQuestionBarButtonItem;
import jp.co.renmeto.quiz_lib.challenge.PauseQuestionBarButtonItem;
import jp.co.renmeto.quiz_lib.challenge.QuestionBarButtonItem;
import jp.co.renmeto.quiz_lib.challenge.QuestionCellViewRenderer;
import jp.co.renmeto.quiz_lib.challenge.QuestionContentViewHolder;
import jp.co.renmeto.quiz_lib.challenge.QuestionResultEffectViewHolder;
import jp.co.renmeto.quiz_lib.challenge.QuestionResultViewHolder;
import jp.co.renmeto.quiz_lib.challenge.QuestionTimerInterface;
import jp.co.renmeto.quiz_lib.challenge.QuestionTimerViewHolder;
import jp.co.renmeto.quiz_lib.challenge.builder.ChallegeActivityBuilderInterface;
import jp.co.renmeto.quiz_lib.component.challenge.survival.model.SurvivalChallengeParam;
import jp.co.renmeto.quiz_lib.model.challenge.Challenge;
import jp.co.renmeto.quiz_lib.model.challenge.ChallengeStatus;
import jp.co.renmeto.quiz_lib.util.U;

public class ArcadeChallengeActivityBuilder implements ChallegeActivityBuilderInterface {

    /**
     * Every delegating method dereferences this, so the constructor must receive a non-null
     * builder.
     */
    ChallegeActivityBuilderInterface mBuilder = null;

    public ArcadeChallengeActivityBuilder(ChallegeActivityBuilderInterface builder) {
        mBuilder = builder;
    }

    @Override public View buildQuestionBackgroundView(ChallengeActivity challengeActivity) {
        return mBuilder.buildQuestionBackgroundView(challengeActivity);
    }
    @Override public QuestionContentViewHolder buildQuestionContentViewHolder(ChallengeActivity challengeActivity) {
        return mBuilder.buildQuestionContentViewHolder(challengeActivity);
    }
    @Override public QuestionResultEffectViewHolder<?> buildQuestionResultEffectViewHolder(ChallengeActivity challengeActivity) {
        return mBuilder.buildQuestionResultEffectViewHolder(challengeActivity);
    }
    @Override public boolean isQuestionEffectViewShowOnlyMaru() {
        return mBuilder.isQuestionEffectViewShowOnlyMaru();
    }
    @Override public QuestionResultViewHolder buildQuestionResultViewHolder(ChallengeActivity challengeActivity, QuestionResultEffectViewHolder<?> questionResultEffectViewHolder) {
        // The wrapped builder's result holder is nested inside the arcade one, which shows it and
        // then layers the stage-clear panel over it.
        return new ArcadeQuestionResultViewHolder(challengeActivity, mBuilder.buildQuestionResultViewHolder(challengeActivity, questionResultEffectViewHolder));
    }
    @Override public QuestionTimerViewHolder buildQuestionTimerViewHolder(ChallengeActivity challengeActivity) {
        // No timer view is built, matching the null timer below.
        return null;
    }

    @Override public QuestionTimerInterface buildQuestionTimer(ChallengeActivity challengeActivity, QuestionTimerInterface.QuestionTimerDelegateInterface[] delegates) {
        // The shared NullQuestionTimer.I replaces the wrapped builder's timer; the delegates
        // passed in are not used.
        return NullQuestionTimer.I;
    }

    @Override public QuestionBarButtonItem buildQuestionBarButtonItem(ChallengeActivity challengeActivity, Button button) {
        // With an answer description only a pass button is offered; without one the combined
        // answer-and-pass button is used.
        return challengeActivity.getChallenge().hasAnswerDescription() ? new PassQuestionBarButtonItem(challengeActivity, button) : new AnswerAndPassQuestionBarButtonItem(challengeActivity, button);
    }
    @Override public QuestionBarButtonItem buildLeftQuestionBarButtonItem(ChallengeActivity challengeActivity, Button button) {
        return new PauseQuestionBarButtonItem(challengeActivity, button);
    }

    /**
     * Heading followed by three small label and value pairs separated by blank lines. Pass count
     * is choices minus correct answers: 20 choices with 17 maru gives 3. time is divided by 1000
     * with integer division, so 12999 shows as 12 seconds.
     */
    private String createRoundResult(Context c, Challenge challenge) {
        ChallengeStatus status = challenge.getStatus();
        return String.format(
                "%s<br /><br /><small>%s</small><br />%s<br /><br /><small>%s</small><br />%s<br /><br /><small>%s</small><br />%s"
                , c.getString(R.string.qk_challenge_arcade_completed)
                , c.getString(R.string.qk_challenge_arcade_questions_count)
                , String.format(c.getString(R.string.qk_questions), challenge.getQuizCategory().getQuestionsCount())
                , c.getString(R.string.qk_challenge_arcade_time)
                , String.format(c.getString(R.string.qk_sec), status.time / 1000)
                , c.getString(R.string.qk_challenge_arcade_pass_count)
                , String.format(c.getString(R.string.qk_counts), status.userChoicesCount - status.maruCount)
        );
    }

    /**
     * The text fills its parent's width and takes weight 1 of the height in a LinearLayout. The
     * size is read as a pixel dimension, so it is applied with COMPLEX_UNIT_PX to avoid scaling it
     * a second time.
     */
    private View createChallengeResultSummaryView(Context c, Challenge challenge) {
        TextView text = new TextView(c);
        U.UI.setQKTypeFace(text);
        text.setGravity(Gravity.CENTER);

        // Html.fromHtml turns the br and small tags into line breaks and smaller text spans.
        text.setText(Html.fromHtml(this.createRoundResult(c, challenge)));
        text.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        text.setTextColor(Color.BLACK);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, c.getResources().getDimensionPixelSize(R.dimen.qk_challenge_arcade_question_result_stage_clear_textSize));
        return text;
    }
    @Override public ChallengeResultViewHolder buildChallengeResultViewHolder(ChallengeActivity challengeActivity) {
        // The summary view built here replaces the wrapped builder's result view entirely.
        return new ChallengeResultViewHolder(challengeActivity, this.createChallengeResultSummaryView(challengeActivity, challengeActivity.getChallenge()), null);
    }

    @Override public ChallengeMusicPlayer buildChallengeMusicPlayer(ChallengeActivity challengeActivity) {
        // The arcade player forwards the question, result and hint sounds to the wrapped player
        // and controls the background music itself.
        return new ArcadeChallengeMusicPlayer(mBuilder.buildChallengeMusicPlayer(challengeActivity));
    }
    @Override public boolean canAnswerToMaru() {
        return mBuilder.canAnswerToMaru();
    }
    @Override public QuestionCellViewRenderer buildQuestionCellViewRenderer(ChallengeActivity challengeActivity) {
        // Returns null, so no question cell renderer is supplied in arcade mode.
        return null;
    }

    @Override public void beforeBuild(ChallengeActivity challengeActivity) {
        mBuilder.beforeBuild(challengeActivity);
    }

    @Override public void afterBuild(ChallengeActivity challengeActivity) {
        mBuilder.afterBuild(challengeActivity);
    }

    @Override public int getChallengeDescriptionResID() {
        // -1 marks that no challenge description resource is used.
        return -1;
    }

    @Override public SurvivalChallengeParam survivalChallengeParam() {
        return mBuilder.survivalChallengeParam();
    }
}
