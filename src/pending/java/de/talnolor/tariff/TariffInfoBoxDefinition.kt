package de.talnolor.tariff

import de.talnolor.data.Message
import de.talnolor.data.RecursiveMessageHolder
import de.talnolor.data.TariffFareSet
import kotlinx.serialization.Serializable

@Serializable
class TariffInfoBoxDefinition(
        val messages: List<Message?> = ArrayList(),
        val name: String? = null,
        val description: String? = null,
        val fromSection: String? = null,
        val toSection: String? = null,
        val subline: String? = null,
        val price: String? = null,
        val pricePrefix: String? = null,
        val priceSuffix: String? = null,
        val icon: String? = null,
        val tariffList: TariffList? = null,
        val externalLink: ExternalLink? = null,
        val fareSets: Collection<TariffFareSet?>? = null
) : RecursiveMessageHolder {

    /**
     * Builds a new list holding at most the one tariffList, empty when it is null, so the
     * recursion never sees a null child holder.
     */
    override fun getChildMessageHolders(): List<TariffList> {
        val list = ArrayList<TariffList>()

        tariffList?.let { list.add(it) }

        return list
    }

    /**
     * An index outside 0 until getMessageCount() gives null, just like a null entry.
     */
    override fun getMessage(index: Int): Message? {
        return messages.getOrNull(index)
    }

    override fun getMessageCount(): Int {
        return messages.size
    }

    companion object { fun serializer(): kotlinx.serialization.KSerializer<TariffInfoBoxDefinition> = de.talnolor.data.json.reflectiveSerializer() }
}
