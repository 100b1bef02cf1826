/*
 * Holds shared Compose helpers for screens. OnLifecycleEvent registers one observer per lifecycle
 * owner and relies on DisposableLifecycleObserver to remove it when the owner changes or leaves
 * composition.
 */
package screen

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.model.common.GR

@Composable
fun OnLifecycleEvent(
    event: Lifecycle.Event,
    onEvent: () -> Unit,
) {
    // In inspection mode, as in previews, no observer is registered.
    if (LocalInspectionMode.current) return

    val lifecycleOwner = LocalLifecycleOwner.current
    // Updated state lets a recomposition with a new event or callback take effect without
    // registering the observer again.
    val currentEvent by rememberUpdatedState(event)
    val currentOnEvent by rememberUpdatedState(onEvent)
    // Keyed on the owner only: a new owner removes the old observer and adds a fresh one to the
    // new lifecycle.
    DisposableEffect(lifecycleOwner) {
        val observer =
            LifecycleEventObserver { _, e ->
                if (e == currentEvent) {
                    currentOnEvent()
                }
            }
        lifecycleOwner.lifecycle.addObserver(observer)
        DisposableLifecycleObserver(lifecycleOwner, observer)
    }
}

@Composable
fun Screen(
    viewModel: ActionHandler,
    content: @Composable (Any?, (Any?) -> Unit) -> Unit,
) {
    val state = viewModel.state.value
    val onValueChange = { value: Any? -> viewModel.pushValue(value) }
    content(state, onValueChange)
}

@Composable
fun dimensionResourceDp(id: Int): Float {
    val density = LocalDensity.current
    return density.run {
        // getDimension gives pixels and toDp divides by the current density, so 48 px at density 2
        // yields 24.
        LocalContext.current.resources.getDimension(id).toDp().value
    }
}

fun playBgm(
    id: Int?,
    context: Context = QuizApplication.instance.applicationContext,
) {
    if (id != null) {
        GR.shared.playBGM(context, id)
    } else {
        GR.shared.stopBGM()
    }
}

fun playOggSound(id: Int) {
    GR.shared.oggSoundPlayer.play(id)
}
