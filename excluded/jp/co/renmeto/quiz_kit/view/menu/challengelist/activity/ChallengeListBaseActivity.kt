/*
 * Provides the shared behaviour of the challenge list screens for one quiz category, which is read
 * from the launching intent. setObjectsOnCreate assigns quizCategory, and every other member reads
 * it, so it must run before onCreate sets the title, before the menu is built and before any
 * enablement check. Each is...Enabled check needs both an app-wide feature switch and a flag on
 * the category. The options menu shows an award certificate item only when the feature puts it on
 * the navigation bar and the category has a certificate, and selecting that item opens the
 * certificate.
 */
package jp.co.renmeto.quiz_kit.view.menu.challengelist.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import jp.co.renmeto.quiz_kit.ElviNorApp
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.feature.BookmarksFeature
import jp.co.renmeto.quiz_kit.model.feature.HouseAdFeature
import jp.co.renmeto.quiz_kit.model.feature.QuestionPlayerFeature
import jp.co.renmeto.quiz_kit.model.feature.QuizCategoryAwardCertificateFeature
import jp.co.renmeto.quiz_kit.model.feature.SpecialQuizFeature
import jp.co.renmeto.quiz_kit.model.feature.SurvivalModeFeature
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.style.QKStyle
import jp.co.renmeto.quiz_kit.view.study.activity.StudyActivity
import listcell.HouseAdViewModel
import text.AwardCertificateLauncher
import intents.CategoryIntentExtras

/**
 * クイズカテゴリーのチャレンジリスト画面のベースアクティビティです。
 */
abstract class ChallengeListBaseActivity :
    StudyActivity() {
    /**
     * Assigned only in setObjectsOnCreate, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var quizCategory: QuizCategory
        private set
    private val pageName = "quiz_categories"
    private val layoutResId = R.layout.qk_list

    /**
     * True when the app has no study subject; onCreate then titles the screen with the app name
     * instead of the category name.
     */
    override fun isTopScreen(): Boolean = !ElviNorApp.config.hasStudySubject

    protected fun addAppHouseAdViewModel(vms: MutableList<Any>) {
        val houseAd =
            HouseAdViewModel(this, quizCategory, HouseAdFeature.app, adUseCase)
        // The impression id is recorded in the list from getHouseAdOnResumeImpIds before the cell
        // is appended to vms.
        getHouseAdOnResumeImpIds().add(houseAd.impressionId)
        vms.add(houseAd)
    }

    override fun getPageName(): String = pageName

    override fun getScreenNameParam(): String? = quizCategory.id

    fun isBookmarksEnabled() = BookmarksFeature.enabled(this) && quizCategory.isBookmarksEnabled

    override fun hasBanner(): Boolean = true

    /**
     * The player is offered only for categories that are not isDaimon.
     */
    fun isPlayerEnabled() =
        QuestionPlayerFeature.enabled(this) && !quizCategory.isDaimon

    fun isTestSheetEnabled() = SpecialQuizFeature.enabled(this) && quizCategory.isSpecialQuizEnabled

    fun isGameEnabled() = SurvivalModeFeature.enabled(this) && quizCategory.isSpecialQuizEnabled

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title =
            if (isTopScreen()) getString(R.string.qk_app_name) else quizCategory.getName()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (!QuizCategoryAwardCertificateFeature.isQuizCategoryAwardCertificateButtonOnNavigationBar(
                this,
            )
        ) {
            return super.onCreateOptionsMenu(menu)
        }
        val awardCertificate = quizCategory.awardCertifiacate
        if (awardCertificate != null) {
            menuInflater.inflate(
                R.menu.qk_challenge_list_quiz_category_award_certificate_menu,
                menu,
            )
            // Returning true shows the inflated certificate item without calling the base class.
            return true
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.qk_menu_award_certificate -> {
                val awardCertificate = quizCategory.awardCertifiacate
                if (awardCertificate != null) {
                    AwardCertificateLauncher
                        .launch(this, awardCertificate, false, true, false, adUseCase)
                }
            }
        }
        // The base handler runs for every item, including the certificate item handled above.
        return super.onOptionsItemSelected(item)
    }

    override fun qkStyle(): QKStyle = quizCategory.getQkStyle()

    override fun setObjectsOnCreate() {
        quizCategory = CategoryIntentExtras.getQuizCategory(intent)
    }
}
