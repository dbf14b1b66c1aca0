/*
 * Serializable tariff group that acts as a RecursiveMessageHolder, reading its own messages by
 * index and handing its tariff definitions out as child holders.
 */
package de.talnolor.tariff

import de.talnolor.data.Message
import de.talnolor.data.RecursiveMessageHolder
import kotlinx.serialization.Serializable

@Serializable
data class TariffGroup(
        val name: String?,
        val desc: String?,
        val tariffDefinitions: List<TariffDefinition>,
        val icon: String?,
        val messages: List<Message?> = ArrayList()
) : RecursiveMessageHolder {

    override fun getChildMessageHolders(): List<TariffDefinition> {
        return tariffDefinitions
    }

    /**
     * An out-of-range index returns null, as does a null entry.
     */
    override fun getMessage(index: Int): Message? {
        return messages.getOrNull(index)
    }

    override fun getMessageCount(): Int {
        return messages.size
    }

}
