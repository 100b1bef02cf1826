/*
 * Declares the factory contract a challenge screen uses to get its parts for each question type:
 * content and result view holders, result effects, the timer and its view, bar buttons, the cell
 * renderer and the music player, plus a few flags and settings. beforeBuild and afterBuild bracket
 * the build methods, and the default implementation computes state in beforeBuild that later build
 * methods read.
 */
package jp.co.renmeto.quiz_lib.challenge.builder;

import android.view.View;
import android.widget.Button;

import jp.co.renmeto.quiz_lib.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_lib.challenge.ChallengeMusicPlayer;
import jp.co.renmeto.quiz_lib.challenge.ChallengeResultViewHolder;
import jp.co.renmeto.quiz_lib.challenge.QuestionBarButtonItem;
import jp.co.renmeto.quiz_lib.challenge.QuestionCellViewRenderer;
import jp.co.renmeto.quiz_lib.challenge.QuestionContentViewHolder;
import jp.co.renmeto.quiz_lib.challenge.QuestionResultEffectViewHolder;
import jp.co.renmeto.quiz_lib.challenge.QuestionResultViewHolder;
import jp.co.renmeto.quiz_lib.challenge.QuestionTimerInterface;
import jp.co.renmeto.quiz_lib.challenge.QuestionTimerViewHolder;
import jp.co.renmeto.quiz_lib.component.challenge.survival.model.SurvivalChallengeParam;

public interface ChallegeActivityBuilderInterface {
    void beforeBuild(ChallengeActivity activity);

    void afterBuild(ChallengeActivity activity);

    // Each question result effect view holder implementation depends on builder
    QuestionResultEffectViewHolder<?> buildQuestionResultEffectViewHolder(ChallengeActivity activity);

    // Each question result view holder implementation depends on builder
    QuestionResultViewHolder buildQuestionResultViewHolder(ChallengeActivity activity, QuestionResultEffectViewHolder<?> effectViewHolder);

    View buildQuestionBackgroundView(ChallengeActivity activity);

    QuestionTimerViewHolder buildQuestionTimerViewHolder(ChallengeActivity activity);

    /**
     * The delegates go to the timer; the default implementation drops them when the challenge has
     * no time limit.
     */
    QuestionTimerInterface buildQuestionTimer(ChallengeActivity activity, QuestionTimerInterface.QuestionTimerDelegateInterface[] delegates);

    QuestionBarButtonItem buildQuestionBarButtonItem(ChallengeActivity activity, Button button);

    QuestionBarButtonItem buildLeftQuestionBarButtonItem(ChallengeActivity activity, Button button);

    QuestionContentViewHolder buildQuestionContentViewHolder(ChallengeActivity activity);

    ChallengeResultViewHolder buildChallengeResultViewHolder(ChallengeActivity activity);

    ChallengeMusicPlayer buildChallengeMusicPlayer(ChallengeActivity activity);

    boolean canAnswerToMaru();

    QuestionCellViewRenderer buildQuestionCellViewRenderer(ChallengeActivity activity);

    /**
     * The default implementation returns -1 when there is no description string, so the value is
     * not always a valid resource ID.
     */
    int getChallengeDescriptionResID();

    public SurvivalChallengeParam survivalChallengeParam();

    public boolean isQuestionEffectViewShowOnlyMaru();
}
