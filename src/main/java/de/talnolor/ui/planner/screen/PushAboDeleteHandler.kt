package de.talnolor.ui.planner.screen

import de.talnolor.android.R
import de.talnolor.data.ConnectionPushAbo
import de.talnolor.data.PushAbo
import de.talnolor.utils.AppUtils
import de.talnolor.utils.TrackingUtils
import de.talnolor.utils.UiUtils
import talnolor.LoadingDialog
import talnolor.PushListener

/**
 * Listens to the deletion of a push subscription
 * and updates the screen accordingly.
 */
class PushAboDeleteHandler(private val screen: ConnectionDetailsScreen, private val dialog: LoadingDialog, abo: ConnectionPushAbo) :
        PushListener {

    /**
     * Stored as the wider PushAbo, the type onAboDeleted takes.
     */
    private val abo: PushAbo = abo

    //  set the dialog to confirm delete
    private fun showConfirmDialog(dialog: LoadingDialog) {
        val message: String = screen.requireContext().getString(R.string.haf_pushdialog_delete_connection_alert)
        dialog.messageView.text = message
        dialog.show()
    }

    //  show Toast and dismiss the given dialog
    private fun dismissWithToast(dialog: LoadingDialog, message: CharSequence) {
        dialog.dismiss()
        UiUtils.showToast(screen.requireContext(), message)
    }

    /**
     * Called when the subscription has been deleted, request an update
     * for the current screen and report to the tracker
     */
    override fun onSuccess() {
        //  show connections again
        AppUtils.runOnUiThread { onAboDeleted(dialog, abo) }
    }

    /**
     * Called on an error of the subscription deletion, show a Toast with
     * the received message text.
     */
    override fun onError(message: CharSequence) {
        // On error only the dialog is closed and the message shown. aboId is left unchanged, so
        // the screen keeps its subscription id.
        AppUtils.runOnUiThread { dismissWithToast(dialog, message) }
    }

    /**
     * Called when the deletion of a subscription is done.
     */
    fun onAboDeleted(dialog: LoadingDialog, abo: PushAbo?) {
        //  dismiss the progress dialog
        dialog.dismiss()
        // aboId is cleared before requestRefresh, so the reload runs with no subscription id set.
        TrackingUtils.trackPushEvent(4, abo)
        //  reset the saved abo id
        screen.aboId = null
        //  reload the connections
        screen.requestRefresh()
    }

    /**
     * Called when a subscription is to be deleted, show the dialog with the deletion message.
     */
    override fun onStart() {
        // Listener callbacks post their dialog work to the UI thread, so they can be called from
        // any thread.
        AppUtils.runOnUiThread { showConfirmDialog(dialog) }
    }

}
