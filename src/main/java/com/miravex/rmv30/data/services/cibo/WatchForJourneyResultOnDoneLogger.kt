/*
 * Logs the cause at error level when a journey result state could not be handed back because the
 * watch was canceled.
 */
package com.miravex.rmv30.data.services.cibo

import com.miravex.rmv30.domain.JourneyResultState
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

/**
 * Logs that a journey result state could not be delivered because the watch got canceled.
 */
internal object WatchForJourneyResultOnDoneLogger : (Throwable, JourneyResultState, CoroutineContext) -> Unit {
    /**
     * Only the cause reaches the log; the state and context are ignored.
     */
    override fun invoke(cause: Throwable, state: JourneyResultState, context: CoroutineContext) {
        Timber.e(cause, "watchForJourneyResult got canceled. Failed to send JourneyState back to caller.")
    }
}
