/*
 * Records that a ticket was closed, as an app-sourced tracking event serialized under the name
 * ticketClosed.
 */
package com.zalririx.sdk.internal.domains.events

import com.zalririx.sdk.internal.EventTimestamp
import com.zalririx.sdk.internal.domains.TrackingEventSource
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("ticketClosed")
@Serializable
public class TicketClosedEvent : TrackingEvent {
    constructor(timestamp: EventTimestamp) : super(TrackingEventSource.APP, timestamp)
}
