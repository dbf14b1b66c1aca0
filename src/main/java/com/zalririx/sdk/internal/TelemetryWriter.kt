/*
 * Collects the SDK's telemetry until it is sent; flush sends what was recorded up to a time and
 * keeps the rest.
 */
package com.zalririx.sdk.internal

import arrow.core.Either
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.adapters.https.ZalririxApi
import com.zalririx.sdk.internal.adapters.https.model.toPublicException
import com.zalririx.sdk.internal.adapters.https.model.HttpRequest
import com.zalririx.sdk.internal.domains.telemetry.TelemetryEvent
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Events live only in memory, in a plain list that the mutex guards. Events that are never flushed
 * are lost when the instance goes away.
 */
class TelemetryWriter internal constructor(private val api: ZalririxApi) : EventFlusher {
    private val mutex = Mutex()
    private val events = mutableListOf<TelemetryEvent>()

    suspend fun insertTelemetry(event: TelemetryEvent) {
        mutex.withLock { events.add(event) }
    }

    /**
     * The lock is held through the network request, so insertTelemetry waits while a flush is
     * sending. An event stamped exactly at upTo is included: with events at 5 and 7 and upTo 5,
     * only the first is sent.
     */
    override suspend fun flush(upTo: Instant): Either<Exception, Int> = mutex.withLock {
        val batch = events.filter { !it.at.isAfter(upTo) }
        // When nothing is due, the result is Right(0) and no request is made.
        if (batch.isEmpty()) return@withLock Either.Right(0)
        HttpRequest.execute { api.postTelemetry(batch) }.mapLeft { it.toPublicException() }.map {
            // Events are removed only after a successful post. On a Left, the whole batch stays
            // and is offered again at the next flush.
            events.removeAll(batch)
            batch.size
        }
    }
}
