/*
 * Groups tariff fares with an optional name, description and icon, start and target section
 * selectors, and the messages required by MessageHolder.
 */
package de.talnolor.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding accepts input that leaves out any field.
 */
@Serializable
data class TariffFareSet(
        override val messages: List<Message> = emptyList(),
        val name: String? = null,
        val description: String? = null,
        val fares: List<TariffFare> = emptyList(),
        val iconName: String? = null,
        val startSection: SectionSelector = SectionSelector(),
        val targetSection: SectionSelector = SectionSelector()
) : MessageHolder
