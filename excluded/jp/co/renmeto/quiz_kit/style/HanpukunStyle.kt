/*
 * A NinjaStyle variant that replaces the challenge-result image and the two drill-list image
 * arrays with its own six-image sets. It inherits every other layout, drawable and ad rule from
 * NinjaStyle.
 */
package jp.co.renmeto.quiz_kit.style

import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.style.hanpukun.R

class HanpukunStyle : NinjaStyle() {
    override fun challengeResultImageResourceID(challenge: Challenge): Int {
        // A null result counts as level 0. Any level above 4, and any negative level, falls to the
        // level5 image; for example, level 7 gives level5.
        return when (challenge.result?.level ?: 0) {
            0 -> R.drawable.qk_basic_hanpukun_challenge_result_level0
            1 -> R.drawable.qk_basic_hanpukun_challenge_result_level1
            2 -> R.drawable.qk_basic_hanpukun_challenge_result_level2
            3 -> R.drawable.qk_basic_hanpukun_challenge_result_level3
            4 -> R.drawable.qk_basic_hanpukun_challenge_result_level4
            else -> R.drawable.qk_basic_hanpukun_challenge_result_level5
        }
    }

    /**
     * Six entries, against ten in NinjaStyle. The getter returns this same array instance on every
     * call, so a caller that writes into it changes later results.
     */
    private val drillChallengeListQuizImageResIDs = intArrayOf(
            R.drawable.qk_hanpukun_challenge_list_quiz_1,
            R.drawable.qk_hanpukun_challenge_list_quiz_2,
            R.drawable.qk_hanpukun_challenge_list_quiz_3,
            R.drawable.qk_hanpukun_challenge_list_quiz_4,
            R.drawable.qk_hanpukun_challenge_list_quiz_5,
            R.drawable.qk_hanpukun_challenge_list_quiz_6
    )

    override fun getDrillChallengeListQuizImageResIDs(): IntArray {
        return drillChallengeListQuizImageResIDs
    }

    /**
     * Also six entries. Like the quiz array, it is shared by reference through its getter.
     */
    private val drillChallengeListProgressQuizImageResIDs = intArrayOf(
            R.drawable.qk_hanpukun_challenge_list_progress_quiz_1,
            R.drawable.qk_hanpukun_challenge_list_progress_quiz_2,
            R.drawable.qk_hanpukun_challenge_list_progress_quiz_3,
            R.drawable.qk_hanpukun_challenge_list_progress_quiz_4,
            R.drawable.qk_hanpukun_challenge_list_progress_quiz_5,
            R.drawable.qk_hanpukun_challenge_list_progress_quiz_6
    )

    override fun getDrillChallengeListProgressQuizImageResIDs(): IntArray {
        return drillChallengeListProgressQuizImageResIDs
    }
}
