/*
 * Sends the SDK's telemetry up to a time.
 */
package com.zalririx.sdk.internal

import arrow.core.Either
import com.zalririx.sdk.api.domains.Instant

interface EventFlusher {
    suspend fun flush(upTo: Instant): Either<Exception, Int>
}
