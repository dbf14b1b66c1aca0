/*
 * Holds a serializable tree in which each group nests child groups alongside its own booking
 * objects and description lines.
 */
package de.talnolor.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding accepts input that lacks any of these fields.
 */
@Serializable
data class TariffBookingObjectGroup(

    val bookingObjectGroups: List<TariffBookingObjectGroup> = listOf(),
    val bookingObjectList: List<TariffBookingObject> = listOf(),
    val description: List<String> = listOf(),
    val alt: Boolean = false,
    val path: String? = null,
)
