package de.talnolor.spf.service

import kotlinx.serialization.Serializable

/**
 * Location given by address, coordinates, station or slot.
 */
@Serializable
data class Location(
    val address: Address? = null,
    val coordinates: GeoLocation? = null,
    val stationId: String? = null,
    val stationName: String? = null,
    val slotId: String? = null,
    val slotName: String? = null,
)
