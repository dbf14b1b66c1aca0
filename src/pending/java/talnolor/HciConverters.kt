/*
 * Converts HCI server model objects into the app's data types (colours, sort types, journeys,
 * styled lines, client info, request errors, operation days, SOT state and messages) and converts
 * a few app values back into HCI form. Most converters look up entries in the shared HciCommon
 * lists by index through getListItemOrNull, so an index that is missing or out of range yields
 * null or a default instead of an exception; requireListItem is used where the entry is mandatory.
 * toJourney builds on toStyledLine and toColor. appendMessages merges a message's remark, HIM and
 * traffic entries into one Message per input message.
 */
package talnolor

import android.graphics.Color
import android.text.Html
import android.text.Spanned
import de.talnolor.data.GeoPoint
import de.talnolor.data.GisData
import de.talnolor.data.TalnolorDataTypes
import de.talnolor.data.Journey
import de.talnolor.data.JourneyFrequency
import de.talnolor.data.JourneyHandle
import de.talnolor.data.Message
import de.talnolor.data.MyCalendar
import de.talnolor.data.OperationDays
import de.talnolor.data.Product
import de.talnolor.data.SotState
import de.talnolor.data.StyledLine
import de.talnolor.data.StyledProductIcon
import de.talnolor.data.app.ServersideClientInfo
import de.talnolor.data.request.RequestError
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.hci.handler.options.HciOptionHandler
import de.talnolor.hci.model.ConnectionScoringType
import de.talnolor.hci.model.Coord
import de.talnolor.hci.model.ResultCode
import de.talnolor.hci.model.HCIExternalContent
import de.talnolor.hci.model.HCIMessage
import de.talnolor.hci.model.HCIResult
import de.talnolor.hci.model.HCISOTContext
import de.talnolor.hci.model.HciCommon
import de.talnolor.hci.model.HciColor
import de.talnolor.hci.model.HciError
import de.talnolor.hci.model.HciHimMessage
import de.talnolor.hci.model.HciIcon
import de.talnolor.hci.model.HciJourney
import de.talnolor.hci.model.HciJourneySubscriptionState
import de.talnolor.hci.model.HciLine
import de.talnolor.hci.model.HciLineStyleType
import de.talnolor.hci.model.HciMessageKind
import de.talnolor.hci.model.HciOperationDays
import de.talnolor.hci.model.HciProduct
import de.talnolor.hci.model.HciRemark
import de.talnolor.hci.model.HciStyleType
import de.talnolor.hci.model.HciTrafficMessage
import de.talnolor.hci.model.HciVersionState
import de.talnolor.hci.model.GisRoute
import de.talnolor.hci.model.Location2
import de.talnolor.hci.model.SOTMode
import de.talnolor.hci.model.SubscrUpdateRequest

/**
 * HCI alpha is a percentage, scaled here to the 0..255 channel with integer division, e.g. alpha
 * 50 gives 255*50/100 = 127; a null colour becomes fully transparent.
 */
internal fun HciColor?.toColor(): Int {
    return if (this != null) {
        Color.argb(255 * alpha / 100, red, green, blue)
    } else {
        Color.TRANSPARENT
    }
}

/**
 * One-to-one mapping with no else branch, so a new ConnectionScoringType constant must be given a
 * sort type here before the when compiles.
 */
internal fun toConnectionSortType(scoringType: ConnectionScoringType) = when (scoringType) {
    ConnectionScoringType.AT -> TalnolorDataTypes.ConnectionSortType.TIME_ARRIVAL
    ConnectionScoringType.CF -> TalnolorDataTypes.ConnectionSortType.COMFORT
    ConnectionScoringType.CO -> TalnolorDataTypes.ConnectionSortType.PRICE
    ConnectionScoringType.DT -> TalnolorDataTypes.ConnectionSortType.TIME_DEPARTURE
    ConnectionScoringType.TI -> TalnolorDataTypes.ConnectionSortType.DURATION
    ConnectionScoringType.UT -> TalnolorDataTypes.ConnectionSortType.USEABLE_TIME
    ConnectionScoringType.PT -> TalnolorDataTypes.ConnectionSortType.TIME_AUTO
    ConnectionScoringType.CO_2 -> TalnolorDataTypes.ConnectionSortType.CO_2
    ConnectionScoringType.OC -> TalnolorDataTypes.ConnectionSortType.OCCUPATION
    ConnectionScoringType.CAL -> TalnolorDataTypes.ConnectionSortType.CALORIES
}

