package talnolor

import de.talnolor.data.GeoPoint
import de.talnolor.data.JourneyHandle
import de.talnolor.data.Message
import de.talnolor.data.MyCalendar
import de.talnolor.data.OperationDays
import de.talnolor.data.SotState
import de.talnolor.data.StyledLine
import de.talnolor.data.TalnolorDataTypes
import de.talnolor.data.request.RequestError
import de.talnolor.hci.model.ConnectionScoringType
import de.talnolor.hci.model.Coord
import de.talnolor.hci.model.HCICoreError
import de.talnolor.hci.model.HCILineDrawStyle
import de.talnolor.hci.model.HCIMessage
import de.talnolor.hci.model.HCIProduct
import de.talnolor.hci.model.HCIResult
import de.talnolor.hci.model.HCISOTContext
import de.talnolor.hci.model.HCISOTMode
import de.talnolor.hci.model.HciCommon
import de.talnolor.hci.model.HciLineStyleType
import de.talnolor.hci.model.HciOperationDays
import de.talnolor.hci.model.ResultCode
import de.talnolor.utils.fromHtml

/**
 * The HCI conversions in the static form their callers use (`HciConverters.toRequestError(result, code)`, and
 * ServerInfoConfigs/MapLayerFactory by import). HCIResult.error is an [HCICoreError], and the service frame's error
 * a [ResultCode].
 */
object HciConverters {

    /** A null list, a null index or an index out of range gives null instead of throwing. */
    @JvmStatic
    fun <T> getListItemOrNull(list: List<T>?, index: Int?): T? =
        if (list == null || index == null || index < 0 || index >= list.size) null else list[index]

    /** The same lookup under the name ConnectionFactory calls (`getObjFromList(common.prodList, prodX) as HCIProduct?`). */
    @JvmStatic
    fun getObjFromList(list: List<*>?, index: Int?): Any? = getListItemOrNull(list, index)

    /** The item a reference must find (StopBuilder's stop location): a missing one throws AssertionError. */
    @JvmStatic
    fun <T> requireListItem(list: List<T>?, index: Int?): T =
        getListItemOrNull(list, index) ?: throw AssertionError("list item must not be null")

