/*
 * Serializable state fields of a booking response. Every field defaults to null, so keys absent
 * from the input decode as null.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

/**
 * licensePlate, lat and lng are private: callers cannot read them, yet they still count in
 * construction, equality and serialization.
 */
@Serializable
data class GefosStateProperties(
    override val startTime: String? = null,
    override val endTime: String? = null,
    override val startLocation: GeoLocation? = null,
    override val endLocation: GeoLocation? = null,
    private val licensePlate: String? = null,
    val taskVsStatus: String? = null,
    val taskStatus: String? = null,
    private val lat: Double? = null,
    private val lng: Double? = null,
) : BookingStateResponseProperties()
