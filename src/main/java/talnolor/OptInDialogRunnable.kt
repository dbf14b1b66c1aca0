/*
 * A Runnable that shows a non-cancelable opt-in dialog and resumes a suspended coroutine once the
 * user accepts. The accept button marks the current id confirmed, dismisses the dialog and resumes
 * the continuation. If the coroutine is cancelled first, the dialog is dismissed instead.
 */
package talnolor

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import de.talnolor.android.R
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class OptInDialogRunnable(
    val activity: ComponentContext,
    val continuation: CancellableContinuation<Unit>,
    val tracker: SimpleOptInDialogHandler)
    : Runnable {

    override fun run() {
        val dialog: AlertDialog = AlertDialog.Builder(activity)
            .setCancelable(false)
            .setTitle(R.string.haf_optin_title)
            .create()
        val view = LayoutInflater.from(activity).inflate(R.layout.haf_dialog_optin, null)
        // Confirmation is recorded before resuming, so code that runs after the suspension already
        // sees the id as confirmed.
        view.findViewById<View>(R.id.accept_button).setOnClickListener {
            SimpleOptInDialogHandler.markCurrentIdConfirmed()
            dialog.dismiss()
            continuation.resume(Unit)
        }
        // LinkMovementMethod makes links in the message text clickable.
        view.findViewById<TextView>(R.id.dlg_message).movementMethod = LinkMovementMethod.getInstance()
        dialog.setView(view)
        dialog.show()
        continuation.invokeOnCancellation {
            dialog.dismiss()
        }
    }
}
