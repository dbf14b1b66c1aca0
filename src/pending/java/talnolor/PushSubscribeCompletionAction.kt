package talnolor

import android.os.Bundle
import de.talnolor.app.dataflow.FragmentResultManager
import de.talnolor.utils.AppUtils
import de.talnolor.utils.UiUtils

/**
 * The save of a [PushSubscribeFragment]: its loading dialog shows while the subscription is sent; once sent, the
 * screen that asked for it (the subscription trigger) is told and the screen goes back to the list; an error is
 * shown as a toast.
 */
class PushSubscribeCompletionAction(private val fragment: PushSubscribeFragment) : PushAboCallback {
    override fun onStart() {
        AppUtils.runOnUiThread { fragment.loadingDialog?.show() }
    }

    override fun onSuccess() {
        AppUtils.runOnUiThread {
            fragment.loadingDialog?.dismiss()
            fragment.navigateBackToList()
            fragment.triggerName?.let { FragmentResultManager.dispatchResult(it, Bundle()) }
        }
    }

    override fun onError(errormessage: CharSequence) {
        AppUtils.runOnUiThread {
            fragment.loadingDialog?.dismiss()
            UiUtils.showToast(fragment.context, errormessage)
        }
    }
}
