package de.talnolor.tariff

import android.content.Context
import de.talnolor.data.ConSection
import de.talnolor.data.ConSectionSerializer
import de.talnolor.data.Message
import de.talnolor.data.MessageHolder
import de.talnolor.data.TariffProductDataModel
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so serialized data may omit any field; startSection needs its own
 * serializer.
 */
@Serializable
data class TariffDefinition(
    val nameText: String? = null,
    val descriptionText: String? = null,
    val detailsText: String? = null,
    val iconName: String? = null,
    val priceText: String? = null,
    val priceSuffix: String? = null,
    val pricePrefix: String? = null,
    val buttonText: String? = null,
    val externalLink: ExternalLink? = null,
    val tariffProductData: TariffProductDataModel? = null,
    val reconstructionKey: String? = null,
    var externalLinkFareInfo: ExternalLink? = null,
    @Serializable(with = ConSectionSerializer::class)
    var startSection: ConSection? = null,
    val isUsingDefaultButtonText: Boolean = false,
    val filterValues: MutableMap<String, List<String>?> = HashMap(),
    var messages: MutableList<Message?> = ArrayList()
) : MessageHolder {
    suspend fun isTicketAvailable(context: Context): Boolean {
        // No external link means no ticket is available; otherwise the link decides.
        return externalLink?.isClickable(context) ?: false
    }

    override fun getMessage(i: Int): Message? {
        // An index outside the list yields null rather than throwing, the same as a null entry
        // stored in the list.
        return messages.getOrNull(i)
    }

    override fun getMessageCount(): Int {
        return messages.size
    }

    companion object { fun serializer(): kotlinx.serialization.KSerializer<TariffDefinition> = de.talnolor.data.json.reflectiveSerializer() }
}
