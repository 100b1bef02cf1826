/*
 * Builds and holds the screen state for one quiz category's carousel list, and turns the screen's
 * actions into navigation, dialogs or state updates. The init block fixes the banner slots and an
 * optional promotion product, then builds a full CarouselScreenState once. After that, dispatch
 * casts each incoming action and handleAction routes it to one private handler. Each handler
 * either calls router.navigate, runs a banner or dialog callback, or replaces state.value with a
 * copy whose fields were reassigned. The cell builders read category, feature flags and user data
 * whenever they run, so refresh calls them again to pick up changed progress.
 */
package jp.co.renmeto.quiz_kit.view.menu.challengelist.screen.carousel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.ad.AdaptiveListBannerView
import jp.co.renmeto.quiz_kit.model.entity.Dialog
import jp.co.renmeto.quiz_kit.model.entity.data.AdBannerModel
import jp.co.renmeto.quiz_kit.model.entity.type.BillingProductType
import jp.co.renmeto.quiz_kit.model.entity.type.ScreenType
import jp.co.renmeto.quiz_kit.model.feature.QuestionSoundFeature
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StringsRepository
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StringsRepositoryImpl
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StylePropertyRepository
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StylePropertyRepositoryImpl
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.UserDataRepository
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.UserDataRepositoryImpl
import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.usecase.AdUseCase
import jp.co.renmeto.quiz_kit.model.usecase.BillingUseCase
import jp.co.renmeto.quiz_kit.model.usecase.BillingUseCaseImpl
import jp.co.renmeto.quiz_kit.model.usecase.QuizUseCase
import jp.co.renmeto.quiz_kit.model.usecase.QuizUseCaseImpl
import jp.co.renmeto.quiz_kit.view.menu.challengelist.screen.main.ChallengeListNavAction
import jp.co.renmeto.quiz_kit.view.menu.challengelist.screen.main.ChallengeListRouter
import screen.ActionHandler
import feature.FeatureFlags
import feature.FeatureFlagsProvider
import text.AttributedText

/**
 * Only category, router and adUseCase must be passed. Every other collaborator defaults to a
 * shared instance or to FeatureFlagsProvider, and the builders read them again each time they run.
 */
