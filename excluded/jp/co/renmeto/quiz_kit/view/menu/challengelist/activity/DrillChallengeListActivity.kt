/*
 * Shows a drill-style challenge list that takes one of two forms, chosen by
 * features.menuUIVersion. When it is 1 (v2), the activity uses the qk_challenge_list_v2 layout,
 * and buildViewModels returns certificate, study content, quiz and ad cells. In v2 the navigation
 * bar gets player, bookmark, test sheet, game and certificate items, and each one opens a dialog
 * or another screen. For any other value, buildViewModels returns an empty list and setupView
 * hands the footer ad view to a Compose ChallengeListScreen, while the menus fall back to the base
 * class. The quiz category loaded by the base class drives every list, dialog and launch.
 */
package jp.co.renmeto.quiz_kit.view.menu.challengelist.activity

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.compose.setContent
import androidx.compose.ui.Modifier
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.quiz_kit.ElviNorApp
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.ad.AdaptiveListBannerView
import jp.co.renmeto.quiz_kit.model.award_certificate.AwardCertificate
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.feature.HouseAdFeature
import jp.co.renmeto.quiz_kit.model.feature.QuizCategoryAwardCertificateFeature
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.usecase.AdUseCaseImpl
import jp.co.renmeto.quiz_kit.view.menu.challengelist.screen.main.ChallengeListScreen
import jp.co.renmeto.quiz_kit.view.menu.challengelist.screen.main.ChallengeListScreenCallbacks
import jp.co.renmeto.quiz_kit.view.menu.challengelist.screen.main.ChallengeListViewModel
import jp.co.renmeto.quiz_kit.view.question.activity.QuizChallengeActivity
import jp.co.renmeto.quiz_kit.view.study.builder.NullStudyContentManager
import jp.co.renmeto.quiz_kit.view.survival.SurvivalChallengeActivity
import jp.co.renmeto.quiz_kit.view.survival.SurvivalRankingActivity
import listcell.AwardCertificateViewModel
import listcell.ListBannerViewModel
import listcell.QuizCellViewModel
import listcell.StudyContentCellViewModel
import feature.FeatureFlags
import feature.FeatureFlagsProvider
import text.AwardCertificateLauncher
import text.QuizLauncher
import intents.CategoryIntentExtras
import intents.QuizChallengeIntents

/**
 * クイズカテゴリーのドリル用チャレンジリスト画面のアクティビティです。
 */
