/*
 * Layers two NumberIcon calls in a Box: one given right_color is stretched to the whole box. When
 * both counts are positive, a Row overlays one given left_color that covers the share
 * current_count / max_count from the start edge.
 */
package subjectlist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import elvinor.result.component.NumberIcon

@Composable
fun ProgressGage(current_count: Int, max_count: Int, left_color: Int, right_color: Int, modifier: Modifier = Modifier){
	Box(modifier, contentAlignment = Alignment.TopStart){
		NumberIcon(right_color, Modifier.matchParentSize())
		if(current_count > 0 && max_count > 0){
			val left_weight = current_count.toFloat() / max_count
			Row(
				modifier = Modifier.fillMaxSize(),
				horizontalArrangement = Arrangement.Start,
				verticalAlignment = Alignment.Top
			) {
				if(0f < left_weight) {
					NumberIcon(left_color, Modifier.fillMaxSize().weight(left_weight))
				}
				// For 3 of 4, the weights are 0.75 and 0.25. For 5 of 4, the fill is the only
				// weighted child, so it spans the row.
				if(left_weight < 1f) {
					Spacer(Modifier.weight(1f - left_weight))
				}
			}
		}
	}
}
