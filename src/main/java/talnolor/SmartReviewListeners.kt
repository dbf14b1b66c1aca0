package talnolor

import android.app.Dialog
import android.content.DialogInterface
import de.talnolor.reviews.view.SmartReviewView

/** Tells the review [callback] when the review dialog closes, however it was closed. */
class SmartReviewActionListener(private val callback: AppBadgeManager.Callback) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        callback.onReviewAction()
    }
}

/** Closes the review [dialog] once its review view is done (state 8: rated or closed). */
class SmartReviewStateListener(private val dialog: Dialog) : SmartReviewView.StateListener {
    override fun onStateChanged(state: Int) {
        if (state == 8) dialog.dismiss()
    }
}
