/*
 * Draws an award figure above a segmented progress gage and animates the figure according to
 * whether count has reached total. One infinite transition produces two floats, and two remembered
 * flags, set by the LaunchedEffect keyed on isMax, choose which float reaches the figure's
 * graphics layer. Widths are derived from the available width: the figure takes 70 percent, and
 * the gage is inset by half that on each side. For example, a maxWidth of 300dp gives a 210dp
 * figure and 105dp of padding per side, leaving a 90dp gage.
 */
package jp.co.renmeto.quiz_kit.view.menu.challengelist.component

import androidx.annotation.ColorRes
import androidx.compose.animation.core.A_2
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import elvinor.result.component.NumberIcon

@Composable
fun ChallengeListAwardGageView(
    modifier: Modifier,
    drawableId: Int?,
    number: Int,
    @ColorRes filledColor: Int,
    @ColorRes emptyColor: Int,
    text: AnnotatedString?,
    total: Int,
    count: Int,
    action: () -> Unit
) {

    // Uses >= so a count above total also counts as full; a total of 0 makes isMax true while the
    // gage draws no segments.
    val isMax = count >= total
    // Both flags start false, so on the first frame the figure neither bounces nor scales until
    // the LaunchedEffect below runs.
    var isBouncing by remember { mutableStateOf(false) }
    var isScaling by remember { mutableStateOf(false) }
    // Both floats keep animating regardless of the flags; the flags only decide whether their
    // values are applied.
    val infiniteTransition = rememberInfiniteTransition()
    // Rises from 0 to 1 over 1000ms, then reverses, so one full up-and-down cycle takes 2000ms.
    val bounceAnimation by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1000, easing = A_2.d()),
            repeatMode = RepeatMode.Reverse
        )
    )
    // Shrinks the figure to 95 percent and back on the same 1000ms reversing rhythm.
    val scaleAnimation by infiniteTransition.animateFloat(
        initialValue = 1f,
        targetValue = 0.95f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1000, easing = A_2.d()),
            repeatMode = RepeatMode.Reverse
        )
    )
    // BoxWithConstraints exposes maxWidth so the figure and gage sizes follow the width this view
    // is given.
    BoxWithConstraints(modifier = modifier) {
        val boxWidth = maxWidth
        val figureWidth = boxWidth * 0.7f
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {

            // Weighted 1 against the gage row's 0.2, this box gets about 83 percent of the height
            // left after the fixed 8dp spacer.
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.Center
            ) {
                // The optional text is placed first in the same centered Box as the Row, so the
                // figure is drawn on top of it.
                text?.let {
                    Text(text = it)
                }
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // As the only other weighted child, this spacer takes the width the 70 percent
                    // figure leaves, pushing the figure to the right edge.
                    Spacer(modifier = Modifier.weight(1f))
                    // Bounce offset runs 0 to 6 px and back as bounceAnimation reverses; it drops
                    // to 0 whenever the award is scaling instead of bouncing.
                    val bounceOffset = if (isBouncing) bounceAnimation * 6 else 0f
                    // graphicsLayer comes after clickable in the chain, so taps use the column's
                    // untransformed bounds while bouncing or scaling. The -1dp spacing makes the
                    // two parts overlap by one dp.
                    Column(
                        modifier = Modifier
                            .wrapContentSize()
                            .width(figureWidth)
                            .clickable { action() }
                            .graphicsLayer(
                                scaleX = if (isScaling) scaleAnimation else 1f,
                                scaleY = if (isScaling) scaleAnimation else 1f,
                                translationY = bounceOffset
                            ),
                        verticalArrangement = Arrangement.spacedBy((-1).dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Weights 0.8 and 0.2 split the figure's height between this rounded body
                        // and the pointer below it.
                        Box(
                            modifier = Modifier
                                .wrapContentSize()
                                .fillMaxWidth()
                                .weight(0.8f)
                                .clip(RoundedCornerShape(20.dp)),
                            contentAlignment = Alignment.Center
                        ) {
                            // matchParentSize sizes the icon to the Box without affecting the
                            // Box's own measurement; it is drawn behind the column.
                            NumberIcon(number, Modifier.matchParentSize())
                            Column(
                                modifier = Modifier
                                    .wrapContentSize()
                                    .padding(7.dp),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // When drawableId is null no image is added. When present, it
                                // stays square and takes 0.7 of the weighted height, versus the
                                // label's 0.3.
                                drawableId?.let {
                                    Image(
                                        painter = painterResource(it),
                                        contentDescription = null,
                                        modifier = Modifier
                                            .aspectRatio(1f)
                                            .weight(0.7f)
                                    )
                                }
                                // Only the label's color depends on isMax.
                                Text(
                                    text = "表彰状",
                                    modifier = Modifier.weight(0.3f),
                                    color = if (isMax)
                                        Color.i()
                                    else
                                        Color.a(),
                                    style = MaterialTheme.typography.l()
                                )
                            }
                        }
                        // One fifth of the figure width, for example 42dp for a 210dp figure. The
                        // clip precedes background so the fill follows TriangleShape.
                        Box(
                            modifier = Modifier
                                .width(figureWidth / 5)
                                .weight(0.2f)
                                .clip(TriangleShape())
                                .background(Color.g())
                        ) {
                            // The pointer gets its own NumberIcon filling the clipped area.
                            NumberIcon(number, Modifier.fillMaxSize())
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
            // Segments are separated by 1dp, or by nothing once total exceeds 50. For example, a
            // total of 60 gives touching segments.
            Row(
                horizontalArrangement = Arrangement.spacedBy((if (total > 50) 0 else 1).dp),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = figureWidth / 2)
                    .clip(RoundedCornerShape(20.dp))
                    .weight(0.2f)
            ) {
                // One equally weighted segment per unit of total; indices below count use
                // filledColor, so total 5 and count 2 fill the first two and leave three empty.
                for (i in 0 until total) {
                    // Segment alpha stays at 0.3 until the gage is full, then becomes 1.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .background(
                                color = colorResource(
                                    if (i < count) filledColor else emptyColor
                                ).copy(alpha = if (isMax) 1f else 0.3f)
                            )
                    )
                }
            }
        }
    }
    // A full gage makes the award pulse in size; otherwise it bounces.
    LaunchedEffect(isMax) {
        // The flags are always set as opposites, so at most one of bouncing or scaling is active
        // after the effect runs.
        if (isMax) {
            isBouncing = false
            isScaling = true
        } else {
            isBouncing = true
            isScaling = false
        }
    }
}
