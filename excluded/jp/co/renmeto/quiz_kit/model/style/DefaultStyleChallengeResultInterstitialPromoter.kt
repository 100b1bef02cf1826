/*
 * Implements the result-screen interstitial hook by creating a ResultInterstitialDialog for the
 * given challenge activity and showing it through that activity's support fragment manager under
 * the tag "resultInterstitial".
 */
package jp.co.renmeto.quiz_kit.model.style

import interstitial.ResultInterstitialDialog
import jp.co.renmeto.quiz_kit.view.question.activity.BaseChallengeActivity
import jp.co.renmeto.quiz_kit.view.result.viewholder.ChallengeResultViewHolder

internal class DefaultStyleChallengeResultInterstitialPromoter : ChallengeResultViewHolder.InterstitialPromoter {

    override fun promote(activity: BaseChallengeActivity) {
        val resultInterstitialDialog = ResultInterstitialDialog.create(activity)
        resultInterstitialDialog.show(activity.supportFragmentManager, "resultInterstitial")
    }
}
