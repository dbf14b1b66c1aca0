package de.talnolor.utils.material

import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar

/**
 * Snackbars of the library's screens: made for the view they are shown over, optionally with one action.
 */
object SnackbarUtils {
    @JvmStatic
    fun createSnackbar(view: View, text: CharSequence, duration: Int): Snackbar = Snackbar.make(view, text, duration)

    @JvmStatic
    fun createSnackbar(view: View, @StringRes text: Int, duration: Int): Snackbar = Snackbar.make(view, text, duration)

    /** Shows [text] with an action labelled [actionText] that runs [action]; returns the shown snackbar. */
    @JvmStatic
    fun showSnackbar(view: View, text: CharSequence, duration: Int, actionText: CharSequence?,
                     action: View.OnClickListener?): Snackbar =
        createSnackbar(view, text, duration).apply {
            if (actionText != null && action != null) setAction(actionText, action)
            show()
        }
}
