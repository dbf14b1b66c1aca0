/*
 * Serializable holder for an optional service area filter, stored under a fully qualified serial
 * name.
 */
package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.talnolor.ticketing.web.WebshopExpandedOfferProperties")
internal data class WebshopExpandedOfferProperties(
    val serviceAreaFilter: String?,
)
