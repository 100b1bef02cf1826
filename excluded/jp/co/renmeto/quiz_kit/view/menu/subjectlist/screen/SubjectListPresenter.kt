/*
 * Builds and maintains the Compose state for a menu screen that lists the subjects of one subject
 * group, and turns user actions into state changes or router navigation. The constructor assembles
 * the first SubjectListUiState from the group, the style repository, two ad banners, HTML menu
 * contents and the gallery feature. handleAction then sends each SubjectListAction to a private
 * handler. Every handler that changes the screen assigns a modified copy of the current state back
 * to screenState. The mutable fields subjectGroup and billingProduct feed later rebuilds of the
 * subject and store cells.
 */
package jp.co.renmeto.quiz_kit.view.menu.subjectlist.screen

import feature.FeatureFlags
import feature.FeatureFlagsProvider
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import jp.co.renmeto.quiz_kit.ElviNorApp
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.ad.AdaptiveListBannerView
import jp.co.renmeto.quiz_kit.model.common.Model
import jp.co.renmeto.quiz_kit.model.entity.Dialog
import jp.co.renmeto.quiz_kit.model.entity.type.BillingProductType
import jp.co.renmeto.quiz_kit.model.entity.type.ScreenType
import jp.co.renmeto.quiz_kit.model.entity.type.StyleType
import jp.co.renmeto.quiz_kit.model.feature.GalleryFeature
import jp.co.renmeto.quiz_kit.model.feature.QuestionSoundFeature
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StringsRepository
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StringsRepositoryImpl
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StylePropertyRepository
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StylePropertyRepositoryImpl
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.UserDataRepository
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.UserDataRepositoryImpl
import jp.co.renmeto.quiz_kit.model.study.SubjectGroup
import jp.co.renmeto.quiz_kit.model.usecase.AdUseCase
import jp.co.renmeto.quiz_kit.model.usecase.BillingUseCase
import jp.co.renmeto.quiz_kit.model.usecase.BillingUseCaseImpl
import screen.ActionHandler
import text.AnnotatedText

/**
 * The course argument only seeds subjectGroup and the banner lookups; every other dependency
 * defaults to a shared instance and can be replaced by passing it in.
 */
