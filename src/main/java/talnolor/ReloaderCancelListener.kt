/*
 * On dialog cancel, stops the reloader's running request job. It does nothing when no request
 * manager exists.
 */
package talnolor

import android.content.DialogInterface

class ReloaderCancelListener(val reloader: AboConnectionResolver) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) {
        val requestManager = reloader.requestManager
        if (requestManager != null) {
            requestManager.controlledRunner.cancel()
        }
    }
}
