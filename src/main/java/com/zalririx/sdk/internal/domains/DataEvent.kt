/*
 * Carries a tracking event with a free-form JSON payload labelled by a subtype string. Source and
 * timestamp go to the TrackingEvent base.
 */
package com.zalririx.sdk.internal.domains

import com.zalririx.sdk.internal.EventTimestamp
import com.zalririx.sdk.internal.domains.events.TrackingEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
@SerialName("data")
internal class DataEvent : TrackingEvent {
    val subtype: String
    val data: JsonObject

    constructor(
        subtype: String,
        data: JsonObject,
        source: TrackingEventSource,
        timestamp: EventTimestamp,
    ) : super(source, timestamp) {
        this.subtype = subtype
        this.data = data
    }

    /**
     * Prints only subtype and payload, leaving out the source and timestamp held by the base.
     */
    override fun toString(): String {
        return "DataEvent(subtype='$subtype', data=$data)"
    }
}
