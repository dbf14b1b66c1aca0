package talnolor

import android.content.Context
import de.talnolor.android.R
import de.talnolor.data.Connection
import de.talnolor.data.ExternalContentObject
import de.talnolor.data.ExternalLinkContentType
import de.talnolor.data.TariffData
import de.talnolor.data.TariffFare
import de.talnolor.model.TariffFareSet
import de.talnolor.data.TariffProductDataModel
import de.talnolor.data.TariffTicket
import de.talnolor.data.selectSection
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
        val externalLinkRequest = externalLinkContainer?.contentObject
        if (externalLinkContainer != null && externalLinkRequest?.type != null
            && TariffNavigator.isOpenableType(externalLinkRequest.type)
        ) {
            link = TariffNavigator.createExternalLink(externalLinkContainer, data)
            // Product data is only looked up for content types that require it; otherwise the
            // definition gets null.
            var tariffDataRaw: TariffProductDataModel? = null
            val textNotice = externalLinkContainer.contentObject
            // some link types need the product data of the tariff:
            if (textNotice?.type?.requiresProductData == true) {
                tariffDataRaw = data.getProductData(
                    externalLinkRequest.content,
                    externalLinkRequest.type
                )
            }
            var tariffData: TariffDefinition? = null
            // Only TARIFF_WITH_WEB links carry the connection's language; all other types get
            // null.
            val lang =
                if (externalLinkRequest.type == ExternalLinkContentType.TARIFF_WITH_WEB) connection?.language else null
            // An XBOOK link describes the first fare of the first fare set instead of the link and
            // product data.
            if (ExternalLinkContentType.TARIFF_XBOOK == externalLinkRequest.type) {
                val tariffFareSet = data.fareSets
                // take the first fare as example:
                try {
                    // Any exception here, including a null first fare hitting the non-null
                    // assertion, leaves tariffData null.
                    val tariffFare: TariffFare? =
                        (tariffFareSet.first() as TariffFareSet).fares.firstOrNull() as TariffFare?
                    tariffData = TariffDefinition(
                        tariffFare!!.getName(),
                        tariffFare.description,
                        null,
                        tariffFare.validity,
                        TariffUtils.getCurrencyString(context, tariffFare.price),
                        tariffFare.price?.amount,
                        tariffFare.price?.amountText,
                        null,
                        null,
                        null,
                        null,
                        if (connection != null) selectSection(connection, tariffFare.sectionSelector) else null,
                        false,
                        null
                    )
                } catch (e: Exception) {
                    // without a fare the link gets no tariff definition
                }
            } else {
                tariffData = TariffDefinition(
                    externalLink = link,
                    productData = tariffDataRaw,
                    lang = lang
                )
            }
            // The definition is set even when null, so an XBOOK link without a usable fare is
            // still returned, with no definition.
            link!!.setTariffDefinition(tariffData)
            link.setConnection(connection)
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
     * @param valid      validity text of the fare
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
        val requestInfo = ticket.requestInfo
        val externalLink = TariffNavigator.createExternalLink(requestInfo, data)
        externalLink.setConnection(connection)
        // Only TARIFF_WITH_WEB links carry the connection's language; all other types get null.
        val lang =
            if (externalLink.getType() == ExternalLinkContentType.TARIFF_WITH_WEB) connection?.language else null

        val req = externalLink.getType()
        var booking: TariffProductDataModel? = null
        // Product data is only looked up when the link type requires it and tariff data was
        // passed.
        if (req != null && req.requiresProductData && data != null) booking =
            data.getProductData(externalLink.getContent(), externalLink.getType())

        // Missing ticket attributes become an empty map, so the definition never holds null
        // attributes.
        val definition = TariffDefinition(
            ticket.ticketName, ticket.description, ticket.detail,
            valid, TariffUtils.getCurrencyString(
                context,
                ticket.price
            ), ticket.price?.amount, ticket.price?.amountText,
            name, externalLink, booking, lang, null, partner,
            ticket.attributes ?: MapUtils.emptyMap()
        )
        // The link and the definition refer to each other, so the link can be opened with the
        // ticket's details.
        externalLink.setTariffDefinition(definition)
        return definition
    }

    /**
     * Get tariff data for a given connection as [TariffList].
     *
     * @param context           used for the currency strings
     * @param data              the tariff data, may be null
     * @param hideInvalidTariff skips tickets that are not valid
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
        // simplePrice is true once any ticket is valid and hasVariableFares once any is invalid.
        // With null data both stay false and complete stays true.
        var simplePrice = false
        var hasVariableFares = false
        var complete = true
        val tariffs = ArrayList<TariffGroup>()
        var fields: List<*> = ArrayList<Any>()
        var eft: ExternalLink? = null
        var bc: ExternalLink? = null
        var book: ExternalLink? = null
        var etr: ExternalLink? = null
        if (data != null) {
            for (tariffSet in data.fareSets) {
                val tmpTariffList = ArrayList<TariffDefinition>()
                val tariffSetSelector =
                    tariffSet.sectionSelector
                for (tariffFare in tariffSet.fares) {
                    val tariffFareSelector =
                        tariffFare.sectionSelector
                            .takeIf { it.isSet } ?: tariffSetSelector
                    for (tickets in tariffFare.tickets) {
                        // An invalid ticket still marks the result as having variable fares, even
                        // when it is then hidden.
                        if (!tickets.isValid) {
                            hasVariableFares = true
                            if (hideInvalidTariff) continue
                        } else {
                            simplePrice = true
                        }
                        val valid = tariffFare.validity
                        val def = buildTicketDefinition(context, data, tickets, connection, valid)
                        var externalLinkFareInfo: ExternalLink? = null
                        val fareInfo: ExternalContentObject? =
                            tariffFare.fareInfo
                        // The fare info link shares the ticket's definition, so it opens with the
                        // same ticket details.
                        if (fareInfo != null) {
                            externalLinkFareInfo = TariffNavigator.createExternalLink(fareInfo, data)
                            externalLinkFareInfo!!.setConnection(connection)
                            externalLinkFareInfo.setTariffDefinition(def)
                        }
                        tariffFare.messages
                        def.startSection =
                            if (connection != null) selectSection(connection, tariffFareSelector) else null
                        def.externalLinkFareInfo = externalLinkFareInfo
                        tmpTariffList.add(def)
                    }
                }
                // Groups without tickets are left out, for example a fare set whose tickets were
                // all hidden.
                if (!tmpTariffList.isEmpty()) {
                    val tl = TariffGroup(
                        tariffSet.getName(),
                        tariffSet.description,
                        tmpTariffList,
                        tariffSet.hint,
                        tariffSet.notes
                    )
                    tariffs.add(tl)
                }
            }
            fields = data.fields
            // Each link is null unless its content has an openable type.
            eft = buildExternalLink(context, data.eftContent, data, connection)
            bc = buildExternalLink(context, data.bcContent, data, connection)
            book = buildExternalLink(context, data.bookContent, data, connection)
            etr = buildExternalLink(context, data.etrContent, data, connection)
            complete = data.isComplete
        }
        val t = TariffList(
            tariffs, simplePrice, hasVariableFares, eft, bc, book, etr,
            fields, complete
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
            return data.infoBoxGroups!!.map { infoBoxGroup ->

                val titles = infoBoxGroup.title
                // and all messages:
                val listOfTexts =
                    mutableListOf<String>().apply {
                        for (i in 0 until infoBoxGroup.getMessageCount())
                            add(infoBoxGroup.getMessage(i))
                    }

                // iterate through info boxes on each group:
                val infoBoxGroup =
                    infoBoxGroup.infoBoxes.map { infoBoxZZZ ->
                        val infoAsList = mutableListOf<String>().apply {
                            for (i in
                            0 until infoBoxZZZ.getMessageCount()) {
                                add(infoBoxZZZ.getMessage(i))
                            }
                        }

                        // tariffs of the info box, built with the connection's own tariff data
                        val connectionTariffData = connection.tariffData
                        val infoBoxTariffs = ArrayList<TariffGroup>()
                        val infoBoxFareSets = infoBoxZZZ.fareSets
                        if (infoBoxFareSets != null) {
                            for (tariffSet in infoBoxFareSets) {
                                val tmpTariffList = ArrayList<TariffDefinition>()
                                if (tariffSet != null) {
                                    val tariffFares = tariffSet.fares
                                    if (tariffFares != null) {
                                        for (tariffFare in tariffFares) {
                                            val tariffFareSelector =
                                                tariffFare.sectionSelector
                                                    .takeIf { it.isSet } ?: tariffSet.sectionSelector
                                            for (ticket in tariffFare.tickets) {
                                                val fareInfo = tariffFare.fareInfo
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
                                                    tariffFare.validity
                                                )
                                                // Unlike buildTariffResult, the fare's messages are
                                                // copied onto every ticket definition.
                                                def.messages = tariffFare.messages
                                                def.startSection = selectSection(connection, tariffFareSelector)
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
                                            tariffSet?.getName(),
                                            tariffSet?.description,
                                            tmpTariffList,
                                            tariffSet?.hint,
                                            ArrayList<Any>()
                                        )
                                    )
                                }
                            }
                        }
                        val eft = connectionTariffData?.eftContent?.let {
                            TariffNavigator.createExternalLink(it, connectionTariffData)
                        }
                        val infoBoxFields = connectionTariffData?.fields ?: ArrayList<Any>()
                        // The info box tariff list reports no simple or variable prices, is never
                        // complete, and only carries the fare table link.
                        val infoBoxTariffList = TariffList(
                            infoBoxTariffs, false, false, eft, null, null, null,
                            infoBoxFields, false
                        )

                        TariffInfoBoxDefinition(
                            infoAsList,
                            infoBoxZZZ.link,
                            infoBoxZZZ.type,
                            selectSection(connection, infoBoxZZZ.fromSelector)?.departureStop?.location
                                ?.toString(),
                            selectSection(connection, infoBoxZZZ.toSelector)?.arrivalStop?.location
                                ?.toString(),
                            infoBoxZZZ.id,
                            TariffUtils.getCurrencyString(context, infoBoxZZZ.price),
                            infoBoxZZZ.price?.amountText,
                            infoBoxZZZ.price?.amount,
                            infoBoxZZZ.displayTitle,
                            infoBoxTariffList,
                            TariffLinks.buildExternalLink(
                                context,
                                infoBoxZZZ.externalContent,
                                data,
                                connection
                            ),
                            infoBoxZZZ.fareSets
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
}
