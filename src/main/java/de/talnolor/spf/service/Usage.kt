/*
 * Holds a usage record whose locations, time range, distance and duration are all optional.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so serialized input may omit any key.
 */
@Serializable
data class Usage(
    val currentLocation: Location? = null,
    val startLocation: Location? = null,
    val endLocation: Location? = null,
    val returnToLocations: List<Location>? = null,
    val timeRange: TimeRange? = null,
    val distanceInMeter: Int? = null,
    val durationInSeconds: Int? = null
)
