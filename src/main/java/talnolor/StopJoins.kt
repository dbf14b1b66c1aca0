package talnolor

import de.talnolor.data.Location
import de.talnolor.data.Message
import de.talnolor.data.MyCalendar
import de.talnolor.data.OperationDays
import de.talnolor.hci.model.HCIConSection
import de.talnolor.hci.model.HCIConnection
import de.talnolor.hci.model.HCIJourney
import de.talnolor.hci.model.HCIProduct
import de.talnolor.hci.model.HciCommon
import de.talnolor.hci.model.HciJourneyStop
import de.talnolor.hci.model.ServiceDays

/*
 * Joins: StopBuilder and StopSequences read the server's journey, its stops and service days under other
 * member names, and call HciConverters.kt's top-level conversions without the object. Each name here reads the field
 * of the app's model that stands for it, matched by the slot of Stop or StopSequence that the value fills
 * (StopBuilder hands its values to Stop's constructor by position). The rest of their names stand in
 * ConnectionFactoryJoins.kt.
 */

// StopBuilder

/** The location's name; StopBuilder calls the Java form of the getter. */
fun Location.getName(): String = name

/**
 * The stop's index in its journey: the stop's messages count their stops (fIdx/tIdx) in the journey, and StopBuilder
 * shifts them by minus this index.
 */
val HciJourneyStop.messageOffset: Int? get() = index

/** The scheduled departure time (HHMMSS), which fills Stop's planned time slot. */
val HciJourneyStop.depTrackText: String? get() = depTimeSched

/** The real-time departure time (HHMMSS), which fills Stop's real-time slot. */
val HciJourneyStop.depIndexText: String? get() = depTimeRt
val HciJourneyStop.arrTrackText: String? get() = arrTimeSched
val HciJourneyStop.arrIndexText: String? get() = arrTimeRt

/** StopBuilder's parser of the stop's times: HciUtils' time parser ("HHMMSS" gives HHMM, the form Stop holds). */
typealias HciValueParser = HciUtils

/** A time text as Stop holds it (HHMM, days above it); no usable text gives -1. */
fun HciUtils.parseInt(s: String): Int = parseHour(s)

/** The station board's stop of a journey (stbStop). */
val HCIJourney.stop: HciJourneyStop? get() = stbStop

/** Whether the journey's delays are approximate: fills Stop's approximate-delay slot. */
val HCIJourney.isPartOfJourney: Boolean get() = approxDelay

// StopSequences

/** HciConverters.kt's list lookup, called without the object: a null list or index, or one out of range, gives null. */
fun <T> getListItemOrNull(list: List<T>?, index: Int?): T? = HciConverters.getListItemOrNull(list, index)

fun HCIConnection.sectionList(): List<HCIConSection> = secL
fun HCIConnection.date(): String? = date

/** The journey's stops (stopL). */
val HCIJourney.sectionStops: List<HciJourneyStop> get() = stopL

/** Whether the journey's delays are approximate (the flag StopBuilder takes for each stop). */
val HCIJourney.stopFlag: Boolean get() = approxDelay
val HCIJourney.serviceDays: List<ServiceDays> get() = sDaysL

/** The stop's location (an index into HciCommon.locL), which the service days' first and last stop name. */
val HciJourneyStop.stopRef: Int? get() = loc

/** The product the journey runs as from this stop on; null when it does not change here. */
val HciJourneyStop.productIndex: Int? get() = depProduct

/** The name of a product, which StopSequence lists as the journey's names per stop run. */
val HCIProduct.operator: String get() = name.orEmpty()

/** The journey's direction text, which StopSequence lists as its directions. */
val HCIJourney.statusText: String? get() = dirTxt

/** The last passed stop, real-time and scheduled, and the progress after it: StopSequence's prevStop and prog. */
val HCIJourney.actualStart: HciJourneyStop? get() = lPassStRT
val HCIJourney.plannedStart: HciJourneyStop? get() = lPassSt
val HCIJourney.actualStartDelay: Int get() = procRT
val HCIJourney.plannedStartDelay: Int get() = proc

/** A stop's index in its journey. */
val HciJourneyStop.platformIndex: Int? get() = index

/** HciConverters.kt's message conversion, called without the object. */
fun appendMessages(list: MutableList<in Message>, messages: List<*>?, common: HciCommon?, global: Boolean,
                   referenceName: String?, offset: Int) =
    HciConverters.appendMessages(list, messages, common, global, referenceName, offset)

/** HciConverters.kt's date parser (yyyyMMdd), called without the object. */
fun parseDate(s: String?): MyCalendar = HciUtils.parseDate(s)

/** HciConverters.kt's toOperationDays under the name StopSequences calls. */
fun hciDayRateToOperationDays(hciDays: ServiceDays?, startDate: String?, endDate: String?): OperationDays =
    HciConverters.toOperationDays(hciDays, startDate, endDate)
