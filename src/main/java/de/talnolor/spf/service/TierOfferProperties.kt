/*
 * Carries Tier-specific offer attributes as a serializable subtype of OfferProperties. Every field
 * is nullable and defaults to null, so keys missing from the input decode to null.
 * serviceAreaFilter overrides the base member.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

@Serializable
data class TierOfferProperties(
    val licensePlate: String? = null,
    val batteryLevel: Int? = null,
    val maxSpeed: Double? = null,
    val currency: String? = null,
    val rentalStartPrice: Int? = null,
    val rentalRunningPricePerMinute: Int? = null,
    val rentalPausedPricePerMinute: Int? = null,
    val feeOutsideOfBusinessArea: Int? = null,
    val vehicleType: String? = null,
    val hasHelmet: Boolean? = null,
    val hasHelmetBox: Boolean? = null,
    override val serviceAreaFilter: String? = null,
    val pointsPerHour: Int? = null,
    val pointsPerPause: Int? = null,
    val msgInApp: String? = null,
) : OfferProperties()
