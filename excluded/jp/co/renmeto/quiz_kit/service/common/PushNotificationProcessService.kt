/*
 * Turns a push notification's intent extras into dialog text and an action, then may show an alert
 * whose positive button opens a URL or starts a download. All fields are filled once in init from
 * the extras, and execute and doAction read them afterwards. execute shows the dialog only when
 * the "alert" extra is present and not "false". It shows the dialog at most once per instance,
 * tracked by isBooted.
 */
package jp.co.renmeto.quiz_kit.service.common

import web.WebLauncher

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri

import jp.co.renmeto.quiz_kit.R

class PushNotificationProcessService(context: Context, intent: Intent) {
    var url: String
    var aid: String
    var title: String
    var message: String
    var ok: String
    var cancel: String
    var isAlert: Boolean

    init {
        url = ""
        aid = ""
        title = ""
        message = ""
        ok = ""
        cancel = ""
        isAlert = false

        // Without extras every field stays empty and isAlert stays false, so execute does nothing.
        intent.extras?.let { extras ->
            isAlert = extras.getString("alert") != null && extras.getString("alert") != "false"
            url = extras.getString("url") ?: ""
            aid = extras.getString("aid") ?: ""

            // The default label depends on the available action, and url beats aid; with both set,
            // the open label is used.
            ok = when {
                url.isNotBlank() -> context.getString(R.string.qk_push_notification_open)
                aid.isNotBlank() -> context.getString(R.string.qk_push_notification_download)
                else -> context.getString(R.string.qk_ok)
            }

            // With neither url nor aid, cancel stays empty, so execute adds no negative button.
            cancel = when {
                url.isNotBlank() -> context.getString(R.string.qk_cancel)
                aid.isNotBlank() -> context.getString(R.string.qk_cancel)
                else -> ""
            }

            title = when {
                (extras.getString("t") != null && (extras.getString("t") ?: "").isNotBlank()) -> extras.getString("t") ?: ""
                else -> context.getString(R.string.qk_push_notification_title)
            }

            message = when {
                (extras.getString("message") != null && (extras.getString("message")
                    ?: "").isNotBlank()
                    ) -> extras.getString(
                    "message"
                ) ?: ""
                else -> ""
            }
            // A non-blank "m" extra overrides "message". The "ok" and "cancel" extras below
            // likewise replace the computed labels only when they are non-blank.
            message =
                if ((extras.getString("m") != null && (extras.getString("m") ?: "").isNotBlank())) extras.getString(
                    "m"
                ) ?: "" else message

            ok = if ((extras.getString("ok") != null && (extras.getString("ok")
                    ?: "").isNotBlank())
            ) extras.getString("ok") ?: "" else ok
            cancel = if ((extras.getString("cancel") != null && (extras.getString(
                    "cancel"
                )
                    ?: "").isNotBlank())
            ) extras.getString("cancel") ?: "" else cancel
        }
    }

    var isBooted = false


    fun doAction(context: Context) {
        // url wins over aid, and the return keeps a download from starting as well.
        if (url.isNotEmpty()) {
            WebLauncher.openIntent(
                context,
                Intent(Intent.ACTION_VIEW, Uri.parse(url))
            )
            return
        }
        if (aid.isNotEmpty()) {
            WebLauncher.download(context, aid)
        }
    }

    fun execute(context: Context) {
        if (!isAlert) return

        // isBooted is set before the dialog is built, so repeated calls on this instance never
        // stack dialogs.
        if (isBooted) return

        isBooted = true

        val builder = AlertDialog.Builder(context)
        builder.run {
            setTitle(title)
            setMessage(message)

            setPositiveButton(ok) { _, _ ->
                doAction(context)
            }

            // A blank cancel label, such as in the plain-OK case, gives a dialog with only the
            // positive button.
            if (cancel.isNotBlank()) {
                setNegativeButton(cancel, null)
            }

            show()
        }
    }
}
