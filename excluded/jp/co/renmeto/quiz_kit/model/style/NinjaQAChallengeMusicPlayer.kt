/*
 * A challenge music player that plays nothing for either quiz-result cue and, for a question
 * result, plays a sound only on a MARU answer. The sound is picked at random from two raw
 * resources and played on the main thread one second later.
 */
package jp.co.renmeto.quiz_kit.model.style

import android.content.Context
import android.os.Handler
import android.os.Looper
import util.RandomSource
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeMusicPlayer

internal class NinjaQAChallengeMusicPlayer : ChallengeMusicPlayer() {

    override fun playQuizResult1(context: Context, challenge: Challenge) {
        // nop
    }

    override fun playQuizResult2(context: Context, challenge: Challenge) {
        // nop
    }

    override fun playQuestionResult(context: Context, challenge: Challenge, userAnswer: UserAnswer) {
        // Any answer kind other than MARU returns without scheduling anything.
        if (userAnswer.answerKind !== AnswerKind.MARU) return
        val delay: Long = 1000 // ms
        // Posting to a handler on the main looper means the sound plays on the main thread,
        // whatever thread calls this method.
        Handler(Looper.getMainLooper()).postDelayed({
            GR.i().play(
                context,
                maruSoundIDs.random(RandomSource.random())
            )
        }, delay)
    }

    val maruSoundIDs = intArrayOf(
        R.raw.qk_challenge_result_level_5,
        R.raw.qk_challenge_result_level_4
    )
}