class DrillChallengeListActivity(
    private val features: FeatureFlags = FeatureFlagsProvider.get(),
) : ChallengeListBaseActivity() {

    /**
     * Adds one cell per study content manager, in the category's order.
     */
    @Suppress("DEPRECATION")
    private fun addStudyContentManagerViewModels(viewModels: MutableList<Any>) {
        for (studyContentManager in quizCategory.studyContentManagers) {
            // Compared by identity with the NullStudyContentManager object, so placeholder entries
            // get no cell.
            if (studyContentManager === NullStudyContentManager) continue
            viewModels.add(
                StudyContentCellViewModel(
                    quizCategory,
                    studyContentManager,
                    adUseCase,
                ),
            )
        }
    }

    /**
     * For example, menuUIVersion 1 selects v2, while 0 or 2 selects the Compose screen.
     */
    private fun isMenuUiV2() = features.menuUIVersion == 1

    private fun createListBannerAd(adSpot: AdSpot, isOnTop: Boolean): AdaptiveListBannerView? {
        // A disabled ad spot gives null, and the caller then adds no banner cell.
        if (!adSpot.enabled) return null
        // The only caller passes false, so the position here is "challenge_list/bottom".
        val position = if (isOnTop) "challenge_list/top" else "challenge_list/bottom"
        val margin = R.dimen.qk_challenge_list_quiz_cell_layout_margin
        val background = R.drawable.qk_challenge_list_ad_cell_background
        val adText = resources.getString(R.string.qk_challenge_list_ad_cell_text_string)
        // The same margin resource is passed for both margin arguments.
        return AdaptiveListBannerView(this, adSpot, position, margin, margin, background, adText)
    }

    private fun onBookmarkActionClicked(
        item: MenuItem,
        view: View,
    ) {
        // An item with a custom action view needs its own click listener; this routes the tap
        // through onOptionsItemSelected, so bookmarks use the same dispatch as the other items.
        onOptionsItemSelected(item)
    }

    /**
     * Plays the select sound and stops the background music before the bookmark quiz starts.
     */
    private fun startBookmarkQuizWithSound() {
        GR.getInstance().oggSoundPlayer
            .play(ElviNorApp.soundResources.selectQuizResID())
        GR.getInstance().stopBGM()
        // The quiz screen opens 500 ms after the sound starts, posted on the main looper.
        Handler(Looper.getMainLooper()).postDelayed({ launchBookmarkQuiz() }, 500)
    }

    private fun launchBookmarkQuiz() {
        val intent = Intent(this, QuizChallengeActivity::class.java)
        // The quiz is built from the bookmarks at launch time, so it reflects any change made
        // since the dialog was shown.
        val quiz = quizCategory.bookmarks.createQuiz(this)
        startActivity(QuizChallengeIntents.putQuiz(intent, quiz))
    }

    private fun showBookmarkDialog() {
        val questionCount = quizCategory.bookmarks.questionsCount
        // With zero bookmarks, only an explanatory message is shown, and its OK button reports the
        // dismissal to adUseCase. Otherwise the count is formatted into the message, for example 5
        // bookmarked questions, and Start launches the quiz.
        if (questionCount == 0) {
            AlertDialog.Builder(this)
                .setMessage(R.string.qk_feature_bookmarks_no_bookmarks_message)
                .setPositiveButton(R.string.qk_ok) { _, _ ->
                    adUseCase.onDialogDismissed()
                }
                .setCancelable(false)
                .show()
        } else {
            AlertDialog.Builder(this)
                .setTitle(R.string.qk_feature_bookmarks)
                .setMessage(
                    getString(R.string.qk_feature_bookmarks_dialog_message, questionCount),
                )
                .setPositiveButton(R.string.qk_start) { _, _ ->
                    startBookmarkQuizWithSound()
                }
                .setNeutralButton(R.string.qk_cancel) { _, _ -> }
                .setCancelable(false)
                .show()
        }
    }

    private fun startSurvivalChallenge() {
        GR.getInstance().oggSoundPlayer
            .play(ElviNorApp.soundResources.selectQuizResID())
        val intent = Intent(this, SurvivalChallengeActivity::class.java)
        // The category is packed with the same helper whose getter the base class uses in
        // setObjectsOnCreate.
        CategoryIntentExtras.putQuizCategory(intent, quizCategory)
        startActivity(intent)
    }

    /**
     * Negative opens the ranking, positive starts the survival challenge and neutral just closes
     * the dialog. Because setCancelable is false, back and outside taps do not dismiss it.
     */
    private fun showGameModeDialog() {
        AlertDialog.Builder(this)
            .setTitle(R.string.game_mode_dialog_title)
            .setMessage(R.string.game_mode_dialog_message)
            .setNegativeButton(R.string.game_mode_dialog_ranking_button_title) { _, _ ->
                startSurvivalRanking()
            }
            .setPositiveButton(R.string.qk_start) { _, _ ->
                startSurvivalChallenge()
            }
            .setNeutralButton(R.string.qk_cancel) { _, _ -> }
            .setCancelable(false)
            .show()
    }

    private fun startQuestionPlayer() {
        GR.getInstance().oggSoundPlayer
            .play(ElviNorApp.soundResources.selectQuizResID())
        // Looks up the class by name and invokes its static execute(Context, QuizCategory) with a
        // null receiver. A failed lookup or invocation throws from this click handler, because
        // nothing here catches it.
        Class.forName("jp.co.studyswitch.quiz_kit.question_player.activity.QuestionPlayerAction")
            .getMethod("execute", Context::class.java, QuizCategory::class.java)
            .invoke(null, this, quizCategory)
    }

    private fun startSurvivalRanking() {
        GR.getInstance().oggSoundPlayer
            .play(ElviNorApp.soundResources.selectQuizResID())
        val intent = Intent(this, SurvivalRankingActivity::class.java)
        CategoryIntentExtras.putQuizCategory(intent, quizCategory)
        startActivity(intent)
    }

    /**
     * Starts the category's special quiz after the select sound.
     */
    private fun startSpecialQuiz() {
        GR.getInstance().oggSoundPlayer
            .play(ElviNorApp.soundResources.selectQuizResID())
        QuizLauncher.startQuiz(this, quizCategory.quizzes.specialQuiz)
    }

    /**
     * The message is formatted with the special quiz's answerCount and mantenCount, in that order.
     */
    private fun showTestQuizDialog() {
        AlertDialog.Builder(this)
            .setTitle(R.string.qk_feature_test_quiz)
            .setMessage(
                getString(
                    R.string.qk_feature_test_quiz_dialog_message,
                    quizCategory.quizzes.specialQuiz.answerCount,
                    quizCategory.quizzes.specialQuiz.mantenCount,
                ),
            )
            .setPositiveButton(R.string.qk_start) { _, _ ->
                startSpecialQuiz()
            }
            .setNeutralButton(R.string.qk_cancel) { _, _ -> }
            .setCancelable(false)
            .show()
    }

    /**
     * Gives one of three outcomes: nothing when house ads are off, the app house ad cell when
     * HouseAdFeature is enabled, or else a list banner cell at the bottom.
     */
    private fun addHouseAdViewModel(vms: MutableList<Any>) {
        val settings = ElviNorApp.settings
        if (!settings.houseAdEnabled) return
        if (HouseAdFeature.enabled) {
            addAppHouseAdViewModel(vms)
            return
        }
        val houseAdView = createListBannerAd(settings.listBannerAdSpot, false)
        if (houseAdView != null) {
            vms.add(
                ListBannerViewModel(this, quizCategory, houseAdView, adUseCase),
            )
        }
        // Called even when houseAdView is null, so the activity's banner reference always matches
        // the spot's current state.
        setListBannerAdView(houseAdView)
    }

    /**
     * When the award certificate button is on the navigation bar, the options menu shows it, so
     * no list cell is added here; a category without a certificate also adds none.
     */
    private fun addAwardCertificateViewModel(viewModels: MutableList<Any>) {
        if (!QuizCategoryAwardCertificateFeature
                .isQuizCategoryAwardCertificateButtonOnNavigationBar(this)
        ) {
            val target = quizCategory.awardCertifiacate
            if (target != null) {
                // The lambda captures the non-null certificate, so the cell opens that certificate
                // when tapped.
                val action = { showAwardCertificate(target) }
                viewModels.add(AwardCertificateViewModel(quizCategory, action, adUseCase))
            }
        }
    }

    /**
     * Uses the same launch arguments as the base class's menu handler.
     */
    private fun showAwardCertificate(awardCertificate: AwardCertificate) {
        AwardCertificateLauncher
            .launch(this, awardCertificate, false, true, false, adUseCase)
    }

    /**
     * Adds one cell per loaded quiz, keeping the loaded order.
     */
    private fun addLoadedQuizViewModels(viewModels: MutableList<Any>) {
        for (quiz in quizCategory.quizzes.loadedQuizzes) {
            viewModels.add(QuizCellViewModel(quiz, adUseCase))
        }
    }

    /**
     * In v2 the cells run certificate, study contents, quizzes and then the ad last, because each
     * helper appends to the same list.
     */
    protected override fun buildViewModels(): List<Any> {
        if (isMenuUiV2()) {
            val viewModels = mutableListOf<Any>()
            addAwardCertificateViewModel(viewModels)
            addStudyContentManagerViewModels(viewModels)
            addLoadedQuizViewModels(viewModels)
            addHouseAdViewModel(viewModels)
            return viewModels
        }
        // The Compose screen builds its own content, so no list cells are needed.
        return emptyList()
    }

    override fun setupView() {
        super.setupView()
        // Runs after super.setupView, so setContent replaces whatever view the base class set up.
        if (!isMenuUiV2()) {
            // フッター広告ビューを既存の親から外してCompose画面に渡す
            val footerAdView = footerAdView
            // An Android view can have only one parent, so the footer ad must be detached before
            // Compose can host it.
            if (footerAdView != null && footerAdView.parent != null) {
                (footerAdView.parent as ViewGroup).removeView(footerAdView)
            }

            setContent {
                ChallengeListScreen(
                    modifier = Modifier,
                    viewModel = ChallengeListViewModel(
                        quizCategory,
                        this.footerAdView,
                        ChallengeListScreenCallbacks(this),
                        AdUseCaseImpl(this),
                    ),
                )
            }
        }
    }

    /**
     * This must agree with isMenuUiV2, because buildViewModels and setupView make the same choice.
     */
    override fun getLayoutResID(): Int =
        if (isMenuUiV2()) R.layout.qk_challenge_list_v2 else R.layout.qk_list

    /**
     * In v2 the items are inflated in the fixed order player, bookmark, test sheet, game, then the
     * award certificate item when it is on the navigation bar, and true is returned without calling
     * the base class.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (isMenuUiV2()) {
            if (isPlayerEnabled()) {
                menuInflater.inflate(R.menu.navigation_menu_item_player, menu)
            }
            if (isBookmarksEnabled()) {
                menuInflater.inflate(R.menu.navigation_menu_item_bookmark, menu)
                val item = menu.findItem(R.id.item_bookmark)
                // The badge layout replaces the plain icon: the item's own icon is copied into
                // icon_image and the bookmark count into text_count.
                item.setActionView(R.layout.qk_badge_icon)
                item.actionView?.setOnClickListener {
                    onBookmarkActionClicked(item, it)
                }
                val iconImage = item.actionView?.findViewById<ImageView>(R.id.icon_image)
                if (iconImage != null) {
                    iconImage.setImageDrawable(item.icon)
                }
                val countText = item.actionView?.findViewById<TextView>(R.id.text_count)
                val count = quizCategory.bookmarks.questionsCount
                countText?.text = count.toString()
                if (countText != null) {
                    // For example, 3 bookmarks shows "3", while 0 hides the text but keeps its
                    // space because the view is INVISIBLE rather than GONE.
                    countText.visibility = if (count == 0) View.INVISIBLE else View.VISIBLE
                }
            }
            if (isTestSheetEnabled()) {
                menuInflater.inflate(R.menu.navigation_menu_item_testsheet, menu)
            }
            if (isGameEnabled()) {
                menuInflater.inflate(R.menu.navigation_menu_item_game, menu)
            }
            // This uses the same menu resource as the base class, so selecting the item reaches
            // the base handler through super.onOptionsItemSelected.
            if (QuizCategoryAwardCertificateFeature
                    .isQuizCategoryAwardCertificateButtonOnNavigationBar(this) &&
                quizCategory.awardCertifiacate != null
            ) {
                menuInflater.inflate(R.menu.qk_challenge_list_quiz_category_award_certificate_menu, menu)
            }
            return true
        }
        // Outside v2 only the base class's certificate item can appear.
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (isMenuUiV2()) {
            when (item.itemId) {
                R.id.item_player -> {
                    startQuestionPlayer()
                }

                R.id.item_bookmark -> {
                    showBookmarkDialog()
                }

                R.id.item_testsheet -> {
                    showTestQuizDialog()
                }

                R.id.item_game -> {
                    showGameModeDialog()
                }
            }
        }
        // Called for every item, so the award certificate item, which no branch above handles, is
        // still launched by the base class.
        return super.onOptionsItemSelected(item)
    }
}
