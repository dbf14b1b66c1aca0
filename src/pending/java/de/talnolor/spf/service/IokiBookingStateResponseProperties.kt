/*
 * Carries a booking-state response that fills the shared base-class properties and adds an
 * optional cancellation.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

/**
 * kotlinx serialization treats every defaulted parameter as optional, so keys missing from the
 * input decode to null.
 */
@Serializable
data class IokiBookingStateResponseProperties(
    // Deprecated. Use 'usage.timeRange.from'
    @Deprecated("Deprecated. Use 'usage.timeRange.from'")
    override val startTime: String? = null,
    // Deprecated. Use 'usage.timeRange.to'
    @Deprecated("Deprecated. Use 'usage.timeRange.to'")
    override val endTime: String? = null,
    override val providedReferenceIds: ProviderReferenceIds? = null,
    override val bookee: Bookee? = null,
    override val usage: Usage? = null,
    val cancellation: Cancellation? = null,
) : BookingStateResponseProperties()
