/*
 * The journey-planner (HCI) server stand-in's disruption messages (HIM): the messages it holds for the lines and
 * stops of its network (HciNetwork) and its answer to the message search (HimSearch, "HIM_SEARCH"), which the app's
 * "All messages" page, its filter and region sheets and the planner's announcements send. Registered with the
 * stand-in by registerMessageHandlers(). The messages are dated around the stand-in's day (its clock), so they are
 * current whenever it runs. A search answers the messages that match every filter of the request (himFltrL:
 * products as a product-class bit string, stations, regions, lines, message ids; INC, EXC or BIT), whose validity
 * overlaps the period asked for (dateB/timeB to dateE/timeE, or today with onlyToday) and whose priority lies within
 * minPrio..maxPrio, most urgent first, at most maxNum. A station filter naming no stop of the network, or a filter
 * type it doesn't know, is answered in the server's error form (H_LOC_ERROR_1, H_CGI_VERSION).
 */
package de.talnolor.hci.server

import java.time.LocalDate
import java.time.LocalDateTime
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** A disruption message: what it says, the lines and stops it concerns, its regions, priority and validity. */
class HimEntry(
    val id: String,
    val head: String,
    val lead: String,
    val text: String,
    /** 0 is the most urgent; the server sorts by it. */
    val priority: Int,
    val lines: List<HciNetwork.Line>,
    val stops: List<HciNetwork.Stop>,
    /** The region ids the app's region list offers (res/raw/haf_rmv_him_regions_config.json). */
    val regions: List<Int>,
    val start: LocalDateTime,
    val end: LocalDateTime,
) {
    /** Whether the message is valid at some time from [from] to [to]. */
    fun overlaps(from: LocalDateTime, to: LocalDateTime): Boolean = !start.isAfter(to) && !end.isBefore(from)
}

/** The page the tram 1 message's text links to. */
const val T1_WORKS_URL = "https://www.lindenau-verkehr.example/bauarbeiten/tram-1"

/** The messages the stand-in holds and its search over them. */
class HciMessages(private val network: HciNetwork, private val today: () -> LocalDate) {

    private fun line(id: String) = network.lines.first { it.id == id }

    private fun stop(extId: String) = network.stops.first { it.extId == extId }

    /** The messages, dated from the stand-in's day. */
    val messages: List<HimEntry>
        get() {
            val day = today().atStartOfDay()
            return listOf(
                HimEntry(
                    "HIM-T1-MARKT", "Tram 1: Bauarbeiten am Marktplatz",
                    "Zwischen Lindenau Hauptbahnhof und Lindenau Rathaus fährt die Tram 1 nur eingleisig.",
                    "Wegen Gleisarbeiten am Marktplatz fahren die Bahnen der Linie 1 zwischen Lindenau Hauptbahnhof " +
                        "und Lindenau Rathaus nur eingleisig. Es kommt zu Verspätungen von bis zu 5 Minuten. " +
                        "<a href=\"$T1_WORKS_URL\">Mehr zu den Bauarbeiten</a>",
                    2, listOf(line("T1")), listOf(stop("900100002"), stop("900100003")), listOf(1),
                    day.minusDays(2), day.plusDays(5).withHour(23).withMinute(59),
                ),
                HimEntry(
                    "HIM-B42-FRIEDHOF", "Bus 42: Umleitung am Südfriedhof",
                    "Die Haltestelle Lindenau Südfriedhof wird heute nicht bedient.",
                    "Wegen einer Veranstaltung fahren die Busse der Linie 42 heute von 6 bis 20 Uhr eine Umleitung. " +
                        "Die Haltestelle Lindenau Südfriedhof entfällt; bitte nutzen Sie Lindenau Hauptbahnhof.",
                    1, listOf(line("B42")), listOf(stop("900100006"), stop("900100001")), listOf(1),
                    day.withHour(6), day.withHour(20),
                ),
                HimEntry(
                    "HIM-RB15-ERSATZ", "RB 15: Ersatzverkehr mit Bussen",
                    "Zwischen Lindenau Hauptbahnhof und Lindenau Ost Bahnhof fahren Busse statt Züge.",
                    "Wegen Arbeiten an der Strecke fallen die Züge der RB 15 aus. Ersatzbusse fahren ab dem Vorplatz " +
                        "von Lindenau Hauptbahnhof und halten vor Lindenau Ost Bahnhof.",
                    3, listOf(line("RB15")), listOf(stop("900100001"), stop("900100007")), listOf(1, 2),
                    day.plusDays(3), day.plusDays(4).withHour(23).withMinute(59),
                ),
                HimEntry(
                    "HIM-B30-NORDPARK", "Bus 30: Haltestelle Nordpark verlegt",
                    "Die Haltestelle Lindenau Nordpark der Linie 30 liegt vorübergehend 50 m weiter nördlich.",
                    "Wegen Bauarbeiten am Eingang des Nordparks ist die Haltestelle der Linie 30 verlegt. " +
                        "Die Tram 1 hält wie gewohnt.",
                    5, listOf(line("B30")), listOf(stop("900100005")), listOf(2),
                    day.minusDays(10), day.plusDays(30),
                ),
            )
        }