/**
 * Resolves the journey's product, vehicle line styles and images through the index lists in
 * common; the product lookup throws an AssertionError if productIdx does not point into prodList,
 * while missing line styles fall back to an empty StyledLine.
 */
internal fun HciJourney.toJourney(common: HciCommon): Journey {
    val hciProduct: HciProduct = common.prodList.requireListItem(productIdx)
    val product: Product = ProductFactory.create(hciProduct, common)

    // Only the cancelled flag is carried over; every other journey gets NOINFO as its problem
    // state.
    val problemState = if (isCancelled) TalnolorDataTypes.ProblemState.CANCEL else TalnolorDataTypes.ProblemState.NOINFO
    val serviceDensity = serviceDensity?.let {
        val waitTimeMin = it.shortestWaitTime
        val waitTimeMax = it.longestWaitTime
        // Alternative journeys in the service density are converted recursively with the same
        // common lists.
        val alternativeJourneys: List<Journey> = it.journeys.map { hciJourney -> hciJourney.toJourney(common) }
        JourneyFrequency(waitTimeMin, waitTimeMax, alternativeJourneys)
    }
    val fallbackDirection = destination

    // The handle object is always created, so this flag is what tells callers whether its id is
    // usable; both null and an empty id count as absent.
    val hasJourneyHandle = !handleId.isNullOrEmpty()

    // Any subscription state other than N counts as subscribable.
    val isSubscribable = subscriptionState != HciJourneySubscriptionState.N
    val coordinates = coord?.let { GeoPoint(it.x, it.y) }
    // Unlike the other lookups, image indices are used directly, so each one must be a valid index
    // into imageList.
    val pictureUrls = locIndices.map { idx -> common.imageList[idx.toInt()].url }
    val firstVehicle: StyledLine = common.lDrawStyleList.getListItemOrNull(startLineIdx)
            ?.toStyledLine(common, hciProduct) ?: StyledLine()
    val lastVehicle: StyledLine = common.lDrawStyleList.getListItemOrNull(endLineIdx)
            ?.toStyledLine(common, hciProduct) ?: StyledLine()

    // Segments are built only when a poly graph exists; without one a null segment list is passed
    // on.
    val gisData: GisData = GisMapper.createGisData(
        GisRoute(polyGraph, -3),
        polyGraph?.let { GisMapper.buildRouteSegments(it, common) },
        emptyList(),
        common
    )

    return Journey(product, problemState, null, fallbackDirection, serviceDensity, isSubscribable,
            JourneyHandle(JourneyHandle.Source.HCI, handleId), hasJourneyHandle,
            null, coordinates, pictureUrls, lastVehicle, firstVehicle, gisData)
}

/**
 * Icons come from the start and end icon indices and are resolved with the journey's product as
 * context; an index outside icoList passes null to the icon factory.
 */
internal fun HciLine.toStyledLine(common: HciCommon, forProduct: HciProduct?): StyledLine {
    val iconForward: StyledProductIcon? = ProductIconFactory.create(common.icoList.getListItemOrNull(startIconIdx), forProduct)
    val iconBackward: StyledProductIcon? = ProductIconFactory.create(common.icoList.getListItemOrNull(endIconIdx), forProduct)
    // Foreground and background go through toColor, so a missing colour becomes transparent.
    val textColor = foregroundColor.toColor()
    val bgColor = backgroundColor.toColor()
    // The border colour is taken as a raw int, not converted through toColor, and defaults to 0
    // when absent.
    val borderColor = borderColor ?: 0
    // Only DOT yields a dotted line; every other style value, including null, is drawn solid.
    val lineStyle = if(lineStyle == HciLineStyleType.DOT) TalnolorDataTypes.LineStyle.DOTTED else TalnolorDataTypes.LineStyle.SOLID

    return StyledLine(0, textColor, bgColor, borderColor, lineStyle, iconForward, iconBackward, false)
}

/**
 * A null result or one without common info is treated as a supported client: version state OK with
 * no client name or version.
 */
