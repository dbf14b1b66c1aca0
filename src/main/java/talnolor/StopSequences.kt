/*
 * Converts HCI journey-details and connection-section answers into StopSequence objects. Each
 * public entry point checks its input and chooses the stop list, then hands off to
 * createStopSequence. That function builds the stop entries, service-day properties, operator
 * ranges, status notes, origin platform, messages and departure delay.
 */
package talnolor

import de.talnolor.data.JourneyProperty
import de.talnolor.data.Message
import de.talnolor.data.Restriction
import de.talnolor.data.StopSequence
import de.talnolor.hci.model.HCIMessage
import de.talnolor.hci.model.HciCommon
import de.talnolor.hci.model.HciConnection
import de.talnolor.hci.model.HciJourney
import de.talnolor.hci.model.HciStop
import de.talnolor.hci.model.JourneyDetailsResult

/** The server's global messages of an answer (JourneyDetailsResult.globMsgL). */
private typealias General = HCIMessage

fun journeyDetailsStops(result: JourneyDetailsResult): StopSequence {
    val journey = requireNotNull(result.journey) { "undefined journey in JourneyDetails result" }
    val common = requireNotNull(result.common) { "undefined common in JourneyDetails result" }

    // Passed by position, fpB and fpE fill startLabel and endLabel, and the date defaults to the
    // journey's date.
    return createStopSequence(
        journey, common, result.globMsgL,
        result.fpB, result.fpE, hciStops = journey.stopList
    )
}


fun connectionSectionStops(
    connection: HciConnection,
    common: HciCommon,
    sectionIndex: Int,
    hciDepartureName: String?,
    hciArrivalName: String?
): StopSequence {
    // A missing section fails here with IllegalArgumentException.
    val section = requireNotNull(getListItemOrNull(connection.sectionList(), sectionIndex)) {
        "Illegal connection section $sectionIndex"
    }

    // build full list of stop points:
    // if journey is available use list of stops from journey
    // otherwise dep and arr are the only stop points which are known
    val hciStops = section.jny?.sectionStops?.takeIf { it.size >= 2 }
        ?: listOfNotNull(section.dep, section.arr)
    // Copied into a mutable list so that the first and last stops can be replaced below.
    val stops = hciStops.toMutableList()
    // Example: a section without journey stops and with only dep known yields one stop and fails
    // here.
    require(stops.size >= 2) { "Not enough stops defined for connection section $sectionIndex" }

    // if defined in SecL, use dep and arr stop information from SecL
    section.dep?.let { stops[0] = it }
    section.arr?.let { stops[stops.size - 1] = it }

    // The date comes from the connection, and no global messages are passed.
    return createStopSequence(
        section.jny, common,
        startLabel = hciDepartureName, endLabel = hciArrivalName,
        dateString = connection.date(), hciStops = stops
    )
}

private fun createStopSequence(
    hciJourney: HciJourney?,
    common: HciCommon,
    globMsgL: List<General> = emptyList(),
    startLabel: String? = null,
    endLabel: String? = null,
    dateString: String? = hciJourney?.date,
    hciStops: List<HciStop>
): StopSequence {
    // The first stop gets only departure data, the last only arrival, and stops in between get
    // both. A single-stop list matches index 0 first and gets departure only.
    val stops = hciStops.mapIndexed { i, hciStop ->
        val builder = StopBuilder(hciStop, common, hciJourney?.stopFlag == true)
        when (i) {
            0 -> builder.withDeparture()
            hciStops.lastIndex -> builder.withArrival()
            else -> {
                builder.withArrival()
                builder.withDeparture()
            }
        }
        builder.build()
    }

    // Stop refs are looked up in the journey's own stop list, and an absent or unmatched ref gives
    // -1. Example: with 5 stops, a range of 0 to 4 gets no restriction, while 1 to 4 gets
    // Restriction(1, 4).
    val validDays = hciJourney?.serviceDays?.map {
        val fromStopIndex = it.fromStop?.let { b -> hciJourney.stopList.indexOfFirst { s -> s.stopRef == b } } ?: -1
        val toStopIndex = it.toStop?.let { b -> hciJourney.stopList.indexOfFirst { s -> s.stopRef == b } } ?: -1
        JourneyProperty(
            hciDayRateToOperationDays(it, startLabel, endLabel),
            if (fromStopIndex == 0 && toStopIndex == stops.lastIndex) {
                // Valid days are valid for the complete journey. No need to offer
                // per section drill down.
                null
            } else {
                Restriction(fromStopIndex, toStopIndex, null)
            }
        )
    } ?: emptyList()

    val operators = arrayListOf<JourneyProperty<String>>()
    if (hciJourney != null) {
        // Starts from the journey's product, and a journey without one fails with
        // IllegalArgumentException.
        var previousProductIndex = hciJourney.productIndex ?: throw IllegalArgumentException("undefined product")
        var start = 0
        hciStops.forEachIndexed { i, hciStop ->
            val productIndex = hciStop.productIndex
            // Parsed as (changed product) or (last stop), so a stop with a null product index
            // never starts a new range.
            if (productIndex != null && productIndex != previousProductIndex || i == hciStops.lastIndex) {
                // Adjacent ranges share their boundary stop. Example: journey product 0 and stop
                // products [0, null, 1, 1] give product 0 for 0 to 2 and product 1 for 2 to 3.
                val stopRestriction = Restriction(start, i, null)
                operators.add(JourneyProperty(common.prodList[previousProductIndex].operator, stopRestriction))
                previousProductIndex = productIndex ?: previousProductIndex
                start = i
            }
        }
        // This only happens when there are no stops, because the last stop always closes a range.
        if (operators.isEmpty()) {
            operators.add(JourneyProperty(common.prodList[previousProductIndex].operator))
        }
    }

    val statusNotes = hciJourney?.statusText?.let { listOf(JourneyProperty(it)) } ?: emptyList()

    // Uses the actual start only when it is delayed, and otherwise the planned start. The result
    // is -1 when there is no journey or no platform index.
    val platformOrigin = (hciJourney?.actualStart?.takeIf { hciJourney.actualStartDelay > 0 } ?: hciJourney?.plannedStart)
            ?.platformIndex ?: -1

    val messages = arrayListOf<Message>()
    // Global messages come first and journey messages follow, each with its own flag value.
    appendMessages(messages, globMsgL, common, true, null, 0)
    appendMessages(messages, hciJourney?.messageList, common, false, null, 0)

    val departureTime = parseDate(dateString)
    val departureDelay: Int
    if (hciJourney == null) {
        departureDelay = 0
    } else {
        // The actual delay counts only when an actual start exists and is positive, and otherwise
        // the planned delay is used.
        departureDelay = if (hciJourney.actualStart != null && hciJourney.actualStartDelay > 0) {
            hciJourney.actualStartDelay
        } else {
            hciJourney.plannedStartDelay
        }
    }

    return StopSequence(departureTime, stops, validDays, operators, statusNotes, platformOrigin, departureDelay, false, messages)
}
