/*
 * Records one activity-recognition result as a serializable tracking event tagged "activity", with
 * one confidence value per movement type. The constructor passes source and timestamp to
 * TrackingEvent, and setActivity then copies a DetectedActivity's confidence into the matching
 * field.
 */
package com.zalririx.sdk.internal.domains.events

import com.zalririx.sdk.internal.Clock
import com.zalririx.sdk.internal.domains.TrackingEventSource
import com.google.android.gms.location.DetectedActivity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("activity")
internal class ActivityEvent(
    source: TrackingEventSource,
    timestamp: Clock,
) : TrackingEvent(source, timestamp) {

    /**
     * Each confidence field stays 0 until setActivity reports its type.
     */
    @SerialName("inVehicle")
    var inVehicle = 0

    @SerialName("onBicycle")
    var onBicycle = 0

    @SerialName("onFoot")
    var onFoot = 0

    @SerialName("walking")
    var walking = 0

    @SerialName("running")
    var running = 0

    @SerialName("still")
    var still = 0

    @SerialName("unknown")
    var unknown = 0

    /**
     * Each call writes only the field for the given type. Calling it with several DetectedActivity
     * values fills several fields, and a repeated type overwrites the earlier confidence.
     */
    fun setActivity(detectedActivity: DetectedActivity) {
        val confidence = detectedActivity.confidence
        // Other detected types are ignored.
        when (detectedActivity.type) {
            DetectedActivity.IN_VEHICLE -> inVehicle = confidence
            DetectedActivity.ON_BICYCLE -> onBicycle = confidence
            DetectedActivity.ON_FOOT -> onFoot = confidence
            DetectedActivity.STILL -> still = confidence
            DetectedActivity.UNKNOWN -> unknown = confidence
            DetectedActivity.WALKING -> walking = confidence
            DetectedActivity.RUNNING -> running = confidence
        }
    }
}
