/*
 * Holds a serializable tariff booking result whose three fields default to null when missing.
 */
package de.talnolor.data

import kotlinx.serialization.Serializable

@Serializable
data class TariffBookingResult(
    val bookingObjectGroups : TariffBookingObjectGroup? = null,
    val fareCommon : TariffFareCommon? = null,
    val fareVersion: String? = null
)