    @JvmStatic
    fun toConnectionSortType(scoringType: ConnectionScoringType) = when (scoringType) {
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
     * The error of an answer, or null when it has none. A missing answer is RESPONSE_EMPTY. An error of the whole
     * answer ([HCIResult.error] other than OK) wins over the service's [resultCode]; the first service's error text
     * (HTML) is the description.
     */
    @JvmStatic
    fun toRequestError(result: HCIResult?, resultCode: ResultCode?): RequestError? {
        if (result == null) {
            return RequestError(RequestError.ErrorCode.RESPONSE_EMPTY, null)
        }
        val errorHtml = fromHtml(result.svcResultList.firstOrNull()?.errorTextOut)

        val coreErrorCode = when (result.error) {
            HCICoreError.OK -> null
            HCICoreError.AUTH -> RequestError.ErrorCode.AUTHENTIFICTAION
            HCICoreError.CLIENTVERSION -> RequestError.ErrorCode.UPDATE_REQUIRED
            HCICoreError.VERSION -> RequestError.ErrorCode.CGI_VERSION
            HCICoreError.MEMORY -> RequestError.ErrorCode.CGI_MEMORY
            HCICoreError.ERROR -> RequestError.ErrorCode.UNKNOWN
            HCICoreError.HAMM -> RequestError.ErrorCode.HAMM
            HCICoreError.HAMM_LOAD -> RequestError.ErrorCode.HAMM_LOAD
            HCICoreError.GRAPH -> RequestError.ErrorCode.GRAPH
            HCICoreError.SUB_GRAPH -> RequestError.ErrorCode.SUB_GRAPH
            HCICoreError.VIEW -> RequestError.ErrorCode.VIEW
            HCICoreError.ENUM_VAL_NA, HCICoreError.NULLPTR, HCICoreError.PARSE, HCICoreError.WRITE -> RequestError.ErrorCode.CGI_FAIL
        }
        if (coreErrorCode != null) {
            return RequestError(coreErrorCode, result.error.name, errorHtml)
        }

        val errorCode = when (resultCode) {
            // These codes are no error.
            null, ResultCode.OK, ResultCode.CONTINUE -> null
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
        }
        return errorCode?.let { RequestError(it, resultCode.toString(), errorHtml) }
    }

    /** The request date of a calendar day: yyyyMMdd (`HciConverters.toHciDateString(params.date)`). */
    @JvmStatic
    fun toHciDateString(calendar: MyCalendar): String = calendar.toIsoDateString().replace("-", "")

    /** A point as the server's coordinate: longitude as x, latitude as y (both E6), height 0. */
    @JvmStatic
    fun toHciPoint(point: GeoPoint): Coord = Coord(point.longitudeE6, point.latitudeE6, 0)

    /**
     * The search-on-trip state of an answer, read from [HCISOTMode] and [HciCommon.locL]. Without both a context and common there is no state (null). In IN_TRAIN and
     * AT_PASSED_STOP the train name stands where a station would; an unknown mode gives a state with no stations.
     */
    @JvmStatic
    fun toSotState(common: HciCommon?, sotContext: HCISOTContext?): SotState? {
        if (sotContext == null || common == null) {
            return null
        }
        fun locName(index: Int?) = getListItemOrNull(common.locL, index)?.name
        var stationA: String? = null
        var stationB: String? = null
        var trainPart: String? = null
        var stationC: String? = null
        var trainPartAfterTransfer: String? = null
        val sotMode = when (sotContext.locMode) {
            HCISOTMode.IN_TRAIN -> {
                stationA = sotContext.tName
                trainPart = locName(sotContext.pLocX)
                stationC = locName(sotContext.cnLocX)
                TalnolorDataTypes.SotMode.IN_TRAIN
            }
            HCISOTMode.AT_CHANGE_STOP -> {
                stationB = locName(sotContext.cnLocX)
                trainPartAfterTransfer = locName(sotContext.ctLocX)
                TalnolorDataTypes.SotMode.AT_CHANGE_STOP
            }
            HCISOTMode.AT_PASSED_STOP -> {
                stationA = sotContext.tName
                stationB = locName(sotContext.cnLocX)
                TalnolorDataTypes.SotMode.AT_PASSED_STOP
            }
            HCISOTMode.AT_DESTINATION -> {
                stationB = locName(sotContext.cnLocX)
                TalnolorDataTypes.SotMode.AT_DESTINATION
            }
            else -> TalnolorDataTypes.SotMode.UNKNOWN
        }
        return SotState(sotMode, stationA, trainPart, stationB, stationC, trainPartAfterTransfer)
    }

    /**
     * Appends the messages of an answer (the [HCIMessage]s of [messages]) to [list] (ConnectionFactory's
     * `HciConverters.appendMessages(list, ...)`). [offset] shifts the stop
     * indexes (fIdx/tIdx); a missing index stays -1. The id defaults to "1". A message is built from its remark
     * (HciCommon.remL; the remark's priority wins, its icon name falls back to "empty"); the HIM and traffic messages
     * (HCIHimMessage, HCITrafficMessage) carry no content, so a message without a remark is left out.
     */
    @JvmStatic
    fun appendMessages(list: MutableList<in Message>, messages: List<*>?, common: HciCommon?, global: Boolean,
                       referenceName: String?, offset: Int) {
        if (common == null || messages == null) {
            return
        }
        for (hciMessage in messages.filterIsInstance<HCIMessage>()) {
            val remark = getListItemOrNull(common.remL, hciMessage.remX) ?: continue
            val startIdx = hciMessage.fIdx?.let { it + offset } ?: -1
            val endIdx = hciMessage.tIdx?.let { it + offset } ?: -1
            val builder = Message.Builder().setId("1").setPriority(hciMessage.prio)
                .setGlobal(global).setStopIndexes(startIdx, endIdx)
                .setReferenceName(referenceName)
                .setMessageStyleType(TalnolorDataTypes.MessageStyleType.INFO)
                .setSort(hciMessage.sort)
                .setVolatile(!hciMessage.persist)
            builder.setHead(remark.txtS)
            builder.setLead(remark.txtN)
            builder.setText(remark.txtL)
            builder.setPriority(remark.prio)
            builder.setIconName(getListItemOrNull(common.icoL, remark.icoX)?.icon ?: "empty")
            remark.jid?.let { builder.setJourneyHandle(JourneyHandle(JourneyHandle.Source.HCI, it)) }
            list.add(builder.build())
        }
    }

    /**
     * The operation days of service days within the timetable period from [startDate] to [endDate] (yyyyMMdd).
     * Both day texts are joined with ", "; the hex bitfield is expanded to one '0'/'1' per
     * day, most significant bit first, and cut to the days from start to end, both counted.
     */
    @JvmStatic
    fun toOperationDays(hciDays: HciOperationDays?, startDate: String?, endDate: String?): OperationDays {
        val calendarStart = HciUtils.parseDate(startDate)
        val calendarEnd = HciUtils.parseDate(endDate)

        var bitmaskString: String? = null
        val description = StringBuilder()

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
                val padded = Integer.toBinaryString(bitfieldString[pos].toString().toInt(16)).padStart(4, '0')
                for (i in 3 downTo 0) {
                    binaryString[pos * 4 + i] = padded[i]
                }
            }
            String(binaryString)
        }

        if (intermediateBinaryString != null) {
            // the HCI representation has the end index as inclusive
            bitmaskString = intermediateBinaryString.substring(0, calendarEnd.daysSinceBase - calendarStart.daysSinceBase + 1)
        }

        return OperationDays(calendarStart, calendarEnd, bitmaskString, description.toString())
    }

    /**
     * A line draw style as a [StyledLine] (for ConnectionFactory and JourneyRouteLoader). The start and end icons are
     * the common icons the style's indexes name, styled as ProductFactory styles a product's icon ([forProduct] is not
     * read). The text
     * and background colours are converted from the server's colours; the border colour is passed through raw and
     * defaults to 0; DOT gives a dotted line, anything else a solid one.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun toStyledLine(line: HCILineDrawStyle, common: HciCommon, forProduct: HCIProduct?): StyledLine {
        val iconForward = getListItemOrNull(common.icoL, line.startIconIdx)?.toStyledProductIcon(common)
        val iconBackward = getListItemOrNull(common.icoL, line.endIconIdx)?.toStyledProductIcon(common)
        val textColor = toColor(line.foregroundColor)
        val bgColor = toColor(line.backgroundColor)
        val borderColor = line.borderColor ?: 0
        val lineStyle = if (line.lineStyle == HciLineStyleType.DOT) TalnolorDataTypes.LineStyle.DOTTED else TalnolorDataTypes.LineStyle.SOLID

        return StyledLine(
            foregroundColor = textColor, backgroundColor = bgColor, borderColor = borderColor, zIndex = 0,
            lineType = lineStyle, startIcon = iconForward, endIcon = iconBackward, isFallbackNeeded = false
        )
    }
}
