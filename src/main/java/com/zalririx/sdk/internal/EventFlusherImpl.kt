/*
 * Sends a tracker's pending tracking events to the server in one batch, and removes them once the
 * server has them. The result tells whether the batch held the check-out or the close, or why the
 * server refused it: 409 when the tracker is closed, 404 when it is not known (not active).
 */
package com.zalririx.sdk.internal

import arrow.core.Either
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.internal.adapters.https.ZalririxApi
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import com.zalririx.sdk.internal.adapters.https.model.HttpRequest
import com.zalririx.sdk.internal.domains.events.CheckoutEvent
import com.zalririx.sdk.internal.domains.events.CloseEvent
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class EventFlusherImpl internal constructor(
    private val api: ZalririxApi,
    private val eventStore: TrackingEventStore,
) : EventFlusher2 {
    private val mutex = Mutex()

    /**
     * Blocking form for workers. Late events are events of a tracker the app already saw closed.
     */
    @Throws(InterruptedException::class)
    fun flush(trackerId: TrackerId, lateEvents: Boolean): FlushResult = runBlocking {
        Logger.log(TAG, "flush trackerId=${trackerId.value()} lateEvents=$lateEvents")
        flushNow(trackerId)
    }

    suspend fun flushNow(trackerId: TrackerId): FlushResult = mutex.withLock {
        val batch = eventStore.pending(trackerId)
        if (batch.isEmpty()) return@withLock FlushResult.SUCCESS
        when (val result = HttpRequest.execute { api.postEvents(trackerId.value(), batch.events) }) {
            is Either.Right -> {
                eventStore.removeUpTo(trackerId, batch.maxPersistenceId())
                when {
                    batch.containsEvent<CloseEvent>() -> FlushResult.SUCCESS_CLOSE_SENT
                    batch.containsEvent<CheckoutEvent>() -> FlushResult.SUCCESS_CHECKOUT_SENT
                    else -> FlushResult.SUCCESS
                }
            }
            is Either.Left -> when (result.value.also { Logger.warn(TAG, "flush of ${trackerId.value()} failed: $it", it.throwable) }.kind) {
                ErrorResponseInternal.Kind.CONFLICT_ERROR -> FlushResult.ERROR_TRACKER_CLOSED
                ErrorResponseInternal.Kind.NOT_FOUND_ERROR -> FlushResult.ERROR_TRACKER_NOT_ACTIVE
                else -> FlushResult.ERROR
            }
        }
    }

    private companion object {
        const val TAG = "EventFlusherImpl"
    }
}
