package jp.co.renmeto.quiz_kit.view.menu.subjectlist.screen

import jp.co.renmeto.quiz_kit.model.entity.type.BillingProductType
import jp.co.renmeto.quiz_kit.model.feature.HTMLMenuContent
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.study.Subject

/**
 * SubjectListScreen が発行するナビゲーション意図を表す sealed class
 * ---
 * SubjectListNavigator が対応する Intent / ダイアログでの遷移を実行する。
 */
sealed class MenuDestination {
    /** 前画面に戻る */
    data object Back : MenuDestination()

    /** Suken ページ（Web）を開く */
    data object Suken : MenuDestination()

    /** 設定画面へ遷移する */
    data object Sound : MenuDestination()

    /** アンキーカード仕分け画面へ遷移する */
    data object AnkiCard : MenuDestination()

    /** 漢字書きギャラリーを開く */
    data class Gallery(val category: QuizCategory) : MenuDestination()

    /** HTMLコンテンツを開く */
    data class HTML(val content: HTMLMenuContent) : MenuDestination()

    /** ストアアイテムの購入ダイアログを表示する */
    data class StoreItem(val product: BillingProductType) : MenuDestination()

    /** 科目画面を開く */
    data class Next(val subject: Subject) : MenuDestination()

    /**
     * 歯車メニューダイアログを表示する
     * @param additionalAction 追加アクション（無い場合は null）
     */
    data class Menu(
        val additionalAction: Pair<String, () -> Unit>?,
    ) : MenuDestination()
}
