/*
 * Supplies the quiz screens' style values: drawable, color and dimension resource IDs, button
 * labels and sound IDs, each resolved from Android Resources, the StyleType and the model. Values
 * that depend on whether the top screen has an image come from passing model.topHasImage to
 * StyleType methods, and the subject list background also takes a feature flag. Nearly every
 * property is computed once, when the instance is built, so the application instance, feature
 * flags and model must already exist by then. tripsTriangleImage is the one property looked up
 * again on every read.
 */
package jp.co.renmeto.quiz_kit.model.infrastructure.repository

import feature.FeatureFlags
import feature.FeatureFlagsProvider
import android.content.res.Resources
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.ElviNorApp
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.common.Model
import jp.co.renmeto.quiz_kit.model.entity.type.StyleType

class StylePropertyRepositoryImpl(
    private val resources: Resources = QuizApplication.instance.get().applicationContext.resources,
    private val packageName: String = QuizApplication.instance.get().applicationContext.packageName,
    private val features: FeatureFlags = FeatureFlagsProvider.get(),
    private val styleType: StyleType = ElviNorApp.styleType(),
    private val model: Model = ElviNorApp.model()
) : StylePropertyRepository {
    companion object {
        /**
         * Built with all defaults on first access to the companion; unlike
         * UserDataRepositoryImpl.shared it is not wrapped in lazy.
         */
        val shared = StylePropertyRepositoryImpl()
    }

    // 結果画面のボタン: 画像のみの場合は文言を持たない
    private val actionButtonHasOnlyImage =
        resources.getBoolean(R.bool.qk_challenge_result_action_button_has_only_image)
    /**
     * An empty string when the buttons show only an image; callers must treat it as no label.
     */
    override val goToTopText: String =
        if (actionButtonHasOnlyImage) "" else resources.getString(R.string.qk_goto_top)
    /**
     * Follows the same image-only rule as goToTopText.
     */
    override val retryText: String =
        if (actionButtonHasOnlyImage) "" else resources.getString(R.string.qk_retry)
    override val nextText: String =
        if (actionButtonHasOnlyImage) "" else resources.getString(R.string.qk_next)
    /**
     * Image IDs are set whatever the image-only flag says, so image-only buttons still get their
     * drawables.
     */
    override val goToTopImage: Int = R.drawable.qk_challenge_result_button_goto_top
    override val retryImage: Int = R.drawable.qk_challenge_result_button_retry
    override val nextImage: Int = R.drawable.qk_challenge_result_button_next
    /** drawable: qk_challenge_result_background */
    override val resultBackground: Int = R.drawable.qk_challenge_result_background

    // アプリに qk_trips_triangle が含まれていない場合は null
    override val tripsTriangleImage: Int?
        get() =
            resources.getIdentifier("qk_trips_triangle", "drawable", packageName).takeIf { it != 0 }

    override val actionButtonBackground: Int = R.drawable.qk_challenge_result_button_background
    override val bookmarkOnIcon: Int = R.drawable.qk_challenge_question_bookmark_on
    override val bookmarkOffIcon: Int = R.drawable.qk_challenge_question_bookmark_off
    override val answerMaruIcon: Int = R.drawable.qk_challenge_result_answer_maru
    override val answerBatsuIcon: Int = R.drawable.qk_challenge_result_answer_batsu
    override val answerSankakuIcon: Int = R.drawable.qk_challenge_result_answer_sankaku
    override val answerTimeoverIcon: Int = R.drawable.qk_challenge_result_answer_timeover
    override val nextArrowIcon: Int = R.drawable.ic_arrow_forward_black_24dp
    override val storeDialogImage: Int = R.drawable.qk_store_dialog_icon
    /**
     * This is a color resource ID, not a resolved color, so callers must resolve it themselves.
     */
    override val actionButtonTextColor: Int = R.color.qk_challenge_result_action_button_text_color
    // その他
    override val menuBackgroundColor: Int = R.color.qk_theme_menu_background
    /**
     * getDimension converts to pixels for the current display metrics, unlike the dimen IDs
     * returned further down.
     */
    override val resultCellHeight: Float = resources.getDimension(R.dimen.qk_question_row_layout_height)
    override val smallTextSize: Float = resources.getDimension(R.dimen.qk_ss_textSize)
    override val se: Int = styleType.style.selectStudyObjectResID()
    override val quizSE: Int = styleType.style.selectQuizResID()

    /**
     * This must stay above the properties that use it, because Kotlin runs initializers in
     * declaration order; moved lower, those properties would read false. It is read once, so later
     * changes to the model are not seen.
     */
    private val hasImage: Boolean = model.topHasImage

    override val column = styleType.column(hasImage)

    // 科目一覧
    override val subjectListCellBackground = styleType.subjectListCellBackground(hasImage)

    /**
     * Falls back to the default red bar drawable when the style type gives null; barGrayID below
     * works the same way.
     */
    override val barRedID =
        styleType.barRedID(hasImage) ?: R.drawable.qk_study_object_cell_bar_red
    override val barGrayID =
        styleType.barGrayID(hasImage) ?: R.drawable.qk_study_object_cell_bar_grey

    override val subjectListCellHeight = styleType.subjectListCellHeightID(hasImage)

    override val menuCellStyleType = styleType.menuCellStyleType(hasImage)
    /**
     * The feature flag is passed through, so the style type decides how it combines with hasImage.
     */
    override val subjectListBackground = styleType.subjectListBackground(hasImage, features.subjectListBackgroundEnabled)
    /** GridViewのpadding (縦, 横) */
    override val subjectListPadding = Pair(R.dimen.qk_study_grid_padding_v, R.dimen.qk_study_grid_padding_h)
    /** GridViewのセパレータ */
    override val subjectListCellSpace = styleType.cellSpace
    override val subjectListHeight = R.dimen.qk_study_grid_height
    override val subjectListCellTextColor = styleType.subjectListCellTextColor
    override val subjectListCellDescriptionSize = styleType.subjectListCellDescriptionSize

    // 問題リスト
    override val challengeListCellHeight: Int = R.dimen.qk_challenge_list_quiz_cell_container_layout_height
}
