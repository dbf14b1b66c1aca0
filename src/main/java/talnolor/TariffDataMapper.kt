/*
 * Converts one HCI tariff result into a TariffData tree of fare sets, fares and tickets, plus info
 * box groups, prices, external content blocks, decoded additional data and booking data. Messages,
 * icons and info boxes are resolved against the shared HciCommon, so when it is null all message
 * lists and the info box groups stay empty and icons are null. Service tariff references are
 * matched by fare set, fare and ticket index to set the showInPriceInformation flag, which flows
 * down from set to fare to ticket. Fare sets are mapped first because info boxes refer to them by
 * their position in that list.
 */
package talnolor

import android.util.Base64
import de.talnolor.data.Message
import de.talnolor.data.SectionSelector
import de.talnolor.data.TariffBookingResult
import de.talnolor.data.TariffData
import de.talnolor.data.TariffFare
import de.talnolor.data.TariffFareCommon
import de.talnolor.data.TariffFareEntity
import de.talnolor.data.TariffFareSet
import de.talnolor.data.TariffInfoBox
import de.talnolor.data.TariffInfoBoxGroup
import de.talnolor.data.TariffPrice
import de.talnolor.data.TariffTicket
import de.talnolor.data.TariffVariant
import de.talnolor.hci.model.HCITariffRef
import de.talnolor.hci.model.HciCommon
import de.talnolor.hci.model.HciIcon
import de.talnolor.hci.model.HciStatusCode
import de.talnolor.hci.model.HciTariffInfoBox
import de.talnolor.hci.model.HciTariffInfoBoxGroup
import de.talnolor.hci.model.HciTariffRefType
import de.talnolor.hci.model.HciTariffResult

/**
 * Maps HCI tariff transport objects to business domain entities.
 */
