/*
 * Shows an AlertDialog as a Flow of Boolean. Each collection builds and shows a new dialog on the
 * main thread and emits true for the positive button or false for the negative one. The dialog is
 * dismissed when collection ends.
 */
package talnolor

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.withContext

fun SmartLocationContactHandler.showDialogSuspend(message: CharSequence, positiveTextRes: Int, negativeTextRes: Int): Flow<Boolean> = callbackFlow {
    val dialog = withContext(Dispatchers.Main) {
        AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(positiveTextRes) { dialog, which -> onPositiveClicked(this@callbackFlow, dialog, which) }
            .setNegativeButton(negativeTextRes) { dialog, which -> onNegativeClicked(this@callbackFlow, dialog, which) }
            .show()
    }
    // Keeps the flow open until the collector cancels, because no button closes the channel.
    // Cancelling dismisses the dialog.
    awaitClose { dialog.dismiss() }
}

private fun onPositiveClicked(collector: ProducerScope<Boolean>, dialog: DialogInterface, which: Int) {
    // trySend does not suspend, and its result is ignored.
    collector.trySend(true)
}

private fun onNegativeClicked(collector: ProducerScope<Boolean>, dialog: DialogInterface, which: Int) {
    collector.trySend(false)
}
