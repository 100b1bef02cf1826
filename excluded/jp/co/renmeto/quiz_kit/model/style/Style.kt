/*
 * Declares what an app style supplies to the quiz kit: layout, drawable, image and sound resource
 * IDs for the study, drill and challenge screens, cell renderers for study objects, the challenge
 * builder class name, the result interstitial promoter, and the rules that decide where more-apps
 * ads may appear. AdUseCaseImpl calls canAddMoreAppsOnStudyGroupFor before building its top and
 * bottom banners, passing true for the top slot and false for the bottom one, and returns no
 * banner when the style answers false.
 */
package jp.co.renmeto.quiz_kit.model.style

import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.common.Model
import jp.co.renmeto.quiz_kit.model.entity.type.BillingProductType
import jp.co.renmeto.quiz_kit.model.study.StudyObject
import jp.co.renmeto.quiz_kit.model.study.Subject
import jp.co.renmeto.quiz_kit.model.study.SubjectGroup
import jp.co.renmeto.quiz_kit.view.result.viewholder.ChallengeResultViewHolder
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer

interface Style {

    /**
     * [単元]勉強する出題形式選択画面
     */
    fun selectQuizResID(): Int

    /**
     * [単元]まとめ選択
     */
    fun selectStudyObjectResID(): Int

    /**
     * [ドリル]問の取り組み状況画像
     */
    fun getDrillChallengeListProgressQuizImageResIDs(): IntArray

    /**
     * 進行度
     */
    fun getBarRedID(): Int?
    fun getBarHasImageRedID(): Int?
    fun getBarGrayID(): Int?
    fun getBarHasImageGrayID(): Int?

    /**
     * [ドリル]問題セルの背景
     */
    fun drillQuizCategoryCellViewRenderer(): QKViewModelCellRenderer<StudyObject>
    /**
     * Has-image counterpart of the renderer above; the later has-image members follow the same
     * plain/has-image pairing.
     */
    fun drillQuizCategoryHasImageCellViewRenderer(): QKViewModelCellRenderer<StudyObject>

    /**
     * [ドリル]広告セルの背景
     */
    fun drillHouseAdSubjectLayoutResID(): Int
    fun drillHouseAdQuizCategoryLayoutResID(): Int
    fun drillMenuCellNativeAdLayoutResID(): Int
    fun drillMenuCellNativeAdSubjectLayoutResID(): Int
    fun drillMenuCellNativeAdQuizCategoryLayoutResID(): Int

    fun getDrillChallengeListQuizImageResIDs(): IntArray
    /**
     * [ドリル]対戦リストの背景
     */
    fun drillSubjectCellViewRenderer(): QKViewModelCellRenderer<StudyObject>
    fun drillSubjectLayoutResID(): Int
    fun drillSubjectHasImageCellViewRenderer(): QKViewModelCellRenderer<StudyObject>
    fun drillSubjectHasImageLayoutResID(): Int
    /**
     * Nullable, so a style may supply no subject cell background at all.
     */
    val subjectCellBackground: Int?
    val subjectCellHasImageBackground: Int?

    fun <T : StudyObject> drillBillingProductCellViewRenderer(product: BillingProductType): QKViewModelCellRenderer<T>

    /*
        チャレンジ
     */
    fun getChallengeBuilderClass(className: String): String
    /**
     * DefaultStyleChallengeResultInterstitialPromoter is one implementation: it shows a result
     * interstitial dialog on the challenge activity.
     */
    fun challengeResultInterstitialPromoter(): ChallengeResultViewHolder.InterstitialPromoter

    /**
     * 利用している音を全部ここに列挙
     */
    fun requiredSoundResIDs(): IntArray

    /**
     * ボタン音
     */
    fun buttonSoundResID(): Int

    /**
     * チャレンジ中の音声
     */
    fun challengeQuestionSoundResID(): Int

    fun challengeResultImageResourceID(challenge: Challenge): Int

    /*
        どのような状況のときに広告を表示できないようにするか
     */
    fun canAddMoreAppsOnStudyGroupFor(subjectGroup: SubjectGroup, isTop: Boolean): Boolean
    /**
     * Same question as the group check, asked for a single subject and for the app model;
     * AdUseCaseImpl calls only the group variant.
     */
    fun canAddMoreAppsOnStudySubjectFor(subject: Subject, isTop: Boolean): Boolean
    fun canAddMoreAppsOnStudyAppFor(model: Model, isTop: Boolean): Boolean
}