internal fun HCIResult?.toServersideClientInfo(): ServersideClientInfo {
    if (this != null) {
        val commonInfo = commonInfo

        if (commonInfo != null) {
            val versionState = when (commonInfo.versionState) {
                HciVersionState.OK -> ServersideClientInfo.VersionState.OK
                HciVersionState.VH -> ServersideClientInfo.VersionState.ANNOTATED
                HciVersionState.VD -> ServersideClientInfo.VersionState.DENIED
            }

            return ServersideClientInfo(versionState, commonInfo.clientName, commonInfo.clientVersion)
        }
    }

    return ServersideClientInfo(ServersideClientInfo.VersionState.OK, null, null)
}

/**
 * Returns null when the response carries no error the app needs to report, and RESPONSE_EMPTY when
 * there is no result at all.
 */
internal fun HCIResult?.toRequestError(resultCode: ResultCode?): RequestError? {
    if (this == null) {
        return RequestError(RequestError.ErrorCode.RESPONSE_EMPTY, null)
    }

    // Only the first service result's output text is used, parsed as legacy-mode HTML for display
    // with the error.
    val errorMessageOut = this.svcResultList.firstOrNull()?.errorTextOut
    val errorHtml: Spanned? = errorMessageOut?.let { HtmlUtils.fromHtml(it, Html.FROM_HTML_MODE_LEGACY) }

    return when (error) {
        // A route error is classified by the separate result code; a null code or CONTINUE means
        // no error is reported and the function returns null.
        HciError.H_ROUTE_ERROR -> {
            val resultCodeErrorCode = when (resultCode) {
                null, ResultCode.CONTINUE -> null
                ResultCode.H_NO_MATCH,
                ResultCode.H_LOC_ERROR_1,
                ResultCode.H_LOC_ERROR_2,
                ResultCode.H_LOC_ERROR_3,
                ResultCode.H_LOC_ERROR_4,
                ResultCode.H_LOC_ERROR_5,
                ResultCode.H_LOC_ERROR_6 -> RequestError.ErrorCode.REQUEST_INVALID
                ResultCode.H_NET_ERROR -> RequestError.ErrorCode.CGI_COMMUNICATION
                ResultCode.H_ROUTE_ERROR_MEMOR -> RequestError.ErrorCode.CGI_MEMORY
                ResultCode.H_RESTRICTION -> RequestError.ErrorCode.SOT_EARLY
                ResultCode.H_RESTRICTION_ARR -> RequestError.ErrorCode.SOT_LATE
                ResultCode.H_RESTRICTION_1_RT_CON,
                ResultCode.H_RESTRICTION_2_RT_CON,
                ResultCode.H_RESTRICTION_3_RT_CON,
                ResultCode.H_RESTRICTION_4_RT_CON,
                ResultCode.H_RESTRICTION_5_RT_CON -> RequestError.ErrorCode.CGI_FAIL
                ResultCode.H_RESTRICTION_INVALID_TIME -> RequestError.ErrorCode.SOT_BEFORE_START
                ResultCode.H_RESTRICTION_INVALID_TIME_END -> RequestError.ErrorCode.SOT_AFTER_ARRIVAL
                ResultCode.H_RESTRICTION_RT -> RequestError.ErrorCode.SOT_TRAIN_CANCELLED
                ResultCode.H_NO_ORIGIN -> RequestError.ErrorCode.LOCATIONS_TOO_CLOSE
                ResultCode.H_CGI_VERSION -> RequestError.ErrorCode.REQUEST_UNSUPPORTED
                ResultCode.H_CAPTCHA_TOKEN -> RequestError.ErrorCode.INVALID_CAPTCHA_TOKEN
                ResultCode.H_PLANRT_TOO_OLD -> RequestError.ErrorCode.PLANRT_TOO_OLD
                else -> {
                    // try to map all other codes to H_XX codes, if they start with H_
                    val errorCodeString = resultCode.name
                    if (errorCodeString.startsWith("H_")) {
                        try {
                            RequestError.ErrorCode.valueOf(errorCodeString)
                        } catch (exception: Exception) {
                            RequestError.ErrorCode.CGI_FAIL
                        }
                    } else {
                        RequestError.ErrorCode.UNKNOWN
                    }
                }
            }

            // resultCode cannot be null here because the null case returned null above, so its
            // name is stored as the error's detail text.
            if (resultCodeErrorCode != null) RequestError(resultCodeErrorCode, resultCode.toString(), errorHtml) else null
        }
        else -> {
            // Error values without a case here, such as OK, produce no RequestError.
            val errorCodeType = when (this.error) {
                HciError.A_REQ_DENIED -> RequestError.ErrorCode.AUTHENTIFICTAION
                HciError.H_GENERAL_ERROR -> RequestError.ErrorCode.UNKNOWN
                HciError.A_PROCESSING_ERROR -> RequestError.ErrorCode.CGI_MEMORY
                HciError.A_VERB_DENIED -> RequestError.ErrorCode.CGI_FAIL
                HciError.A_PARAM -> RequestError.ErrorCode.REQUEST_INVALID
                HciError.A_VERSION -> RequestError.ErrorCode.CGI_VERSION
                HciError.V_CLIENT -> RequestError.ErrorCode.UPDATE_REQUIRED
                HciError.V_SERVER -> RequestError.ErrorCode.CGI_FAIL
                HciError.H_NO_MATCH -> RequestError.ErrorCode.HAMM
                HciError.GRAPH_LOAD -> RequestError.ErrorCode.HAMM_LOAD
                HciError.H_ROUTE_ERROR_GRAPH -> RequestError.ErrorCode.GRAPH
                HciError.H_ROUTE_ERROR_SUBGRAPH -> RequestError.ErrorCode.SUB_GRAPH
                HciError.H_VIEW_ERROR -> RequestError.ErrorCode.VIEW
                else -> null
            }
            if (errorCodeType != null) RequestError(errorCodeType, error.name, errorHtml) else null
        }
    }
}

