package de.talnolor.data

import kotlinx.serialization.Serializable

/**
 * Represents data of one group of boxes of the tariff info.
 *
 * @param messages List of messages for this tariff info.
 * @param caption Caption of the group.
 * @param tariffInfoBoxList List of boxes in this group.
 */
@Serializable
public data class TariffInfoBoxGroup(
    val messages: List<Message> = ArrayList(),
    public val caption: String? = null,
    public val tariffInfoBoxList: List<TariffInfoBox> = ArrayList(),
) : RecursiveMessageHolder {

    /**
     * Counts only the group's own messages, not those of its boxes. Those are reached through
     * flattenMessages.
     */
    public override fun getMessageCount(): Int =
            messages.size

    /**
     * Out-of-range indices return null rather than throwing.
     */
    public override fun getMessage(index: Int): Message? = messages.getOrNull(index)

    // The boxes of this group are the nested message holders
    override fun getChildMessageHolders(): List<MessageHolder> =
        tariffInfoBoxList.toMutableList()
}
