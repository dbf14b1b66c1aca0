/*
 * Groups info box definitions under an optional caption as a serializable RecursiveMessageHolder.
 * Each info box definition is a child holder, so a walk goes from the group to the boxes and then
 * to their tariff lists.
 */
package de.talnolor.tariff

import de.talnolor.data.Message
import de.talnolor.data.RecursiveMessageHolder
import kotlinx.serialization.Serializable

@Serializable
data class TariffInfoBoxGroupDefinition(
        val caption: String? = null,
        val tariffInfoBoxDefinitions: List<TariffInfoBoxDefinition> = ArrayList(),
        val messages: List<Message?> = ArrayList()
) : RecursiveMessageHolder {

    override fun getChildMessageHolders(): List<TariffInfoBoxDefinition> {
        return tariffInfoBoxDefinitions
    }

    override fun getMessage(index: Int): Message? {
        return messages.getOrNull(index)
    }

    override fun getMessageCount(): Int {
        return messages.size
    }

    /**
     * The serializer comes from reflectiveSerializer.
     */
    companion object { fun serializer(): kotlinx.serialization.KSerializer<TariffInfoBoxGroupDefinition> = de.talnolor.data.json.reflectiveSerializer() }
}
