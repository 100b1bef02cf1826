/*
 * Draws one tappable subject-list cell: an optional full-size background or icon, an optional
 * title, a caller-supplied gauge and an optional subtitle, all sized as fractions of the cell's
 * measured size. A tap plays a sound, then either runs action at once or, when needsConfirm is
 * true, sets a local flag that drives scalingAnimation. The callback handed to scalingAnimation
 * clears that flag and runs action. While the flag is set, further taps do nothing.
 */
package subjectlist

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import jp.co.renmeto.quiz_kit.model.entity.type.StyleType
import jp.co.renmeto.quiz_kit.view.common.animation.scalingAnimation
import elvinor.result.component.NumberIcon
import screen.playOggSound

@Composable
fun SubjectListCell(
    modifier: Modifier = Modifier,
    menuCellStyleType: StyleType.MenuCellStyleType,
    iconId: Int?,
    title: AnnotatedString?,
    subtitle: AnnotatedString?,
    background: Int?,
    extra: Int?,
    soundId:Int,
    needsConfirm:Boolean,
    action: () -> Unit,
    gage: @Composable (Modifier) -> Unit,
) {
    // The flag is true only while a confirmed tap waits on the animation callback; remember keeps
    // it across recompositions.
    var flag by remember { mutableStateOf(false) }
    BoxWithConstraints(modifier = modifier.scalingAnimation(
        flag
    ) {
        // Clearing the flag before calling action re-enables taps and resets the state passed to
        // scalingAnimation.
        flag = false
        action()
    }.clickable {
        // This guard drops repeated taps while a confirmed tap is pending, so the sound and action
        // do not run twice.
        if (!flag){
            playOggSound(soundId)
            if (needsConfirm){
                flag = true
            }else{
                action()
            }
        }
    }, propagateMinConstraints = false) {
        // The dp sizes below are rates times these values; for example, a paddingRate.top of 0.1
        // in an 80dp-tall cell gives 8dp of top padding.
        val boxHeight = maxHeight.value
        val boxWidth = maxWidth.value

        // The full-size layer shows background when it is set and falls back to iconId otherwise.
        // With background null and iconId set, the icon fills the cell here and is not repeated in
        // the row.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            (background ?: iconId)?.let { NumberIcon(it, modifier = Modifier.matchParentSize()) }
            Row(
                modifier = Modifier.fillMaxSize().padding(
                    top = (menuCellStyleType.paddingRate.top * boxHeight).dp,
                    bottom = (menuCellStyleType.paddingRate.bottom * boxHeight).dp
                ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The square image appears only when both ids are present, because with no
                // background the icon already fills the layer above.
                if (iconId != null && background != null) {
                    Image(
                        painter = painterResource(iconId),
                        modifier = Modifier.aspectRatio(1f),
                        contentDescription = null,
                    )
                }
                // Horizontal padding scales with the cell width, while the spacing between
                // children scales with its height.
                Column(
                    modifier = Modifier.padding(
                        start = (menuCellStyleType.paddingRate.left * boxWidth).dp,
                        end = (menuCellStyleType.paddingRate.right * boxWidth).dp
                    ),
                    verticalArrangement = Arrangement.spacedBy((menuCellStyleType.spacingRate * boxHeight).dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // The style can hide a non-null title. A shown title is centred and wraps to
                    // at most two lines.
                    if (title != null && menuCellStyleType.shouldShowTitle) {
                        Text(
                            modifier = Modifier.fillMaxWidth(),
                            textAlign = TextAlign.Center,
                            softWrap = true,
                            maxLines = 2,
                            text = title
                        )
                    }
                    // The gauge is always drawn, even with no title or subtitle; its height is
                    // gageHeightRate times the cell height.
                    gage(
                        Modifier.fillMaxWidth()
                            .height((menuCellStyleType.gageHeightRate * boxHeight).dp))
                    // Unlike the title, the subtitle takes its alignment from the style.
                    if (subtitle != null) {
                        Text(
                            modifier = Modifier.fillMaxWidth(),
                            textAlign = menuCellStyleType.alignment,
                            text = subtitle
                        )
                    }
                }
            }

        }
    }
}
