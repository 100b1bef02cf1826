/*
 * Builds the result screen content for a challenge in the basic hanpukun style. It shows a level
 * image, a line formatted from maruCount and the number of user choices, and the score. The
 * content view comes from one inflated layout. This style supplies no summary view.
 */
package jp.co.renmeto.quiz_kit.style.basic_hanpukun.challenge.result

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import jp.co.renmeto.quiz_kit.style.hanpukun.R
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.result.ChallengeResultViewHolder

class BasicHanpukunChallengeResultViewHolder(challengeActivity: ChallengeActivity) :
    ChallengeResultViewHolder(challengeActivity) {

    companion object {
        /**
         * Indexed directly by the result level, so levels must lie in 0..5; any other level throws
         * ArrayIndexOutOfBoundsException.
         */
        private val QuizResultImageIDs = intArrayOf(
            R.drawable.qk_basic_hanpukun_challenge_result_level0,
            R.drawable.qk_basic_hanpukun_challenge_result_level1,
            R.drawable.qk_basic_hanpukun_challenge_result_level2,
            R.drawable.qk_basic_hanpukun_challenge_result_level3,
            R.drawable.qk_basic_hanpukun_challenge_result_level4,
            R.drawable.qk_basic_hanpukun_challenge_result_level5,
        )
    }

    override fun buildContentView(parentView: ViewGroup): View {
        val quiz = challengeService.challenge

        val contentView = LayoutInflater.from(challengeActivity)
            .inflate(
                R.layout.qk_basic_hanpukun_challenge_result_quiz_result,
                parentView, false
            ) as ViewGroup

        val iconView: ImageView =
            contentView.findViewById(R.id.qk_challenge_result_quiz_result_icon)
        // A null result shows the level-0 image.
        iconView.setImageResource(QuizResultImageIDs[quiz.result?.level ?: 0])

        val scoreStatusView: TextView =
            contentView.findViewById(R.id.qk_challenge_result_quiz_result_score_status)
        // The format receives maruCount first, then the number of user choices; for 7 and 10, the
        // arguments are 7 and 10 in that order.
        val statusText =
            String.format(challengeActivity.getString(R.string.qk_score_status), quiz.status.maruCount, quiz.userChoices.size)
        scoreStatusView.text = statusText

        val scoreView: TextView = contentView.findViewById(R.id.qk_challenge_result_quiz_result_score)
        // A null result shows a score of 0.
        scoreView.text = (quiz.result?.score ?: 0L).toString()

        return contentView
    }

    /**
     * Always null, so this style adds no summary view.
     */
    override fun buildSummaryView(parentView: ViewGroup): View? {
        return null
    }
}
