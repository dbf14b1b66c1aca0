/*
 * Supplies the coordinates and vehicle id for a tier offer request.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

@Serializable
data class TierOfferContext(
    val lat: Double,
    val lng: Double,
    val vehicleId: String,
) : OfferRequestProperties()
