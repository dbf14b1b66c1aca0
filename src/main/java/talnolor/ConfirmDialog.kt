/*
 * Asks the user a yes/no question in one of two ways: confirm suspends until the shared alert
 * helper returns, while show builds an AlertDialog and sends the answer to a YesOrNoListener. Both
 * ways use the four strings held by the instance. The secondary constructor resolves those strings
 * from resource ids and supplies defaults for the message and button labels.
 */
package talnolor

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import de.talnolor.android.R
import de.talnolor.resources.Text
import de.talnolor.utils.concurrency.alert

class ConfirmDialog (
        val context: Context,
        val title: String,
        val message: String,
        val positiveText: String,
        val negativeText: String ) {

    @JvmOverloads
    constructor(context: Context, r: Int, m: Int = R.string.haf_hint, y: Int = R.string.haf_yes, n: Int = R.string.haf_no)
            : this(context, context.getString(r), context.getString(m), context.getString(y), context.getString(n))


    suspend fun confirm(): Boolean {
        val result = alert(context, Text.FromString(title), Text.FromString(message), null, Text.FromString(positiveText), null, Text.FromString(negativeText), false)
        // Only POSITIVE counts as a confirmation; every other DialogResult value gives false.
        return result == de.talnolor.utils.concurrency.DialogResult.POSITIVE
    }


    class ConfirmDialogListener(private val yesOrNoListener: YesOrNoListener, private val confirmDialog: ConfirmDialog) : DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

        override fun onCancel(dialog: DialogInterface) {
            if (yesOrNoListener is CancelableYesOrNoListener) {
                yesOrNoListener.onCancel()
            } else {
                // BUTTON_NEUTRAL is not BUTTON_POSITIVE, so a plain listener sees a cancel as a
                // "no".
                onClick(dialog, DialogInterface.BUTTON_NEUTRAL)
            }
        }

        override fun onClick(dialog: DialogInterface, which: Int) {
            // The negative and neutral buttons both give false, and the second argument is always
            // 0.
            val yesClicked = which == DialogInterface.BUTTON_POSITIVE

            yesOrNoListener.onYesOrNo(yesClicked, 0)
        }
    }


    fun show(yesOrNoListener: YesOrNoListener) {
        // one listener handles both buttons and cancellation
        val listener = ConfirmDialogListener(yesOrNoListener, this)
        AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, listener)
                .setNegativeButton(negativeText, listener)
                .setOnCancelListener(listener)
                .create()
                .show()
    }



}
