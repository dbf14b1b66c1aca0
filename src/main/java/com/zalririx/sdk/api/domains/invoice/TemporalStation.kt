/*
 * A station together with the time the journey passed it.
 */
package com.zalririx.sdk.api.domains.invoice

import com.zalririx.sdk.api.domains.Instant

interface TemporalStation {
    fun at(): Instant
    fun stationName(): String?
}
