/*
 * Renders the challenge list cells of a CarouselLayout supplied through Screen, choosing one
 * composable per cell type. Each cell gets a click callback that sends the cell itself back
 * through onAction, so the handler receives the tapped cell as its action. Height, padding and
 * spacing come from the layout's resource ids and are converted with dimensionResourceDp. The line
 * limit is passed through as it is.
 */
package jp.co.renmeto.quiz_kit.view.menu.challengelist.screen.carousel

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.menu.challengelist.component.AnnotatedQuizCell
import jp.co.renmeto.quiz_kit.view.menu.challengelist.component.AnnotatedTextCell
import jp.co.renmeto.quiz_kit.view.menu.challengelist.component.CarouselCell
import jp.co.renmeto.quiz_kit.view.menu.challengelist.component.DrawAwardGage
import screen.ActionHandler
import screen.Screen
import screen.dimensionResourceDp
import text.toAnnotatedString

@Composable
fun ChallengeListCarouselScreen(
    modifier: Modifier,
    viewModel: ActionHandler,
) {
    // Cells are emitted in list order. A TextCell switches between the carousel look and the
    // annotated text look on layout.isCarousel, while quiz cells and award gauges ignore that
    // flag.
    Screen(viewModel) { layout: CarouselLayout, onAction: (Any) -> Unit ->
        layout.cells.forEach { cell ->
            when (cell) {
                is CarouselLayout.QuizCell -> ChallengeListAnnotatedQuizCell(layout, cell) { onAction(cell) }
                is CarouselLayout.AwardGage -> ChallengeListAwardGageView(layout, cell) { onAction(cell) }
                is CarouselLayout.TextCell ->
                    if (layout.isCarousel) {
                        ChallengeListCarouselCell(layout, cell) { onAction(cell) }
                    } else {
                        ChallengeListAnnotatedTextCell(layout, cell) { onAction(cell) }
                    }
            }
        }
    }
}

@Composable
private fun ChallengeListAnnotatedQuizCell(layout: CarouselLayout, cell: CarouselLayout.QuizCell, onClick: () -> Unit) {
    // Quiz and text cells share this sizing: a height and a horizontal padding both read from the
    // layout.
    val modifier = Modifier
        .height(dimensionResourceDp(layout.height))
        .padding(horizontal = dimensionResourceDp(layout.horizontalPadding))
    // Each choice text is converted separately, a null choice list is passed on as null, and
    // favourite marking is fixed to false.
    AnnotatedQuizCell(
        modifier = modifier,
        id = cell.id,
        badge = cell.badge,
        text = cell.text.toAnnotatedString(),
        explanation = cell.explanation?.toAnnotatedString(),
        choiceTexts = cell.choiceTexts?.map { it.toAnnotatedString() },
        lineLimit = layout.lineLimit,
        vSpacing  = dimensionResourceDp(layout.spacing),
        isActive  = cell.isActive,
        isRecord  = cell.isRecord,
        isFavoriteQuiz = false,
        onClick = onClick,
    )
}

@Composable
private fun ChallengeListAnnotatedTextCell(layout: CarouselLayout, cell: CarouselLayout.TextCell, onClick: () -> Unit) {
    val modifier = Modifier
        .height(dimensionResourceDp(layout.height))
        .padding(horizontal = dimensionResourceDp(layout.horizontalPadding))
    // Unlike the quiz cell, no choice texts and no top badge are passed, and no isRecord flag is
    // given.
    AnnotatedTextCell(
        modifier = modifier,
        id = cell.id,
        badge = cell.badge,
        topBadge = null,
        text = cell.text.toAnnotatedString(),
        explanation = cell.explanation?.toAnnotatedString(),
        choiceTexts = null,
        lineLimit = layout.lineLimit,
        vSpacing  = dimensionResourceDp(layout.spacing),
        isActive  = cell.isActive,
        isFavoriteQuiz = false,
        onClick = onClick,
    )
}

@Composable
private fun ChallengeListAwardGageView(layout: CarouselLayout, cell: CarouselLayout.AwardGage, onClick: () -> Unit) {
    // The gauge is 1.5 times the layout height, for example 60dp when layout.height resolves to
    // 40dp. It uses a fixed 5dp padding rather than the layout's padding.
    val modifier = Modifier
        .height(dimensionResourceDp(layout.height) * 1.5f)
        .padding(horizontal = 5.dp)
    DrawAwardGage(
        modifier = modifier,
        within9Id = cell.within9Id,
        current9Id = cell.current9Id,
        within9Count = cell.within9Count,
        current9Count = cell.current9Count,
        text = cell.text.toAnnotatedString(),
        isActive  = cell.isActive,
        isRecord  = cell.isRecord,
        onClick = onClick,
    )
}

@Composable
private fun ChallengeListCarouselCell(layout: CarouselLayout, cell: CarouselLayout.TextCell, onClick: () -> Unit) {
    // A plain Modifier is passed, so no layout height or padding applies. A cell without a badge
    // falls back to the award certificate icon.
    CarouselCell(
        modifier = Modifier,
        text = cell.text.toAnnotatedString(),
        explanation = cell.explanation?.toAnnotatedString(),
        id = cell.id,
        badge = cell.badge ?: R.drawable.qk_icon_award_certificate,
        lineLimit = layout.lineLimit,
        isActive = cell.isActive,
        isRecord = cell.isRecord,
        onClick = onClick,
    )
}
