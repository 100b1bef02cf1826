/*
 * Shows the survival-mode result for each question: a round label, a blinking round-change cue and
 * a falling game-over banner when the challenge ends. onChallengeStart hides the banner. show lets
 * the base class draw the result, then rewrites the round label. showOnAutoNext blinks the label
 * with ticking sounds when diff.round is positive and the challenge is not finished, then calls
 * next(). Otherwise it defers to the base class. showChallengeResult drops the banner over 3000 ms
 * and posts a finish notification 4000 ms later.
 */
package jp.co.renmeto.quiz_kit.service.survival

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.qwerjk.better_text.MagicTextView
import util.PendingRunnable
import java.util.Locale
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.util.ResourceLookup
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.question_result.QuestionResultTransitions
import jp.co.renmeto.quiz_kit.view.challenge.question_result.QuestionResultViewHolder2
import jp.co.renmeto.quiz_kit.view.question.activity.BaseChallengeActivity

/**
 * サバイバル用の設問結果VH
 */
class SurvivalQuestionResultViewHolder(challengeActivity: BaseChallengeActivity, questionResultEffectViewHolder: QuestionResultEffectViewHolder) : QuestionResultViewHolder2(challengeActivity, R.layout.qk_challenge_survival_question_result, QuestionResultTransitions.createDefault(), questionResultEffectViewHolder, 500, 0) {

    /**
     * Both views are nullable because they are looked up through the nullable view in init. Every
     * use below is skipped when they are missing.
     */
    val roundTextView: TextView?
    val gameOverView: MagicTextView?

    private val mNotifyChallengeResultRunnable = object : PendingRunnable {
        // showChallengeResult posts this with a 4000 delay, so listeners are told the challenge
        // result has finished only after the 3000 ms banner drop.
        override fun qkRun() {
            this@SurvivalQuestionResultViewHolder.notifyOnQuestionResultViewHolderDidFinishShowChallengeResult()
        }
    }

    init {
        // If view is null, the safe call leaves both fields null.
        roundTextView = view?.findViewById(R.id.qk_challenge_survival_question_result_round) as TextView?
        gameOverView = view?.findViewById(R.id.qk_challenge_survival_question_result_game_over) as MagicTextView?

        if (gameOverView != null) {
            // Draws a white outline 2 dp wide around the game-over text.
            gameOverView.setStroke(ResourceLookup.dpToPx(2), Color.WHITE)
        }
    }

    override fun onChallengeStart(challenge: Challenge) {
        if (gameOverView != null) {
            // Keeps the banner hidden from the start of the challenge until the drop animation
            // begins and makes it visible.
            gameOverView.visibility = View.INVISIBLE
        }
    }

    override fun show(challenge: Challenge, userAnswer: UserAnswer) {
        super.show(challenge, userAnswer)
        // Examples: a finished challenge gives null, which blanks the label. Round 3 with
        // diff.round 1 gives "ROUND 3\nReady?". Round 2 at index 4 gives "ROUND 2\n4 / 10".
        val text = when {
            challenge.isFinish -> {
                null
            }

            // The first round never gets "Ready?". A null diff falls through to the progress text.
            challenge.status.round > 1 && challenge.diff?.round == 1 -> {
                String.format(Locale.JAPAN, "ROUND %d\nReady?", challenge.status.round)
            }

            else -> {
                String.format(Locale.JAPAN, "ROUND %d\n%d / %d", challenge.status.round, challenge.status.index, 10)
            }
        }
        roundTextView?.setText(text)
    }

    public override fun showChallengeResult(challenge: Challenge) {
        setQuestion(challenge, null)
        // Listeners hear "will finish" before the view is shown and the banner starts.
        notifyOnQuestionResultViewHolderWillFinishShowChallengeResult()

        view?.visibility = View.VISIBLE

        hideEffectView()

        if (gameOverView != null) {
            // The banner starts one full view height above its layout position and falls to 0.
            // With a null view the start offset is 0, so the banner does not move.
            val toValue = -(view?.height ?: 0).toFloat()
            val gameOverAnimator = ObjectAnimator.ofFloat(gameOverView, View.TRANSLATION_Y, toValue, 0.0f)
            gameOverAnimator.duration = 3000
            // 落下アニメーション開始時にゲームオーバー表示を見せる
            gameOverAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    // Visibility switches here rather than before start() so the banner first
                    // appears at the top of its fall.
                    gameOverView.visibility = View.VISIBLE
                }
            })
            gameOverAnimator.start()
        }

        // The delay is counted from now, so it outlasts the 3000 ms drop.
        challengeActivity.postPendingRunnable(mNotifyChallengeResultRunnable, 4000)
    }

    /**
     * Counts repeat callbacks of the blink animator and is reset to 0 before each blink.
     */
    var animationCount: Int = 0
    public override fun showOnAutoNext(challenge: Challenge, answer: AnswerKind) {
        // A null diff counts as round 0, so the blink never runs without a round change. A
        // finished challenge also goes to the base handling.
        if (0 < (challenge.diff?.round ?: 0) && challenge.isFinish.not()) {
            //ラウンド変更
            roundTextView?.alpha = 1f
            GR.i().play(challengeActivity, R.raw.qk_challenge_level_up)

            roundTextView?.let {
                val animator = ObjectAnimator.ofFloat(it, View.ALPHA, 1.0f, 0.6f)
                animator.duration = 250
                // Five repeats in REVERSE mode give six 250 ms passes (1500 ms). An even number of
                // passes ends back at alpha 1.0.
                animator.repeatCount = 5
                animator.repeatMode = ValueAnimator.REVERSE
                animationCount = 0
                animator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // Moving on is tied to the end of the blink, so the next question waits
                        // the full 1500 ms.
                        next()
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                        // Repeats fire five times with counts 0 to 4. Only 0, 2 and 4 play a tick,
                        // giving three ticks.
                        if (0 == (animationCount % 2)) {
                            GR.i().oggSoundPlayer.play(R.raw.qk_challenge_tick)
                        }
                        animationCount++
                    }
                })
                animator.start()
            }
        } else {
            //既存処理
            super.showOnAutoNext(challenge, answer)
        }
    }
}
