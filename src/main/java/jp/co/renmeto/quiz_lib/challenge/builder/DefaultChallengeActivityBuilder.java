/*
 * Provides the baseline challenge parts that every builder here extends. It is abstract because it
 * leaves buildQuestionContentViewHolder to subclasses. Its one field, the answer-view flag, is set
 * in beforeBuild and read by the result view holder and the bar button item, so beforeBuild must
 * run before them. Timer choices hinge on the challenge time: a positive time gives a real timer
 * and a timed bar button, otherwise a shared no-op timer and the app type's own button. The
 * background view, timer view and left button come back null.
 */
package jp.co.renmeto.quiz_lib.challenge.builder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_lib.challenge.ChallengeMusicPlayer;
import jp.co.renmeto.quiz_lib.challenge.ChallengeResultViewHolder;
import jp.co.renmeto.quiz_lib.challenge.IconQuestionResultEffectViewHolder;
import jp.co.renmeto.quiz_lib.challenge.NullQuestionTimer;
import jp.co.renmeto.quiz_lib.challenge.QuestionBarButtonItem;
import jp.co.renmeto.quiz_lib.challenge.QuestionCellViewRenderer;
import jp.co.renmeto.quiz_lib.challenge.QuestionResultEffectViewHolder;
import jp.co.renmeto.quiz_lib.challenge.QuestionResultViewHolder;
import jp.co.renmeto.quiz_lib.challenge.QuestionTimer;
import jp.co.renmeto.quiz_lib.challenge.QuestionTimerInterface;
import jp.co.renmeto.quiz_lib.challenge.QuestionTimerViewHolder;
import jp.co.renmeto.quiz_lib.challenge.TimeQuestionBarButtonItem;
import jp.co.renmeto.quiz_lib.challenge.mc.DefaultQuestionCellViewRenderer;
import jp.co.renmeto.quiz_lib.component.app_type.drill.activity.DrillQuestionResultViewHolder;
import jp.co.renmeto.quiz_lib.component.challenge.survival.model.SurvivalChallengeParam;
import jp.co.renmeto.quiz_lib.model.question.QuestionType;

public abstract class DefaultChallengeActivityBuilder implements ChallegeActivityBuilderInterface {
    /**
     * Stays false until beforeBuild runs. Both conditions must hold for it to be true: an app type
     * that allows answer views, combined with a challenge that has no answer descriptions, leaves
     * it false.
     */
    private boolean mHasAnswerView = false;

    public boolean hasAnswerView() {
        return mHasAnswerView;
    }

    @Override
    public void beforeBuild(ChallengeActivity activity) {
        mHasAnswerView = Config.i().getApp().getAppType().challengeActivityBuilderHasAnswerView() && activity.getChallenge().hasAnswerDescription();
    }

    @Override
    public void afterBuild(ChallengeActivity activity) {
    }

    @Override
    public View buildQuestionBackgroundView(ChallengeActivity activity) {
        return null;
    }

    @Override
    public QuestionResultEffectViewHolder<?> buildQuestionResultEffectViewHolder(ChallengeActivity activity) {
        // The show-only-maru flag can be overridden by subclasses, and it goes to both this effect
        // holder and the music player, so the two stay consistent.
        return new IconQuestionResultEffectViewHolder(activity, isQuestionEffectViewShowOnlyMaru());
    }

    @Override
    public boolean isQuestionEffectViewShowOnlyMaru() {
        return true;
    }

    @Override
    public QuestionResultViewHolder buildQuestionResultViewHolder(ChallengeActivity activity, QuestionResultEffectViewHolder<?> effectViewHolder) {
        return new DrillQuestionResultViewHolder(activity, effectViewHolder, hasAnswerView());
    }

    @Override
    public QuestionTimerViewHolder buildQuestionTimerViewHolder(ChallengeActivity activity) {
        return null;
    }

    @Override
    public QuestionTimerInterface buildQuestionTimer(ChallengeActivity activity, QuestionTimerInterface.QuestionTimerDelegateInterface[] delegates) {
        // A time of 0 or less selects the shared NullQuestionTimer.I and ignores the delegates; a
        // time of 30 builds a QuestionTimer of 30 that notifies them.
        return (activity.getChallenge().getChallengeTime() > 0) ? new QuestionTimer(activity.getChallenge().getChallengeTime(), delegates) : NullQuestionTimer.I;
    }

    @Override
    public QuestionBarButtonItem buildQuestionBarButtonItem(ChallengeActivity activity, Button button) {
        // This uses the same time test as buildQuestionTimer, so a timed challenge always gets the
        // timed button. Untimed challenges defer to the app type, which is passed the answer-view
        // flag.
        return (activity.getChallenge().getChallengeTime() > 0) ? new TimeQuestionBarButtonItem(button) : Config.i().getApp().getAppType().buildQuestionBarButtonItem(activity, button, hasAnswerView());
    }

    @Override
    public QuestionBarButtonItem buildLeftQuestionBarButtonItem(ChallengeActivity activity, Button button) {
        return null;
    }

    @Override
    public ChallengeResultViewHolder buildChallengeResultViewHolder(ChallengeActivity activity) {
        // The cell renderer is built fresh through the overridable method, so subclasses that
        // return null there hand null to the app type.
        return Config.i().getApp().getAppType().buildChallengeResultViewHolder(activity, buildQuestionCellViewRenderer(activity));
    }

    @Override
    public ChallengeMusicPlayer buildChallengeMusicPlayer(ChallengeActivity activity) {
        return new ChallengeMusicPlayer(true, isQuestionEffectViewShowOnlyMaru());
    }

    @Override
    public boolean canAnswerToMaru() {
        return false;
    }

    @Override
    public QuestionCellViewRenderer buildQuestionCellViewRenderer(ChallengeActivity activity) {
        // Only the DESCRIPTION question type picks the description row layout; every other type
        // falls back to the word row.
        int resID = (activity.getChallenge().getQuizCategory().getQuestionType() == QuestionType.DESCRIPTION) ? R.layout.qk_default_description_question_row : R.layout.qk_default_word_question_row;
        return new DefaultQuestionCellViewRenderer(LayoutInflater.from(activity), resID);
    }

    @Override
    public int getChallengeDescriptionResID() {
        // -1 marks that this builder has no description string.
        return -1;
    }

    @Override
    public SurvivalChallengeParam survivalChallengeParam() {
        return SurvivalChallengeParam.HARD_PARAM;
    }
}
