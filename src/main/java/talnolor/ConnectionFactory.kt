/*
 * Converts one HCI connection and its shared common section into a Connection, building one
 * ConSection per entry in the connection's section list. Each section goes through one of two
 * paths: a journey section becomes a JourneyConSection, and any other section becomes a
 * DefaultConSection with product, line styles, barrier-free flag, remark anchors and traffic
 * information. Most references in the HCI data are indices into lists held by HciCommon (products,
 * line styles, remarks, traffic infos, locations, icons), so the same common object must be passed
 * to every lookup and converter. After the sections are built, connection-wide values are derived
 * from them and from the raw connection: the GIS type, problem state, ratings, subscriptions,
 * tariff and stops.
 */
package talnolor

import de.talnolor.data.ConSection
import de.talnolor.data.Connection
import de.talnolor.data.DefaultConSection
import de.talnolor.data.EcoInformation
import de.talnolor.data.GisRouteSegment
import de.talnolor.data.TalnolorDataTypes
import de.talnolor.data.TalnolorDataTypes.Alternatives
import de.talnolor.data.TalnolorDataTypes.ConSectionType
import de.talnolor.data.TalnolorDataTypes.ConnectionGisType
import de.talnolor.data.TalnolorDataTypes.ProblemState
import de.talnolor.data.TalnolorDataTypes.SubscriptionState
import de.talnolor.data.JourneyConSection
import de.talnolor.data.LocationContentStyle
import de.talnolor.data.Message
import de.talnolor.data.MyCalendar
import de.talnolor.data.PartialSearchContext
import de.talnolor.data.SotState
import de.talnolor.data.StyledLine
import de.talnolor.data.StyledProductIcon
import de.talnolor.data.TrafficInformation
import de.talnolor.hci.model.ConSubscriptionState
import de.talnolor.hci.model.HCIConSectionType
import de.talnolor.hci.model.HCIConnection
import de.talnolor.hci.model.HCIConnectionErrorType
import de.talnolor.hci.model.HCIIcon
import de.talnolor.hci.model.HCILineStyle
import de.talnolor.hci.model.HCILocation
import de.talnolor.hci.model.HCIMessageType
import de.talnolor.hci.model.HCIProduct
import de.talnolor.hci.model.HCIRemarkType
import de.talnolor.hci.model.HCITrafficInfo
import de.talnolor.hci.model.HciCommon
import de.talnolor.hci.model.HciRemark
import de.talnolor.hci.model.IntervalSubscriptionState
import de.talnolor.hci.model.ReservationState

/**
 * A factory to create [Connection] objects from TALNOLOR data.
 */
abstract class ConnectionFactory {

