/*
 * Works as a (Boolean) -> Unit callback: true shows the wrapped AlertDialog and false dismisses
 * it.
 */
package talnolor

import androidx.appcompat.app.AlertDialog

class DialogVisibilityHandler(private val dialog: AlertDialog) : Function1<Boolean, Unit> {

    override fun invoke(visible: Boolean) {
        if (visible) dialog.show() else dialog.dismiss()
    }

}
