/*
 * Holds the state of one bike rental booking as a serializable data class that extends
 * BookingStateResponseProperties and overrides its location and time members.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so kotlinx.serialization treats each as optional when decoding.
 */
@Serializable
data class NextbikeBookingStateProperties(
    val rentalId: String? = null,
    val code: String? = null,
    val bikeType: String? = null,
    val bikeNumber: String? = null,
    val lockTypes: List<String>? = null,
    val returnViaApp: Boolean? = null,
    override val startLocation: GeoLocation? = null,
    override val endLocation: GeoLocation? = null,
    override val startTime: String? = null,
    override val endTime: String? = null,
    val locationNumber: String? = null,
) : BookingStateResponseProperties()
