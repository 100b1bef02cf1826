/*
 * Turns each MenuDestination into an Android action: starting an Activity with an Intent, opening
 * a web page, or showing a dialog fragment. navigate picks one private helper per destination
 * type, and each helper first casts the held context to the Activity subtype it needs, doing
 * nothing at all when the cast fails. The only state is the context given at construction and the
 * gear flag read from it once.
 */
package jp.co.renmeto.quiz_kit.view.menu.subjectlist.screen

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.model.entity.type.BillingProductType
import jp.co.renmeto.quiz_kit.model.feature.HTMLMenuContent
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.study.Subject
import jp.co.renmeto.quiz_kit.view.ankicard.AnkicardSortingActivity
import jp.co.renmeto.quiz_kit.view.common.activity.SettingsActivity
import jp.co.renmeto.quiz_kit.view.common.activity.StudyBaseActivity
import jp.co.renmeto.quiz_kit.view.kanjikaki.GalleryKanjiKakiQuestionsActivity
import jp.co.renmeto.quiz_kit.view.menu.categorylist.DrillStudySubjectActivity
import jp.co.renmeto.quiz_kit.view.menu.challengelist.activity.ChallengeListBaseActivity
import jp.co.renmeto.quiz_kit.view.menu.challengelist.activity.DrillChallengeListActivity
import jp.co.renmeto.quiz_kit.view.menu.challengelist.dialog.BillingProductDialog
import web.WebLauncher
import intents.CategoryIntentExtras
import intents.SubjectIntentExtras

/**
 * [Router] の実装
 * ---
 * [MenuDestination] を Intent / ダイアログ呼び出しに変換する。
 *
 * [context] は呼び出し元 Activity のコンテキスト。Intent の起動及びダイアログの
 * 表示に使用する。
 *
 * [isGearEnabled] は [context] が [StudyBaseActivity] の場合はその設定値、
 * それ以外は false を返す。
 */
class SubjectListNavigator(
    private val context: Context,
) : Router {

    /**
     * Read once when the navigator is built, so a later change to isGearMenuEnabled on the
     * activity is not seen here; any context that is not a StudyBaseActivity gives false.
     */
    override val isGearEnabled: Boolean =
        (context as? StudyBaseActivity)?.isGearMenuEnabled ?: false

    override fun navigate(destination: MenuDestination) {
        // Every subtype maps to exactly one helper, and the data-class branches pass along their
        // single property unchanged.
        when (destination) {
            is MenuDestination.Back -> dispatchBack()
            is MenuDestination.Suken -> openSuken()
            is MenuDestination.Sound -> openSound()
            is MenuDestination.AnkiCard -> openAnkicardSorting()
            is MenuDestination.Gallery -> openGallery(destination.category)
            is MenuDestination.HTML -> openHtml(destination.content)
            is MenuDestination.StoreItem -> showBillingDialog(destination.product)
            is MenuDestination.Next -> openSubject(destination.subject)
            is MenuDestination.Menu ->
                showGearMenu(destination.additionalAction)
        }
    }

    // MARK: - Private methods

    /** 戻る操作を OnBackPressedDispatcher に委ねる */
    private fun dispatchBack() {
        (context as? ChallengeListBaseActivity)?.onBackPressedDispatcher?.onBackPressed()
    }

    /** Suken ページ（Web）を開く */
    private fun openSuken() {
        (context as? Activity)?.let { activity ->
            WebLauncher.launch(
                activity = activity,
                url = "https://apps.sample-learning.example/trainingsuken/suken.html",
                isExternal = true,
                cancelable = false,
            )
        }
    }

    /** 設定画面（SettingsActivity）を開く */
    private fun openSound() {
        (context as? Activity)?.let { SettingsActivity.start(it) }
    }

    /** アンキーカード仕分け画面を開く */
    private fun openAnkicardSorting() {
        (context as? Activity)?.startActivity(
            Intent(context, AnkicardSortingActivity::class.java)
        )
    }

    /** 漢字書きギャラリーを開く */
    private fun openGallery(category: QuizCategory) {
        (context as? Activity)?.let { activity ->
            val intent = Intent(activity, GalleryKanjiKakiQuestionsActivity::class.java)
            // The category must be put into the Intent's extras before startActivity, because the
            // Intent is handed over at launch.
            CategoryIntentExtras.put(intent, category)
            activity.startActivity(intent)
        }
    }

    /** HTMLコンテンツを開く */
    private fun openHtml(content: HTMLMenuContent) {
        (context as? Activity)?.let { content.open(it) }
    }

    /** ストアアイテムの購入ダイアログを表示する */
    private fun showBillingDialog(type: BillingProductType) {
        (context as? FragmentActivity)?.let { activity ->
            BillingProductDialog(type, activity)
                .show(activity.supportFragmentManager, "billingProductDialog")
        }
    }

    /** 科目を開く（カテゴリが 1 つなら DrillChallengeListActivity、それ以外は DrillStudySubjectActivity） */
    private fun openSubject(subject: Subject) {
        (context as? Activity)?.let { activity ->
            if (subject.quizCategories.size == 1) {
                // Only a subject with exactly one category skips the subject screen and goes
                // straight to that category's challenge list; a subject with 0, 2 or 3 categories
                // takes the else branch.
                val intent = Intent(activity, DrillChallengeListActivity::class.java)
                // Only the first category is attached here, which for a size of 1 is the sole
                // category.
                CategoryIntentExtras.put(intent, subject.firstQuizCategory)
                activity.startActivity(intent)
            } else {
                val intent = Intent(activity, DrillStudySubjectActivity::class.java)
                // The whole subject is passed rather than one category, because the subject screen
                // receives subjects with any number of categories.
                SubjectIntentExtras.put(intent, subject)
                activity.startActivity(intent)
            }
        }
    }

    /**
     * 歯車メニューダイアログを表示する 追加アクションが指定されている場合は先にアイテムとして登録する
     * （選択時はダイアログを閉じてから追加アクションを実行する）
     */
    private fun showGearMenu(additionalAction: Pair<String, () -> Unit>?) {
        (context as? StudyBaseActivity)?.let { activity ->
            val dialog = activity.gearMenuDialog
            // With a null action setItems is not called and the dialog is shown with its existing
            // items; otherwise the wrapped lambda dismisses the dialog through
            // activity.gearMenuDialog before running the callback, so the dialog is already
            // closing when the action runs.
            additionalAction?.let { (label, callback) ->
                dialog.setItems(label to { activity.gearMenuDialog.dismiss(); callback() })
            }
            // The tag "gearMenuDialog" names this fragment in the activity's
            // supportFragmentManager, just as "billingProductDialog" does for the purchase dialog.
            dialog.show(activity.supportFragmentManager, "gearMenuDialog")
        }
    }
}
