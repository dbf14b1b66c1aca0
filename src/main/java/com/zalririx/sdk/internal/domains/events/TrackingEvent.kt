/*
 * Defines the serializable base for tracking events, holding their source, event time, the clock
 * that produced it and the device time at creation. Subclasses call the secondary constructor with
 * an EventTimestamp, which maps its clock type to a ClockSource and stamps deviceTimestamp with
 * Instant.now().
 */
package com.zalririx.sdk.internal.domains.events

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.ClockSourceSerializer
import com.zalririx.sdk.internal.ClockType
import com.zalririx.sdk.internal.EventTimestamp
import com.zalririx.sdk.internal.InstantSerializer
import com.zalririx.sdk.internal.domains.ClockSource
import com.zalririx.sdk.internal.domains.TrackingEventSource
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
abstract class TrackingEvent(
    val source: TrackingEventSource,
    @Serializable(with = InstantSerializer::class)
    val timestamp: Instant,
    @Serializable(with = ClockSourceSerializer::class)
    val clockSource: ClockSource,
    // Device time
    @Serializable(with = InstantSerializer::class)
    val deviceTimestamp: Instant
) {
    // Takes the event time and its clock from the timestamp and records the device's current time
    constructor(source: TrackingEventSource, time: EventTimestamp) : this(
        source,
        time.timestamp,
        when (time.clockType) {
            // Any clock type other than these three falls back to CLIENT, the same as the device
            // clock.
            ClockType.DEVICE_CLOCK -> ClockSource.CLIENT
            ClockType.SERVER_CLOCK -> ClockSource.CLIENT_SERVER
            ClockType.FIXED_OFFSET_CLOCK -> ClockSource.CLIENT_SERVER_FIXED_OFFSET
            else -> ClockSource.CLIENT
        },
        Instant.now()
    )

    /**
     * Excluded from serialization, so a decoded event holds 0 here until it is set again.
     */
    @Transient
    var persistenceId: Long = 0
}