/**
 * Longitude goes into the first coordinate and latitude into the second, both in E6 units, with
 * the third value set to 0.
 */
internal fun GeoPoint.toHciPoint(): Coord {
    return Coord(longitudeE6, latitudeE6, 0)
}

/**
 * Bounds-checked lookup that turns a null list, a null index or any index outside 0 until size
 * into null.
 */
internal fun <T> List<T>?.getListItemOrNull(index: Int?) : T? {
    if (this == null || index == null || index < 0 || index >= size) {
        return null
    }
    return get(index)
}

/**
 * Used where the server data must contain the entry; a missing one is treated as a broken response
 * and raises an AssertionError.
 */
internal fun <T> List<T>.requireListItem(index: Int?) : T {
    return getListItemOrNull(index) ?: throw AssertionError("list item must not be null")
}

/**
 * Removes every dash from the ISO date string, so a yyyy-MM-dd form becomes the compact yyyyMMdd
 * form.
 */
internal fun MyCalendar.toHciDateString() = toIsoDateString().replace("-", "")

/**
 * The flag is written to the request's baim field.
 */
internal fun SubscrUpdateRequest.applyFlag(flag: Boolean) {
    baim = flag
}

internal fun toCalendar(s: String): MyCalendar {
    return HciUtils.parseDate(s)
}

/**
 * The bitfield is a hex string in which each digit stands for four consecutive days, highest bit
 * first; it is expanded to a string of 0 and 1 characters and cut to the length of the start..end
 * range.
 */
internal fun toOperationDays(hciDays: HciOperationDays?, startDate: String, endDate: String): OperationDays {
    val calendarStart = toCalendar(startDate)
    val calendarEnd = toCalendar(endDate)

    var bitmaskString: String? = null
    val description = StringBuilder()

    // The two description parts are joined with a comma only when both are present; a missing part
    // leaves just the other one, and neither gives an empty description.
    if (hciDays?.descriptionStart != null) {
        description.append(hciDays.descriptionStart)
    }
    if (hciDays?.descriptionEnd != null) {
        if (hciDays.descriptionStart != null) {
            description.append(", ")
        }

        description.append(hciDays.descriptionEnd)
    }

    val intermediateBinaryString = hciDays?.bitfield?.let { bitfieldString ->
        val binaryString = CharArray(bitfieldString.length * 4)
        for (pos in bitfieldString.indices) {
            // convert to binary
            val decValue = Integer.toBinaryString(bitfieldString[pos].toString().toInt(16))
            // pad with 0s
            val padded = StringBuilder(decValue)
            // Left-pads to four bits, e.g. hex A gives 1010 and hex 3 gives 11, padded to 0011, so
            // the bitfield A3 expands to 10100011.
            while (padded.length < 4) {
                padded.insert(0, "0")
            }
            // Copies the four padded bits to this digit's slot in the output without reordering
            // them.
            for (i in 3 downTo 0) {
                binaryString[pos * 4 + i] = padded[i]
            }
        }

        String(binaryString)
    }

    if (intermediateBinaryString != null) {
        // The day count is inclusive, e.g. start at day 10 and end at day 14 keeps 14 - 10 + 1 = 5
        // characters.
        bitmaskString = intermediateBinaryString.substring(0, calendarEnd.daysSinceBase - calendarStart.daysSinceBase + 1) // the HCI representation has the end index as inclusive
    }

    return OperationDays(calendarStart, calendarEnd, bitmaskString, description.toString())
}

