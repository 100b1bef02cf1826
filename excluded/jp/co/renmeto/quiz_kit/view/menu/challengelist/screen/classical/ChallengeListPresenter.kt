/*
 * Builds the screen state for one quiz category's challenge list and turns user actions into state
 * changes or router navigation. The presenter assembles a single ChallengeListState in its
 * constructor from the category, feature flags, user settings, ad banners and an optional sale
 * product, and holds it in a Compose MutableState. The view reads that state through getState and
 * sends actions through dispatch, which handleAction routes to a private handler. Each handler
 * either writes a copied state back into the same MutableState or calls the router. Cell index
 * values are shared between the builders and the click handlers, so a click index selects the
 * matching branch or list entry.
 */
package jp.co.renmeto.quiz_kit.view.menu.challengelist.screen.classical

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import feature.FeatureFlags
import feature.FeatureFlagsProvider
import jp.co.renmeto.quiz_kit.ElviNorApp
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.ad.AdaptiveListBannerView
import jp.co.renmeto.quiz_kit.model.entity.Dialog
import jp.co.renmeto.quiz_kit.model.entity.data.AdBannerModel
import jp.co.renmeto.quiz_kit.model.entity.type.BillingProductType
import jp.co.renmeto.quiz_kit.model.entity.type.ScreenType
import jp.co.renmeto.quiz_kit.model.feature.QuestionSoundFeature
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StringsRepository
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StringsRepositoryImpl
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.UserDataRepository
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.UserDataRepositoryImpl
import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.style.Style
import jp.co.renmeto.quiz_kit.model.usecase.AdUseCase
import jp.co.renmeto.quiz_kit.model.usecase.BillingUseCase
import jp.co.renmeto.quiz_kit.model.usecase.BillingUseCaseImpl
import jp.co.renmeto.quiz_kit.model.usecase.QuizUseCase
import jp.co.renmeto.quiz_kit.model.usecase.QuizUseCaseImpl
import jp.co.renmeto.quiz_kit.view.menu.challengelist.screen.main.ChallengeListNavAction
import jp.co.renmeto.quiz_kit.view.menu.challengelist.screen.main.ChallengeListRouter
import jp.co.renmeto.quiz_kit.view.study.builder.StudyContentManager
import screen.ActionHandler
import text.AnnotatedText

/**
 * Every dependency except category, router and adUseCase defaults to a shared instance or a
 * provider, so tests can pass replacements through the constructor.
 */
