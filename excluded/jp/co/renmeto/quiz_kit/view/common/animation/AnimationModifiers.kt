/*
 * Compose modifiers that pulse an element's scale each time a trigger turns true, then call
 * onAnimationEnd. One pulses three times up to 1.2x and the other once up to 1.1x, with 120 ms for
 * each leg. The Animatable is remembered across recompositions, and the modifier reads its value,
 * so each animation frame redraws the scale.
 */
package jp.co.renmeto.quiz_kit.view.common.animation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.scale

/**
 * 連続拡大縮小アニメーション
 *
 * @param trigger アニメーションを実行させるトリガー値
 * @param onAnimationEnd アニメーション完了時に呼ばれるラムダ関数
 * @return アニメーションを適用したモディファイア
 */
fun Modifier.repeatedScalingAnimation(
    trigger: Boolean,
    onAnimationEnd: () -> Unit
): Modifier = composed {
    val scale = remember { Animatable(1f) }
    // A change of trigger restarts the effect and cancels any pulse in progress, while false
    // starts nothing; the caller has to reset trigger to false before it can replay. Example: 3
    // pulses × 2 legs × 120 ms = 720 ms before onAnimationEnd.
    LaunchedEffect(trigger) {
        if (trigger) {
            repeat(3) {
                scale.animateTo(1.2f, animationSpec = tween(120))
                scale.animateTo(1f, animationSpec = tween(120))
            }
            // This is skipped if the effect is cancelled midway.
            onAnimationEnd()
        }
    }
    this.scale(scale.value)
}

/**
 * 一回アニメーション
 *
 * @param trigger アニメーションを実行させるトリガー値
 * @param onAnimationEnd アニメーション完了時に呼ばれるラムダ関数
 * @return アニメーションを適用したモディファイア
 */
fun Modifier.scalingAnimation(
    trigger: Boolean,
    onAnimationEnd: () -> Unit
): Modifier = composed {
    val scale = remember { Animatable(1f) }
    LaunchedEffect(trigger) {
        if (trigger) {
            // One pulse takes 2 × 120 ms = 240 ms.
            repeat(1) {
                scale.animateTo(1.1f, animationSpec = tween(120))
                scale.animateTo(1f, animationSpec = tween(120))
            }
            onAnimationEnd()
        }
    }
    this.scale(scale.value)
}
