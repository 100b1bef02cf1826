/*
 * Turns each ChallengeListNavAction from the challenge list into a real navigation step: starting
 * an activity, showing a dialog, calling a launcher, or pressing back. navigate is the one public
 * entry point, and it dispatches each action to a single private helper. Every helper works from
 * the one context given at construction. Helpers that need an Activity or a
 * ChallengeListBaseActivity cast it first and do nothing when the cast fails.
 */
package jp.co.renmeto.quiz_kit.view.menu.challengelist.screen.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import intents.QuizChallengeIntents
import extras.putCategory
import jp.co.renmeto.quiz_kit.model.entity.type.BillingProductType
import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.view.common.activity.SettingsActivity
import jp.co.renmeto.quiz_kit.view.menu.challengelist.activity.ChallengeListBaseActivity
import jp.co.renmeto.quiz_kit.view.menu.challengelist.dialog.BillingProductDialog
import jp.co.renmeto.quiz_kit.view.question.activity.QuizChallengeActivity
import jp.co.renmeto.quiz_kit.view.study.builder.StudyContentManager
import jp.co.renmeto.quiz_kit.view.survival.SurvivalChallengeActivity
import jp.co.renmeto.quiz_kit.view.survival.SurvivalRankingActivity
import text.AwardCertificateLauncher
import text.QuizLauncher

class ChallengeListScreenCallbacks(
    private val context: Context,
) : ChallengeListRouter {

    /**
     * ToggleSound is routed to the settings screen; this class changes no sound state itself.
     */
    override fun navigate(destination: ChallengeListNavAction) {
        when (destination) {
            is ChallengeListNavAction.OpenStudyContent -> openStudyContent(destination.manager, destination.category)
            is ChallengeListNavAction.OpenTestQuiz -> launchSpecialQuiz(destination.category)
            is ChallengeListNavAction.OpenPlayer -> launchQuestionPlayer(destination.category)
            is ChallengeListNavAction.OpenAwardCertificate -> showAwardCertificate(destination.category)
            is ChallengeListNavAction.OpenBookmarks -> startQuizChallengeDelayed(destination.category)
            is ChallengeListNavAction.OpenGameMode -> startSurvivalChallenge(destination.category)
            is ChallengeListNavAction.OpenRanking -> showSurvivalRanking(destination.category)
            is ChallengeListNavAction.OpenQuiz -> launchQuiz(destination.quiz)
            is ChallengeListNavAction.OpenBillingProduct -> showBillingProduct(destination.type)
            is ChallengeListNavAction.ToggleSound -> openSettings()
            is ChallengeListNavAction.NavigateBack -> navigateBack()
        }
    }

    private fun openStudyContent(
        studyContentManager: StudyContentManager,
        category: QuizCategory,
    ) {
        // A context that is not an Activity makes this a silent no-op.
        val activity = context as? Activity ?: return
        studyContentManager.openStudyContent(category, activity)
    }

    private fun launchSpecialQuiz(category: QuizCategory) {
        // The category's special quiz goes through the same QuizLauncher path as a regular quiz.
        val quiz = category.quizzes.specialQuiz
        QuizLauncher.launch(context, quiz)
    }

    // The question player lives in an optional module, so it is looked up by name.
    private fun launchQuestionPlayer(category: QuizCategory) {
        val cls = Class.forName("jp.co.studyswitch.quiz_kit.question_player.activity.QuestionPlayerAction")
        val method = cls.getMethod("execute", Context::class.java, QuizCategory::class.java)
        // The null receiver means execute is called as a static method. Nothing here catches the
        // reflective exceptions, so a missing class or method reaches the caller of navigate.
        method.invoke(null, context, category)
    }

    // 認定証
    private fun showAwardCertificate(category: QuizCategory) {
        val activity = context as? ChallengeListBaseActivity ?: return
        // Returns early when the category has no certificate, so nothing is launched.
        val certificate = category.awardCertifiacate ?: return
        AwardCertificateLauncher.launch(activity, certificate, false, true, false, activity.eventLogger)
    }

    private fun startQuizChallengeDelayed(category: QuizCategory) {
        val delay = 500L
        // createQuiz runs inside the posted lambda, so the bookmark quiz is built 500 ms after the
        // action, not when it is received. The Handler is not tied to the screen's lifecycle, so
        // the callback still runs if the screen has gone in the meantime.
        Handler(Looper.getMainLooper()).postDelayed({ startQuizChallenge(category) }, delay)
    }

    private fun startQuizChallenge(category: QuizCategory) {
        val activityIntent = Intent(context, QuizChallengeActivity::class.java)
        // The quiz built from the category's bookmarks travels to QuizChallengeActivity inside the
        // intent.
        val intent = QuizChallengeIntents.attachQuiz(activityIntent, category.bookmarks.createQuiz(context))
        context.startActivity(intent)
    }

    private fun showSurvivalRanking(category: QuizCategory) {
        val activityIntent = Intent(context, SurvivalRankingActivity::class.java)
        // The category is passed to the ranking activity as an intent extra.
        activityIntent.putCategory(category)
        context.startActivity(activityIntent)
    }

    // サバイバル
    private fun startSurvivalChallenge(category: QuizCategory) {
        val activityIntent = Intent(context, SurvivalChallengeActivity::class.java)
        // The category is passed to the survival activity as an intent extra, as in
        // showSurvivalRanking.
        activityIntent.putCategory(category)
        context.startActivity(activityIntent)
    }

    private fun openSettings() {
        val activity = context as? Activity ?: return
        SettingsActivity.openSettings(activity)
    }

    private fun launchQuiz(quiz: Quiz) {
        QuizLauncher.launch(context, quiz)
    }

    private fun showBillingProduct(type: BillingProductType) {
        val activity = context as? ChallengeListBaseActivity ?: return

        // The dialog is shown under the tag "billingProductDialog" through the activity's support
        // fragment manager.
        BillingProductDialog(type, activity).show(activity.supportFragmentManager, "billingProductDialog")

        // This is logged only after the cast succeeds and show has been requested.
        activity.eventLogger.logShown()
    }

    private fun navigateBack() {
        val activity = context as? ChallengeListBaseActivity
        // Going through the back dispatcher lets any registered back callbacks handle the press
        // before the default behaviour.
        activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
