/*
 * Serializable booking-state properties holding vehicle, rental and bookee details plus the times
 * and locations the base class declares.
 */
package de.talnolor.spf.service

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All fields default to null, so absent keys still decode; times map from the startedAt and
 * endedAt keys.
 */
@Serializable
data class TierBookingStateProperties(
    val batteryLevel: Int? = null,
    @SerialName("startedAt")
    override val startTime: String? = null,
    @SerialName("endedAt")
    override val endTime: String? = null,
    override val startLocation: GeoLocation? = null,
    override val endLocation: GeoLocation? = null,
    val vehicleCode: Int? = null,
    val licensePlate: String? = null,
    val rentalId: String? = null,
    val bookee: TierBookee? = null,
    val pointsLeft: Int? = null,
) : BookingStateResponseProperties()
