/*
 * Carries tariff results for a connection as a serializable value whose every field has a default,
 * so partial data can be built or decoded. It serves its messages through the MessageHolder
 * index-and-count pair and passes its booking result and reconstruction key to the product-data
 * factory.
 */
package de.talnolor.data

import kotlinx.serialization.Serializable

@Serializable
data class TariffData @JvmOverloads constructor(
    val messages: List<Message> = ArrayList(),
    val totalPrice: TariffPrice? = null,
    val externalContent: ExternalContentObject? = null,
    val quickActionExternalContent: ExternalContentObject? = null,
    val connectionSummaryExternalContent: ExternalContentObject? = null,
    val overviewExternalContent: ExternalContentObject? = null,
    val stickyExternalContent: ExternalContentObject? = null,
    val infoBoxGroups: Collection<TariffInfoBoxGroup> = ArrayList(),
    val fareSets: Collection<TariffFareSet> = ArrayList(),
    val tariffReconstructionKey: String? = null,
    val variantList: List<TariffVariant>? = null,
    val additionalData: String? = null,
    val bookingResult: TariffBookingResult? = null,
    val showTariffInfoBoxesInDetails: Boolean = true,
    val reloadTariffs: Boolean = false
) : MessageHolder {
    /**
     * Encoding and decoding both go through this reflective serializer, so the two stay symmetric.
     */
    companion object { fun serializer(): kotlinx.serialization.KSerializer<TariffData> = de.talnolor.data.json.reflectiveSerializer()
        /** Reads the JSON form that serializer() writes (the legacy location format keeps the tariff so). */
        @JvmStatic fun deserialize(data: String): TariffData = de.talnolor.data.json.json.decodeFromString(serializer(), data) }


    fun createProductDataModel(productName: String?, type: ExternalLinkContentType?): TariffProductDataModel? {
        if (productName == null) return null
        // Any failure while building the model yields no model
        return try {
            // A null type makes the !! throw inside the try, so the caller gets null rather than
            // an exception.
            TariffProductDataFactory.createInstance(bookingResult, productName, tariffReconstructionKey, type!!)
        } catch (e: Exception) {
            null
        }
    }

    override fun getMessage(index: Int): Message? {
        // An out-of-range index returns null, e.g. index 2 with two messages.
        return messages.getOrNull(index)
    }

    override fun getMessageCount(): Int {
        // Indices 0 until this count return a message.
        return messages.size
    }
}
