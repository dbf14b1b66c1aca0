/*
 * Holds booking state details, each optional and null when absent from the input, and adds the
 * distance traveled as text to the inherited fields.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

@Serializable
data class DefaultBookingStateResponseProperties(
    override val startTime: String? = null,
    override val endTime: String? = null,
    override val startLocation: GeoLocation? = null,
    override val endLocation: GeoLocation? = null,
    val distanceTraveled: String? = null,
) : BookingStateResponseProperties()
