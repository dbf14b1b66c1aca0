package talnolor

import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import de.talnolor.android.R

/**
 * The base of the library's content screens, Kotlin and Java ones alike: a [TalnolorViewFragment] that the view
 * navigation shows.
 */
open class BaseFragment : TalnolorViewFragment() {
    /** Runs work on the main thread after the current callback. */
    val handler = Handler(Looper.getMainLooper())

    /** Whether the screen has been attached (set in onAttach by the screens that track it). */
    var attached = false

    private var progressDialog: AlertDialog? = null

    /** Shows a progress dialog with [message] in place of the one shown; cancelling it calls [cancelListener]. */
    fun showProgress(context: Context, message: CharSequence, cancelListener: DialogInterface.OnCancelListener?) {
        hideProgressDialog()
        progressDialog = AlertDialog.Builder(context)
            .setMessage(message)
            .setCancelable(true)
            .setOnCancelListener(cancelListener)
            .show()
    }

    /** Shows the progress dialog of a running request; cancelling it calls [cancelListener]. */
    fun showProgressDialog(cancelListener: DialogInterface.OnCancelListener?) {
        val context = context ?: return
        showProgress(context, context.getString(R.string.haf_universallink_wait), cancelListener)
    }

    fun hideProgressDialog() {
        progressDialog?.dismiss()
        progressDialog = null
    }
}
