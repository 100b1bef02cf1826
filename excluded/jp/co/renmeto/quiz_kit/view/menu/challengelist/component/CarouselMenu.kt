/*
 * Shows a list as a horizontal scrolling row of equal-width cells sized from the space the caller
 * gives it. BoxWithConstraints supplies the available width and height, which decide a single cell
 * width; each index and item then goes to the caller's content lambda inside a box of that size.
 */
package jp.co.renmeto.quiz_kit.view.menu.challengelist.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * カルーセルメニュー
 */
@Composable
fun <T> CarouselMenu(
    modifier: Modifier = Modifier,
    items: List<T>,
    spacing: Dp = 12.dp,
    content: @Composable (Int, T) -> Unit
) {
    val density = LocalDensity.current
    BoxWithConstraints(modifier = modifier) {
        // 各要素の幅
        val cellWidth = maxWidth.let {
            val itemCount = items.size
            // The preferred width is 1.3 times the available height, and the spacing counts one
            // gap before each item plus one after the last.
            val expectedWidth = maxHeight * 1.3f
            val allSpacingWidth = spacing * (itemCount + 1)
            // Example: height 100dp, three items and 12dp spacing give 130dp cells, 48dp of
            // spacing and 438dp in total. At 360dp width the cells stay 130dp and the row scrolls;
            // at 500dp each cell becomes (500-48)/3, about 150.7dp.
            val maxTotalWidth = expectedWidth * itemCount + allSpacingWidth

            // Items that fit are stretched to fill the width; otherwise they keep the expected width
            if (with(density) { maxTotalWidth.toPx() > it.toPx() })
                expectedWidth
            else
                (it - allSpacingWidth) / itemCount
        }

        // The row height is set to the measured maxHeight, so the cells fill the box vertically.
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .height(maxHeight),
            contentPadding = PaddingValues(
                horizontal = spacing - 1.dp,
            ),
            horizontalArrangement = Arrangement.spacedBy(spacing),
        ) {
            itemsIndexed(
                items = items
            ) { index, item ->
                Box(
                    modifier = Modifier
                        .width(cellWidth)
                        .height(maxHeight),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The caller draws into a box already fixed at cellWidth by maxHeight, aligned
                    // to the top left.
                    content(index, item)
                }
            }
        }
    }
}
