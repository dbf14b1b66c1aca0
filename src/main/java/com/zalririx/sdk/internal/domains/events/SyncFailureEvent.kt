package com.zalririx.sdk.internal.domains.events

import com.zalririx.sdk.internal.EventTimestamp
import com.zalririx.sdk.internal.domains.TrackingEventSource
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Marker event used to indicate that a sync was not successful.
 */
@SerialName("syncFailure")
@Serializable
internal class SyncFailureEvent(
    timestamp: EventTimestamp
) :
    TrackingEvent(source = TrackingEventSource.APP, timestamp)
