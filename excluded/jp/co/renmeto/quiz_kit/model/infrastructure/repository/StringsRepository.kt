/*
 * Declares the UI texts the quiz screens read as String properties, plus awardCertificate, which
 * derives a title from a QuizCategory instead of a fixed value; StringsRepositoryImpl answers it
 * from string resources.
 */
package jp.co.renmeto.quiz_kit.model.infrastructure.repository

import jp.co.renmeto.quiz_kit.model.study.QuizCategory

interface StringsRepository {
    val count: String
    val seconds: String
    val gameMode: String
    val ranking: String
    val player: String
    val bookmark: String
    val bookmarkError: String
    val ok: String
    val adTextColorString: String
    val moreAppsCellTitle: String
    val offlinePrompt: String
    val test: String
    /**
     * The shown implementation returns an empty string when the category has no certificate.
     */
    fun awardCertificate(category: QuizCategory): String

    /** キャンセル */
    val cancel: String

    /** 漢字の書き順 */
    val kanjiOrder: String

    /** 教科書選択のメッセージ */
    val selectTextbookMessage: String

    /** 教科書選択 */
    val selectTextbookTitle: String

    /** ストアへ遷移 */
    val storeDialogButton: String

    /** ストアダイアログの説明文 */
    val storeDialogDescription: String

    val storeDialogMessage: String

    val storeDialogTitle: String
}
