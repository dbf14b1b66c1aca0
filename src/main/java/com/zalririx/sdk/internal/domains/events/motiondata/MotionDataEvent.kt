/*
 * Bundles a motion data window with the features computed for it into one app-sourced tracking
 * event, serialized under the "motionData" tag.
 */
package com.zalririx.sdk.internal.domains.events.motiondata

import com.zalririx.sdk.internal.EventTimestamp
import com.zalririx.sdk.internal.domains.TrackingEventSource
import com.zalririx.sdk.internal.domains.events.TrackingEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("motionData")
class MotionDataEvent(
    val window: MotionDataWindow,
    val features: MotionDataFeatures,
    timestamp: EventTimestamp,
) : TrackingEvent(TrackingEventSource.APP, timestamp)
