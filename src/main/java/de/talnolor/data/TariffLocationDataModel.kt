/*
 * Serializable pairing of a tariff entity with an integer type that defaults to 0.
 */
package de.talnolor.data

import kotlinx.serialization.Serializable

@Serializable
data class TariffLocationDataModel(
    val loc : TariffFareEntity,
    val type : Int = 0)
