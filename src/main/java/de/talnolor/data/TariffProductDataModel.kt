/*
 * Holds one tariff product as a kotlinx-serializable value: the ticketing library it needs, its
 * identifiers, validity start, zones, locations and price. Only requiredLibrary lacks a default,
 * so decoding fails if it is missing, while every other field may be left out.
 */
package de.talnolor.data

import kotlinx.serialization.Serializable
import java.util.Date

/**
 * Defaults are a quantity of 1, a price of 0 and an empty zone list, though that list may still be
 * null or hold null entries. validityBegin is encoded through DateAsLongSerializer.
 */
@Serializable
data class TariffProductDataModel(
    val requiredLibrary: TalnolorDataTypes.TicketingLibraryType?,
    val quantity: Int = 1,
    val productOwnerIdentifier: String? = null,
    val productIdentifier: String? = null,
    @Serializable(DateAsLongSerializer::class) val validityBegin: Date? = null,
    val tariffLevelIdentifier: String? = null,
    val comfortLevelIdentifier: String? = null,
    val customerTypeIdentifier: String? = null,
    val tariffZoneIdentifiers: List<String?>? = ArrayList(),
    val startLocation: TariffLocationDataModel? = null,
    val viaLocation: TariffLocationDataModel? = null,
    val destinationLocation: TariffLocationDataModel? = null,
    val price: Int = 0,
    val currency: String? = null,
    val isFlatFare: Boolean = false,
    val path: String? = null,
    val reconstructionKey: String? = null,
    val service: String? = null
)
