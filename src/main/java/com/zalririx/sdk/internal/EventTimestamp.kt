/*
 * The time of a tracking event and the clock it was read from.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant

data class EventTimestamp(
    val timestamp: Instant,
    val clockType: ClockType,
)

/**
 * Some events name their timestamp a clock reading.
 */
typealias Clock = EventTimestamp