class ChallengeListPresenter(
    private val category: QuizCategory,
    private val router: ChallengeListRouter,
    private val adUseCase: AdUseCase,
    private val quizUseCase: QuizUseCase = QuizUseCaseImpl.shared,
    private val billingUseCase: BillingUseCase = BillingUseCaseImpl.shared,
    private val strings: StringsRepository = StringsRepositoryImpl.shared,
    private val features: FeatureFlags = FeatureFlagsProvider.provide(),
    private val userData: UserDataRepository = UserDataRepositoryImpl.shared,
    private val style: Style = ElviNorApp.defaultStyle(),
) : ActionHandler {

    /**
     * Holds only a companion object that maps text roles to dimension resource ids, so every cell
     * builder in this class uses the same sizes.
     */
    abstract class ListDimens {
        companion object {
            private val smallTextSize: Int = R.dimen.qk_ss_textSize
            private val titleTextSize: Int = R.dimen.qk_challenge_list_title_text_size

            fun smallTextSize(): Int = ListDimens.smallTextSize
            fun titleTextSize(): Int = ListDimens.titleTextSize
        }
    }

    /**
     * Holds only a companion object that maps text roles to color resource ids; the cell builders
     * below take every text color from here.
     */
    abstract class ListColors {

        companion object {
            private val smallTextColor: Int = R.color.qk_theme_small_text_color
            private val smallScoreTextColor: Int = R.color.qk_theme_small_score_text_color
            private val descriptionTextColor: Int = R.color.qk_theme_description_text
            private val billingItemTextColor: Int =
                R.color.qk_challenge_list_billing_item_cell_text_color
            private val specialTextColor: Int = R.color.qk_challenge_list_special_cell_text_color

            fun specialTextColor(): Int = ListColors.specialTextColor
            fun smallTextColor(): Int = ListColors.smallTextColor
            fun smallScoreTextColor(): Int = ListColors.smallScoreTextColor
            fun billingItemTextColor(): Int = ListColors.billingItemTextColor
            fun descriptionTextColor(): Int = ListColors.descriptionTextColor
        }

    }

    /**
     * Assigned once in init and never replaced; each handler swaps in a copied ChallengeListState,
     * so an observer of this MutableState sees every update.
     */
    private val state: MutableState<ChallengeListState>
    /**
     * Always holds two entries, top banner at position 0 and bottom banner at position 1, with
     * null kept for a missing banner so that bannerSubviews, bannerCellStates and runBannerAction
     * all use the same positions.
     */
    private val adBanners: List<AdBannerModel?> =
        listOf(
            adUseCase.topAdBanner(category, ScreenType.ChallengeList),
            adUseCase.bottomAdBanner(category, ScreenType.ChallengeList)
        )
    /**
     * Picked once per presenter, and only when the promotion screen is the challenge list;
     * randomOrNull gives null for an empty sale list. Because it is stored, openPromotion
     * navigates to the same product the promotion cell shows.
     */
    private val promotionProduct: BillingProductType? =
        if (billingUseCase.promotionScreen == ScreenType.ChallengeList) billingUseCase.onSaleProducts.randomOrNull() else null

    /**
     * Kotlin runs property initializers and init blocks in source order, so adBanners and
     * promotionProduct are already set when this block reads them, even though state is declared
     * above them.
     */
    init {
        state = mutableStateOf(
            ChallengeListState(
                colorResId = R.color.colorPrimary,
                quizSoundResId = if (features.animationEnabled) R.raw.animation_bounce else style.selectQuizResID(),
                bgmResId = bgmResId(),
                backgroundImage = R.drawable.qk_list_background,
                cellHeightResId = R.dimen.qk_challenge_list_quiz_cell_container_layout_height,
                cellLeadingResId = R.dimen.qk_challenge_list_quiz_cell_layout_margin,
                cellTrailingResId = R.dimen.qk_challenge_list_quiz_cell_layout_margin,
                cellBottomPaddingResId = R.dimen.qk_padding_m,
                title = category.name,
                navBarItems = navBarItems(),
                awardCertificateCell = awardCertificateCell(),
                modeCells = buildModeCells(),
                bannerSubviews = adBanners.map { model ->
                    model?.run { AdaptiveListBannerView.from(adUseCase.activity, this) }
                },
                bannerCellStates = adBanners.mapIndexed { index, model ->
                    model?.takeIf { it.spot == null }?.run {
                        // The index is the banner's position in adBanners, the value
                        // runBannerAction uses; banners with a non-null spot get only an ad view
                        // in bannerSubviews and a null cell state here.
                        ChallengeListState.SubjectCell(
                            index = index,
                            backgroundImage = background,
                            image = icon,
                            title = attributedTitle,
                        )
                    }
                },
                promotionCell = promotionProduct?.let { product ->
                    ChallengeListState.SubjectCell(
                        index = 0,
                        backgroundImage = R.drawable.qk_study_subject_cell_background,
                        title = AnnotatedText.base.styled(
                            text = product.text,
                            color = ListColors.billingItemTextColor(),
                            size = ListDimens.titleTextSize(),
                            isBold = true,
                        ),
                    )
                },
                studyContentCells = category.studyContentManagers.mapIndexed { index, studyContentManager ->
                    ChallengeListState.SubjectCell(
                        index = index,
                        backgroundImage = R.drawable.qk_challenge_list_html_study_content_cell_background,
                        image = studyContentManager.imageResId,
                        title = AnnotatedText.base
                            .styled(
                                text = studyContentManager.name,
                                color = ListColors.specialTextColor(),
                                size = ListDimens.titleTextSize(),
                                isBold = true,
                            ),
                    )
                },
                quizCells = quizCells(),
                dialog = null,
                animationEnabled = features.animationEnabled,
            )
        )
    }

    /**
     * Returns null when the category has no award certificate, so the state then carries no
     * certificate cell; refreshState calls this again, which picks up a certificate that appears
     * later.
     */
    private fun awardCertificateCell(): ChallengeListState.SubjectCell? {
        return if (category.awardCertifiacate != null) ChallengeListState.SubjectCell(
            index = 0,
            backgroundImage = R.drawable.qk_challenge_list_bookmarks_quiz_cell_background,
            image = R.drawable.qk_challenge_list_award_certificate,
            title = AnnotatedText.base.styled(
                text = strings.awardCertificate(category),
                color = ListColors.specialTextColor(),
                size = ListDimens.titleTextSize(),
                isBold = true,
            ),
        )
        else null
    }

    /**
     * Read both at construction and after every sound toggle or refresh, so the state's background
     * track always follows the stored isSoundOn setting.
     */
    private fun bgmResId(): Int? {
        return if (userData.isSoundOn) R.raw.qk_study_bgm else null
    }

    /**
     * Index 1 is the value onModeClick treats as bookmarks. The cell only animates when the
     * bookmark list is non-empty and the animation flag is on; for example, zero bookmarks gives a
     * still cell even with animation enabled.
     */
    private fun bookmarkCell(): ChallengeListState.ModeCell = ChallengeListState.ModeCell(
        index = 1,
        backgroundImage = R.drawable.qk_challenge_list_bookmarks_quiz_cell_background,
        image = R.drawable.qk_challenge_list_bookmarks_quiz,
        title = AnnotatedText.base.styled(
            text = category.bookmarks.modifiedName,
            color = ListColors.specialTextColor(),
            size = ListDimens.titleTextSize(),
            isBold = true
        ),
        animationEnabled = category.bookmarks.questionsCount > 0 && features.animationEnabled
    )

    /**
     * Has a single Cancel-style OK button whose action is null, so choosing it through
     * onDialogAction runs nothing.
     */
    private fun bookmarkErrorDialog(): Dialog {
        return Dialog(
            title = null,
            description = strings.bookmarkError,
            actions = listOf(
                Dialog.Action(
                    text = strings.ok,
                    style = Dialog.ActionStyle.Cancel,
                    action = null
                )
            )
        )
    }

    /**
     * Index 3 is the value onModeClick maps to the game-mode screen.
     */
    private fun gameModeCell() = ChallengeListState.ModeCell(
        index = 3,
        backgroundImage = R.drawable.qk_challenge_list_survival_challenge_cell_background,
        image = R.drawable.qk_challenge_list_challenge_mode,
        title = AnnotatedText.base
            .styled(
                text = strings.gameMode,
                color = ListColors.specialTextColor(),
                size = ListDimens.titleTextSize(),
                isBold = true
            ),
        animationEnabled = features.animationEnabled
    )

    /**
     * Index 0 is the value onModeClick maps to the player screen.
     */
    private fun playerCell() = ChallengeListState.ModeCell(
        index = 0,
        backgroundImage = R.drawable.qk_challenge_list_bookmarks_quiz_cell_background,
        image = R.drawable.qk_challenge_list_question_player,
        title = AnnotatedText.base
            .styled(
                text = strings.player,
                color = ListColors.specialTextColor(),
                size = ListDimens.titleTextSize(),
                isBold = true
            ),
        animationEnabled = features.animationEnabled
    )


    /**
     * Cell indexes are positions in loadedQuizzes, the same list openQuiz indexes, so a quiz click
     * index picks the quiz shown in that cell. Non-recordable quizzes get an empty details list.
     * Recordable quizzes get three pieces (mantenName, mantenCount and the count label), plus
     * record time and the seconds label when challengeTime is positive. For example, challengeTime
     * 30 gives five pieces and challengeTime 0 gives three.
     */
    private fun quizCells(): List<ChallengeListState.ModeCell> {
        return category.quizzes.loadedQuizzes.mapIndexed { index, quiz: Quiz ->
            ChallengeListState.ModeCell(
                index = index,
                backgroundImage = R.drawable.qk_challenge_list_quiz_cell_background,
                image = quizUseCase.imageResID(quiz),
                title = AnnotatedText.base
                    .styled(
                        text = quiz.name,
                        color = ListColors.descriptionTextColor(),
                        size = ListDimens.titleTextSize(),
                        isBold = false
                    ),
                subtitle = AnnotatedText.base
                    .styled(
                        text = quiz.description,
                        color = ListColors.smallTextColor(),
                        size = ListDimens.smallTextSize(),
                        isBold = false
                    ),
                details = if (!quiz.quizRecordable) emptyList() else buildList {
                    // The pieces are added in display order, with score values in
                    // smallScoreTextColor and labels in smallTextColor, so the view can show them
                    // as one line of alternating styles.
                    add(
                        AnnotatedText.base
                            .styled(
                                text = quizUseCase.mantenName(quiz),
                                color = ListColors.smallTextColor(),
                                size = ListDimens.smallTextSize(),
                                isBold = false
                            )
                    )
                    add(
                        AnnotatedText.base
                            .styled(
                                text = quiz.mantenCount.toString(),
                                color = ListColors.smallScoreTextColor(),
                                size = ListDimens.smallTextSize(),
                                isBold = false
                            )
                    )
                    add(
                        AnnotatedText.base
                            .styled(
                                text = strings.count,
                                color = ListColors.smallTextColor(),
                                size = ListDimens.smallTextSize(),
                                isBold = false
                            )
                    )
                    // A category without a time limit has no record time to show, so the time and
                    // unit pieces are left out.
                    if (category.challengeTime > 0) {
                        add(
                            AnnotatedText.base
                                .styled(
                                    text = quiz.recordTimeString,
                                    color = ListColors.smallScoreTextColor(),
                                    size = ListDimens.smallTextSize(),
                                    isBold = false
                                )
                        )
                        add(
                            AnnotatedText.base
                                .styled(
                                    text = strings.seconds,
                                    color = ListColors.smallTextColor(),
                                    size = ListDimens.smallTextSize(),
                                    isBold = false
                                )
                        )
                    }
                },
                animationEnabled = features.animationEnabled,
                isCenterText = features.descriptionIsInCenter,
            )
        }
    }

    /**
     * Index 4 is the value onModeClick maps to the ranking screen.
     */
    private fun rankingCell(): ChallengeListState.ModeCell = ChallengeListState.ModeCell(
        index = 4,
        backgroundImage = R.drawable.qk_challenge_list_survival_ranking_cell_background,
        image = R.drawable.qk_challenge_list_challenge_mode_ranking,
        title = AnnotatedText.base.styled(
            text = strings.ranking,
            color = ListColors.specialTextColor(),
            size = ListDimens.titleTextSize(),
            isBold = true
        ),
        animationEnabled = features.animationEnabled
    )

    /**
     * Cells are added in the order player, bookmarks, test quiz, game mode, ranking, and any cell
     * whose flag or category condition fails is left out. The list can therefore be shorter than
     * five, but each cell keeps its fixed index value.
     */
    private fun buildModeCells(): List<ChallengeListState.ModeCell> {
        return buildList {
            // The player cell is shown only when the player flag is on and the category is not
            // isDaimon.
            if (features.player && !category.isDaimon) add(playerCell())
            if (features.bookmark && category.isBookmarksEnabled) add(bookmarkCell())
            if (features.testQuiz && category.isSpecialQuizEnabled) add(testQuizCell())
            // Game mode and ranking share the same condition, so they are always shown or hidden
            // together.
            if (features.survival && category.isSpecialQuizEnabled) add(gameModeCell())
            if (features.survival && category.isSpecialQuizEnabled) add(rankingCell())
        }
    }

    /**
     * Index 2 is the value onModeClick maps to the test quiz. Unlike quizCells, this cell uses
     * specialTextColor for all its text and sets details to null, not an empty list, when the test
     * quiz has a subject or is not recordable.
     */
    private fun testQuizCell() = ChallengeListState.ModeCell(
        index = 2,
        backgroundImage = R.drawable.qk_challenge_list_test_quiz_cell_background,
        image = R.drawable.qk_challenge_list_test_quiz,
        title = AnnotatedText.base
            .styled(
                text = category.quizzes.specialQuiz.name,
                color = ListColors.specialTextColor(),
                size = ListDimens.titleTextSize(),
                isBold = true
            ),
        subtitle = AnnotatedText.base
            .styled(
                text = category.quizzes.specialQuiz.description,
                color = ListColors.specialTextColor(),
                size = ListDimens.smallTextSize(),
                isBold = false
            ),
        animationEnabled = features.animationEnabled,
        details = if (features.testQuizHasSubject || !category.quizzes.specialQuiz.quizRecordable) null else buildList {
            // Builds the same three or five pieces as a recordable quiz in quizCells, reading from
            // the category's special quiz.
            val specialQuiz = category.quizzes.specialQuiz
            add(
                AnnotatedText.base
                    .styled(
                        text = quizUseCase.mantenName(specialQuiz),
                        color = ListColors.specialTextColor(),
                        size = ListDimens.smallTextSize(),
                        isBold = false
                    )
            )
            add(
                AnnotatedText.base
                    .styled(
                        text = specialQuiz.mantenCount.toString(),
                        color = ListColors.specialTextColor(),
                        size = ListDimens.smallTextSize(),
                        isBold = false
                    )
            )
            add(
                AnnotatedText.base
                    .styled(
                        text = strings.count,
                        color = ListColors.specialTextColor(),
                        size = ListDimens.smallTextSize(),
                        isBold = false
                    )
            )
            if (category.challengeTime > 0) {
                add(
                    AnnotatedText.base
                        .styled(
                            text = specialQuiz.recordTimeString,
                            color = ListColors.specialTextColor(),
                            size = ListDimens.smallTextSize(),
                            isBold = false
                        )
                )
                add(
                    AnnotatedText.base
                        .styled(
                            text = strings.seconds,
                            color = ListColors.specialTextColor(),
                            size = ListDimens.smallTextSize(),
                            isBold = false
                        )
                )
            }
        }
    )

    /**
     * Always returns exactly one item. It is the certificate button (index 1) when the category
     * has a certificate and the flag is on; otherwise it is the sound button (index 0), whose icon
     * follows isSoundOn. The index values match the branches of onNavItemClick.
     */
    private fun navBarItems(): List<ChallengeListState.NavItem> {
        return listOf(
            if (category.awardCertifiacate != null && features.awardCertificateOnNavBar) {
                // When this item is shown, the nav bar has no sound toggle.
                ChallengeListState.NavItem(
                    index = 1,
                    image = R.drawable.qk_icon_award_certificate,
                )
            } else {
                // The icon is rebuilt on each call, which is why toggleSound calls navBarItems
                // again after flipping the setting.
                ChallengeListState.NavItem(
                    index = 0,
                    image = if (userData.isSoundOn) {
                        R.drawable.ic_volume_up_white_24dp
                    } else {
                        R.drawable.ic_volume_off_white_24dp
                    },
                )
            }
        )
    }

    /**
     * Rebuilds only the parts that depend on data that can change while the screen is away, such
     * as sound setting, certificate, bookmark count and quiz records. Banners, promotion, study
     * content cells and any open dialog stay as they are.
     */
    private fun refreshState() {
        state.value = state.value.copy(
            bgmResId = bgmResId(),
            navBarItems = navBarItems(),
            awardCertificateCell = awardCertificateCell(),
            modeCells = buildModeCells(),
            quizCells = quizCells()
        )
    }

    /**
     * Leaves the screen through the router; the state is not changed here.
     */
    private fun navigateBack() {
        router.navigate(action = ChallengeListNavAction.NavigateBack)
    }

    /**
     * Removes any dialog from state; the bookmark error dialog is the only one this class creates.
     */
    private fun clearDialog() {
        state.value = state.value.copy(dialog = null)
    }

    /**
     * Returns null when the banner at that position is missing or has no action. An index other
     * than 0 or 1 throws, because adBanners always has two entries.
     */
    private fun runBannerAction(index: Int): Unit? {
        return adBanners[index]?.action?.invoke()
    }

    /**
     * Goes to the same destination as the certificate nav item in onNavItemClick.
     */
    private fun openCertificate() {
        router.navigate(action = ChallengeListNavAction.OpenAwardCertificate(category))
    }

    /**
     * Any index other than 0 or 1 is ignored.
     */
    private fun onNavItemClick(index: Int) {
        when (index) {
            0 -> {
                toggleSound()
            }

            1 -> {
                router.navigate(action = ChallengeListNavAction.OpenAwardCertificate(category))
            }
        }
    }

    /**
     * Returns Unit when the dialog was cleared, or the action's result, or null when there is no
     * dialog or the chosen button has no action.
     */
    private fun onDialogAction(index: Int?): Unit? {
        // A null index clears the dialog, with the same effect as clearDialog.
        if (index == null) {
            state.value = state.value.copy(dialog = null)
            return Unit
        }
        // A non-null index runs that button's action but leaves the dialog in state; an index
        // outside the action list throws.
        return state.value.dialog?.actions?.get(index)?.action?.invoke()
    }

    /**
     * The index is a position in loadedQuizzes, which matches the cell order built by quizCells;
     * an out-of-range index throws.
     */
    private fun openQuiz(index: Int) {
        val quiz = category.quizzes.loadedQuizzes[index]
        router.navigate(action = ChallengeListNavAction.OpenQuiz(quiz))
    }

    /**
     * When QuestionSoundFeature is enabled, the router handles the toggle and the stored setting
     * is not touched here; otherwise the setting is flipped locally.
     */
    private fun toggleSound() {
        if (QuestionSoundFeature.enabled()) {
            router.navigate(ChallengeListNavAction.ToggleSound)
        } else {
            // The stored flag is flipped before the state copy, because bgmResId and navBarItems
            // both read userData.isSoundOn.
            userData.isSoundOn = !userData.isSoundOn
            state.value = state.value.copy(
                bgmResId = bgmResId(),
                navBarItems = navBarItems()
            )
        }
    }

    /**
     * Switches on the cell's index value, not its position in modeCells. Indexes outside 0 to 4 do
     * nothing.
     */
    private fun onModeClick(index: Int) {
        when (index) {
            0 -> {
                router.navigate(ChallengeListNavAction.OpenPlayer(category))
            }

            // An empty bookmark list shows an error dialog instead of navigating, even though the
            // cell already stops animating when the count is zero.
            1 -> {
                if (category.bookmarks.questionsCount <= 0) {
                    state.value = state.value.copy(dialog = bookmarkErrorDialog())
                } else {
                    router.navigate(ChallengeListNavAction.OpenBookmarks(category))
                }
                return
            }

            2 -> {
                router.navigate(ChallengeListNavAction.OpenTestQuiz(category))
            }

            3 -> {
                router.navigate(ChallengeListNavAction.OpenGameMode(category))
            }

            4 -> {
                router.navigate(ChallengeListNavAction.OpenRanking(category))
            }
        }
    }

    /**
     * Returns null without navigating when no product was picked at construction, which matches
     * the case where promotionCell is null.
     */
    private fun openPromotion(): Unit? {
        return promotionProduct?.let { product ->
            router.navigate(ChallengeListNavAction.OpenBillingProduct(product))
        }
    }

    /**
     * The index is a position in category.studyContentManagers, the list the study content cells
     * were built from; an out-of-range index throws.
     */
    private fun openStudyContent(index: Int) {
        val manager = category.studyContentManagers[index]
        // Clearing the background track before navigating means the state carries no music while
        // study content is open; a later RefreshAction sets it again from isSoundOn.
        state.value = state.value.copy(
            bgmResId = null
        )
        router.navigate(
            ChallengeListNavAction.OpenStudyContent(
                manager = manager,
                category = category
            )
        )
    }

    /**
     * Returns the same MutableState instance every time, so the caller can observe it once and see
     * all later updates.
     */
    override fun getState(): MutableState<ChallengeListState> {
        return state
    }


    /**
     * Casts without checking, so any action that is not a ChallengeListAction throws
     * ClassCastException here.
     */
    override fun dispatch(action: Any) {
        this.handleAction(action as ChallengeListAction)
    }

    /**
     * Each action type goes to exactly one private handler. Handlers that return Unit? have their
     * result discarded, so a missing banner, dialog action or promotion simply does nothing.
     */
    fun handleAction(action: ChallengeListAction) {
        when (action) {
            is ChallengeListAction.RefreshAction -> this.refreshState()
            is ChallengeListAction.BannerClickAction -> this.runBannerAction(action.index)
            is ChallengeListAction.DialogButtonClickAction -> this.onDialogAction(action.index)
            is ChallengeListAction.NavItemClickAction -> this.onNavItemClick(action.index)
            is ChallengeListAction.CertificateClickAction -> this.openCertificate()
            is ChallengeListAction.QuizClickAction -> this.openQuiz(action.index)
            is ChallengeListAction.ModeClickAction -> this.onModeClick(action.index)
            is ChallengeListAction.PromotionClickAction -> this.openPromotion()
            is ChallengeListAction.StudyContentClickAction -> this.openStudyContent(action.index)
            is ChallengeListAction.NavigateBackAction -> this.navigateBack()
            is ChallengeListAction.DialogDismissAction -> this.clearDialog()
        }
    }
}
