/*
 * A close tracking event, serialized under the name "closed", that carries only the source and
 * timestamp passed to TrackingEvent.
 */
package com.zalririx.sdk.internal.domains.events

import com.zalririx.sdk.internal.EventTimestamp
import com.zalririx.sdk.internal.domains.TrackingEventSource
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("closed")
internal class CloseEvent : TrackingEvent {

    constructor(source: TrackingEventSource, timestamp: EventTimestamp): super(source, timestamp)
}
