package de.talnolor.tariff

import android.content.Context
import de.talnolor.data.Connection
import de.talnolor.data.ExternalLinkContentType
import de.talnolor.data.Location
import de.talnolor.data.MappingTariffProductData
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.ticketing.TicketEosConnector
import de.talnolor.utils.ConnectionRequestParamsAsStringSerializer
import talnolor.ConnectorRegistry
import talnolor.ExternalLinkUtils
import kotlinx.serialization.Serializable

@Serializable
data class ExternalLink(
    val text: String? = "",
    val iconName: String? = null,
    val type: ExternalLinkContentType? = ExternalLinkContentType.WITHOUT_CONTENT,
    var provider: String? = null,
    val content: String? = null,
    var tariffDefinition: TariffDefinition? = null,
    var connection: Connection? = null,
    @Serializable(with = ConnectionRequestParamsAsStringSerializer::class)
    var requestParams: TalnolorConnectionRequestParams? = null,
    var location: Location? = null,
    var tariffInfoBox: TariffInfoBoxDefinition? = null,
    var urlAppAlternativeExternalLink: ExternalLink? = null
) {

    /**
     * Returns whether the link is available, e.g. the connected ticket product can be ordered.
     */
    suspend fun isAvailable(context: Context?): Boolean {
        val tariffProductData = tariffDefinition?.tariffProductData
        return when {
            // A null type does not match false here, so it falls through to the tariff checks;
            // only a known non-shop type is available without them.
            type?.isEosMobileShopTariff() == false -> true
            tariffDefinition == null -> false
            tariffProductData == null -> false
            // Only flat fare products ask the ticket shop; other tariff products count as
            // available.
            !tariffProductData.isFlatFare -> true
            else -> {
                // Flat fare products are checked against the ticket shop
                ConnectorRegistry.get(TicketEosConnector::class.java)?.isTicketAvailable(
                    context ?: return false,
                    MappingTariffProductData(tariffProductData)) == true
            }
        }
    }

    /**
     * Returns whether the link is clickable: mobile shop tariffs must be available,
     * other links must be of an openable type.
     */
    suspend fun isClickable(context: Context?): Boolean {
        return when {
            // A null type takes the openable-type branch.
            type?.isEosMobileShopTariff() == true -> isAvailable(context)
            else -> ExternalLinkUtils.isOpenableType(type)
        }
    }

    /** Where the taxi of this link's connection picks up: the connection's departure, else the request's start. */
    fun createTaxiStopStartLocation(): Location =
        connection?.departureStop?.location ?: requestParams?.startLocation ?: Location()

    /** Where the taxi of this link's connection drops off: the connection's arrival, else the request's target. */
    fun createTaxiStopDestinationLocation(): Location =
        connection?.arrivalStop?.location ?: requestParams?.targetLocation ?: Location()

    /**
     * Leaves provider and tariffDefinition null.
     */
    constructor(
        text: String?,
        iconName: String?,
        type: ExternalLinkContentType?,
        content: String?
    ) : this(content = content, text = text, iconName = iconName, type = type, tariffDefinition = null)

    /**
     * Generates Java overloads with and without startSection.
     */
    @JvmOverloads
    constructor(
        text: String?,
        iconName: String?,
        type: ExternalLinkContentType?,
        content: String?,
        provider: String?,
        startSection: String? = null
    ) : this(content = content, text = text, iconName = iconName, type = type, provider = provider, tariffDefinition = null) {
        // Always creates a TariffDefinition, even when startSection is null, so links built this
        // way never fail the tariffDefinition null check in isAvailable.
        tariffDefinition = TariffDefinition(reconstructionKey = startSection)
    }
}
