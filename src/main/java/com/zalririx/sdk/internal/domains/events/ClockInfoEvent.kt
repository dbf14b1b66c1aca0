/*
 * Records a time zone string and whether it was taken at check-in, on top of the source and
 * timestamp kept by TrackingEvent; "clockInfo" names the type when it is serialized
 * polymorphically.
 */
package com.zalririx.sdk.internal.domains.events

import com.zalririx.sdk.internal.EventTimestamp
import com.zalririx.sdk.internal.domains.TrackingEventSource
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("clockInfo")
internal class ClockInfoEvent : TrackingEvent {
    /**
     * Written and read under the key fromCheckin, not the Kotlin property name.
     */
    @SerialName("fromCheckin")
    val isFromCheckin: Boolean
    val timeZone: String

    constructor(
        isFromCheckin: Boolean,
        timeZone: String,
        source: TrackingEventSource,
        timestamp: EventTimestamp
    ) : super(source, timestamp) {
        this.isFromCheckin = isFromCheckin
        this.timeZone = timeZone
    }
}
