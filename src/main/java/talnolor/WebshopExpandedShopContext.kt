/*
 * Holds an expanded web shop context for serialization under a fixed serial name. The version
 * defaults to "1", but @Required makes decoding fail when the input lacks it.
 */
package talnolor

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.talnolor.ticketing.web.WebshopExpandedShopContext")
internal data class WebshopExpandedShopContext(
    val bookingContext: String?,
    val offerProperties: WebshopExpandedOfferProperties,
    @Required val version: String = "1"
) {
    /**
     * The serializer comes from reflectiveSerializer.
     */
    companion object { fun serializer(): kotlinx.serialization.KSerializer<WebshopExpandedShopContext> = de.talnolor.data.json.reflectiveSerializer() }
}
