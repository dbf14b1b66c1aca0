/*
 * Records a checkout: the TrackingEvent base keeps the source and timestamp, and this class adds
 * whether the checkout came from a warning and its CheckoutReason.
 */
package com.zalririx.sdk.internal.domains.events

import com.zalririx.sdk.internal.EventTimestamp
import com.zalririx.sdk.internal.domains.TrackingEventSource
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialized as a TrackingEvent under the type discriminator "checkout".
 */
@Serializable
@SerialName("checkout")
internal class CheckoutEvent : TrackingEvent {
    val fromWarning: Boolean
    val reason: CheckoutReason

    constructor(
        fromWarning: Boolean,
        reason: CheckoutReason,
        eventSource: TrackingEventSource,
        timestamp: EventTimestamp
    ) : super(eventSource, timestamp) {
        this.fromWarning = fromWarning
        this.reason = reason
    }
}
