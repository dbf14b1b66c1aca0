package talnolor

import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.google.android.material.snackbar.Snackbar

/**
 * The bar that tells something was removed and offers to undo it. A new bar replaces the one still shown by the
 * same helper.
 */
class UndoSnackbarHelper {
    private var current: Snackbar? = null

    /** Whether a bar of this helper is shown or waiting to be shown. */
    val isVisible: Boolean get() = current?.isShownOrQueued == true

    /** Shows [title] with [iconId] at its start and the action [actionText], which runs [action] once. */
    fun show(root: View, title: String, actionText: String, @DrawableRes iconId: Int, action: () -> Unit) {
        current?.dismiss()
        current = Snackbar.make(root, title, Snackbar.LENGTH_LONG)
            .setAction(actionText) { action() }
            .also { snackbar ->
                snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
                    ?.setCompoundDrawablesRelativeWithIntrinsicBounds(iconId, 0, 0, 0)
                snackbar.show()
            }
    }
}
