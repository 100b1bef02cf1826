/*
 * Stacks one Row per inner list inside a Column, using the DpSize height as the gap between rows
 * and its width as the gap between cells. Every entry, whether a composable or null, gets weight
 * 1, so each row's width splits evenly among its entries, and rows of different lengths get
 * different cell widths.
 */
package subjectlist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.DpSize

@Composable
fun FlexibleGridView(
	rows: List<List<(@Composable () -> Unit)?>>,
	items_spacing_dp: DpSize,
	modifier: Modifier = Modifier,
) {
	Column(
		modifier = modifier,
		verticalArrangement = Arrangement.spacedBy(items_spacing_dp.height),
		horizontalAlignment = Alignment.Start,
	) {
		for (row in rows) {
			// Filling the full width makes the weights divide the whole available width rather
			// than only the width the content needs.
			Row(
				modifier = Modifier.fillMaxWidth(),
				horizontalArrangement = Arrangement.spacedBy(items_spacing_dp.width),
				verticalAlignment = Alignment.Top
			) {
				for (item in row) {
					if (item != null) {
						Box(
							modifier = Modifier.weight(1f),
							contentAlignment = Alignment.TopStart
						) {
							item()
						}
					} else {
						// Empty cell keeps its share of the row width without drawing anything
						Spacer(
							Modifier
								.weight(1f)
								.alpha(0f)
						)
					}
				}
			}
		}
	}
}
