/*
 * Holds serializable details of one bike offer, extending OfferProperties and overriding its
 * serviceAreaFilter.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

/**
 * All fields are nullable with null defaults, so decoding succeeds when any of them is absent.
 */
@Serializable
data class NextbikeOfferProperties(
    val bikeType: String? = null,
    val bikeState: String? = null,
    val lockTypes: List<String>? = null,
    val rentalRunningPrice: Int? = null,
    val rentalRunningIntervalInSec: Int? = null,
    val rentalFreeTimeInSec: Int? = null,
    override val serviceAreaFilter: String? = null,
    val deposit: Int? = null,
    val rentUnitBase: Int? = null,
    val rentUnitIncrement: Int? = null,
    val msgInApp: String? = null,
) : OfferProperties()
