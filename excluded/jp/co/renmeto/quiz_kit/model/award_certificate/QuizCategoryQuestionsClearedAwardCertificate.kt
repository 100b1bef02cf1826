/*
 * Award certificate for clearing every question of one quiz category. It counts as acquired once
 * the category reports isCleared. Its cell, confirmation, notification and share texts come from
 * string resources filled in with the category's counts. Parcelling writes only the category id,
 * and restoring looks the category up again in the app model.
 */
package jp.co.renmeto.quiz_kit.model.award_certificate

import feature.FeatureFlags
import feature.FeatureFlagsProvider
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import jp.co.renmeto.quiz_kit.ElviNorApp
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.feature.SpecialQuizFeature
import jp.co.renmeto.quiz_kit.model.study.QuizCategory

class QuizCategoryQuestionsClearedAwardCertificate(
    val quizCategory: QuizCategory,
    val features: FeatureFlags =
        FeatureFlagsProvider.defaultFlags()
): QuestionClearedAwardCertificate() {

    override val info: AwardCertificateInfo = QuizCategoryQuestionsClearedAwardCertificateInfo(quizCategory)

    override val hasMoreAppsButton: Boolean
        get() = false

    override fun getCellTitleMessage(context: Context): String {
        // Before the award is acquired, the cell shows how many questions of the category are
        // still uncleared.
        return if (isAcquired)
            context.getString(R.string.qk_award_certificate_show)
        else
            context.getString(R.string.qk_award_certificate_until_get, quizCategory.unclearedQuestionsCount)
    }

    override fun getConfirmMessage(context: Context): String {
        // The variant that names the special quiz is used only when that feature is enabled and
        // menuUIVersion is 0; otherwise the message leaves the special quiz out.
        return if (SpecialQuizFeature.enabled(context) && features.menuUIVersion == 0) {
            context.getString(
                R.string.qk_category_questions_cleared_award_certificate_confirm_message,
                quizCategory.unclearedQuestionsCount,
                quizCategory.quizzes.specialQuiz.name)
        } else {
            context.getString(
                R.string.qk_category_questions_cleared_award_certificate_confirm_message2,
                quizCategory.unclearedQuestionsCount)
        }
    }

    override fun getNotificationMessage(context: Context): String {
        return context.getString(R.string.qk_quiz_category_all_questions_cleared_award_certificate_notification_message)
    }

    override fun getShareMessage(context: Context): String {
        // Blank parts are dropped before joining with a space, so a blank sub name leaves only the
        // title.
        val info = listOf(info.targetSubName(context), info.title(context)).filter { it.isNotBlank() }.joinToString(" ")
        // The app's share title and the joined info are concatenated with no separator, and the
        // share tag and app URL follow after spaces.
        return context.getString(R.string.qk_all_questions_cleared_award_certificate_share_message,
            ElviNorApp.shareConfig().getShareTitle(context) + info,
            quizCategory.questionsCount) + " ${context.getString(R.string.qk_share_tag)} ${ElviNorApp.shareConfig().getShareAppURL(context)}"
    }

    override val isAcquired: Boolean
        get() = quizCategory.isCleared

    // MARK: Parcelable

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only the id is written, so the features given to the constructor are not kept, and a
        // restored certificate gets the default flags.
        out.writeString(quizCategory.id)
    }

    /**
     * A null id is looked up as an empty string; if no category matches the id, the !! throws
     * NullPointerException.
     */
    private constructor(parcel: Parcel) : this(ElviNorApp.model().findQuizCategoryByID(parcel.readString() ?: "")!!)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuizCategoryQuestionsClearedAwardCertificate> =
            object : Parcelable.Creator<QuizCategoryQuestionsClearedAwardCertificate> {
                override fun createFromParcel(parcel: Parcel): QuizCategoryQuestionsClearedAwardCertificate {
                    return QuizCategoryQuestionsClearedAwardCertificate(parcel)
                }

                override fun newArray(size: Int): Array<QuizCategoryQuestionsClearedAwardCertificate?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
