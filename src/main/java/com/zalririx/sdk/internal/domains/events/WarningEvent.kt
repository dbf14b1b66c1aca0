/*
 * Defines an app-sourced tracking event that carries only a timestamp and is serialized under the
 * "warning" tag.
 */
package com.zalririx.sdk.internal.domains.events

import com.zalririx.sdk.internal.EventTimestamp
import com.zalririx.sdk.internal.domains.TrackingEventSource
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("warning")
internal class WarningEvent(
    timestamp: EventTimestamp
) : TrackingEvent(TrackingEventSource.APP, timestamp)