object TariffDataMapper {
    /**
     * Callable from Java as a static method. A null serviceTariffRefL leaves every
     * showInPriceInformation flag false, and serviceFareIdentifier is handed to the result as
     * given.
     */
    @JvmStatic
    fun toTariffData(
        result: HciTariffResult,
        serviceTariffRefL: List<HCITariffRef>?,
        serviceFareIdentifier: String?,
        commonHci: HciCommon?,
    ): TariffData {
        // Top-level messages are appended only when commonHci is present; otherwise the result
        // carries an empty list.
        val messages = ArrayList<Message>()
        commonHci?.let {
            HciConverters.appendMessages(messages, result.msgL, it, false, null, 0)
        }
        // Indexes here are positions in result.fareSetL and are compared with each reference's
        // fareSetIndex. Only a reference of type FS with this set's own index flags the set.
        val fareSets = result.fareSetL.mapIndexed { fareSetIndex, hciFareSet ->
            val showInPriceInformation =
                serviceTariffRefL?.any { it.type == HciTariffRefType.FS && it.fareSetIndex == fareSetIndex } == true
            // References of any type for this set, copied into an ArrayList. The fare and ticket
            // checks below look only at this subset, so an F or T reference never applies outside
            // its own fare set.
            val filteredServiceTariffRef = serviceTariffRefL?.filter { it.fareSetIndex == fareSetIndex }
                ?.let { ArrayList(it) }
            val messagesFareSet: ArrayList<Message> = ArrayList()
            commonHci?.let { HciConverters.appendMessages(messagesFareSet, hciFareSet.msgL, it, false, null, 0) }

            // A fare is flagged if its set is, or if an F reference in this set names its index.
            // For example, the reference {F, set 0, fare 2} flags only fare 2 of set 0.
            val fares = hciFareSet.fareL.mapIndexed { fareIndex, hciFare ->
                val showInPriceInformationFare = showInPriceInformation ||
                    filteredServiceTariffRef?.any { it.type == HciTariffRefType.F && it.fareIndex == fareIndex } == true
                val messagesFare: ArrayList<Message> = ArrayList()
                commonHci?.let { HciConverters.appendMessages(messagesFare, hciFare.msgL, it, false, null, 0) }
                // Each filter list becomes a list of strings under a fixed key. A key maps to null
                // when that filter list is null, and the map stays empty when the fare has no
                // filter.
                val attributes: MutableMap<String, List<String?>?> = HashMap()
                if (hciFare.filter != null) {
                    attributes["REDUCTION"] = hciFare.filter.reductionL?.map { it.toString() }
                    attributes["TRAVELLER"] = hciFare.filter.travellerL?.map { it.toString() }
                    attributes["USAGE"] = hciFare.filter.usageL?.map { it.toString() }
                    attributes["COMFORT"] = hciFare.filter.comfortL?.map { it.toString() }
                }

                // T references are compared by ticketIndex only, not by fareIndex, so {T, set 1,
                // ticket 0} flags the first ticket of every fare in set 1. This list becomes the
                // fare's ticket list, and the fallback below applies when it is empty.
                val matching: MutableList<TariffTicket> = listOf(
                    *hciFare.ticketL.mapIndexed { ticketIndex, ticket ->
                        val showInPriceInformationTicket =
                            showInPriceInformationFare || filteredServiceTariffRef?.any {
                                it.type == HciTariffRefType.T && it.ticketIndex == ticketIndex
                            } == true
                        TariffTicketMapper.toTariffTicket(
                            ticket,
                            commonHci,
                            showInPriceInformationTicket
                        )
                    }.toTypedArray(),
                ).let { ArrayList(it) }

                // The same mapping runs a second time over ticketL for the checkout list. Unlike
                // the first list it has no fallback, so a fare without tickets gets an empty
                // checkout list.
                val checkout = hciFare.ticketL.mapIndexed { ticketIndex, ticket ->
                    val showInPriceInformationTicket =
                        showInPriceInformationFare || filteredServiceTariffRef?.any {
                            it.type == HciTariffRefType.T && it.ticketIndex == ticketIndex
                        } == true
                    TariffTicketMapper.toTariffTicket(
                        ticket,
                        commonHci,
                        showInPriceInformationTicket
                    )
                }

                // The icon resource is looked up in commonHci.iconL by iconIndex and is null
                // without commonHci. When ticketL is empty, the ticket list holds one ticket built
                // from the fare's name, description, price, details, external content and
                // attributes, with a null type and the fare's flag.
                TariffFare(
                    messagesFare,
                    hciFare.name,
                    hciFare.description,
                    hciFare.details,
                    commonHci?.iconL?.let { HciConverters.getListItemOrNull(it, hciFare.iconIndex) }?.res,
                    ArrayList(matching.ifEmpty { listOfNotNull(
                        TariffTicket(
                            name = hciFare.name,
                            description = hciFare.description,
                            price = hciFare.price?.let {
                                // A missing amount or reference amount becomes -1. The same
                                // conversion is repeated for fare, info box and total prices.
                                TariffPrice(
                                    it.amount ?: -1,
                                    it.text,
                                    it.info,
                                    it.currency,
                                    it.referenceAmount ?: -1
                                )
                            },
                            externalContent = ExternalContentFactory.toExternalContent(
                                hciFare.externalContent,
                                commonHci
                            ),
                            details = hciFare.details,
                            type = null,
                            showInPriceInformation = showInPriceInformationFare,
                            attributes = attributes,
                            buttonText = hciFare.externalContent?.text
                        )
                    )}),
                    ArrayList(checkout),
                    hciFare.price?.let {
                        // This is null when the fare has no price.
                        TariffPrice(
                            it.amount ?: -1,
                            it.text,
                            it.info,
                            it.currency,
                            it.referenceAmount ?: -1
                        )
                    },
                    ExternalContentFactory.toExternalContent(hciFare.externalContent, commonHci),
                    ExternalContentFactory.toExternalContent(hciFare.additionalContent, commonHci),
                    attributes,
                    hciFare.isEnabled,
                    SectionSelector(sectionId = hciFare.fromSectionId),
                    SectionSelector(sectionId = hciFare.toSectionId),
                )
            }
            // The lazy value is read at once in the constructor call below, so the title supplier
            // runs once for each fare set during mapping.
            val title = lazy(FareSetTitleSupplier(hciFareSet, commonHci))
            TariffFareSet(
                messages = messagesFareSet,
                name = hciFareSet.name,
                description = hciFareSet.description,
                fares = fares,
                title = title.value,
                from = SectionSelector(sectionId = hciFareSet.fromSectionId),
                to = SectionSelector(sectionId = hciFareSet.toSectionId),
            )
        }
        // Info box groups are built only when commonHci is present. Without it the result has an
        // empty group list, even if the response contains groups.
        val infoBoxGroups = mutableListOf<TariffInfoBoxGroup>()
        if (commonHci != null) {
            result.tariffInfoBoxGroupL?.forEach { hciInfoBoxGroup: HciTariffInfoBoxGroup ->
                val messagesGroup = mutableListOf<Message>()
                HciConverters.appendMessages(messagesGroup, hciInfoBoxGroup.msgL, commonHci, false, null, 0)
                val infoBoxes = mutableListOf<TariffInfoBox>()
                hciInfoBoxGroup.infoBoxL.forEach { hciInfoBox: HciTariffInfoBox ->
                    val messagesBox = mutableListOf<Message>()
                    HciConverters.appendMessages(messagesBox, hciInfoBox.msgL, commonHci, false, null, 0)
                    var tariffInfoBoxIcon: HciIcon? = null
                    // The icon is taken only for an index from 0 up to iconL.size minus one. A
                    // null, negative or too large index leaves the box without an icon instead of
                    // throwing.
                    if (hciInfoBox.iconIndex != null && commonHci.iconL.size > hciInfoBox.iconIndex && hciInfoBox.iconIndex >= 0) {
                        tariffInfoBoxIcon = commonHci.iconL[hciInfoBox.iconIndex]
                    }
                    val level = mutableListOf<TariffFareSet>()
                    // fareSetIndexL holds positions in the already mapped fareSets, so a box
                    // reuses the same TariffFareSet objects as the top-level list. An index
                    // outside that list throws IndexOutOfBoundsException.
                    hciInfoBox.fareSetIndexL.forEach {
                        level += fareSets[it]
                    }
                    infoBoxes.add(
                        TariffInfoBox(
                            messages = messagesBox,
                            fareSets = level,
                            title = hciInfoBox.title,
                            externalContent = ExternalContentFactory.toExternalContent(
                                hciInfoBox.externalContent,
                                commonHci
                            ),
                            subline = hciInfoBox.subline,
                            description = hciInfoBox.description,
                            icon = tariffInfoBoxIcon?.res,
                            price = hciInfoBox.price?.let {
                                TariffPrice(
                                    it.amount ?: -1,
                                    it.text,
                                    it.info,
                                    it.currency,
                                    it.referenceAmount ?: -1
                                )
                            },
                            from = SectionSelector(sectionId = hciInfoBox.fromSectionId),
                            to = SectionSelector(sectionId = hciInfoBox.toSectionId),
                        )
                    )
                }
                infoBoxGroups.add(TariffInfoBoxGroup(messagesGroup, hciInfoBoxGroup.title, infoBoxes))
            }
        }
        // addData is read as Base64 and decoded into a UTF-8 string. Decoded bytes that are not
        // valid UTF-8 are replaced with substitution characters rather than causing a failure.
        val addData: String? = result.addData?.let {
            try {
                String(Base64.decode(it, Base64.DEFAULT), Charsets.UTF_8)
            } catch (ex: IllegalArgumentException) {
                // Not valid Base64: keep the raw value
                it
            }
        }

        // The top-level showInPriceInformation flag checks only the first service reference and is
        // true when its type is TIBG. shouldReloadTariffs is true only for status RELOAD. Each
        // variant entry maps to its id and name, and a null entry gives a variant with two nulls.
        return TariffData(
            messages = messages,
            totalPrice = result.totalPrice?.let {
                TariffPrice(
                    it.amount ?: -1,
                    it.text,
                    it.info,
                    it.currency,
                    it.referenceAmount ?: -1
                )
            },
            bannerContent = ExternalContentFactory.toExternalContent(result.bannerContent, commonHci),
            headerContent = ExternalContentFactory.toExternalContent(result.headerContent, commonHci),
            footerContent = ExternalContentFactory.toExternalContent(result.footerContent, commonHci),
            footerOverviewContent = ExternalContentFactory.toExternalContent(result.footerOverviewContent, commonHci),
            messageAreaContent = ExternalContentFactory.toExternalContent(result.messageAreaContent, commonHci),
            infoBoxes = infoBoxGroups,
            fareSets = fareSets,
            serviceFareIdentifier,
            variants = result.variantL?.map { TariffVariant(it?.id, it?.name) },
            addData = addData,
            bookingResult = result.bkgData?.let { tariffBookingResult ->
                TariffBookingResult(
                    bookingObjectGroup = tariffBookingResult.bog?.let {
                        // Each booking part is null when its source is null. Fare elements keep
                        // only their id and their output name, taken from on, in source order.
                        TariffBookingMapper.toTariffBookingObjectGroup(
                            it
                        )
                    },
                    fareCommon = tariffBookingResult.common?.let { onlineCommon ->
                        TariffFareCommon(
                            onlineCommon.fareElements.map {
                                TariffFareEntity(
                                    id = it.id,
                                    outputName = it.on,
                                )
                            }.toList()
                        )
                    },
                    fareVersion = tariffBookingResult.fv,
                )
            },
            showInPriceInformation = serviceTariffRefL?.firstOrNull()?.type == HciTariffRefType.TIBG,
            shouldReloadTariffs = result.statusCode == HciStatusCode.RELOAD,
        )
    }
}