/**
 * Returns null unless both the context and the common lists are present; otherwise the fields
 * filled depend on the location mode, and any other field stays null.
 */
internal fun toSotState(common: HciCommon?, sotContext: HCISOTContext?): SotState? {
    var sotState: SotState? = null

    if (sotContext != null && common != null) {
        val sotModeHci = sotContext.locMode
        val sotMode: TalnolorDataTypes.SotMode
        var stationA: String? = null
        var stationB: String? = null
        var trainPart: String? = null
        var stationC: String? = null
        var trainPartAfterTransfer: String? = null

        when (sotModeHci) {
            SOTMode.IN_TRAIN -> {
                sotMode = TalnolorDataTypes.SotMode.IN_TRAIN
                val tName = sotContext.tName
                // In IN_TRAIN and AT_PASSED_STOP the train name, not a location, is stored in
                // stationA.
                stationA = tName

                // Location names are looked up by index in locList; an index outside it leaves the
                // field null.
                trainPart = (common.locList.getListItemOrNull<Location2>(sotContext.pLocX)
                        ?.name)
                stationC = (common.locList.getListItemOrNull<Location2>(sotContext.cnLocX)
                        ?.name)
            }
            SOTMode.AT_CHANGE_STOP -> {
                sotMode = TalnolorDataTypes.SotMode.AT_CHANGE_STOP

                stationB = (common.locList.getListItemOrNull<Location2>(sotContext.cnLocX)
                        ?.name)

                trainPartAfterTransfer = (common.locList.getListItemOrNull<Location2>(sotContext.ctLocX)
                        ?.name)
            }
            SOTMode.AT_PASSED_STOP -> {
                sotMode = TalnolorDataTypes.SotMode.AT_PASSED_STOP
                val tName = sotContext.tName
                stationA = tName

                stationB = (common.locList.getListItemOrNull<Location2>(sotContext.cnLocX)
                        ?.name)
            }
            SOTMode.AT_DESTINATION -> {
                sotMode = TalnolorDataTypes.SotMode.AT_DESTINATION
                stationB = (common.locList.getListItemOrNull<Location2>(sotContext.cnLocX)
                        ?.name)
            }
            else -> {
                // A location mode without a case here still yields a state, with UNKNOWN mode and
                // all names null.
                sotMode = TalnolorDataTypes.SotMode.UNKNOWN
            }
        }

        sotState = SotState(sotMode, stationA, trainPart, stationB, stationC, trainPartAfterTransfer)
    }

    return sotState
}

/**
 * Messages added this way have no reference name and their stop indices are not shifted.
 */
internal fun ArrayList<Message>.addMessages(messages: List<HCIMessage>?, common: HciCommon?, global: Boolean) {
    appendMessages(messages, common, global, null, 0)
}

/**
 * Builds at most one Message per HCI message, preferring the linked remark, then a valid HIM
 * entry, then a traffic message for TRAF messages; a message with none of these is dropped.
 * Nothing is added when common or messages is null.
 */
