/*
 * Carries one fare offer as serializable data: texts, icon, price, tickets, external content,
 * filter properties, start and target section selectors, and messages exposed through
 * MessageHolder.
 */
package de.talnolor.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding tolerates omitted fields: lists and the map start
 * empty, optional objects null, isFromPrice false, and each selector gets its own new
 * SectionSelector.
 */
@Serializable
data class TariffFare(
    override val messages: List<Message> = ArrayList(),
    val name: String? = null,
    val description: String? = null,
    val details: String? = null,
    val iconName: String? = null,
    val tickets: List<TariffTicket> = ArrayList(),
    val ticketsRaw: List<TariffTicket> = ArrayList(),
    val price: TariffPrice? = null,
    val externalContent: ExternalContent? = null,
    val infoExternalContent: ExternalContent? = null,
    val filterProperties: Map<String, List<String>?> = hashMapOf(),
    val isFromPrice: Boolean = false,
    val startSection: SectionSelector = SectionSelector(),
    val targetSection: SectionSelector = SectionSelector(),
) : MessageHolder {
}
