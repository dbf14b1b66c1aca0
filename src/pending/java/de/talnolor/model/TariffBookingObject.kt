/*
 * Models one tariff booking offer as an immutable serializable record that groups fare properties,
 * price, and spatial and temporal validity.
 */
package de.talnolor.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding accepts missing keys; flatFare falls back to false and
 * all the others to null.
 */
@Serializable
data class TariffBookingObject(
    val fareProperties: TariffFareProperties? = null,
    val farePrice: TariffFarePrice? = null,
    val spatialValidity: TariffSpatialFareValidity? = null,
    val temporalValidity: TariffTemporalFareValidity? = null,
    val customerType: Int? = null,
    val flatFare: Boolean = false,
    val fareSupplier: String? = null,
    val level: Int? = null,
    val path: String? = null,
    val product: Int? = null,
)
