/*
 * Bundles the settings and row contents of a menu list screen: theme color, sound ids, layout
 * sizes, title, toolbar, an optional dialog and several groups of rows, each described by a nested
 * data class.
 */
package jp.co.renmeto.quiz_kit.view.menu.subjectlist.screen

import android.view.View
import jp.co.renmeto.quiz_kit.model.entity.Dialog
import jp.co.renmeto.quiz_kit.model.entity.type.StyleType
import text.AnnotatedText

/**
 * Fields declared var can be reassigned on an existing instance, while the val fields change only
 * through copy(). Generated equality covers every field, including footerView and the list
 * contents.
 */
data class UIState(
    val themeColor: Int,
    var se: Int,
    var bgm: Int?,
    val backgroundImageResIDs: List<Int>,
    val padding: Pair<Int, Int>,
    val cellSpace: Pair<Int, Int>,
    val listHeight: Int,
    val textMargin: Int,
    val column: Int,
    var title: AnnotatedText,
    val isRoot: Boolean,
    var toolBarItems: List<ToolbarItem>,
    var dialog: Dialog?,
    val shouldAnimation: Boolean,
    val footerView: View?,
    var specialCells: List<TextCell>,
    val adViews: List<Any>,
    val adCells: List<TextCell>,
    var storeItemCell: TextCell?,
    val studyContentCells: List<TextCell>,
    val galleryCells: List<TextCell>,
    var subjectCells: List<SubjectCell>
) {

    /**
     * badge defaults to null when omitted.
     */
    data class ToolbarItem(val id: Int, val icon: Int, val badge: Int? = null)

    data class SubjectCell(
        val id: Int,
        val type: StyleType.MenuCellStyleType,
        val background: Int,
        val icon: Int?,
        val title: AnnotatedText,
        val description: AnnotatedText,
        val gage: Gage,
        val shouldAnimation: Boolean,
        val height: Int
    )

    /**
     * Only title, background and height must be given; every other field falls back to its
     * default.
     */
    data class TextCell(
        val id: Int = 0,
        val background: Int,
        val icon: Int? = null,
        val title: AnnotatedText,
        val description: AnnotatedText? = null,
        val values: List<Any>? = null,
        val arrow: Int? = null,
        val shouldAnimation: Boolean = false,
        val isDisabled: Boolean = false,
        val height: Int
    )

    /**
     * value and max are stored as given, and nothing here checks how they relate.
     */
    data class Gage(val value: Int, val max: Int, val progressImage: Int, val background: Int)
}
