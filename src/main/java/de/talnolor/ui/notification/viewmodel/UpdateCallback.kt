package de.talnolor.ui.notification.viewmodel

import talnolor.PushAboCallback

/**
 * Only a finished sync triggers notifyChanged; start and error do nothing.
 */
class UpdateCallback : PushAboCallback {

    override fun onSuccess() {
        // The abo lists are Room flows here: they emit again on their own once the sync has saved the abos.
    }

    override fun onError(message: CharSequence) {
        // Errors are ignored here
    }

    override fun onStart() {

    }

}
