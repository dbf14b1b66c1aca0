/*
 * Holds one tariff booking entry as a kotlinx-serializable value whose fare, price, validity and
 * numeric fields are all optional.
 */
package de.talnolor.data

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding tolerates absent keys; flatFare falls back to false
 * rather than null.
 */
@Serializable
data class TariffBookingObject (
        val fareProperties: TariffFareProperties? = null,
        val farePrice: TariffFarePrice? = null,
        val spatialValidity: TariffSpatialFareValidity? = null,
        val temporalValidity: TariffTemporalFareValidity? = null,
        val customerType: Int? = null,
        val flatFare: Boolean = false,
        val fareSupplier: String? = null,
        val level: Int? = null,
        val path: String? = null,
        val product: Int? = null
)
