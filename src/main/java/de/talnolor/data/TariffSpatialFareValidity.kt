/*
 * Serializable fare scope: an integer list plus optional integer origin and destination stations.
 */
package de.talnolor.data

import kotlinx.serialization.Serializable

@Serializable
data class TariffSpatialFareValidity(
    val vList: List<Int> = arrayListOf(),
    val destinationStation: Int? = null,
    val originStation: Int? = null
)
