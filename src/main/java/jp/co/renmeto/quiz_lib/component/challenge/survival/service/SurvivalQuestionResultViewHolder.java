/*
 * Drives the per-question result overlay of a survival challenge on top of the drill result view,
 * adding a round counter and a game-over banner. show rewrites the round label after each answer,
 * showOnAutoNext inserts a flashing round-change pause with ticking sounds before advancing, and
 * showChallengeResult slides in the game-over banner and notifies listeners four seconds later
 * that the result has finished showing. The banner is hidden on challenge start and made visible
 * only when its slide begins.
 */
package jp.co.renmeto.quiz_lib.component.challenge.survival.service;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.qwerjk.better_text.MagicTextView;

import java.util.Locale;

import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_lib.challenge.QuestionResultEffectViewHolder;
import jp.co.renmeto.quiz_lib.component.app_type.drill.activity.DrillQuestionResultViewHolder;
import jp.co.renmeto.quiz_lib.component.challenge.survival.model.SurvivalChallenge;
import jp.co.renmeto.quiz_lib.model.GR;
import jp.co.renmeto.quiz_lib.model.challenge.Challenge;
import jp.co.renmeto.quiz_lib.model.question.AnswerKind;
import jp.co.renmeto.quiz_lib.model.question.Question;
import jp.co.renmeto.quiz_lib.util.U;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class SurvivalQuestionResultViewHolder extends DrillQuestionResultViewHolder {
    TextView mRoundTextView;
    MagicTextView mGameOverView;

    public SurvivalQuestionResultViewHolder(ChallengeActivity activity, QuestionResultEffectViewHolder<?> effectViewHolder) {
        super(activity, R.layout.qk_challenge_survival_question_result, effectViewHolder, 500, 0, false, false);
        mRoundTextView = (TextView) $(R.id.qk_challenge_survival_question_result_round).getView();
        mGameOverView = (MagicTextView) $(R.id.qk_challenge_survival_question_result_game_over).getView();
        // Outline the game-over text with a 2dp white stroke converted to pixels.
        mGameOverView.setStroke(U.UI.dp2p(2), Color.WHITE);
    }

    @Override
    public void onChallengeStart(Challenge challenge) {
        // Reset the banner so a retried challenge does not start with the previous game-over text
        // showing.
        mGameOverView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setQuestion(Challenge challenge, Question q) {
        super.setQuestion(challenge, q);
    }

    @Override
    public void next() {
        super.next();
    }

    @Override
    public void show(Challenge challenge, AnswerKind answerKind) {
        // Question表示
        super.show(challenge, answerKind);

        // ラウンド表示
        String roundText;
        // A finished challenge clears the label by passing null.
        if (challenge.isFinish()) {
            roundText = null;
        } else {
            // A round above the first whose diff moved by exactly one means a new round was just
            // entered, so the label asks for readiness instead of showing progress; otherwise, say
            // at round 3 and index 7, it reads ROUND 3 then 7 / the fixed question count.
            if (challenge.getStatus().round > 1 && challenge.getDiff().round == 1) {
                roundText = String.format(Locale.JAPAN, "ROUND %d\nReady?", challenge.getStatus().round);
            } else {
                roundText = String.format(Locale.JAPAN, "ROUND %d\n%d / %d", challenge.getStatus().round, challenge.getStatus().index, SurvivalChallenge.SURVIVAL_CHALLENGE_NUM_OF_QUESTIONS);
            }
        }
        mRoundTextView.setText(roundText);
    }

    @Override
    public void showOnAutoNext(Challenge challenge, AnswerKind data) {
        // Only a round increase on an unfinished challenge gets the flash; every other answer uses
        // the drill's normal auto-advance.
        if (challenge.getDiff().round > 0 && !challenge.isFinish()) {
            mRoundTextView.setAlpha(1.0f);
            GR.i().play(getChallengeActivity(), R.raw.qk_challenge_level_up);
            // Alpha swings between 1.0 and 0.6 for 250ms, repeated 5 times in reverse mode, so six
            // passes take 1500ms and onAnimationRepeat fires five times.
            ObjectAnimator animation = ObjectAnimator.ofFloat(mRoundTextView, View.ALPHA, 1.0f, 0.6f);
            animation.setDuration(250);
            animation.setRepeatCount(5);
            animation.setRepeatMode(ValueAnimator.REVERSE);
            // Reset before start so the tick parity begins at zero for every flash.
            mAnimationCount = 0;
            animation.addListener(new ObjectAnimator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Advancing to the next question waits for the flash to end instead of taking
                    // the normal auto-next path.
                    next();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    // tick on every other repeat
                    if (mAnimationCount % 2 == 0) {
                        GR.i().getOGGSoundPlayer().play(R.raw.qk_challenge_tick);
                    }
                    mAnimationCount++;
                }
            });
            animation.start();
        } else {
            super.showOnAutoNext(challenge, data);
        }
    }

    int mAnimationCount = 0;

    @Override
    public void showChallengeResult(Challenge challenge) {
        setQuestion(challenge, null);
        notifyOnQuestionResultViewHolderWillFinishShowChallengeResult();
        $().visible();
        hideEffectView();

        // GAME OVER
        ObjectAnimator animation = ObjectAnimator.ofFloat(mGameOverView, View.TRANSLATION_Y, -getView().getHeight(), 0.0f);
        animation.setDuration(3000);
        animation.addListener(new ObjectAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mGameOverView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animation.start();

        // Four seconds leaves one second after the 3000ms drop before listeners are told the
        // result display has finished.
        getChallengeActivity().postDelayed(mNotifyChallengeResultRunnable, 1000 * 4);
    }

    private Runnable mNotifyChallengeResultRunnable = new Runnable() {
        @Override
        public void run() {
            notifyOnQuestionResultViewHolderDidFinishShowChallengeResult();
        }
    };
}
