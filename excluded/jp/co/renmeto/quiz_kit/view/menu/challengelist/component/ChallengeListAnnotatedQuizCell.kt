/*
 * Draws one tappable challenge-list row: a number backdrop behind a row that holds an optional
 * square icon, a title block and optional trailing descriptions. A single remembered expanded flag
 * links the tap handler to the icon's scaling animation. A tap sets the flag, and the animation's
 * end callback clears it and then runs the action. The showSubtitle flag decides whether the
 * subtitle sits under the title or moves into the description row.
 */
package jp.co.renmeto.quiz_kit.view.menu.challengelist.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import jp.co.renmeto.quiz_kit.view.common.animation.repeatedScalingAnimation
import elvinor.result.component.NumberIcon
import screen.playOggSound

@Composable
fun ChallengeListAnnotatedQuizCell(
    modifier: Modifier,
    number: Int,
    iconRes: Int?,
    title: AnnotatedString,
    subtitle: AnnotatedString?,
    descriptions: List<AnnotatedString>?,
    soundRes: Int,
    spacing: Dp,
    showSubtitle: Boolean,
    expandOnTap: Boolean,
    isHighlighted: Boolean = false,
    action: () -> Unit,
) {
    // Set only when expandOnTap is true and an icon exists, so in every other setup it stays false
    // and taps are never blocked.
    var expanded by remember { mutableStateOf(false) }

    Box(
        modifier = modifier
            .wrapContentHeight()
            .clickable {
                // While an animation is in flight, taps do nothing, so one tap can queue at most
                // one action.
                if (!expanded) {
                    playOggSound(soundRes)
                    // With expandOnTap and an icon the action is deferred to the animation's
                    // completion callback instead of running here.
                    if (expandOnTap && iconRes != null) {
                        // The action runs once the icon animation has completed
                        expanded = true
                    } else {
                        // Without expandOnTap or an icon the action runs right after the sound, on
                        // the same tap.
                        action()
                    }
                }
            }
            .graphicsLayer {
                // Turns off clipping for this layer, so children drawn past the box's bounds, such
                // as the scaled icon, are not cut off.
                clip = false
            },
    ) {
        // matchParentSize sizes the backdrop to the Box after the row is measured, so the number
        // icon never changes the cell's size.
        NumberIcon(number = number, modifier = Modifier.matchParentSize())

        Row(
            modifier = Modifier.graphicsLayer {
                clip = false
            },
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The end callback clears expanded before calling action, so the cell accepts taps
            // again even if action causes a new composition.
            if (iconRes != null) {
                Image(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    modifier = Modifier
                        .aspectRatio(1f)
                        .repeatedScalingAnimation(
                            trigger = expanded,
                            onAnimationEnd = {
                                expanded = false
                                action()
                            },
                        ),
                )
            }

            Column(verticalArrangement = Arrangement.Center) {
                // weight(1f) gives the title block the vertical space left over in the outer
                // column after the description row.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // With showSubtitle the title wraps freely and the subtitle follows it.
                    // Without it the title is cut to two lines with an ellipsis, and the subtitle
                    // waits for the description row.
                    if (showSubtitle) {
                        Text(text = title)
                        subtitle?.let { Text(text = it) }
                    } else {
                        Text(
                            text = title,
                            textAlign = TextAlign.Start,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                        )
                    }
                }

                // The null check also lets descriptions be used as non-null in the forEach below.
                if (!descriptions.isNullOrEmpty()) {
                    Row(
                        modifier = Modifier.padding(end = 5.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The subtitle is shown here only when showSubtitle is false and
                        // descriptions is non-empty; with no descriptions it is not shown at all.
                        if (!showSubtitle && subtitle != null) {
                            Text(text = subtitle)
                        }
                        // Pushes the description texts to the end of the row.
                        Spacer(modifier = Modifier.weight(1f))
                        Row(
                            horizontalArrangement = Arrangement.End,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            descriptions.forEach { description ->
                                Text(
                                    text = description,
                                    modifier = Modifier.padding(horizontal = 5.dp),
                                    textAlign = TextAlign.Center,
                                )
                            }
                        }
                    }
                }
            }
            // Takes up the row's remaining width after the icon and text column.
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}
