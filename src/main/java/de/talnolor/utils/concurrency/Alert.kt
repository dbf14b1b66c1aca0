package de.talnolor.utils.concurrency

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import de.talnolor.resources.Text
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

/*
 * An alert dialog that a coroutine waits on.
 */

/** How an [alert] was closed. */
enum class DialogResult { POSITIVE, NEGATIVE, NEUTRAL, CANCELLED }

/**
 * Shows an alert dialog on the main thread and suspends until it is closed: by one of its buttons or, when
 * [cancelable], by back or a touch outside. A dialog without buttons that is not cancelable stays until the waiting
 * coroutine is cancelled; cancelling it closes the dialog.
 */
suspend fun alert(
    context: Context,
    title: Text? = null,
    message: Text? = null,
    view: View? = null,
    positiveButton: Text? = null,
    neutralButton: Text? = null,
    negativeButton: Text? = null,
    cancelable: Boolean = true,
): DialogResult = withContext(Dispatchers.Main) {
    suspendCancellableCoroutine { continuation ->
        fun close(result: DialogResult) {
            if (continuation.isActive) continuation.resume(result)
        }
        val builder = AlertDialog.Builder(context).setCancelable(cancelable)
        title?.let { builder.setTitle(it.get(context)) }
        message?.let { builder.setMessage(it.get(context)) }
        view?.let { builder.setView(it) }
        positiveButton?.let { builder.setPositiveButton(it.get(context)) { _, _ -> close(DialogResult.POSITIVE) } }
        neutralButton?.let { builder.setNeutralButton(it.get(context)) { _, _ -> close(DialogResult.NEUTRAL) } }
        negativeButton?.let { builder.setNegativeButton(it.get(context)) { _, _ -> close(DialogResult.NEGATIVE) } }
        builder.setOnCancelListener { close(DialogResult.CANCELLED) }
        val dialog = builder.show()
        continuation.invokeOnCancellation { dialog.dismiss() }
    }
}
