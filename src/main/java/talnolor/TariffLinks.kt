package talnolor

import android.content.Context
import de.talnolor.android.R
import de.talnolor.data.Connection
import de.talnolor.data.ExternalContentObject
import de.talnolor.data.ExternalLinkContentType
import de.talnolor.data.Location
import de.talnolor.data.Message
import de.talnolor.data.TariffData
import de.talnolor.data.TariffFare
import de.talnolor.data.TariffProductDataModel
import de.talnolor.data.TariffTicket
import de.talnolor.data.resolveSection
import de.talnolor.tariff.ExternalLink
import de.talnolor.tariff.TariffDefinition
import de.talnolor.tariff.TariffGroup
import de.talnolor.tariff.TariffInfoBoxDefinition
import de.talnolor.tariff.TariffInfoBoxGroupDefinition
import de.talnolor.tariff.TariffList
import de.talnolor.utils.TariffUtils

/**
 * Turns TariffData into tariff groups, ticket definitions, external links and info boxes,
 * resolving section selectors against the given connection.
 */
object TariffLinks {
    /**
     * Builds an [ExternalLink] object from the given [externalLinkContainer].
     *
     * @param context           used for the currency string
     * @param externalLinkContainer container for the external link request
     * @param data              additional data for generating the link
     * @param connection        connection set on the link
     * @return [ExternalLink] or null if this is not supported
     */
    @JvmStatic
    fun buildExternalLink(
        context: Context,
        externalLinkContainer: ExternalContentObject?,
        data: TariffData,
        connection: Connection?
    ): ExternalLink? {
        // Stays null, and is returned as null, unless the container has a non-null content type
        // that TariffNavigator accepts as openable.
        var link: ExternalLink? = null
        val externalLinkRequest = externalLinkContainer?.content
        if (externalLinkContainer != null && externalLinkRequest?.type != null
            && TariffNavigator.isOpenableType(externalLinkRequest.type)
        ) {
            link = TariffNavigator.createExternalLink(externalLinkContainer, data)
            // Product data is only looked up for content types that require it; otherwise the
            // definition gets null.
            var tariffDataRaw: TariffProductDataModel? = null
            val textNotice = externalLinkContainer.content
            // some link types need the product data of the tariff:
            if (textNotice?.type?.isEosMobileShopTariff == true) {
                tariffDataRaw = data.createProductDataModel(
                    externalLinkRequest.content,
                    externalLinkRequest.type
                )
            }
            var tariffData: TariffDefinition? = null
            // An XBOOK link describes the first fare of the first fare set instead of the link and
            // product data.
            if (ExternalLinkContentType.TARIFF_XBOOK == externalLinkRequest.type) {
                val tariffFareSet = data.fareSets
                // take the first fare as example:
                try {
                    // Any exception here, including a null first fare hitting the non-null
                    // assertion, leaves tariffData null.
                    val tariffFare: TariffFare? = tariffFareSet.first().fares.firstOrNull()
                    tariffData = TariffDefinition(
                        nameText = tariffFare!!.name,
                        descriptionText = tariffFare.description,
                        detailsText = tariffFare.details,
                        priceText = TariffUtils.getCurrencyString(context, tariffFare.price),
                        priceSuffix = tariffFare.price?.suffix,
                        pricePrefix = tariffFare.price?.prefix,
                        startSection = connection?.resolveSection(tariffFare.startSection)
                    )
                } catch (e: Exception) {
                    // without a fare the link gets no tariff definition
                }
            } else {
                tariffData = TariffDefinition(
                    externalLink = link,
                    tariffProductData = tariffDataRaw,
                    reconstructionKey = data.tariffReconstructionKey
                )
            }
            // The definition is set even when null, so an XBOOK link without a usable fare is
            // still returned, with no definition.
            link.tariffDefinition = tariffData
            link.connection = connection
        }
        return link
    }


