/*
 * Builds a Material 3 alert dialog from a Dialog entity and reports button presses by each
 * action's position in dialog.actions. Main and Default actions go in the confirm slot and call
 * onSelect with their index. Cancel actions go in the dismiss slot and call onDismiss instead. The
 * body is a scrollable column with an optional image beside an optional description, followed by
 * an optional message.
 */
package elvinor.result.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import jp.co.renmeto.quiz_kit.model.entity.Dialog
import jp.co.renmeto.quiz_kit.R

/**
 * onSelect receives the index in the full actions list, Cancel entries included, so with actions
 * [Cancel, Main] pressing Main reports 1.
 */
@Composable
fun ShowAlertDialog(
    modifier: Modifier = Modifier,
    dialog: Dialog,
    onSelect: (Int) -> Unit,
    onDismiss: (() -> Unit)? = null,
) {
    // onDismissRequest does nothing, so tapping outside or pressing back leaves the dialog open.
    // It goes away only when the caller stops composing it after a callback.
    AlertDialog(onDismissRequest = {}, confirmButton = {
        // Up to three actions are laid out in a row.
        if (dialog.actions.size <= 3) {
            Row {
                // Styles other than Main and Default emit nothing here, but they still take up an
                // index. A Cancel action is therefore skipped in this loop and shown only in the
                // dismiss slot.
                dialog.actions.forEachIndexed { index, action ->
                    when (action.style) {
                        Dialog.ActionStyle.Main -> {
                            TextButton(onClick = {
                                onSelect(index)
                            }) {
                                // Main differs from Default only by bold weight; both use the
                                // theme tint color.
                                Text(action.text, color = colorResource(R.color.qk_theme_tint), fontSize = 14.sp, fontWeight = FontWeight.Bold, lineHeight = 19.sp)
                            }
                        }

                        Dialog.ActionStyle.Default -> {
                            TextButton(onClick = {
                                onSelect(index)
                            }) {
                                Text(action.text, color = colorResource(R.color.qk_theme_tint), fontSize = 14.sp, lineHeight = 19.sp)
                            }
                        }

                        else -> {}
                    }
                }
            }
        } else {
            // With four or more actions the buttons are emitted with no Row wrapper, so their
            // arrangement is left to AlertDialog's own button area.
            dialog.actions.forEachIndexed { index, action ->
                when (action.style) {
                    Dialog.ActionStyle.Main -> {
                        TextButton(onClick = {
                            onSelect(index)
                        }) {
                            Text(action.text, color = colorResource(R.color.qk_theme_tint), fontSize = 14.sp, fontWeight = FontWeight.Bold, lineHeight = 19.sp)
                        }
                    }

                    Dialog.ActionStyle.Default -> {
                        TextButton(onClick = {
                            onSelect(index)
                        }) {
                            Text(action.text, color = colorResource(R.color.qk_theme_tint), fontSize = 14.sp, lineHeight = 19.sp)
                        }
                    }

                    else -> {}
                }
            }
        }
    }, dismissButton = {
        dialog.actions.filter { it.style == Dialog.ActionStyle.Cancel }.forEach { action ->
            TextButton(onClick = { onDismiss?.invoke() }) {
                // Cancel buttons ignore their index and call onDismiss, so they do nothing when
                // onDismiss is null.
                Text(action.text, color = colorResource(R.color.qk_theme_small_text_color), fontSize = 14.sp, fontWeight = FontWeight.Bold, lineHeight = 19.sp)
            }
        }
    }, title = if (dialog.title != null) {
        {
            // Passing null rather than an empty lambda when there is no title leaves out the title
            // area entirely.
            Text(dialog.title, fontSize = 16.sp, fontWeight = FontWeight.Bold, lineHeight = 21.sp)
        }
    } else null,
        text = {
            Column(
                Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
            ) {
                Row {
                    if (dialog.image != null) {
                        // The image is a resource id passed to painterResource, and it is drawn at
                        // a fixed 64dp. With a null content description, accessibility services
                        // skip it as decorative.
                        Image(
                            painter = painterResource(dialog.image),
                            contentDescription = null,
                            modifier = Modifier.size(64.dp)
                        )
                    }
                    // This spacer is always added, so a description is indented by 8dp even when
                    // there is no image.
                    Spacer(modifier = Modifier.width(Dp(8f)))
                    dialog.description?.let {
                        Text(
                            text = it,
                            fontSize = 14.sp,
                            lineHeight = 19.sp
                        )
                    }
                }
                // The 10dp gap stays even when message is null.
                Spacer(modifier = Modifier.height(Dp(10f)))
                dialog.message?.let {
                    Text(text = it, fontSize = 14.sp, lineHeight = 19.sp)
                }
            }
        }, modifier = modifier.padding(vertical = Dp(70f))
    )
}
