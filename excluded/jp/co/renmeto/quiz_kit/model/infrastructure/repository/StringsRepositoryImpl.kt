/*
 * Supplies the StringsRepository UI texts from Android string resources. Properties declared with
 * an initializer are looked up once when the instance is built, while those with get() are looked
 * up on each access. awardCertificate instead asks the category's certificate object for its text,
 * using the stored context. The shared companion instance is built lazily with the default
 * arguments, which need QuizApplication's instance at that point.
 */
package jp.co.renmeto.quiz_kit.model.infrastructure.repository

import android.content.Context
import android.content.res.Resources
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.study.QuizCategory

internal class StringsRepositoryImpl(
    private val context: Context = QuizApplication.instance().applicationContext,
    private val resources: Resources = context.resources,
) : StringsRepository {

    /**
     * These stored values are fixed for the life of the instance, and shared is a single lazy
     * instance, so they keep whatever the resources held at its first use.
     */
    override val count: String = resources.getString(R.string.qk_count)

    override val seconds: String = resources.getString(R.string.qk_seconds)

    override val gameMode: String = resources.getString(R.string.qk_game_mode)

    override val player: String = resources.getString(R.string.qk_question_player_kikinagashi)

    override val ranking: String = resources.getString(R.string.qk_high_score)

    override val bookmarkError: String =
        resources.getString(R.string.qk_feature_bookmarks_no_bookmarks_message)

    override val bookmark: String = resources.getString(R.string.qk_feature_bookmarks)

    override val ok: String = resources.getString(R.string.qk_ok)

    override val adTextColorString: String =
        resources.getString(R.string.qk_challenge_list_ad_cell_text_string)

    override val moreAppsCellTitle: String = resources.getString(R.string.qk_more_apps_cell_text)

    override val offlinePrompt: String =
        resources.getString(R.string.qk_more_apps_cell_text_offline_prompt_message)

    override val test: String = resources.getString(R.string.qk_feature_test_quiz)

    /**
     * Falls back to an empty string when category.awardCertifiacate is null; otherwise the text
     * comes from getCellTitleMessage with the application context held here.
     */
    override fun awardCertificate(category: QuizCategory): String {
        return category.awardCertifiacate?.getCellTitleMessage(context) ?: ""
    }

    override val cancel: String
        get() = resources.getString(R.string.qk_cancel)

    override val kanjiOrder: String
        get() = resources.getString(R.string.qk_kanji_order)

    override val selectTextbookMessage: String
        get() = resources.getString(R.string.qk_select_textbook_msg)

    override val selectTextbookTitle: String
        get() = resources.getString(R.string.qk_select_textbook)

    override val storeDialogButton: String
        get() = resources.getString(R.string.qk_store_dialog_button_title)

    override val storeDialogDescription: String
        get() = resources.getString(R.string.qk_store_dialog_description)

    override val storeDialogMessage: String
        get() = resources.getString(R.string.qk_store_dialog_message)

    override val storeDialogTitle: String
        get() = resources.getString(R.string.qk_store_dialog_title)

    companion object {
        // The first access constructs the instance, and later accesses reuse it.
        val shared: StringsRepository by lazy { StringsRepositoryImpl() }
    }
}
