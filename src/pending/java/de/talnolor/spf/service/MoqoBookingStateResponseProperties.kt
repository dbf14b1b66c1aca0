/*
 * Describes a booking's state as a serializable data class, implementing the inherited
 * BookingStateResponseProperties fields and adding an optional moqoBooking.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so kotlinx.serialization accepts input that omits any field.
 */
@Serializable
data class MoqoBookingStateResponseProperties(
    @Deprecated("Deprecated. Use 'usage.timeRange.from'")
    override val startTime: String? = null,

    @Deprecated("Deprecated. Use 'usage.timeRange.to'")
    override val endTime: String? = null,

    override val providedReferenceIds: ProviderReferenceIds? = null,

    override val bookee: Bookee? = null,

    override val usage: Usage? = null,

    val moqoBooking: Booking? = null
) : BookingStateResponseProperties()