    /** The answer (HCIServiceResult_HimSearch) to a HimSearch request. */
    fun search(server: HciServerStandIn, req: JsonObject, common: HciCommonBuilder): JsonObject {
        var found = messages
        for (element in req["himFltrL"] as? JsonArray ?: JsonArray(emptyList())) {
            val filter = element as? JsonObject ?: continue
            found = found.filter { matches(filter, it) }
        }
        val (from, to) = period(server, req)
        found = found.filter { it.overlaps(from, to) }
        req.int("minPrio")?.let { min -> found = found.filter { it.priority >= min } }
        req.int("maxPrio")?.let { max -> found = found.filter { it.priority <= max } }
        val max = req.int("maxNum")?.takeIf { it > 0 } ?: 100
        found = found.sortedWith(compareBy({ it.priority }, { it.start })).take(max)
        return buildJsonObject {
            put("msgL", JsonArray(found.map { message(it, common) }))
            // The answer's common always stands, empty when no message matched.
            put("common", common.build())
        }
    }

    /** The period asked for: dateB/timeB to dateE/timeE (an open end is unbounded), or today with onlyToday. */
    private fun period(server: HciServerStandIn, req: JsonObject): Pair<LocalDateTime, LocalDateTime> {
        if (req.boolean("onlyToday") == true) {
            val day = today().atStartOfDay()
            return day to day.plusDays(1).minusMinutes(1)
        }
        val from = req.string("dateB")?.let {
            val begin = req.string("timeB")?.let { server.timeOf(req, "timeB") } ?: 0
            server.dateOf(req, "dateB").atStartOfDay().plusMinutes(begin.toLong())
        } ?: LocalDateTime.MIN
        val to = req.string("dateE")?.let {
            val end = req.string("timeE")?.let { server.timeOf(req, "timeE") } ?: (24 * 60 - 1)
            server.dateOf(req, "dateE").atStartOfDay().plusMinutes(end.toLong())
        } ?: LocalDateTime.MAX
        if (to.isBefore(from)) throw HciServiceException("H_RESTRICTION_INVALID_TIME_END", "the period ends before it begins")
        return from to to
    }

    private fun matches(filter: JsonObject, message: HimEntry): Boolean {
        val value = filter.string("value") ?: ""
        val mode = filter.string("mode") ?: "INC"
        val hit = when (val type = filter.string("type")) {
            // The product classes as a bit string, lowest class first ("0000011" for the classes 32 and 64).
            "PROD" -> message.lines.any { line ->
                val bit = Integer.numberOfTrailingZeros(line.productClass)
                value.getOrNull(bit) == '1'
            }
            "STATION" -> {
                val stop = network.stopById(value.trimStart('0'))
                    ?: network.stopById(value)
                    ?: throw HciServiceException("H_LOC_ERROR_1", "Die Haltestelle $value ist nicht bekannt.")
                stop in message.stops
            }
            "REG" -> value.toIntOrNull()?.let { it in message.regions } ?: false
            "LINE" -> message.lines.any { it.name.equals(value, true) || it.number == value || it.shortName.equals(value, true) }
            "LINEID", "PID" -> message.lines.any { it.id.equals(value, true) }
            "HIMID" -> message.id == value
            else -> throw HciServiceException("H_CGI_VERSION", "the message filter $type is not served")
        }
        // BIT and INC keep what matches; EXC keeps what doesn't.
        return if (mode == "EXC") !hit else hit
    }

    /** A message as the models read it (HCIHimMessage), its products referring to the answer's prodL. */
    private fun message(entry: HimEntry, common: HciCommonBuilder): JsonObject = buildJsonObject {
        put("id", entry.id)
        put("head", entry.head)
        put("lead", entry.lead)
        put("text", entry.text)
        put("priority", entry.priority)
        put("productIndices", JsonArray(entry.lines.map { JsonPrimitive(common.prod(it)) }))
        put("startDate", HciNetwork.formatDate(entry.start.toLocalDate()))
        put("startTime", HciNetwork.formatTime(entry.start.hour * 60 + entry.start.minute))
        put("endDate", HciNetwork.formatDate(entry.end.toLocalDate()))
        put("endTime", HciNetwork.formatTime(entry.end.hour * 60 + entry.end.minute))
    }
}

/** Serves the message search (HIM_SEARCH) from the messages the stand-in holds; returns them. */
fun HciServerStandIn.registerMessageHandlers(): HciMessages {
    val messages = HciMessages(network) { dateOf(JsonObject(emptyMap())) }
    register("HIM_SEARCH") { req, common -> messages.search(this, req, common) }
    return messages
}