class ChallengeListViewModel internal constructor(
    private val category: QuizCategory,
    private val router: ChallengeListRouter,
    private val adUseCase: AdUseCase,
    private val quizUseCase: QuizUseCase = QuizUseCaseImpl.shared,
    private val features: FeatureFlags = FeatureFlagsProvider.get(),
    private val userData: UserDataRepository = UserDataRepositoryImpl.shared,
    private val billingUseCase: BillingUseCase = BillingUseCaseImpl.shared,
    private val strings: StringsRepository = StringsRepositoryImpl.shared,
    private val style: StylePropertyRepository = StylePropertyRepositoryImpl.shared,
) : ActionHandler {

    /**
     * The single screen state returned by getState. Handlers never change the held object in
     * place; they assign a modified copy back to value so that the write goes through the
     * MutableState.
     */
    private val state: MutableState<CarouselScreenState>
    /**
     * Always two slots: slot 0 is null and slot 1 is the bottom banner, which may itself be null.
     * It is fixed at construction, and refresh does not rebuild it.
     */
    private val banners: List<AdBannerModel?>

    /**
     * Chosen once so that the special cell built in init and onPromotionClick refer to the same
     * product.
     */
    private val promotionProduct: BillingProductType?

    init {
        // adBannerCells and adBanners are both mapped from this list position by position, and
        // onBannerClick indexes it directly. A BannerClick index must therefore be 0 or 1, and the
        // same index refers to the same slot in all three places.
        this.banners = listOf(
            null,
            adUseCase.bottomAdBanner(
                this.category,
                ScreenType.ChallengeList,
            ),
        )

        // A product is picked only when the billing use case targets this screen. randomOrNull
        // gives a random on-sale product for each view model instance, or null when the list is
        // empty, in which case no special cell is shown.
        this.promotionProduct =
            if (this.billingUseCase.promotionScreen == ScreenType.ChallengeList) {
                this.billingUseCase.onSaleProducts.randomOrNull()
            } else {
                null
            }

        // Kotlin runs init statements in order, so banners and promotionProduct must already be
        // assigned here, because the adBannerCells, adBanners and adSpecialCell arguments read
        // them.
        this.state = mutableStateOf(
            CarouselScreenState(
                colorPrimary = R.color.colorPrimary,
                quizSE = if (this.features.animationEnabled) {
                    // When animations are enabled, this fixed sound takes precedence over the
                    // style's quizSE.
                    R.raw.animation_bounce
                } else {
                    this.style.quizSE
                },
                bgmResId = if (this.userData.isSoundOn)
                    R.raw.qk_study_bgm
                else
                    null,

                listBackgroundResId = R.drawable.qk_list_background,
                cellHeight = this.style.challengeListCellHeight,
                cellMargin = R.dimen.qk_challenge_list_quiz_cell_layout_margin,
                cellWidth = R.dimen.qk_challenge_list_quiz_cell_layout_margin,
                cellPadding = R.dimen.qk_padding_m,

                name = this.category.name,
                navIcons = this.buildNavIcons(),
                header = this.buildHeader(),
                menuCells = this.buildMenuCells(),
                adBannerCells = this.banners.map {
                    // Null slots stay null, so this list keeps the same length and indices as
                    // banners.
                    it?.let { model ->
                        AdaptiveListBannerView.from(this.adUseCase.activity, model)
                    }
                },
                adBanners = this.banners.mapIndexed { index, banner ->
                    // spot のないバナーだけをセルとして表示する
                    if (banner != null && banner.spot == null) {
                        // idx is the banner's position, not its position among the displayed
                        // cells. For example, a bottom banner with no spot becomes a cell with idx
                        // 1, which onBannerClick resolves back to banners[1].
                        CarouselScreenState.Cell(
                            idx = index,
                            backgroundResId = banner.background,
                            imageResId = banner.icon,
                            title = banner.attributedTitle,
                        )
                    } else {
                        null
                    }
                },
                adSpecialCell = this.promotionProduct?.let {
                    // This cell carries no idx. Its click arrives as PromotionClick, which reads
                    // promotionProduct instead of an index.
                    CarouselScreenState.Cell(
                        backgroundResId = R.drawable.qk_study_subject_cell_background,
                        title = AttributedText.create(
                            it.text,
                            colorResId = CellColors.billingItemTextColor,
                            sizeResId = CellDimens.titleTextSize,
                            weight = true,
                        ),
                    )
                },
                studyContentCells = this.category.studyContentManagers.mapIndexed { index, manager ->
                    CarouselScreenState.Cell(
                        idx = index,
                        backgroundResId = R.drawable.qk_challenge_list_html_study_content_cell_background,
                        imageResId = manager.imageResId,
                        title = AttributedText.create(
                            manager.name,
                            colorResId = R.color.qk_challenge_list_special_cell_text_color,
                            sizeResId = R.dimen.qk_challenge_list_title_text_size,
                            weight = true,
                        ),
                    )
                },
                quizCells = this.buildQuizCells(),
                dialog = null,
                animationEnabled = this.features.animationEnabled,
            ),
        )
    }

    /**
     * This is an unchecked cast: any action that is not a ChallengeListAction throws
     * ClassCastException here instead of being ignored.
     */
    override fun dispatch(action: Any) = this.handleAction(action as ChallengeListAction)

    /**
     * Returns the MutableState itself rather than a snapshot, so the caller observes every later
     * replacement of its value.
     */
    override fun getState() = this.state

    fun handleAction(action: ChallengeListAction) {
        // Actions that carry an index pass it straight through. Each handler treats the index as
        // either a cell's idx or a position in a list, as noted on that handler.
        when (action) {
            is ChallengeListAction.BackClick -> this.onBackClick()
            is ChallengeListAction.BannerClick -> this.onBannerClick(index = action.index)
            is ChallengeListAction.CertificateClick -> this.openCertificate()
            is ChallengeListAction.DialogAction -> this.onDialogAction(index = action.index)
            is ChallengeListAction.DismissDialog -> this.dismissDialog()
            is ChallengeListAction.MenuClick -> this.onMenuClick(index = action.index)
            is ChallengeListAction.NavClick -> this.onNavClick(index = action.index)
            is ChallengeListAction.PromotionClick -> this.onPromotionClick()
            is ChallengeListAction.QuizClick -> this.onQuizClick(index = action.index)
            is ChallengeListAction.Refresh -> this.refresh()
            is ChallengeListAction.StudyContentClick -> this.onStudyContentClick(index = action.index)
        }
    }

    /**
     * Evaluated on every read, so after toggleSound flips isSoundOn, the next rebuild picks up the
     * new value. It follows the same rule as the bgmResId set in init.
     */
    private val currentBgmResId: Int?
        get() = if (this.userData.isSoundOn) {
            R.raw.qk_study_bgm
        } else {
            null
        }

    /**
     * Used only as a namespace for color resource ids through its companion object; nothing here
     * creates an instance of it.
     */
    abstract class CellColors {
        companion object {
            val smallTextColor = R.color.qk_theme_small_text_color
            val smallScoreTextColor = R.color.qk_theme_small_score_text_color
            val descriptionTextColor = R.color.qk_theme_description_text
            val billingItemTextColor = R.color.qk_challenge_list_billing_item_cell_text_color
            val specialCellTextColor = R.color.qk_challenge_list_special_cell_text_color
        }
    }

    /**
     * Used only as a namespace for dimension resource ids through its companion object.
     */
    abstract class CellDimens {
        companion object {
            val smallTextSize = R.dimen.qk_ss_textSize
            val titleTextSize = R.dimen.qk_challenge_list_title_text_size
            val extraSmallTextSize = R.dimen.qk_sss_textSize
        }
    }

    /**
     * idx 1 matches the bookmark branch in onMenuClick. Without bookmarks the cell is grayed out,
     * disabled and not animated. The subtitle shows bookmarks.questionsCount followed by a fixed
     * counter suffix.
     */
    private fun buildBookmarkCell(): CarouselScreenState.Cell =
        CarouselScreenState.Cell(
            idx = 1,
            backgroundResId = if (this.category.hasBookmarked) {
                R.drawable.qk_challenge_list_bookmarks_quiz_cell_background
            } else {
                R.drawable.grayout
            },

            imageResId = R.drawable.qk_challenge_list_bookmarks_quiz,
            title = AttributedText.create(
                this.strings.bookmark,
                colorResId = CellColors.specialCellTextColor,
                sizeResId = CellDimens.smallTextSize,
                weight = true,
            ),

            subTitle = AttributedText.create(
                "${this.category.bookmarks.questionsCount} 問",
                colorResId = CellColors.specialCellTextColor,
                sizeResId = CellDimens.extraSmallTextSize,
            ),

            animationEnabled = this.category.hasBookmarked && this.features.animationEnabled,
            disabled = !this.category.hasBookmarked,
        )

    /**
     * idx 3 matches the game-mode branch in onMenuClick. The cell is unlocked only when
     * isAllCleared holds, it never animates, and its subtitle shows category.highScore after a
     * fixed label.
     */
    private fun buildGameModeCell(): CarouselScreenState.Cell =
        CarouselScreenState.Cell(
            idx = 3,
            backgroundResId = if (this.category.isAllCleared) R.drawable.qk_challenge_list_test_quiz_cell_background else R.drawable.grayout,
            imageResId = R.drawable.qk_challenge_list_challenge_mode,
            title = AttributedText.create(
                this.strings.gameMode,
                colorResId = CellColors.specialCellTextColor,
                sizeResId = CellDimens.smallTextSize,
                weight = true,
            ),

            subTitle = AttributedText.create(
                "記録 ${this.category.highScore}",
                colorResId = CellColors.specialCellTextColor,
                sizeResId = CellDimens.extraSmallTextSize,
            ),

            animationEnabled = false,
            disabled = !this.category.isAllCleared,
        )

    /**
     * isMax selects the background, the title wording, the title color and its alpha (1 when isMax
     * holds, 0.3 otherwise). For example, with 50 questions of which 30 are cleared, the gauges
     * get 50 and 30, and the title shows remainingQuestionsCount from the category.
     */
    private fun buildHeader(): CarouselScreenState.Header =
        CarouselScreenState.Header(
            awardCertificateImageResId = R.drawable.qk_challenge_list_award_certificate,
            backgroundResId = if (this.category.isMax) {
                R.drawable.qk_challenge_list_bookmarks_quiz_cell_background
            } else {
                R.drawable.qk_challenge_list_quiz_cell_background
            },

            awardGageColorResId = R.color.award_gage,
            trialGageColorResId = R.color.colorPrimaryDark,
            title = AttributedText.of(
                if (this.category.isMax) {
                    "全" + this.category.questionsCount.toString() + "問正解おめでとう！"
                } else {
                    "全問正解まであと" + this.category.remainingQuestionsCount.toString() + "問"
                },
                colorResId = if (this.category.isMax) R.color.award_gage else R.color.colorPrimaryDark,
                sizeResId = R.dimen.qk_normal_textSize,
                weight = true,
                alpha = if (this.category.isMax) 1f else 0.3f,
            ),

            awardGageCount = this.category.questionsCount,
            trialGageCount = this.category.clearedQuestionsCount,
        )

    /// Menu

    private fun buildMenuCells(): List<CarouselScreenState.Cell> {
        // Cells are added in the order player, bookmark, test, game mode, each only when both its
        // feature flag and its category condition hold, so the list has zero to four entries. Each
        // cell keeps its fixed idx, so with the player cell off the bookmark cell is first in the
        // list but still carries idx 1; MenuClick must carry that idx, not the list position.
        val cells = mutableListOf<CarouselScreenState.Cell>()

        // 出題者
        if (this.features.player && !this.category.isDaimon) {
            cells.add(this.buildPlayerCell())
        }
        // ブックマーク
        if (this.features.bookmark && this.category.isBookmarksEnabled) {
            cells.add(this.buildBookmarkCell())
        }
        // 復習テスト
        if (this.features.testQuiz && this.category.isSpecialQuizEnabled) {
            cells.add(this.buildTestCell())
        }
        // ゲームモード
        if (this.features.survival && this.category.isSpecialQuizEnabled) {
            cells.add(this.buildGameModeCell())
        }

        return cells
    }

    /**
     * Always exactly one icon. It is the sound toggle with idx 0 when there is no
     * awardCertifiacate or the nav-bar flag is off, and the certificate icon with idx 1 otherwise;
     * these idx values match the branches in onNavClick. The sound icon reflects isSoundOn at
     * build time, so toggleSound and refresh rebuild it.
     */
    private fun buildNavIcons(): List<CarouselScreenState.NavIcon> =
        listOf(
            if (this.category.awardCertifiacate == null
                || !this.features.awardCertificateOnNavBar
            ) {
                CarouselScreenState.NavIcon(
                    idx = 0,
                    resId =
                    if (this.userData.isSoundOn)
                        R.drawable.ic_volume_up_white_24dp
                    else
                        R.drawable.ic_volume_off_white_24dp,
                )
            } else {
                // 修了証
                CarouselScreenState.NavIcon(
                    idx = 1,
                    resId = R.drawable.qk_icon_award_certificate,
                )
            },
        )

    /**
     * idx 0 matches the player branch in onMenuClick. buildMenuCells adds this cell only when
     * isDaimon is false, and it stays grayed out and disabled until isAllCleared holds.
     */
    private fun buildPlayerCell(): CarouselScreenState.Cell =
        CarouselScreenState.Cell(
            idx = 0,
            backgroundResId = if (this.category.isAllCleared) R.drawable.qk_challenge_list_bookmarks_quiz_cell_background else R.drawable.grayout,

            imageResId = R.drawable.qk_challenge_list_question_player,
            title = AttributedText.create(
                this.strings.player,
                colorResId = CellColors.specialCellTextColor,
                sizeResId = CellDimens.smallTextSize,
                weight = true,
            ),

            animationEnabled = this.features.animationEnabled && this.category.isAllCleared,
            disabled = !this.category.isAllCleared,
        )

    /**
     * One cell per loaded quiz, with idx equal to its position in loadedQuizzes. onQuizClick
     * indexes that same list, and refresh rebuilds these cells so that the positions keep matching
     * it.
     */
    private fun buildQuizCells(): List<CarouselScreenState.QuizCell> {
        return this.category.quizzes.loadedQuizzes.mapIndexed { index, quiz -> this.buildQuizCell(index = index, quiz = quiz) }
    }

    private fun buildQuizCell(index: Int, quiz: Quiz): CarouselScreenState.QuizCell =
        CarouselScreenState.QuizCell(
            idx = index,

            backgroundResId = R.drawable.qk_challenge_list_quiz_cell_background,

            imageResId = this.quizUseCase.imageResID(quiz),
            title = AttributedText.create(
                quiz.name,
                colorResId = CellColors.descriptionTextColor,
                sizeResId = CellDimens.titleTextSize,
            ),

            subTitle = AttributedText.create(
                quiz.description,
                colorResId = CellColors.smallTextColor,
                sizeResId = CellDimens.smallTextSize,
            ),

            textCells = buildList {
                // A quiz that is not recordable gets an empty list. A recordable one gets three
                // segments (mantenName, mantenCount and the count label), plus two more (record
                // time and the seconds label) only when challengeTime is above 0. For example,
                // challengeTime 0 gives 3 entries and challengeTime 60 gives 5.
                if (quiz.quizRecordable) {
                    // The labeled this is required because, inside buildList, a bare this is the
                    // list being built, not the view model.
                    this.add(AttributedText.create(this@ChallengeListViewModel.quizUseCase.mantenName(quiz), colorResId = CellColors.smallTextColor, sizeResId = CellDimens.smallTextSize))
                    this.add(AttributedText.create(quiz.mantenCount.toString(), colorResId = CellColors.smallScoreTextColor, sizeResId = CellDimens.smallTextSize))
                    this.add(AttributedText.create(this@ChallengeListViewModel.strings.count, colorResId = CellColors.smallTextColor, sizeResId = CellDimens.smallTextSize))
                    if (this@ChallengeListViewModel.category.challengeTime > 0) {
                        // 記録
                        this.add(AttributedText.create(quiz.recordTimeString, colorResId = CellColors.smallScoreTextColor, sizeResId = CellDimens.smallTextSize))
                        this.add(AttributedText.create(this@ChallengeListViewModel.strings.seconds, colorResId = CellColors.smallTextColor, sizeResId = CellDimens.smallTextSize))
                    }
                }
            },

            animationEnabled = this.features.animationEnabled,
            descriptionIsInCenter = this.features.descriptionIsInCenter,
        )

    /**
     * idx 2 matches the review-test branch in onMenuClick. The subtitle text comes from
     * quizUseCase.mantenCount on the category's specialQuiz, and the cell stays locked until
     * isAllCleared holds.
     */
    private fun buildTestCell(): CarouselScreenState.Cell =
        CarouselScreenState.Cell(
            idx = 2,
            backgroundResId = if (this.category.isAllCleared) R.drawable.qk_challenge_list_test_quiz_cell_background else R.drawable.grayout,
            imageResId = R.drawable.qk_challenge_list_test_quiz,
            title = AttributedText.create(
                this.strings.test,
                colorResId = CellColors.specialCellTextColor,
                sizeResId = CellDimens.smallTextSize,
                weight = true,
            ),

            subTitle = AttributedText.create(
                this.quizUseCase.mantenCount(this.category.quizzes.specialQuiz),
                colorResId = CellColors.specialCellTextColor,
                sizeResId = CellDimens.extraSmallTextSize,
            ),

            animationEnabled = this.features.animationEnabled && this.category.isAllCleared,
            disabled = !this.category.isAllCleared,
        )

    private fun onBackClick() {
        // Only navigates back; the state is left unchanged.
        this.router.navigate(ChallengeListNavAction.NavigateBack)
    }

    private fun onBannerClick(index: Int) {
        // Slot 0 is always null, so index 0 returns here. A banner with a null action does
        // nothing, and an index outside 0..1 throws.
        val banner = this.banners[index] ?: return
        banner.action?.invoke()
    }

    private fun onBookmarkClick() {
        // With at least one bookmarked question, this navigates to the bookmarks screen. Otherwise
        // it shows an error dialog whose only action is null, so onDialogAction does nothing for
        // it; the dialog closes through a null index or DismissDialog.
        if (this.category.bookmarks.questionsCount > 0) {
            // bookmarks
            this.router.navigate(ChallengeListNavAction.OpenBookmarks(category = this.category))
        } else {
            val ok = Dialog.Action(
                text = this.strings.ok,
                style = Dialog.ActionStyle.Cancel,
                action = null,
            )

            val dialog = Dialog(
                message = this.strings.bookmarkError,
                actions = listOf(ok),
            )

            // The dialog is set on the copy, and the copy is then written back, so the state holds
            // a new value.
            this.state.value = this.state.value.copy().also {
                it.dialog = dialog
            }
        }
    }

    private fun onDialogAction(index: Int?) {
        // A null index means cancel and clears the dialog. Any other index runs that action's
        // callback without clearing the dialog, and an index beyond the action list throws.
        when (index) {
            null -> {
                // Cancel
                this.dismissDialog()
            }

            else -> this.state.value.dialog?.actions?.get(index)?.action?.invoke()
        }
    }

    private fun onGameModeClick() {
        // When unlocked, this shows a three-action dialog: start opens game mode, ranking opens
        // the ranking for this category, and cancel has no callback. When locked, it shows a
        // single OK action with no callback.
        if (this.category.isAllCleared) {
            val start = Dialog.Action(
                text = "スタート！",
                style = Dialog.ActionStyle.Main,
                action = {
                    this.router.navigate(ChallengeListNavAction.OpenGameMode(category = this.category))
                },
            )

            val ranking = Dialog.Action(
                text = "スコアを確認",
                style = Dialog.ActionStyle.Default,
                action = {
                    this.router.navigate(
                        ChallengeListNavAction.OpenRanking(this.category),
                    )
                },
            )

            val cancel = Dialog.Action(
                text = this.strings.cancel,
                style = Dialog.ActionStyle.Cancel,
            )

            val dialog = Dialog(
                title = "ゲームモード",
                message = """楽しんでいるうちに、自然と記憶に定着します。
                        |素早く正確に回答して、ハイスコアを目指そう！
                """.trimMargin(),
                actions = listOf(start, ranking, cancel),
            )

            this.state.value = this.state.value.copy().also {
                it.dialog = dialog
            }
        } else {
            // ロック中

            val ok = Dialog.Action(
                text = this.strings.ok,
                style = Dialog.ActionStyle.Cancel,
            )

            val dialog = Dialog(
                title = "ゲームモード（ロック中）",
                message = "まずは全問正解を目指そう！",
                actions = listOf(ok),
            )

            this.state.value = this.state.value.copy().also {
                it.dialog = dialog
            }
        }
    }

    private fun onMenuClick(index: Int) {
        // The index is the cell's idx from the build functions (0 to 3), not its list position;
        // any other value is ignored.
        when (index) {
            0 -> // 出題者
                this.router.navigate(ChallengeListNavAction.OpenPlayer(category = this.category))

            1 -> // ブックマーク
                this.onBookmarkClick()

            2 -> // 復習テスト
                this.onReviewTestClick()

            3 -> // ゲームモード
                this.onGameModeClick()

            else -> return
        }
    }

    private fun onNavClick(index: Int) {
        // The index is a nav icon's idx: 0 is the sound toggle and 1 is the certificate. Any other
        // value is ignored.
        when (index) {
            0 -> // サウンド設定保存
                this.toggleSound()

            1 -> // 修了証
                this.router.navigate(ChallengeListNavAction.OpenAwardCertificate(category = this.category))

            else -> return
        }
    }

    private fun onPromotionClick() {
        // When no promotion product was picked in init, a PromotionClick does nothing.
        val product = this.promotionProduct ?: return
        this.router.navigate(ChallengeListNavAction.OpenBillingProduct(type = product))
    }

    private fun onQuizClick(index: Int) {
        // The index is a position in loadedQuizzes, as set in buildQuizCells; an out-of-range
        // index throws.
        val quiz = this.category.quizzes.loadedQuizzes[index]
        this.router.navigate(ChallengeListNavAction.OpenQuiz(quiz = quiz))
    }

    private fun onReviewTestClick() {
        if (this.category.isAllCleared) {
            this.router.navigate(ChallengeListNavAction.OpenTestQuiz(category = this.category))
        } else {
            // ロック中

            val ok = Dialog.Action(
                text = this.strings.ok,
                style = Dialog.ActionStyle.Cancel,
            )

            val dialog = Dialog(
                title = "復習テスト（ロック中）",
                message = "まずは全問正解を目指そう！",
                actions = listOf(ok),
            )

            this.state.value = this.state.value.copy().also {
                it.dialog = dialog
            }
        }
    }

    private fun onStudyContentClick(index: Int) {
        // The index is a position in studyContentManagers, matching the idx of the study content
        // cells built in init. Background music is cleared in the state before navigating. Only
        // refresh or toggleSound sets it again, from currentBgmResId.
        val manager = this.category.studyContentManagers[index]
        this.state.value = this.state.value.copy().also {
            it.bgmResId = null
        }

        this.router.navigate(
            ChallengeListNavAction.OpenStudyContent(
                manager = manager,
                category = this.category,
            ),
        )
    }

    private fun openCertificate() {
        this.router.navigate(ChallengeListNavAction.OpenAwardCertificate(category = this.category))
    }

    /**
     * Rebuilds only the parts that depend on changing data: music, nav icon, header, menu cells
     * and quiz cells. Banners, the promotion cell, the study content cells and any open dialog
     * keep their current values.
     */
    private fun refresh() {
        this.state.value = this.state.value.copy().also {
            it.bgmResId = this.currentBgmResId
            it.navIcons = this.buildNavIcons()
            it.header = this.buildHeader()
            it.menuCells = this.buildMenuCells()
            it.quizCells = this.buildQuizCells()
        }
    }

    private fun dismissDialog() {
        this.state.value = this.state.value.copy().also {
            it.dialog = null
        }
    }

    private fun toggleSound() {
        // When QuestionSoundFeature is enabled, the toggle is left to the router, and neither
        // userData nor the state changes here.
        if (QuestionSoundFeature.enabled()) {
            this.router.navigate(ChallengeListNavAction.ToggleSound)
        } else {
            // isSoundOn must be flipped before the rebuild below, because both currentBgmResId and
            // buildNavIcons read it.
            this.userData.isSoundOn = !this.userData.isSoundOn
            this.state.value = this.state.value.copy().also {
                it.bgmResId = this.currentBgmResId
                it.navIcons = this.buildNavIcons()
            }
        }
    }
}
