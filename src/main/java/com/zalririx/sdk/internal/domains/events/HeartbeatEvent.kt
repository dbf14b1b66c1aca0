/*
 * A heartbeat tracking event, serialized under the name "heartbeat", that carries only the source
 * and timestamp passed to TrackingEvent.
 */
package com.zalririx.sdk.internal.domains.events

import com.zalririx.sdk.internal.EventTimestamp
import com.zalririx.sdk.internal.domains.TrackingEventSource
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("heartbeat")
internal class HeartbeatEvent : TrackingEvent {

    constructor(source: TrackingEventSource, timestamp: EventTimestamp): super(source, timestamp)
}
