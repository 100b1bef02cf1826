/*
 * A UI style built on DefaultStyle that chooses layouts, drawables and ad-cell rules for the study
 * and drill screens. The constructor passes four cell view models in this order: subject cell, ad
 * cell, quiz-category cell, ad cell. The image arrays and bar drawables are held in fields and
 * returned by reference. The three more-apps checks share one rule: never on top, and only when
 * the first child item has no image. The class is open, so subclasses can override its arrays and
 * resources.
 */
package jp.co.renmeto.quiz_kit.style

import adcell.StudyAdCellViewModel
import jp.co.renmeto.quiz_kit.model.common.Model
import jp.co.renmeto.quiz_kit.model.study.Subject
import jp.co.renmeto.quiz_kit.model.study.SubjectGroup
import jp.co.renmeto.quiz_kit.model.style.DefaultStyle
import jp.co.renmeto.quiz_kit.style.ninja.R
import jp.co.renmeto.quiz_kit.view.study.viewmodel.StudyCellViewModel

/**
 * Each style instance builds its own four view models at construction.
 */
open class NinjaStyle : DefaultStyle(
        StudyCellViewModel(R.layout.qk_basic_study_subject_cell),
        StudyAdCellViewModel(),
        StudyCellViewModel(R.layout.qk_basic_study_quiz_category_cell),
        StudyAdCellViewModel())
{
    /**
     * Computed on each read but always yields the same drawable ID, never null.
     */
    override val subjectCellBackground: Int? get() {
        return R.drawable.qk_study_subject_cell_background
    }

    override val subjectCellHasImageBackground: Int? get() {
        // Returning null leaves the has-image subject cell with no background drawable from this
        // style.
        return  null
    }

    /**
     * Ten quiz images. The same array instance is returned on every call.
     */
    private val drillChallengeListQuizImageResIDs = intArrayOf(
            R.drawable.qk_ninja_challenge_list_quiz_1,
            R.drawable.qk_ninja_challenge_list_quiz_2,
            R.drawable.qk_ninja_challenge_list_quiz_3,
            R.drawable.qk_ninja_challenge_list_quiz_4,
            R.drawable.qk_ninja_challenge_list_quiz_5,
            R.drawable.qk_ninja_challenge_list_quiz_6,
            R.drawable.qk_ninja_challenge_list_quiz_7,
            R.drawable.qk_ninja_challenge_list_quiz_8,
            R.drawable.qk_ninja_challenge_list_quiz_9,
            R.drawable.qk_ninja_challenge_list_quiz_10)

    override fun getDrillChallengeListQuizImageResIDs(): IntArray
    {
        return drillChallengeListQuizImageResIDs
    }

    /**
     * Ten progress images, matching the quiz array one for one.
     */
    private val drillChallengeListProgressQuizImageResIDs = intArrayOf(
            R.drawable.qk_ninja_challenge_list_progress_quiz_1,
            R.drawable.qk_ninja_challenge_list_progress_quiz_2,
            R.drawable.qk_ninja_challenge_list_progress_quiz_3,
            R.drawable.qk_ninja_challenge_list_progress_quiz_4,
            R.drawable.qk_ninja_challenge_list_progress_quiz_5,
            R.drawable.qk_ninja_challenge_list_progress_quiz_6,
            R.drawable.qk_ninja_challenge_list_progress_quiz_7,
            R.drawable.qk_ninja_challenge_list_progress_quiz_8,
            R.drawable.qk_ninja_challenge_list_progress_quiz_9,
            R.drawable.qk_ninja_challenge_list_progress_quiz_10)

    override fun getDrillChallengeListProgressQuizImageResIDs(): IntArray
    {
        return drillChallengeListProgressQuizImageResIDs
    }

    /**
     * first() throws NoSuchElementException if subjectGroups is empty. For example, with isTop
     * false and a first group without an image, this returns true.
     */
    override fun canAddMoreAppsOnStudyAppFor(model: Model, isTop: Boolean): Boolean {
        return !isTop && !model.subjectGroups.first().hasImage
    }

    override fun canAddMoreAppsOnStudyGroupFor(subjectGroup: SubjectGroup, isTop: Boolean): Boolean {
        // Same rule one level down, judged by the first subject of the group.
        return !isTop && !subjectGroup.subjects.first().hasImage
    }

    override fun canAddMoreAppsOnStudySubjectFor(subject: Subject, isTop: Boolean): Boolean {
        // Same rule at subject level, judged by the first quiz category. An empty list throws.
        return !isTop && !subject.quizCategories.first().hasImage
    }

    override fun drillSubjectHasImageLayoutResID(): Int {
        return R.layout.qk_ninja_study_subject
    }

    override fun drillHouseAdSubjectLayoutResID(): Int {
        // The subject and quiz-category house-ad cells share this one layout.
        return R.layout.qk_basic_study_ad_cell
    }

    override fun drillHouseAdQuizCategoryLayoutResID(): Int {
        return R.layout.qk_basic_study_ad_cell
    }

    override fun drillMenuCellNativeAdLayoutResID(): Int {
        return R.layout.qk_basic_menu_cell_ad_native
    }

    override fun drillMenuCellNativeAdSubjectLayoutResID(): Int {
        return R.layout.qk_basic_study_subject_native_ad_cell
    }

    override fun drillMenuCellNativeAdQuizCategoryLayoutResID(): Int {
        return R.layout.qk_basic_study_quiz_category_native_ad_cell
    }

    override fun getChallengeBuilderClass(className: String): String {
        // Returns the name unchanged, so this style substitutes no builder class.
        return className
    }

    /**
     * The plain bar drawables are shared with the basic study cells. The has-image variants below
     * use Ninja-specific drawables.
     */
    private val barRedID = R.drawable.qk_study_object_cell_bar_red
    /**
     * The return type allows null, but this style always returns an ID.
     */
    override fun getBarRedID(): Int? {
        return barRedID
    }

    private val barHasImageRedID = R.drawable.qk_ninja_study_object_cell_bar_red
    override fun getBarHasImageRedID(): Int? {
        return barHasImageRedID
    }

    private val barGrayID = R.drawable.qk_study_object_cell_bar_grey
    override fun getBarGrayID(): Int? {
        return barGrayID
    }

    private val barHasImageGrayID = R.drawable.qk_ninja_study_object_cell_bar_grey
    override fun getBarHasImageGrayID(): Int? {
        return barHasImageGrayID
    }
}
