/*
 * Holds the challenge list screen's layout choice, tint and optional footer view; each layout
 * variant carries the action handler that drives it.
 */
package jp.co.renmeto.quiz_kit.view.menu.challengelist.screen.main

import android.view.View
import androidx.compose.ui.graphics.Color
import screen.ActionHandler

data class UIState(
    val screenType: ScreenType,
    val tint: Color,
    val footerView: View?,
) {
    sealed class ScreenType {
        data class Carousel(val viewModel: ActionHandler) : ScreenType()
        data class Classic(val viewModel: ActionHandler) : ScreenType()
    }
}
