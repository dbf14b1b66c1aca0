/*
 * Serializable fare set pairing its fares and icon with start and target section selectors; every
 * field defaults, and messages are exposed through MessageHolder by index.
 */
package de.talnolor.data

import kotlinx.serialization.Serializable

@Serializable data class TariffFareSet constructor(
    val messages: List<Message> = mutableListOf(),
    val name: String? = null,
    val description: String? = null,
    val fares: List<TariffFare> = mutableListOf(),
    val iconName: String? = null,
    val startSection: SectionSelector = SectionSelector(),
    val targetSection: SectionSelector = SectionSelector(),
) : MessageHolder {
    /**
     * Negative or too-large indexes give null rather than throwing.
     */
    override fun getMessage(i: Int) = messages.getOrNull(i)
    override fun getMessageCount() = messages.size
}