    companion object {
        /**
         * Builds a Connection object out of a HCI Connection object
         *
         * @param hciConnection the HCI Connection object to be parsed
         * @param common        the common section
         * @param messages      the messages of the connection list
         * @return the built connection
         */
        @JvmStatic
        fun buildConnection(
            originId: String?,
            destinationId: String?,
            hciConnection: HCIConnection,
            common: HciCommon,
            messages: List<Any>,
            disableExtendedTitle: Boolean
        ): Connection {
            // Collects connection-level messages in order: first the shared list-level messages,
            // with the flag set to true, then the connection's own msgL, with it set to false.
            val connectionMessageList: MutableList<Message> = ArrayList()
            HciConverters.appendMessages(connectionMessageList, messages, common, true, null, 0)
            HciConverters.appendMessages(connectionMessageList, hciConnection.msgL, common, false, null, 0)
            val sections: MutableList<ConSection> = ArrayList()

            // Iterates by index rather than by element because connectionSectionStops receives the
            // section position and reads the section from the connection itself.
            for (index in 0 until hciConnection.secL.size) {
                val j = hciConnection.secL[index]
                // Section types outside these eleven cases, including null, become UNKNOWN rather
                // than failing.
                val conSectionType: ConSectionType = when (j.type) {
                    HCIConSectionType.JNY -> ConSectionType.JOURNEY
                    HCIConSectionType.TRF -> ConSectionType.TRANSFER
                    HCIConSectionType.WALK -> ConSectionType.WALK
                    HCIConSectionType.BIKE -> ConSectionType.BIKE
                    HCIConSectionType.KISS -> ConSectionType.KISSRIDE
                    HCIConSectionType.PARK -> ConSectionType.PARKRIDE
                    HCIConSectionType.TAXI -> ConSectionType.TAXI
                    HCIConSectionType.TETA -> ConSectionType.TETA
                    HCIConSectionType.DEV -> ConSectionType.DEVIATION
                    HCIConSectionType.CHI -> ConSectionType.CHECKIN
                    HCIConSectionType.CHO -> ConSectionType.CHECKOUT
                    else -> ConSectionType.UNKNOWN
                }
                val sectionStops =
                    connectionSectionStops(hciConnection, common, index, originId, destinationId)
                // The first context prefers the arrival stop and falls back to departure, while
                // the second prefers departure and falls back to arrival; it is null only when
                // both stops lack it.
                val partialSearchContext = PartialSearchContext(
                    j.arr?.firstSearchContext ?: j.dep?.firstSearchContext,
                    j.dep?.secondSearchContext ?: j.arr?.secondSearchContext
                )
                val sectionMessageList: MutableList<Message> = ArrayList()

                HciConverters.appendMessages(sectionMessageList, j.msgL, common, false, null, 0)

                val sectionSubtotal: ConSection
                // The presence of a journey object, not the section type, decides which ConSection
                // subclass is built.
                if (j.jny != null) {
                    val location = j.gis
                    val gisData = GisMapper.createGisData(
                        location,
                        j.jny!!.polyG?.let { GisMapper.buildRouteSegments(it, common) },
                        emptyList(),
                        common
                    )
                    val journey = HciConverters.toJourney(j.jny!!, common)
                    // A missing section index is stored as -1.
                    val secIndex = if (j.jny!!.sectionIndex == null) -1 else j.jny!!.sectionIndex!!
                    val depDuration = HciUtils.parseHour(j.jny!!.departureHour)
                    val pos = j.jny!!.position
                    // A nonzero override wins; 0 means "not set" and falls back. For example,
                    // override 0 with fallback 4 gives UNLIKELY, and override 2 gives REACHABLE
                    // whatever the fallback is. Code 3 and any unlisted code map to NO_INFO.
                    val changeRating = run {
                        val changeRating = j.jny!!.changeRatingOverride
                        if (changeRating != 0) changeRating else j.jny!!.changeRatingFallback
                    }.let {
                        when (it) {
                            1 -> TalnolorDataTypes.ChangeRating.GUARANTEED
                            2 -> TalnolorDataTypes.ChangeRating.REACHABLE
                            4 -> TalnolorDataTypes.ChangeRating.UNLIKELY
                            5 -> TalnolorDataTypes.ChangeRating.IMPOSSIBLE
                            else -> TalnolorDataTypes.ChangeRating.NO_INFO
                        }
                    }
                    sectionSubtotal = JourneyConSection(
                        journey,
                        conSectionType,
                        sectionStops,
                        depDuration,
                        secIndex,
                        changeRating,
                        pos,
                        sectionMessageList,
                        gisData,
                        journey.hasRealtime(),
                        j.chg?.txt,
                        j.id,
                        partialSearchContext,
                        j.hide,
                        false,
                        null,
                        null,
                        j.parJnyL.map { HciConverters.toJourney(it, common) }
                    )
                } else {
                    // From here on cl may be null, so every derived value has a default: distance
                    // -1, a missing product and default line styles.
                    val cl = j.gis
                    val location = GisMapper.buildGisData(j, common)
                    val dist = cl?.dist ?: -1
                    // The durR value is used when present, otherwise durS.
                    val duration = HciUtils.parseHour(cl?.durR ?: cl?.durS)
                    // The change duration defaults to 0 when the section has no change info or
                    // that info has no durS.
                    val durationLoq = j.chg?.durS?.let { HciUtils.parseHour(it) } ?: 0
                    val hciProduct = HciConverters.getObjFromList(
                        common.prodList, cl?.prodX
                    ) as HCIProduct?
                    val product = if (hciProduct != null) ProductFactory.toProduct(
                        hciProduct, common
                    ) else null
                    // The same variable holds the summary line style first and then the second
                    // style looked up through resLDrawStyleX; each missing style becomes a default
                    // StyledLine.
                    var s: HCILineStyle? = HciConverters.getObjFromList(
                        common.lDrawStyleList, cl?.sumLDrawStyleX
                    ) as HCILineStyle?
                    val style = if (s != null) HciConverters.toStyledLine(s, common, hciProduct) else StyledLine()
                    s = HciConverters.getObjFromList(
                        common.lDrawStyleList,
                        cl?.resLDrawStyleX
                    ) as HCILineStyle?
                    val rstyle = if (s != null) HciConverters.toStyledLine(s, common, hciProduct) else StyledLine()
                    var barrierFree = false
                    // The flag becomes true on the first remark of type A whose code contains
                    // "indoor" in any letter case; the loop then stops, and other remark types are
                    // ignored.
                    if (cl != null && cl.rRefList != null && cl.rRefList!!.isNotEmpty()) {
                        for (aix in cl.rRefList!!) {
                            val rem = HciConverters.getObjFromList(
                                common.remList,
                                aix
                            ) as HciRemark?
                            if (rem?.type == HCIRemarkType.A) {
                                if (rem.code != null && rem.code!!.contains("indoor", ignoreCase = true)) {
                                    barrierFree = true
                                    break
                                }
                            }
                        }
                    }

                    // Collect the remark texts of the section whose codes LocationContentStyle supports
                    val anchors: MutableMap<String, String> = HashMap()
                    // A code seen twice keeps the text of the later message. Codes not listed in
                    // supportedContents are dropped, and with no match the style below stays null.
                    for (ms in j.msgL) {
                        if (ms.type === HCIMessageType.REM) {
                            val rem = HciConverters.getObjFromList(common.remList, ms.remX) as HciRemark?
                            val k = rem?.code
                            val t = rem?.txtN
                            if (k != null && t != null) {
                                if (LocationContentStyle.supportedContents.contains(k)) {
                                    anchors[k] = t
                                }
                            }
                        }
                    }
                    val anchorTextStyle =
                        if (anchors.isNotEmpty()) LocationContentStyle(
                            LocationContentStyle.Template.BOOKEE,
                            anchors
                        ) else null

                    // Traffic locations and route segments referenced by the section's traffic messages
                    val trafficInformation: TrafficInformation? = if (cl != null) {
                        val locationMapper = HciLocationMapper()
                        val builder = TrafficInformation.Builder()
                        val trafficMessages = (cl.msgL + cl.segL.flatMap { it.msgL })
                            .filter { it.type == HCIMessageType.TRAF }
                        val trafficInfos = trafficMessages.mapNotNull {
                            HciConverters.getObjFromList(common.trafficInfoList, it.trafficInfoX) as HCITrafficInfo?
                        }
                        for (trafficInfo in trafficInfos) {
                            val hciLocation =
                                HciConverters.getObjFromList(common.locList, trafficInfo.locX) as HCILocation?
                            if (hciLocation != null) {
                                // A traffic info's own name replaces the mapped location name; a
                                // location is added only when its index resolves.
                                var trafficLocation = locationMapper.createLocation(common, hciLocation)
                                val name = trafficInfo.name
                                if (name != null) {
                                    trafficLocation = trafficLocation.copy(name = name)
                                }
                                builder.addLocation(trafficLocation)
                            }
                            val icon = HciConverters.getObjFromList(common.icoList, trafficInfo.icoX) as HCIIcon?
                            val color = icon?.color?.let { HciConverters.toColorInt(it) }
                            // When the traffic icon has a color, every route segment gets a copy
                            // of its style with that background color. A segment without a style
                            // stays without one, and without polyG, segments is null.
                            val segments = trafficInfo.polyG?.let { polyGraph ->
                                GisMapper.buildRouteSegments(polyGraph, common).map { segment ->
                                    val lineStyle = if (color != null) {
                                        segment.style?.copy(backgroundColor = color)
                                    } else {
                                        segment.style
                                    }
                                    GisRouteSegment(segment.points, lineStyle)
                                }
                            }
                            builder.addSegments(segments)
                        }
                        builder.build()
                    } else {
                        null
                    }
                    // Non-journey sections always carry NO_INFO as their change rating.
                    sectionSubtotal = DefaultConSection(
                        product?.name, conSectionType, product?.icon ?: StyledProductIcon(),
                        style, rstyle, sectionStops, duration, dist, TalnolorDataTypes.ChangeRating.NO_INFO, durationLoq,
                        sectionMessageList, location, false, j.chg?.txt, j.id,
                        partialSearchContext, j.hide, barrierFree, trafficInformation, anchorTextStyle
                    )
                }
                sections.add(sectionSubtotal)
            }
            // An absent eco block gives a null score and a value of -1.0.
            val ecoData = hciConnection.eco
            val eco = EcoInformation(
                ecoData?.score,
                ecoData?.value ?: -1.0
            )
            val updatedContext: String? = hciConnection.recon?.ctx
            // hasAlternative is checked first, so a connection flagged both ways reports
            // HAS_ALTERNATIVE.
            val alternatives: Alternatives = if (hciConnection.hasAlternative) Alternatives.HAS_ALTERNATIVE else
                if (hciConnection.isAlternative) Alternatives.IS_ALTERNATIVE else
                    Alternatives.NO_ALTERNATIVE

            val ti = hciConnection.trfRes
            // Tariff data is built only when trfRes exists, and it receives the reconstruction
            // context read just above.
            val tariff = ti?.let {
                TariffDataMapper.toTariffData(it, hciConnection.tariffRef, updatedContext, common)
            }
            // Combines the connection date with the scheduled departure time of the first section;
            // with no sections, a null time is passed.
            val cal: MyCalendar = HciUtils.parseDateTime(hciConnection.date, hciConnection.secL.firstOrNull()?.dep?.depTimeSched)
            val duration: Int = HciUtils.parseHour(hciConnection.durationString)
            val distance = hciConnection.distance
            val numTransfers = hciConnection.transferCount
            val usageLeft = hciConnection.usableTime ?: 0
            val opDays = HciConverters.toOperationDays(hciConnection.operationDays, originId, destinationId)
            // An empty id is normalized to null.
            val id =
                hciConnection.id.takeIf { !it.isNullOrEmpty() }

            // The sections list must not be empty: with zero sections the size check fails and
            // first() throws NoSuchElementException.
            val type = when {
                sections.size == 1 -> {
                    when (sections.first().type) {
                        ConSectionType.WALK -> ConnectionGisType.WALKONLY
                        ConSectionType.BIKE -> ConnectionGisType.BIKEONLY
                        ConSectionType.CAR, ConSectionType.KISSRIDE, ConSectionType.TAXI -> ConnectionGisType.CARONLY
                        else -> ConnectionGisType.UNKNOWN
                    }
                }

                // When both end sections report isValid, the type is WITHWALK without checking
                // transport modes.
                sections.first().isValid && sections.last().isValid -> ConnectionGisType.WITHWALK
                else -> {
                    var bike: Boolean = false
                    var car: Boolean = false
                    // Only the first and last sections are examined, and a car-like end wins over
                    // a bike end. For example, first BIKE and last TAXI gives WITHCAR, first BIKE
                    // and last WALK gives WITHBIKE, and neither case gives WITHWALK.
                    when (sections.first().type) {
                        ConSectionType.CAR, ConSectionType.KISSRIDE, ConSectionType.PARKRIDE, ConSectionType.TAXI -> car =
                            true

                        ConSectionType.BIKE -> bike = true
                        else -> {}
                    }
                    when (sections.last().type) {
                        ConSectionType.CAR, ConSectionType.KISSRIDE, ConSectionType.PARKRIDE, ConSectionType.TAXI -> car =
                            true

                        ConSectionType.BIKE -> bike = true
                        else -> {}
                    }
                    if (car) (ConnectionGisType.WITHCAR) else if (bike) (ConnectionGisType.WITHBIKE) else (ConnectionGisType.WITHWALK)
                }
            }

            //Reconstruction-Key
            var rKey = -1
            // The reconstruction key stays -1 when the connection carries none.
            val rk: Int? = hciConnection.reconstructionKey
            if (rk != null) rKey = rk

            // Cancellation takes priority: the first loop scans every journey-type section, and
            // the second loop only runs when none was cancelled.
            val problemState: ProblemState = run {
                val r1 = hciConnection.secL
                //Is the connection canceled?
                for (sc in r1) {
                    // A section counts as cancelled when its journey is a cancelled section, its
                    // departure is cancelled, or its arrival is partly cancelled; the null checks
                    // let missing parts simply not count.
                    if (sc.type === HCIConSectionType.JNY) {
                        if ((sc.jny != null && sc.jny!!.isCancelledSection)
                            || (sc.dep != null && sc.dep!!.isCanceled)
                            || (sc.arr != null && sc.arr!!.isPartCancelled)
                        ) {
                            return@run ProblemState.CANCEL
                        }
                    }
                }
                //Is the connection too lately?
                for (sc in r1) {
                    // Returns TOOLATE for the first journey-type section that has a journey whose
                    // isLateSection flag is false; only if every such section has the flag set
                    // does the result fall to INTIME.
                    if (sc.type === HCIConSectionType.JNY && sc.jny != null && !sc.jny!!.isLateSection) {
                        return@run ProblemState.TOOLATE
                    }
                }
                ProblemState.INTIME
            }
            var changeRating = TalnolorDataTypes.ChangeRating.NO_INFO
            val rating = hciConnection.rating
            // The connection-level rating uses the same code table as sections (1, 2, 4, 5); any
            // other value leaves NO_INFO.
            when (rating) {
                1 -> changeRating = TalnolorDataTypes.ChangeRating.GUARANTEED
                2 -> changeRating = TalnolorDataTypes.ChangeRating.REACHABLE
                4 -> changeRating = TalnolorDataTypes.ChangeRating.UNLIKELY
                5 -> changeRating = TalnolorDataTypes.ChangeRating.IMPOSSIBLE
            }

            // F maps to YES and P to PARTIAL; null or any other state means NO. The interval
            // subscription below follows the same rule.
            val connectionSubscription = when (hciConnection.connectionSubscription) {
                ConSubscriptionState.F -> SubscriptionState.YES
                ConSubscriptionState.P -> SubscriptionState.PARTIAL
                else -> SubscriptionState.NO
            }
            val intervalSubscription: SubscriptionState = when (hciConnection.intervalSubscription) {
                IntervalSubscriptionState.F -> SubscriptionState.YES
                IntervalSubscriptionState.P -> SubscriptionState.PARTIAL
                else -> SubscriptionState.NO
            }

            val searchOnTrip = hciConnection.isSearchOnTrip
            // The SOT state comes only from the common section, with null as the second argument.
            val sotState: SotState? = HciConverters.toSotState(common, null)
            var resState = hciConnection.reservation
            // F, S and B map to class 1, class 2 and all classes; anything else, including null,
            // is UNKNOWN.
            val reservationState: TalnolorDataTypes.ReservationState = when (resState) {
                ReservationState.F -> TalnolorDataTypes.ReservationState.CLASS_1
                ReservationState.S -> TalnolorDataTypes.ReservationState.CLASS_2
                ReservationState.B -> TalnolorDataTypes.ReservationState.CLASS_ALL
                else -> TalnolorDataTypes.ReservationState.UNKNOWN
            }
            val checksum = hciConnection.checksum
            val anyDayChecksum = hciConnection.checksumAnyDay
            // Unknown or null error types are treated as OK, the same as an explicit OK.
            val error = when (hciConnection.error) {
                HCIConnectionErrorType.OK -> TalnolorDataTypes.ConnectionErrorType.OK
                HCIConnectionErrorType.WARN -> TalnolorDataTypes.ConnectionErrorType.WARN
                HCIConnectionErrorType.EXP -> TalnolorDataTypes.ConnectionErrorType.EXPIRED
                else -> TalnolorDataTypes.ConnectionErrorType.OK
            }

            // Arguments are positional, so their order must match the Connection constructor
            // exactly. disableExtendedTitle is passed in two positions, and the tariff flag is the
            // negation of tariffDataNotUpdated.
            return Connection(
                cal,
                sections,
                (duration),
                distance,
                usageLeft,
                numTransfers,
                opDays,
                eco,
                id,
                type,
                updatedContext,
                rKey,
                problemState,
                alternatives,
                changeRating,
                connectionSubscription,
                intervalSubscription,
                tariff,
                searchOnTrip,
                sotState,
                reservationState,
                checksum,
                anyDayChecksum,
                disableExtendedTitle,
                error,
                !hciConnection.tariffDataNotUpdated,
                disableExtendedTitle,
                hciConnection.stops.map {
                    // Arrival and departure are parsed on each builder before build(); the false
                    // argument is passed unchanged for every stop.
                    StopBuilder(it, common, false).apply {
                        parseArrival()
                        parseDeparture()
                    }.build()
                },
                connectionMessageList
            )
        }
    }


}