internal fun MutableList<Message>.appendMessages(messages: List<HCIMessage>?, common: HciCommon?, global: Boolean, referenceName: String?, offset: Int) {
    if (common != null && messages != null) {
        for (hciMessage in messages) {
            val emb: Message.Builder = Message.Builder()

            // Stop indices are shifted by offset so they refer to the caller's stop list; a
            // missing index becomes -1.
            val startIdx = hciMessage.dbVersions?.let { it + offset } ?: -1
            val endIdx = hciMessage.dbVersionsAlt?.let { it + offset } ?: -1

            // These base settings are made on the builder first, so whichever source wins below
            // keeps them unless it overwrites them; the id "1" stays unless a traffic message
            // supplies its own.
            emb.setId("1").setPriority(hciMessage.prio).setColor(hciMessage.txtC.toColor())
                    .setGlobal(global).setStopIndexes(startIdx, endIdx)
                    .setReferenceName(referenceName)
                    .setMessageStyleType(when (hciMessage.sty) {
                        HciStyleType.C -> TalnolorDataTypes.MessageStyleType.CRITICAL
                        HciStyleType.I -> TalnolorDataTypes.MessageStyleType.INFO
                        HciStyleType.D -> TalnolorDataTypes.MessageStyleType.ANNOUNCEMENT
                        else -> TalnolorDataTypes.MessageStyleType.UNKNOWN
                    })
                    .setSort(hciMessage.sort)
                    .setVolatile(!hciMessage.persist)
            // Tags are stored as their string form.
            for(tag in hciMessage.tagL) {
                emb.addTag(tag.toString())
            }

            val extRemark = common.remList.getListItemOrNull<HciRemark>(hciMessage.remX)

            val messageFromRemark: Message?
            if (extRemark != null) {
                emb.setHead(extRemark.txtS)
                emb.setLead(extRemark.txtN)
                emb.setText(extRemark.txtL)

                // The remark's priority replaces the one set from the message above.
                emb.setPriority(extRemark.prio)
                // A remark whose icon index is missing gets the icon name "empty".
                emb.setIconName((common.icoList.getListItemOrNull<HciIcon>(extRemark.icoX))?.iconName ?: "empty")

                val remarkJourneyHandleId = extRemark.jid
                if (remarkJourneyHandleId != null) {
                    emb.setJourneyHandle(JourneyHandle(JourneyHandle.Source.HCI, remarkJourneyHandleId))
                }

                // External content is attached only for remark-type messages.
                if (hciMessage.type == HciMessageKind.REM) {
                    emb.setExternalContent(ExternalContentFactory.toExternalContent((common.extContList.getListItemOrNull<HCIExternalContent>(extRemark.extCX)), common))
                }

                messageFromRemark = emb.build()
            } else {
                messageFromRemark = null
            }

            val messageFromHim = if (messageFromRemark != null) {
                // remarks clearly win here
                messageFromRemark
            } else {
                // fallback to HIM
                val him = common.himList.getListItemOrNull<HciHimMessage>(hciMessage.himX)
                // The same builder, already holding the base settings, is filled from the HIM
                // entry; an invalid HIM entry is skipped as if it were missing.
                val result = if (him != null && him.isValid) HciUtils.fillMessageBuilder(emb, him, common).build() else null

                // still no message? fall back to the traffic message for HciMessageKind.TRAF
                result ?: if (hciMessage.type == HciMessageKind.TRAF) {
                    val trafficMessage = common.trffMsgList.getListItemOrNull<HciTrafficMessage>(hciMessage.trfMsgX)
                    if (trafficMessage != null) {
                        if (trafficMessage.id != null) {
                            emb.setId(trafficMessage.id.toString())
                        }
                        emb.setHead(trafficMessage.head)
                        emb.setText(trafficMessage.text)

                        // Unlike the remark case, a missing traffic icon leaves the icon name
                        // null.
                        emb.setIconName((common.icoList.getListItemOrNull<HciIcon>(trafficMessage.iconIdx))?.iconName)

                        emb.build()
                    } else {
                        null
                    }
                } else {
                    null
                }
            }

            if (messageFromHim != null) {
                add(messageFromHim)
            }
        }
    }
}

/**
 * Without an option handler the connection is never barrier free; with one, the baim option is
 * read raw when the handler omits defaults and through getOption otherwise.
 */
internal fun isBarrierFree(rp: TalnolorConnectionRequestParams, handler: HciOptionHandler?): Boolean {
    val `val` = handler?.let {
        if (handler.isOmitDefault) {
            rp.getOptionRaw("baim") as String?
        } else {
            rp.getOption("baim") as String?
        }
    }

    // Any value other than notBarrierfree, including an unrecognised one, counts as barrier free;
    // only a missing value or that exact string gives false.
    return `val` != null && `val` != "notBarrierfree"
}
