/*
 * Serializable captioned group of tariff boxes, each box holding its own messages.
 */
package de.talnolor.model

import kotlinx.serialization.Serializable

@Serializable
data class TariffInfoBoxGroup(
    override val messages: List<Message> = emptyList(),
    val caption: String? = null,
    val tariffInfoBoxList: List<TariffInfoBox> = emptyList(),
) : RecursiveMessageHolder {
    /**
     * Reads tariffInfoBoxList on each access and returns it directly as the child holders.
     */
    override val childMessageHolders: List<MessageHolder> get() = tariffInfoBoxList
}
