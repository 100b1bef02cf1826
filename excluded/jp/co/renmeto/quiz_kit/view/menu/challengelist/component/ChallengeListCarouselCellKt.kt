/*
 * Draws a rounded, tappable carousel card: a NumberIcon fills the background, and an image sits
 * above a title and an optional subtitle. A tap plays soundRes, then either runs action at once
 * or, when requireTwoTaps is set, raises the isActionSet flag. That flag is the trigger for the
 * image's repeatedScalingAnimation, and its end callback clears the flag and then runs action.
 * When isSelected is true, the number icon, image and texts are drawn at 0.8 scale.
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
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import jp.co.renmeto.quiz_kit.view.common.animation.repeatedScalingAnimation
import elvinor.result.component.NumberIcon
import screen.playOggSound

@Composable
fun ChallengeListCarouselCell(
  modifier: Modifier,
  title: AnnotatedString,
  subtitle: AnnotatedString? = null,
  number: Int,
  imageRes: Int,
  soundRes: Int,
  requireTwoTaps: Boolean,
  isSelected: Boolean,
  action: () -> Unit,
) {
  // Kept across recompositions; while it is true, taps are ignored, so action cannot be queued
  // twice before onAnimationEnd clears it.
  val isActionSet = remember { mutableStateOf(false) }
  // For example, isSelected true gives 0.8f, which shrinks both the number icon and the image to
  // 80% of their size.
  val numberScale = if (isSelected) 0.8f else 1.0f
  val textFontScale = if (isSelected) 0.8f else 1.0f

  Box(
    modifier = modifier
      .clip(RoundedCornerShape(20.dp))
      .wrapContentSize()
      .clickable {
        // A tap while the flag is set does nothing, not even play the sound.
        if (!isActionSet.value) {
          playOggSound(soundRes)
          // With two taps required, the action runs after the image animation finishes.
          if (requireTwoTaps) {
            isActionSet.value = true
          } else {
            action()
          }
        }
      }.graphicsLayer {
        clip = false
      },
  ) {
    // matchParentSize makes the icon take the Box's size without changing it, and the Row drawn
    // later stacks on top of it.
    NumberIcon(
      number = number,
      modifier = Modifier
        .matchParentSize()
        .scale(numberScale),
    )

    Row(
      modifier = Modifier
        .fillMaxWidth()
        .padding(vertical = 10.dp),
      horizontalArrangement = Arrangement.Center,
      verticalAlignment = Alignment.CenterVertically,
    ) {
      Spacer(modifier = Modifier.width(4.dp))
      Column(
        verticalArrangement = Arrangement.spacedBy(5.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
      ) {
        // The weights 0.6 and 0.4 split the Column's height between the image and the text block;
        // aspectRatio keeps the image square within its share.
        Image(
          painter = painterResource(imageRes),
          contentDescription = null,
          modifier = Modifier
            .aspectRatio(1f)
            .scale(numberScale)
            .weight(0.6f)
            .repeatedScalingAnimation(
              trigger = isActionSet.value,
              onAnimationEnd = {
                isActionSet.value = false
                action()
              },
            ),
        )

        Column(
          modifier = Modifier.weight(0.4f),
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.CenterHorizontally,
        ) {
          Text(
            text = title,
            modifier = Modifier.scale(textFontScale),
            maxLines = 1,
          )
          // Unlike the title, the subtitle has no maxLines limit and may wrap.
          if (subtitle != null) {
            Text(
              text = subtitle,
              modifier = Modifier.scale(textFontScale),
            )
          }
        }
      }
      Spacer(modifier = Modifier.width(4.dp))
    }
  }
}