    /**
     * Builds a [TariffDefinition] object from the given [TariffTicket]
     *
     * @param context    used for the button text and the currency string
     * @param data       additional data for generating the link
     * @param ticket     that needs a [TariffDefinition]
     * @param connection connection set on the ticket's external link
     * @param valid      details of the fare, shown when the ticket has none
     * @return the given object as [TariffDefinition] object
     */
    @JvmStatic
    fun buildTicketDefinition(
        context: Context, data: TariffData?, ticket: TariffTicket,
        connection: Connection?, valid: String?
    ): TariffDefinition {
        // When the ticket has no button text, the localized buy label is used and the ticket
        // counts as a partner ticket.
        val name = ticket.buttonText ?: context.getString(R.string.haf_ticket_buy)
        val partner = ticket.buttonText == null
        val requestInfo = ticket.externalContentObject
        val externalLink = TariffNavigator.createExternalLink(requestInfo, data)
        externalLink.connection = connection

        val req = externalLink.type
        var booking: TariffProductDataModel? = null
        // Product data is only looked up when the link type requires it and tariff data was
        // passed.
        if (req != null && req.isEosMobileShopTariff && data != null) booking =
            data.createProductDataModel(externalLink.content, externalLink.type)

        // Missing ticket attributes become an empty map, so the definition never holds null
        // attributes.
        val definition = TariffDefinition(
            nameText = ticket.name, descriptionText = ticket.description, detailsText = ticket.details ?: valid,
            priceText = TariffUtils.getCurrencyString(context, ticket.price),
            priceSuffix = ticket.price?.suffix, pricePrefix = ticket.price?.prefix,
            buttonText = name, externalLink = externalLink, tariffProductData = booking,
            reconstructionKey = data?.tariffReconstructionKey, isUsingDefaultButtonText = partner,
            filterValues = HashMap(ticket.filterProperties ?: emptyMap())
        )
        // The link and the definition refer to each other, so the link can be opened with the
        // ticket's details.
        externalLink.tariffDefinition = definition
        return definition
    }

    /**
     * Get tariff data for a given connection as [TariffList].
     *
     * @param context           used for the currency strings
     * @param data              the tariff data, may be null
     * @param hideInvalidTariff unused: the tickets of this tariff data carry no validity
     * @param connection        the connection the sections are resolved against
     * @return the fare groups and links of the tariff data
     */
    @JvmStatic
    fun buildTariffResult(
        context: Context,
        data: TariffData?,
        hideInvalidTariff: Boolean,
        connection: Connection?
    ): TariffList {
        // hasOverviewTariff is true once any ticket is to be shown in the overview.
        var hasOverviewTariff = false
        val tariffs = ArrayList<TariffGroup>()
        var eft: ExternalLink? = null
        var quickAction: ExternalLink? = null
        var overview: ExternalLink? = null
        var sticky: ExternalLink? = null
        if (data != null) {
            for (tariffSet in data.fareSets) {
                val tmpTariffList = ArrayList<TariffDefinition>()
                val tariffSetSelector =
                    tariffSet.startSection
                for (tariffFare in tariffSet.fares) {
                    val tariffFareSelector =
                        tariffFare.startSection
                            .takeIf { it.isSet() } ?: tariffSetSelector
                    for (tickets in tariffFare.tickets) {
                        if (tickets.showInOverview) hasOverviewTariff = true
                        val valid = tariffFare.details
                        val def = buildTicketDefinition(context, data, tickets, connection, valid)
                        var externalLinkFareInfo: ExternalLink? = null
                        val fareInfo: ExternalContentObject? =
                            tariffFare.infoExternalContent
                        // The fare info link shares the ticket's definition, so it opens with the
                        // same ticket details.
                        if (fareInfo != null) {
                            externalLinkFareInfo = TariffNavigator.createExternalLink(fareInfo, data)
                            externalLinkFareInfo.connection = connection
                            externalLinkFareInfo.tariffDefinition = def
                        }
                        tariffFare.messages
                        def.startSection = connection?.resolveSection(tariffFareSelector)
                        def.externalLinkFareInfo = externalLinkFareInfo
                        tmpTariffList.add(def)
                    }
                }
                // Groups without tickets are left out, for example a fare set without tickets.
                if (!tmpTariffList.isEmpty()) {
                    val tl = TariffGroup(
                        tariffSet.name,
                        tariffSet.description,
                        tmpTariffList,
                        tariffSet.iconName,
                        tariffSet.messages
                    )
                    tariffs.add(tl)
                }
            }
            // Each link is null unless its content has an openable type.
            eft = buildExternalLink(context, data.externalContent, data, connection)
            quickAction = buildExternalLink(context, data.quickActionExternalContent, data, connection)
            overview = buildExternalLink(context, data.overviewExternalContent, data, connection)
            sticky = buildExternalLink(context, data.stickyExternalContent, data, connection)
        }
        val t = TariffList(
            tariffs, hasOverviewTariff, false, eft, quickAction, overview, sticky,
            data?.messages ?: ArrayList(), showTariffInfoBoxesInDetails = data?.showTariffInfoBoxesInDetails ?: true
        )
        return t
    }

