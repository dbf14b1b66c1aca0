/*
 * Forms a recursive tree, where each group nests further groups alongside its own booking objects
 * and description strings.
 */
package de.talnolor.data

import kotlinx.serialization.Serializable

/**
 * Lists default to new empty mutable lists, so missing keys decode without nulls.
 */
@Serializable
data class TariffBookingObjectGroup(
        val bookingObjectGroups: MutableList<TariffBookingObjectGroup> = mutableListOf(),
        val bookingObjectList: MutableList<TariffBookingObject> = mutableListOf(),
        val description: MutableList<String> = mutableListOf(),
        val alt: Boolean = false,
        val path: String? = null
)