class SubjectListPresenter(
    course: SubjectGroup,
    private val router: Router,
    private val adUseCase: AdUseCase,
    private val view: View,
    private val features: FeatureFlags = FeatureFlagsProvider.provide(),
    private val userData: UserDataRepository = UserDataRepositoryImpl.shared,
    private val billingUseCase: BillingUseCase = BillingUseCaseImpl.shared,
    private val strings: StringsRepository = StringsRepositoryImpl.shared,
    private val style: StylePropertyRepository = StylePropertyRepositoryImpl.shared,
    private val model: Model = ElviNorApp.sharedModel()
) : ActionHandler<SubjectListUiState, SubjectListAction> {
    /**
     * Starts as the constructor's course and is replaced only by selectCourse when a different id
     * is chosen; subjectCells and onSubjectClick read it, so both follow the selected group.
     */
    private var subjectGroup = course
    /**
     * Holds exactly two slots, top banner at 0 and bottom banner at 1, and either may be null;
     * adViews, adCells and onAdClick all use these positions as indexes.
     */
    private val adBanners = listOf(
        adUseCase.topAdBanner(course, ScreenType.SubjectList),
        adUseCase.bottomAdBanner(subjectGroup, ScreenType.SubjectList)
    )
    /**
     * Stays null until refresh picks an on-sale product, and billingCell yields no store cell
     * while it is null.
     */
    private var billingProduct: BillingProductType? = null
    /**
     * Read once, for the group id held at construction; htmlMenuCells are built from this list in
     * order, so onHtmlMenuClick's index maps straight back into it.
     */
    private val htmlMenuContents = model.htmlMenuContentsFor(subjectGroup.id)
    /**
     * A dimension resource id shared by the ad, HTML and gallery cells; the store cell uses
     * style.challengeListCellHeight instead.
     */
    private val cellHeight =
        R.dimen.qk_challenge_list_quiz_cell_container_layout_height
    /**
     * Property initializers run in declaration order, so adBanners, htmlMenuContents and
     * cellHeight already exist here; billingCell returns null at this point because billingProduct
     * is still null.
     */
    override val screenState: MutableState<SubjectListUiState> =
        mutableStateOf(
            SubjectListUiState(
                backgroundColor = R.color.colorPrimary,
                sePlayer = style.se,
                bgmId = currentBgmId(),
                backgroundId = style.subjectListBackground,
                cellPadding = style.subjectListCellSpace,
                containerPadding = style.subjectListPadding,
                cellHeight = style.subjectListHeight,
                column = style.column,
                columnContainerPadding = R.dimen.qk_padding_m,
                title = AnnotatedText.create(
                    subjectGroup.name,
                    colorId = R.color.qk_theme_text_color,
                    fontBold = true
                ),
                displayBackArrow = !router.isRoot(),
                toolBarItems = toolbarItems(),
                dialog = null,
                shouldAnimation = features.animationEnabled,
                bottomMenuItems = emptyList(),
                adViews = adBanners.map { it?.let {
                    // Null banners stay null, so the list keeps both slots aligned with adBanners.
                    AdaptiveListBannerView.from(adUseCase.activity, it)
                } },
                // Banners that have a spot are shown only as ad views, not as cells
                adCells = adBanners.map { if (it?.spot != null) null else it }
                    .mapIndexed { index, adBanner ->
                        adBanner?.let {
                            // The index is the banner's position, so with a top banner lacking a
                            // spot and a bottom banner having one, adCells becomes [cell at 0,
                            // null].
                            SubjectListUiState.TextCell(
                                index = index,
                                backgroundId = it.background,
                                iconId = it.icon,
                                text = it.attributedTitle,
                                cellHeight = cellHeight
                            )
                        }
                    },
                storeItemCell = billingCell(),
                htmlMenuCells = htmlMenuContents.mapIndexed { index, content ->
                    SubjectListUiState.TextCell(
                        index = index,
                        backgroundId = R.drawable.qk_challenge_list_html_study_content_cell_background,
                        iconId = R.drawable.qk_challenge_list_html_study_content,
                        text = AnnotatedText.create(
                            content.name,
                            colorId = R.color.qk_challenge_list_special_cell_text_color,
                            fontId = R.dimen.qk_small_textSize,
                            fontBold = true
                        ),
                        cellHeight = cellHeight
                    )
                },
                galleryCells = GalleryFeature.studySubjectGroupGalleryQuizCategory?.takeIf { GalleryFeature.enabled }?.let {
                    // Yields one cell only when the gallery feature is enabled and a category
                    // exists; otherwise listOfNotNull produces an empty list.
                    SubjectListUiState.TextCell(
                        index = 0,
                        backgroundId = R.drawable.qk_study_subject_cell_background,
                        text = AnnotatedText.create(
                            it.description,
                            colorId = R.color.qk_gallery_cell_text_color,
                            fontId = R.dimen.qk_small_textSize,
                            fontBold = true
                        ),
                        cellHeight = cellHeight
                    )
                }.let { listOfNotNull(it) },
                subjectCells = subjectCells(),
                view = view
            )
        )

    /**
     * Stores the chosen id on every call, but swaps subjectGroup only for a different id; the
     * title is rebuilt from model.name rather than the group name, and only subject cells are
     * rebuilt, not ads or HTML cells.
     */
    private fun selectCourse(course: SubjectGroup) {
        userData.course = course.id
        if (course.id != subjectGroup.id) {
            subjectGroup = course
        }

        screenState.value = screenState.value.copy().apply {
            title = AnnotatedText.create(
                model.name,
                colorId = R.color.qk_theme_text_color,
                fontBold = true
            )
            subjectCells = subjectCells()
        }
    }

    /**
     * Returning null tells the UI to play no background music while sound is off.
     */
    private fun currentBgmId(): Int? {
        return if (userData.isSoundOn) R.raw.qk_study_bgm else null
    }

    /**
     * Lists every subject group from the model and prefixes the stored course with a check mark.
     * With groups A and B and B stored, the actions are "A", "✔︎ B" and cancel; onDialogSelect
     * indexes into this order.
     */
    private fun courseDialog(): Dialog {
        val groups = model.subjectGroups
        val currentId = userData.course
        val actions = run {
            val textbookActions = groups.map {
                Dialog.Action(
                    if (it.id == currentId) "\u2714\ufe0e ${it.name}" else it.name,
                    Dialog.ActionStyle.Default,
                ) { selectCourse(it) }
            }

            // Cancel is offered only once a course is stored, so a first-time choice has no cancel
            // action; its callback is null, so choosing it just clears the dialog.
            val cancelAction = currentId?.let {
                listOf(Dialog.Action(strings.cancel, Dialog.ActionStyle.Cancel, null))
            } ?: emptyList()

            textbookActions + cancelAction
        }

        return Dialog(
            title = strings.selectTextbookTitle,
            message = strings.selectTextbookMessage,
            actions = actions
        )
    }

    /**
     * The local copy shadows the field so the null check smart-casts for the rest of the method.
     */
    private fun billingCell(): SubjectListUiState.TextCell? {
        val billingProduct = billingProduct ?: return null
        return SubjectListUiState.TextCell(
            backgroundId = R.drawable.qk_study_subject_cell_background,
            text = AnnotatedText.create(
                billingProduct.text,
                colorId = R.color.qk_challenge_list_billing_item_cell_text_color,
                fontId = R.dimen.qk_small_textSize,
                fontBold = true
            ),
            cellHeight = style.challengeListCellHeight
        )
    }

    /**
     * One cell per subject in the current group, with the list position as index for
     * onSubjectClick. A style-wide background wins over the subject image; the image then becomes
     * categoryBackgroundId only if it is non-zero. A subject with 3 of 10 questions cleared shows
     * "3 / 10" and a gage of 3 over 10. Cells animate only when animations are enabled and the
     * style is KIDS.
     */
    private fun subjectCells(): List<SubjectListUiState.SubjectCell> {
        return subjectGroup.subjects.mapIndexed { index, subject ->
            SubjectListUiState.SubjectCell(
                index = index,
                cellStyle = style.menuCellStyleType,
                backgroundId = style.subjectListCellBackground ?: subject.imageResID,
                categoryBackgroundId = if (style.subjectListCellBackground != null && subject.imageResID != 0) subject.imageResID else null,
                title = AnnotatedText.create(
                    subject.name,
                    colorId = style.subjectListCellTextColor,
                    fontId = R.dimen.qk_small_textSize,
                    fontBold = true
                ),
                description = AnnotatedText.create(
                    "${subject.clearedQuestionsCount} / ${subject.questionsCount}",
                    colorId = style.subjectListCellTextColor,
                    fontId = style.subjectListCellDescriptionSize,
                    fontBold = true
                ),
                gage = SubjectListUiState.Gage(
                    clearedCount = subject.clearedQuestionsCount,
                    allCount = subject.questionsCount,
                    clearedColorId = style.barRedID,
                    unClearedColorId = style.barGrayID
                ),
                shouldAnimation = features.animationEnabled &&
                        style.menuCellStyleType == StyleType.MenuCellStyleType.KIDS,
                height = style.subjectListCellHeight
            )
        }
    }

    /**
     * A single item at index 0, matching the only case onToolbarItemClick handles; its icon
     * mirrors the sound flag.
     */
    private fun toolbarItems(): List<SubjectListUiState.ToolbarItem> {
        val iconId = if (userData.isSoundOn)
            R.drawable.ic_volume_up_white_24dp else
            R.drawable.ic_volume_off_white_24dp
        return listOf(SubjectListUiState.ToolbarItem(index = 0, iconId = iconId))
    }

    /**
     * A new random product is drawn only when promotions target this screen, or the top screen
     * while this one is the router root; otherwise the previous product is kept. randomOrNull
     * returns null for an empty sale list, which hides the store cell.
     */
    private fun refresh() {
        if (billingUseCase.promotionScreen == ScreenType.SubjectList
            || (billingUseCase.promotionScreen == ScreenType.Top && router.isRoot())) {
            billingProduct = billingUseCase.onSaleProducts.randomOrNull()
        }

        screenState.value = screenState.value.copy().apply {
            bgmId = currentBgmId()
            toolBarItems = toolbarItems()
            subjectCells = subjectCells()
            storeItemCell = billingCell()
            // With course selection on, a missing stored course forces the course dialog open on
            // every refresh until one is chosen.
            if (features.courseSelection) {
                if (userData.course == null) {
                    dialog = courseDialog()
                }
                title = AnnotatedText.create(
                    model.name,
                    colorId = R.color.qk_theme_text_color,
                    fontBold = true
                )
            }
        }
    }

    /**
     * At the root, routes to the gear menu with a labelled callback that later opens the course
     * dialog; elsewhere it simply goes back.
     */
    private fun onKanjiOrderClick() {
        if(router.isRoot()) {
            router.route(
                MenuDestination.GearMenuDestination(
                    Pair(strings.kanjiOrder) {
                        showCourseDialog()
                    }
                )
            )
        } else {
            router.route(MenuDestination.BackDestination)
        }
    }

    private fun showCourseDialog() {
        screenState.value = screenState.value.copy().apply { dialog = courseDialog() }
    }

    private fun clearDialog() {
        screenState.value = screenState.value.copy().apply { dialog = null }
    }

    /**
     * Only indexes 0 and 1 exist in adBanners; a null banner or null action makes the click do
     * nothing.
     */
    private fun onAdClick(index: Int) {
        adBanners[index]?.action?.invoke()
    }

    private fun onToolbarItemClick(index: Int) {
        when (index) {
            0 -> toggleSound()
        }
    }

    /**
     * A null index means the dialog was dismissed. The chosen action runs before clearDialog, so
     * state written by selectCourse is copied forward and only the dialog is then removed.
     */
    private fun onDialogSelect(index: Int?) {
        index?.let { selected ->
            screenState.value.dialog?.let { it.actions[selected].action?.invoke() }
        }
        clearDialog()
    }

    private fun onGalleryClick() {
        GalleryFeature.studySubjectGroupGalleryQuizCategory?.let {
            router.route(MenuDestination.GalleryDestination(it))
        }
    }

    /**
     * With question sound enabled, sound settings live on their own screen, so the flag is not
     * flipped here; otherwise flipping it updates both the music and the toolbar icon.
     */
    private fun toggleSound() {
        if (QuestionSoundFeature.enabled()) {
            router.route(MenuDestination.SoundDestination)
        } else {
            userData.isSoundOn = !userData.isSoundOn

            screenState.value = screenState.value.copy().apply {
                bgmId = currentBgmId()
                toolBarItems = toolbarItems()
            }
        }
    }

    /**
     * Index 0 opens the partner screen and 1 the Anki card screen; any other index is ignored.
     */
    private fun onBottomMenuClick(index: Int) {
        when (index) {
            0 -> router.route(MenuDestination.PartnerDestination)
            1 -> router.route(MenuDestination.AnkiCardDestination)
        }
    }

    private fun onBillingClick() {
        billingProduct?.let {
            router.route(MenuDestination.StoreItemDestination(it))
        }
    }

    /**
     * Music is cleared before routing so it stops while the HTML page is open; the next Refresh
     * restores it from currentBgmId. An out-of-range index does nothing.
     */
    private fun onHtmlMenuClick(at: Int) {
        htmlMenuContents.getOrNull(at)?.let { content ->
            screenState.value = screenState.value.copy().apply { bgmId = null }
            router.route(MenuDestination.HtmlDestination(content))
        }
    }

    /**
     * getOrNull makes an index beyond the current group's subjects a no-op.
     */
    private fun onSubjectClick(index: Int) {
        subjectGroup.subjects.getOrNull(index)?.let {
            router.route(MenuDestination.NextDestination(it))
        }
    }

    /**
     * Object actions (Refresh, KanjiOrderClick, GalleryClick) are matched by identity, while the
     * others carry the index or position their handler needs.
     */
    override fun handleAction(action: SubjectListAction) {
        when (action) {
            is SubjectListAction.AdClick -> onAdClick(action.at)
            is SubjectListAction.BillingClick -> onBillingClick()
            is SubjectListAction.ClearDialog -> clearDialog()
            is SubjectListAction.DialogSelect -> onDialogSelect(action.index)
            is SubjectListAction.HtmlMenuClick -> onHtmlMenuClick(action.at)
            is SubjectListAction.BottomMenuClick -> onBottomMenuClick(action.index)
            is SubjectListAction.SubjectClick -> onSubjectClick(action.index)
            is SubjectListAction.ToolbarItemClick -> onToolbarItemClick(action.index)
            SubjectListAction.Refresh -> refresh()
            SubjectListAction.KanjiOrderClick -> onKanjiOrderClick()
            SubjectListAction.GalleryClick -> onGalleryClick()
        }
    }
}