    /**
     * Builds the info box groups of the tariff data, resolving their sections and
     * tariffs against the given connection.
     */
    @JvmStatic
    fun buildInfoBoxes(
        context: Context,
        data: TariffData?, connection: Connection
    ): ArrayList<TariffInfoBoxGroupDefinition> {
        // iterate all InfoBoxGroups from data
        if (data?.infoBoxGroups != null) {
            // Builds one group definition per info box group, in the same order.
            return data.infoBoxGroups.map { infoBoxGroup ->

                val titles = infoBoxGroup.caption
                // and all messages:
                val listOfTexts =
                    mutableListOf<Message?>().apply {
                        for (i in 0 until infoBoxGroup.getMessageCount())
                            add(infoBoxGroup.getMessage(i))
                    }

                // iterate through info boxes on each group:
                val infoBoxGroup =
                    infoBoxGroup.tariffInfoBoxList.map { infoBoxZZZ ->
                        val infoAsList = mutableListOf<Message?>().apply {
                            for (i in
                            0 until infoBoxZZZ.getMessageCount()) {
                                add(infoBoxZZZ.getMessage(i))
                            }
                        }

                        // tariffs of the info box, built with the connection's own tariff data
                        val connectionTariffData = connection.tariff
                        val infoBoxTariffs = ArrayList<TariffGroup>()
                        val infoBoxFareSets = infoBoxZZZ.fareSetList
                        if (infoBoxFareSets != null) {
                            for (tariffSet in infoBoxFareSets) {
                                val tmpTariffList = ArrayList<TariffDefinition>()
                                if (tariffSet != null) {
                                    val tariffFares = tariffSet.fares
                                    if (tariffFares != null) {
                                        for (tariffFare in tariffFares) {
                                            val tariffFareSelector =
                                                tariffFare.startSection
                                                    .takeIf { it.isSet() } ?: tariffSet.startSection
                                            for (ticket in tariffFare.tickets) {
                                                val fareInfo = tariffFare.infoExternalContent
                                                val externalLinkFareInfo =
                                                    if (fareInfo != null) TariffNavigator.createExternalLink(
                                                        fareInfo,
                                                        connectionTariffData
                                                    ) else null
                                                val def = buildTicketDefinition(
                                                    context,
                                                    connectionTariffData,
                                                    ticket,
                                                    connection,
                                                    tariffFare.details
                                                )
                                                // Unlike buildTariffResult, the fare's messages are
                                                // copied onto every ticket definition.
                                                def.messages = tariffFare.messages.toMutableList()
                                                def.startSection = connection.resolveSection(tariffFareSelector)
                                                def.externalLinkFareInfo = externalLinkFareInfo
                                                tmpTariffList.add(def)
                                            }
                                        }
                                    }
                                }
                                // Fare sets without tickets, including null ones, add no group.
                                // The groups carry an empty notes list.
                                if (!tmpTariffList.isEmpty()) {
                                    infoBoxTariffs.add(
                                        TariffGroup(
                                            tariffSet?.name,
                                            tariffSet?.description,
                                            tmpTariffList,
                                            tariffSet?.iconName,
                                            ArrayList()
                                        )
                                    )
                                }
                            }
                        }
                        val eft = connectionTariffData?.externalContent?.let {
                            TariffNavigator.createExternalLink(it, connectionTariffData)
                        }
                        // The info box tariff list has no overview tariff and only carries the
                        // tariff's main link.
                        val infoBoxTariffList = TariffList(
                            infoBoxTariffs, false, false, eft, null, null, null,
                            connectionTariffData?.messages ?: ArrayList()
                        )

                        TariffInfoBoxDefinition(
                            infoAsList,
                            infoBoxZZZ.title,
                            infoBoxZZZ.description,
                            connection.resolveSection(infoBoxZZZ.fromSection)?.departureStop?.location
                                ?.name,
                            connection.resolveSection(infoBoxZZZ.toSection)?.arrivalStop?.location
                                ?.name,
                            infoBoxZZZ.subline,
                            TariffUtils.getCurrencyString(context, infoBoxZZZ.price),
                            infoBoxZZZ.price?.prefix,
                            infoBoxZZZ.price?.suffix,
                            infoBoxZZZ.icon,
                            infoBoxTariffList,
                            TariffLinks.buildExternalLink(
                                context,
                                infoBoxZZZ.externalContent,
                                data,
                                connection
                            ),
                            infoBoxZZZ.fareSetList
                        )
                    }
                TariffInfoBoxGroupDefinition(
                    titles, infoBoxGroup, listOfTexts
                )
            } as ArrayList<TariffInfoBoxGroupDefinition>
        } else {
            // Without info box groups the result is an empty list.
            return ArrayList()
        }
    }

    /** The screens [getLinks] gives a location's links for. */
    enum class LinkTable { LOCATION_INFO }

    /**
     * The links [location] offers on [table]'s screen. On the location info: the location's own external content
     * (its content, else its first alternative that opens, as [TariffNavigator.createExternalLink] picks it, with
     * the location's tariff), when one of them opens; the location is set on the link.
     */
    @JvmStatic
    fun getLinks(@Suppress("UNUSED_PARAMETER") context: Context, table: LinkTable, location: Location): List<ExternalLink> =
        when (table) {
            LinkTable.LOCATION_INFO -> listOfNotNull(location.extCont)
                .map { TariffNavigator.createExternalLink(it, location.tariff) }
                .filter { it.type != null && it.type != ExternalLinkContentType.WITHOUT_CONTENT }
                .onEach { it.location = location }
        }
}
