/*
 * Implements the crash-reporting contract by discarding every message and exception.
 */
package com.miravex.rmv30.firebase.crashlytics

class NoOpCrashlyticsHelper : ICrashlyticsHelper {
    override fun log(message: String) {
        // do nothing
    }

    override fun recordException(throwable: Throwable) {
        // do nothing
    }
}
