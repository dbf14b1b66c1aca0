package de.talnolor.data

import kotlinx.serialization.Serializable

/**
 * Represents data of a single box of the tariff info.
 *
 * @param messages List of messages for this tariff info box.
 * @param fareSetList Optional list of fare-sets for conditions of tickets
 * @param title The title label of this tariff info box.
 * @param externalContent Optional external content for some elements of this data class
 * @param subline The subtitle label of this tariff info box.
 * @param description The description label of this tariff info box.
 * @param icon The name of the icon of this tariff info box.
 * @param price If this is set, then a price of the relevant tickets will be displayed.
 * @param fromSection Start of section of the ticket.
 * @param toSection Destination of section of the ticket.
 */
@Serializable
public data class TariffInfoBox(
    val messages: List<Message> = ArrayList(),
    public val fareSetList: Collection<TariffFareSet?>? = null,
    public val title: String? = null,
    public val externalContent: ExternalContentObject? = null,
    public val subline: String? = null,
    public val description: String? = null,
    public val icon: String? = null,
    public val price: TariffPrice? = null,
    public val fromSection: SectionSelector = SectionSelector(),
    public val toSection: SectionSelector = SectionSelector(),
) : MessageHolder {

    /**
     * Counts only this box's own messages. Fare-sets, price and sections add nothing, and an empty
     * list gives zero.
     */
    public override fun getMessageCount(): Int =
            messages.size

    /**
     * An index outside 0 until messageCount, including a negative one, yields null instead of
     * throwing, so callers can probe without checking bounds first.
     */
    public override fun getMessage(index: Int): Message? = messages.getOrNull(index)
}
