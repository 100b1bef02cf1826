/*
 * Draws a tappable list cell: a NumberIcon fills the box as a background, and a row on top holds
 * an optional left icon, the weighted title and an optional right icon. A single remembered
 * expanded flag links the click handler to the left icon's scalingAnimation. A tap plays the
 * sound, then either calls onClick at once or sets expanded, and the animation callback later
 * clears the flag and calls onClick. While expanded is true, taps are ignored.
 */
package jp.co.renmeto.quiz_kit.view.menu.challengelist.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import jp.co.renmeto.quiz_kit.view.common.animation.scalingAnimation
import elvinor.result.component.NumberIcon
import screen.playOggSound

@Composable
fun ChallengeListAnnotatedTextCell(
    modifier: Modifier,
    iconId: Int,
    leftIcon: Int?,
    rightIcon: Int? = null,
    title: AnnotatedString,
    description: AnnotatedString?=null,
    details: List<AnnotatedString>?=null,
    soundId: Int,
    spacing: Dp,
    expandable: Boolean,
    selected:Boolean=false,
    onClick: () -> Unit
) = run {
    // The flag survives recomposition through remember; it starts false and only the
    // expandable-with-left-icon branch sets it true.
    var expanded by remember { mutableStateOf(false) }

    // The background uses matchParentSize, so the Box takes its height from the Row, and the
    // NumberIcon is stretched to that size.
    Box(
        modifier = modifier
            .wrapContentHeight()
            .clickable {
                // While expanded is true, a tap plays no sound and calls nothing, so one press
                // cannot fire onClick twice.
                if (!expanded) {
                    // The sound plays before the branch, so every accepted tap is heard whichever
                    // path follows.
                    playOggSound(soundId)
                    // An expandable cell with a left icon defers onClick to the icon's animation
                    // callback; any other cell calls it at once.
                    if (expandable && leftIcon != null) {
                        expanded = true
                    } else {
                        onClick()
                    }
                }
            }
            .graphicsLayer { clip = false } // レイヤーのコンテキスト境界をクリップしない

        ) {
        // 背景
        NumberIcon(number = iconId, modifier = Modifier.matchParentSize())

        // Clipping is turned off here as well as on the Box, so content drawn beyond the row's
        // bounds is not cut off by either layer.
        Row(
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.graphicsLayer { clip = false }
        ) {
            // 左アイコン（展開中はアニメーション後に閉じて onClick を呼ぶ）
            if (leftIcon != null) {
                // aspectRatio(1f) keeps the left icon square.
                Image(
                    painter = painterResource(id = leftIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .aspectRatio(1f)
                        .scalingAnimation(expanded) {
                            // Clearing the flag before onClick lets taps through again and sets
                            // scalingAnimation's input back to false.
                            expanded = false
                            onClick()
                        }
                )
            }

            // テキスト部分
            Text(
                text = title,
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = 20.dp),
                textAlign = if (leftIcon == null) TextAlign.Center else TextAlign.Start,
            )

            // 終了マーク
            if (rightIcon != null) {
                // ContentScale.Fit fits the whole image inside its bounds without cropping and
                // keeps its proportions.
                Image(
                    painter = painterResource(id = rightIcon),
                    contentDescription = null,
                    contentScale = ContentScale.Fit
                )
            }
        }
    }
}
