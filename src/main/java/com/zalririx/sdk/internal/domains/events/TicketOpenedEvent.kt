/*
 * Records that a ticket was opened, as an app-sourced tracking event serialized under the name
 * ticketOpened.
 */
package com.zalririx.sdk.internal.domains.events

import com.zalririx.sdk.internal.EventTimestamp
import com.zalririx.sdk.internal.domains.TrackingEventSource
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("ticketOpened")
@Serializable
public class TicketOpenedEvent : TrackingEvent {
    constructor(timestamp: EventTimestamp) : super(TrackingEventSource.APP, timestamp)
}
