package de.talnolor.ui.notification.viewmodel

import talnolor.ErrorLogger
import talnolor.PushAboCallback

/**
 * Only a finished sync triggers notifyChanged; start and error do nothing.
 */
class UpdateCallback : PushAboCallback {

    override fun onSuccess() {
        ErrorLogger.notifyChanged()
    }

    override fun onError(message: CharSequence) {
        // Errors are ignored here
    }

    override fun onStart() {

    }

}
