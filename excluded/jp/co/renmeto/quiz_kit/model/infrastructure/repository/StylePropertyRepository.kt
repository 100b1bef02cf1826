/*
 * Declares the style values the quiz screens use: mostly Int properties for icons, images, colors,
 * sizes and counts, a few Float sizes and String labels, and one StyleType.MenuCellStyleType. The
 * Pair properties hold the vertical value first and the horizontal value second, matching their
 * comments.
 */
package jp.co.renmeto.quiz_kit.model.infrastructure.repository

import jp.co.renmeto.quiz_kit.model.entity.type.StyleType

interface StylePropertyRepository {
    val answerMaruIcon: Int

    val answerBatsuIcon: Int

    val answerTimeoverIcon: Int

    val answerSankakuIcon: Int

    val barRedID: Int

    val barGrayID: Int

    /** チャレンジリストセルの縦の高さ */
    val challengeListCellHeight: Int

    /** 列の数 */
    val column: Int

    /** 結果画面の背景 drawable */
    val resultBackground: Int

    /** 結果画面セルの縦の高さ */
    val resultCellHeight: Float

    /** 縦の高さ */
    val subjectListHeight: Int

    /** セルの背景 */
    val subjectListCellBackground: Int?

    /** セルの縦・横のパディング */
    val subjectListPadding: Pair<Int, Int>

    /** セルの縦・横のスペース */
    val subjectListCellSpace: Pair<Int, Int>

    /** セルの縦の高さ */
    val subjectListCellHeight: Int

    /** セルのテキストサイズ */
    val subjectListCellDescriptionSize: Int

    /** メニューセルのスタイル */
    val menuCellStyleType: StyleType.MenuCellStyleType

    /** セルのテキストカラー */
    val subjectListCellTextColor: Int

    /** 背景画像のリソースID */
    val subjectListBackground: List<Int>

    /** メニュー画面の背景色 */
    val menuBackgroundColor: Int

    val bookmarkOnIcon: Int
    val bookmarkOffIcon: Int

    /** SE */
    val se: Int
    val storeDialogImage: Int

    /**
     * Each action button has a String label paired with an Int image: next, retry and go-to-top.
     */
    val nextText: String

    val nextImage: Int

    val retryText: String

    val retryImage: Int
    val goToTopText: String

    val goToTopImage: Int

    val actionButtonBackground: Int
    val actionButtonTextColor: Int

    /** 小さいテキストのサイズ */
    val smallTextSize: Float

    /** クイズのSEのID */
    val quizSE: Int
    /**
     * Nullable, as is subjectListCellBackground, so callers must handle a missing image.
     */
    val tripsTriangleImage: Int?

    /**
     * 次へ矢印のアイコンID
     */
    val nextArrowIcon: Int
}
