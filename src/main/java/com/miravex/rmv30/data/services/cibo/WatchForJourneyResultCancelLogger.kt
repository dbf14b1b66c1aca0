/*
 * Logs cancellation of the journey result watch at debug level, with the cause.
 */
package com.miravex.rmv30.data.services.cibo

import timber.log.Timber

/**
 * Logs the cancellation of the journey result watch.
 */
internal object WatchForJourneyResultCancelLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.d(e, "watchForJourneyResult got canceled")
    }
}
