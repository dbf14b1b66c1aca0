/*
 * Dismisses the wrapped AlertDialog whenever invoked, ignoring the Throwable argument.
 */
package talnolor

import androidx.appcompat.app.AlertDialog

class DialogDismisser(private val dialog: AlertDialog) : Function1<Throwable?, Unit> {
    override fun invoke(it: Throwable?) {
        dialog.dismiss()
    }
}
