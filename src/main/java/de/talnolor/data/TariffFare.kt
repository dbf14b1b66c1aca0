/*
 * Serializable fare record carrying display text, ticket lists, price, external content and
 * section selectors, and exposing its messages through the MessageHolder index and count
 * accessors. Only ticketsRaw has no default, so decoding fails when the input omits it.
 */
package de.talnolor.data

import kotlinx.serialization.Serializable

@Serializable
data class TariffFare(
    val messages: List<Message> = ArrayList(),
    val name: String? = null,
    val description: String? = null,
    val details: String? = null,
    val iconName: String? = null,
    val tickets: List<TariffTicket> = ArrayList(),
    val ticketsRaw: List<TariffTicket>,
    val price: TariffPrice? = null,
    val externalContent: ExternalContentObject? = null,
    val infoExternalContent: ExternalContentObject? = null,
    val filterProperties: Map<String, List<String>?> = HashMap(),
    val isFromPrice: Boolean = false,
    val startSection: SectionSelector = SectionSelector(),
    val targetSection: SectionSelector = SectionSelector(),
) : MessageHolder {

    /**
     * Uses getOrNull, so an index that is negative or past the end (say 2 with two messages)
     * yields null instead of throwing.
     */
    override fun getMessage(index: Int): Message? {
        return messages.getOrNull(index)
    }

    override fun getMessageCount(): Int {
        return messages.size
    }
}
