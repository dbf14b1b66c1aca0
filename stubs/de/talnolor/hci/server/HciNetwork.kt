/*
 * The small transport network that the journey-planner (HCI) server's stand-in (HciServerStandIn) holds: eight
 * stops with names, ids and coordinates in one invented town ("Lindenau"), four of its streets (each at a point near
 * a stop), four lines (one train, one tram, two buses) that run both ways over the day every few minutes, and three
 * sharing locations (a free-floating e-scooter, two bike stations). Each answer of the stand-in is computed from it:
 * the stops and the addresses matching a text, the stops near a point, the departures (or arrivals) at a stop after
 * a time, a journey's run with its times, the sharing locations in a rectangle. HciCommonBuilder writes the lists
 * that the server's answers share ("common": locL, prodL, remL, opL, ...) and hands out the indices the answers
 * refer to, in the form the app's models read.
 * Times are minutes of the day; dates are yyyyMMdd, times HHmmss (a day prefix "01" after midnight), as the server
 * writes them.
 */
package de.talnolor.hci.server

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class HciNetwork {

    class Stop(val extId: String, val name: String, val latitude: Double, val longitude: Double) {
        /** x and y of the server's coordinates: longitude and latitude in millionths of a degree. */
        val x: Int get() = (longitude * 1_000_000).roundToInt()
        val y: Int get() = (latitude * 1_000_000).roundToInt()

        /** The server's location id: type, name, coordinates and external id. */
        val lid: String get() = "A=1@O=$name@X=$x@Y=$y@L=$extId@"
    }

    /**
     * A line: its product ([category] as shown, [productClass] the bit of the product class), the stops of its
     * outward run with the minutes from the first stop, and its timetable (first and last departure from either
     * end, every [headway] minutes). Its signet: [icon] names the product's drawable (haf_<icon>), [color] its
     * background (0xRRGGBB), white text. [attributes]: the codes of what its journeys offer (BF barrier-free, FB
     * bicycle carriage), which a trip search's filter may ask for.
     */
    class Line(
        val id: String,
        val name: String,
        val shortName: String,
        val number: String,
        val category: String,
        val productClass: Int,
        val operator: String,
        val stops: List<Pair<Stop, Int>>,
        val firstDeparture: Int,
        val lastDeparture: Int,
        val headway: Int,
        val icon: String = "prod_default",
        val color: Int = 0x808080,
        val attributes: Set<String> = emptySet(),
    ) {
        /** The stops with their minutes in the direction 0 (outward) or 1 (back). */
        fun course(direction: Int): List<Pair<Stop, Int>> {
            if (direction == 0) return stops
            val total = stops.last().second
            return stops.reversed().map { it.first to total - it.second }
        }

        /** The minutes of the day the runs of a direction leave their first stop. */
        fun starts(): List<Int> = (firstDeparture..lastDeparture step headway).toList()

        fun destination(direction: Int): Stop = course(direction).last().first
    }

    /** One run of a line on a date: leaves its first stop at [start] (minutes of the day). */
    class Run(val line: Line, val direction: Int, val start: Int, val date: LocalDate) {
        /** The journey id the stand-in hands out and reads back. */
        val jid: String get() = "1|${line.id}|$direction|$start|${date.format(DATE)}"

        /** The stops with the minute of the day the run is at each (arrival = departure). */
        val calls: List<Pair<Stop, Int>> get() = line.course(direction).map { it.first to start + it.second }

        val destination: Stop get() = line.destination(direction)
    }

    /** A run at one of its stops: [index] in the run's calls, [minute] of the day. */
    class Call(val run: Run, val index: Int) {
        val stop: Stop get() = run.calls[index].first
        val minute: Int get() = run.calls[index].second
    }

    val town = "Lindenau"

    val stops: List<Stop> = listOf(
        Stop("900100001", "Lindenau Hauptbahnhof", 50.107000, 8.663000),
        Stop("900100002", "Lindenau Marktplatz", 50.111000, 8.682000),
        Stop("900100003", "Lindenau Rathaus", 50.112500, 8.687000),
        Stop("900100004", "Lindenau Schwimmbad", 50.118000, 8.695000),
        Stop("900100005", "Lindenau Nordpark", 50.124000, 8.690000),
        Stop("900100006", "Lindenau Südfriedhof", 50.098000, 8.685000),
        Stop("900100007", "Lindenau Ost Bahnhof", 50.108000, 8.710000),
        Stop("900100008", "Lindenau Klinikum", 50.120000, 8.670000),
    )

    private fun stop(extId: String) = stops.first { it.extId == extId }

    /** A street of the town: its name and the position of its addresses, near a stop. */
    class Street(val name: String, val latitude: Double, val longitude: Double) {
        val x: Int get() = (longitude * 1_000_000).roundToInt()
        val y: Int get() = (latitude * 1_000_000).roundToInt()
    }

    val streets: List<Street> = listOf(
        Street("Am Hauptbahnhof", 50.105000, 8.660000),
        Street("Schillerstraße", 50.112000, 8.686000),
        Street("Berger Straße", 50.117000, 8.696000),
        Street("Gartenweg", 50.099000, 8.684000),
    )

    /** An address: a [street] with its [houseNumber], or, without one, the street as an address to refine. */
    class Address(val street: Street, val houseNumber: String?)

    /**
     * A sharing location on the map: a free-floating vehicle or a station with [vehicles] to hire. [type] is its geo
     * feature type (HCIGeoFeatureType), [kind] what it offers (the feature's subType), [icon] the drawable of its
     * marker, [mode] its vehicles' transport mode (SCOOTER, BIKE or CAR), [provider] who hires them out. A station's
     * vehicles are numbered 1 to [vehicles].
     */
    class SharingLocation(
        val id: String,
        val name: String,
        val type: String,
        val kind: String,
        val latitude: Double,
        val longitude: Double,
        val vehicles: Int,
        val icon: String,
        val mode: String,
        val provider: String,
    ) {
        val isStation: Boolean get() = type == "STATION_AREA"

        /** The POI category of its map layer (BIKE_SHARING, SCOOTER_SHARING, ...). */
        val category: String get() = "${mode}_SHARING"

        val x: Int get() = (longitude * 1_000_000).roundToInt()
        val y: Int get() = (latitude * 1_000_000).roundToInt()
    }

    val sharingLocations: List<SharingLocation> = listOf(
        SharingLocation(
            "SCOOTER-4711", "E-Scooter 4711", "SERVICE_AREA", "E_SCOOTER",
            50.107600, 8.664200, 1, "haf_rmv_icon_24_transportation_scooter", "SCOOTER", "Lime",
        ),
        SharingLocation(
            "BIKE-STATION-1", "Fahrradstation Marktplatz", "STATION_AREA", "BIKE_STATION",
            50.111400, 8.681500, 6, "haf_rmv_icon_20_bike_station", "BIKE", "nextbike",
        ),
        SharingLocation(
            "BIKE-STATION-2", "Fahrradstation Nordpark", "STATION_AREA", "BIKE_STATION",
            50.124300, 8.689400, 3, "haf_rmv_icon_20_bike_station", "BIKE", "nextbike",
        ),
    )

    val lines: List<Line> = listOf(
        Line(
            "RB15", "RB 15", "RB15", "15", "RB", 4, "Lindenauer Bahn",
            listOf(stop("900100001") to 0, stop("900100007") to 4),
            5 * 60 + 15, 23 * 60 + 15, 30, icon = "prod_reg", color = 0xE2001A, attributes = setOf("BF", "FB"),
        ),
        Line(
            "T1", "Tram 1", "1", "1", "Tram", 32, "Lindenauer Verkehrsbetriebe",
            listOf(stop("900100001") to 0, stop("900100002") to 3, stop("900100003") to 5, stop("900100004") to 8, stop("900100005") to 11),
            5 * 60, 23 * 60 + 50, 10, icon = "prod_tram", color = 0xD2691E, attributes = setOf("FB"),
        ),
        Line(
            "B42", "Bus 42", "42", "42", "Bus", 64, "Lindenauer Verkehrsbetriebe",
            listOf(stop("900100008") to 0, stop("900100001") to 6, stop("900100006") to 12),
            6 * 60, 22 * 60, 20, icon = "prod_bus", color = 0x0065AE, attributes = setOf("BF"),
        ),
        Line(
            "B30", "Bus 30", "30", "30", "Bus", 64, "Lindenauer Verkehrsbetriebe",
            listOf(stop("900100005") to 0, stop("900100003") to 7, stop("900100007") to 14),
            6 * 60 + 5, 21 * 60 + 5, 30, icon = "prod_bus", color = 0x00A0DC, attributes = setOf("BF"),
        ),
    )

    // ---- queries ----

    /** The stop of an id: its external id, or a location id ("...@L=extId@...") or a name that is a stop's. */
    fun stopById(id: String?): Stop? {
        if (id.isNullOrEmpty()) return null
        stops.firstOrNull { it.extId == id }?.let { return it }
        val lidExt = id.split('@').firstOrNull { it.startsWith("L=") }?.removePrefix("L=")
        if (lidExt != null) stops.firstOrNull { it.extId == lidExt.trimStart('0') || it.extId == lidExt }?.let { return it }
        val lidName = id.split('@').firstOrNull { it.startsWith("O=") }?.removePrefix("O=")
        return stops.firstOrNull { it.name.equals(lidName ?: id, ignoreCase = true) }
    }

    /**
     * The stops whose name matches [text]: every word of the text (a trailing "?" or "*" is ignored) starts a word
     * of the name, or the whole text is in the name; a name that starts with the text comes first.
     */
    fun matchStops(text: String, max: Int = 50): List<Stop> {
        val query = text.trim().trimEnd('?', '*').lowercase(Locale.GERMAN)
        if (query.isEmpty()) return emptyList()
        val words = query.split(Regex("[\\s,]+")).filter { it.isNotEmpty() }
        return stops.filter { stop -> matches(stop.name, query, words) }.sortedBy { stop ->
            val name = stop.name.lowercase(Locale.GERMAN)
            when {
                name.startsWith(query) -> 0
                name.removePrefix(town.lowercase(Locale.GERMAN) + " ").startsWith(query) -> 1
                else -> 2
            }
        }.take(max)
    }

    private fun matches(name: String, query: String, words: List<String>): Boolean {
        val lower = name.lowercase(Locale.GERMAN)
        val nameWords = lower.split(Regex("[\\s,]+"))
        return lower.contains(query) || words.all { w -> nameWords.any { it.startsWith(w) } }
    }

    /**
     * The addresses [text] names (the town's name in it aside): the streets whose name matches the text as a stop's
     * does, each without a house number; for a text that ends in a house number, the streets matching the rest, each
     * with that number.
     */
    fun matchAddresses(text: String, max: Int = 50): List<Address> {
        val typed = text.trim().trimEnd('?', '*').replace(Regex(",?\\s*\\b$town\\b,?", RegexOption.IGNORE_CASE), " ").trim()
        val numbered = Regex("^(.+?)\\s+(\\d+[a-zA-Z]?)$").find(typed)
        val query = (numbered?.groupValues?.get(1) ?: typed).lowercase(Locale.GERMAN)
        if (query.isEmpty()) return emptyList()
        val words = query.split(Regex("[\\s,]+")).filter { it.isNotEmpty() }
        return streets.filter { matches(it.name, query, words) }.map { Address(it, numbered?.groupValues?.get(2)) }.take(max)
    }

    /** The stops within [maxDistance] metres of the point, nearest first, with their distance in metres. */
    fun stopsNear(latitude: Double, longitude: Double, maxDistance: Int = 1000, max: Int = 50): List<Pair<Stop, Int>> =
        stops.map { it to distance(latitude, longitude, it.latitude, it.longitude) }
            .filter { it.second <= maxDistance }
            .sortedBy { it.second }
            .take(max)

    /**
     * The sharing locations inside the rectangle from ([minX], [minY]) to ([maxX], [maxY]) (the server's coordinates),
     * nearest to its centre first, at most [max].
     */
    fun sharingIn(minX: Int, minY: Int, maxX: Int, maxY: Int, max: Int = 50): List<SharingLocation> {
        val lat = (minY + maxY) / 2e6
        val lon = (minX + maxX) / 2e6
        return sharingLocations.filter { it.x in minX..maxX && it.y in minY..maxY }
            .sortedBy { distance(lat, lon, it.latitude, it.longitude) }
            .take(max)
    }

    /** The lines that stop at [stop]. */
    fun linesAt(stop: Stop): List<Line> = lines.filter { line -> line.stops.any { it.first === stop } }

    /**
     * The runs at [stop] on [date] from [after] (minutes of the day) on, for at most [duration] minutes and [max]
     * calls, in time order (a window past midnight goes on into the next day's runs): departures (a run's last stop
     * is no departure) or, with [arrivals], arrivals (a run's first stop is no arrival); with a [productMask] (0: all),
     * only the lines of those product classes.
     */
    fun departures(stop: Stop, date: LocalDate, after: Int, duration: Int = 24 * 60, max: Int = 50, arrivals: Boolean = false, productMask: Int = 0): List<Call> {
        val calls = mutableListOf<Call>()
        for (line in linesAt(stop)) {
            if (productMask != 0 && line.productClass and productMask == 0) continue
            for (direction in 0..1) {
                val course = line.course(direction)
                val index = course.indexOfFirst { it.first === stop }
                if (index < 0) continue
                if (!arrivals && index == course.lastIndex) continue
                if (arrivals && index == 0) continue
                // The window may run past midnight into the next day's timetable.
                for (day in 0..1) for (start in line.starts()) {
                    val minute = day * 24 * 60 + start + course[index].second
                    if (minute >= after && minute < after + duration) {
                        calls += Call(Run(line, direction, start, date.plusDays(day.toLong())), index)
                    }
                }
            }
        }
        return calls.sortedWith(compareBy({ it.run.date.toEpochDay() * 24 * 60 + it.minute }, { it.run.line.id })).take(max)
    }

    /** The run of a journey id, or null when the id is none of this network's. */
    fun run(jid: String?): Run? {
        val parts = jid?.split('|') ?: return null
        if (parts.size < 5 || parts[0] != "1") return null
        val line = lines.firstOrNull { it.id == parts[1] } ?: return null
        val direction = parts[2].toIntOrNull()?.takeIf { it in 0..1 } ?: return null
        val start = parts[3].toIntOrNull()?.takeIf { it in line.starts() } ?: return null
        val date = parseDate(parts[4]) ?: return null
        return Run(line, direction, start, date)
    }

    companion object {
        val DATE: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMdd")

        /** Great-circle distance in metres. */
        fun distance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Int {
            val r = 6_371_000.0
            val dLat = Math.toRadians(lat2 - lat1)
            val dLon = Math.toRadians(lon2 - lon1)
            val a = sin(dLat / 2) * sin(dLat / 2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLon / 2) * sin(dLon / 2)
            return (2 * r * asin(sqrt(a))).roundToInt()
        }

        /** A date as the server writes it (yyyyMMdd), or null. */
        fun parseDate(text: String?): LocalDate? = try {
            if (text == null) null else LocalDate.parse(text, DATE)
        } catch (e: Exception) {
            null
        }

        fun formatDate(date: LocalDate): String = date.format(DATE)

        /** A time HHmmss (or ddHHmmss) as minutes from the start of the day, or null. */
        fun parseTime(text: String?): Int? {
            if (text == null || text.length < 4 || !text.all { it.isDigit() }) return null
            val t = text.padStart(6, '0')
            val days = if (t.length > 6) t.substring(0, t.length - 6).toInt() else 0
            val hms = t.takeLast(6)
            return days * 1440 + hms.substring(0, 2).toInt() * 60 + hms.substring(2, 4).toInt()
        }

        /** Minutes of the day as the server writes a time: HHmmss, with the day prefix ("01") after midnight. */
        fun formatTime(minute: Int): String {
            val days = minute / 1440
            val m = minute % 1440
            val hhmmss = String.format(Locale.ROOT, "%02d%02d00", m / 60, m % 60)
            return if (days > 0) String.format(Locale.ROOT, "%02d", days) + hhmmss else hhmmss
        }
    }
}

/**
 * The lists one answer shares ("common"): each add returns the index the answer refers to (locX, prodX, remX, opX,
 * ...), giving the same index to the same item. [build] writes them as the models read them.
 */
class HciCommonBuilder(val network: HciNetwork) {
    private val lists = linkedMapOf<String, MutableList<JsonElement>>()
    private val keys = mutableMapOf<String, Int>()

    /** Adds [item] to the list [name] ("locL", "himL", ...) once per [key]; returns its index. */
    fun add(name: String, item: JsonElement, key: String = item.toString()): Int {
        keys["$name\u0000$key"]?.let { return it }
        val list = lists.getOrPut(name) { mutableListOf() }
        list += item
        keys["$name\u0000$key"] = list.lastIndex
        return list.lastIndex
    }

    /** The index of [stop] in locL (with its products in prodL). */
    fun loc(stop: HciNetwork.Stop): Int = add("locL", location(stop), stop.extId)

    /** The index of [line]'s product in prodL (with its operator in opL). */
    fun prod(line: HciNetwork.Line): Int = add("prodL", product(line), line.id)

    /** The index of a remark (HciRemark: type "A" attribute or "I" information) in remL. */
    fun rem(code: String, text: String, type: String = "A"): Int = add("remL", buildJsonObject {
        put("type", type)
        put("code", code)
        put("txtN", text)
        put("txtS", text)
    }, "$type|$code|$text")

    /** The index of an operator in opL. */
    fun op(name: String): Int = add("opL", buildJsonObject { put("name", name) }, name)

    /** A location as the models read it (Location2), its products referring to this common's prodL. */
    fun location(stop: HciNetwork.Stop, distance: Int? = null): JsonObject {
        val lines = network.linesAt(stop)
        return buildJsonObject {
            put("lid", stop.lid)
            put("type", "S")
            put("name", stop.name)
            put("extId", stop.extId)
            put("crd", buildJsonObject {
                put("x", stop.x)
                put("y", stop.y)
            })
            put("pCls", lines.fold(0) { acc, l -> acc or l.productClass })
            put("pRefL", JsonArray(lines.map { JsonPrimitive(prod(it)) }))
            if (distance != null) put("dist", distance)
        }
    }

    /**
     * A sharing location as the models read it (Location2 of type MCP): a station (mcpData type BORROWABLEVEHSTATION)
     * with its vehicles as child locations (bookees, BKGPARKSPACE), or a free-floating vehicle (V); the remarks give
     * the provider, the transport mode and, for a station, the vehicles available.
     */
    fun sharing(sharing: HciNetwork.SharingLocation): JsonObject {
        fun mcp(name: String, id: String, mcpType: String, remarks: List<Pair<String, String>>, children: List<JsonObject>) =
            buildJsonObject {
                put("lid", "A=4@O=$name@X=${sharing.x}@Y=${sharing.y}@L=$id@")
                put("type", "MCP")
                put("name", name)
                put("crd", buildJsonObject {
                    put("x", sharing.x)
                    put("y", sharing.y)
                })
                put("rRefL", JsonArray(remarks.map { (code, text) -> JsonPrimitive(rem(code, text)) }))
                put("mcpData", buildJsonObject {
                    put("type", mcpType)
                    put("externalId", id)
                    put("provider", sharing.provider)
                    put("providerName", sharing.provider)
                })
                if (children.isNotEmpty()) put("childLocL", JsonArray(children))
            }
        val common = listOf("PROVIDER_NAME" to sharing.provider, "TRANSPORT_MODE" to sharing.mode)
        if (!sharing.isStation) return mcp(sharing.name, sharing.id, "V", common, emptyList())
        val vehicles = (1..sharing.vehicles).map { number ->
            val name = "${sharing.mode.lowercase().replaceFirstChar { it.uppercase() }} $number"
            mcp(name, "${sharing.id}-$number", "BKGPARKSPACE", common + ("BOOKEE_NAME" to name), emptyList())
        }
        return mcp(sharing.name, sharing.id, "BORROWABLEVEHSTATION",
            common + ("CURRENTLY_AVAILABLE_BOOKEES" to "${sharing.vehicles}") + ("LOCATION_ADDRESS" to sharing.name), vehicles)
    }

    /** An address as the models read it (Location2 of type A): a street without a house number to be refined (state M). */
    fun address(address: HciNetwork.Address): JsonObject = buildJsonObject {
        val name = address.houseNumber?.let { "${address.street.name} $it, ${network.town}" } ?: address.street.name
        put("lid", "A=2@O=$name@X=${address.street.x}@Y=${address.street.y}@")
        put("type", "A")
        put("name", name)
        put("crd", buildJsonObject {
            put("x", address.street.x)
            put("y", address.street.y)
        })
        if (address.houseNumber == null) put("state", "M")
    }

    /** The index of [line]'s signet in icoL (HCIIcon: icon name, background and text colour). */
    fun icon(line: HciNetwork.Line): Int = add("icoL", buildJsonObject {
        put("icon", line.icon)
        put("backgroundColor", color(line.color))
        put("textColor", color(0xFFFFFF))
    }, line.id)

    /** A colour as the models read it (HciColor: red, green, blue, alpha in percent). */
    private fun color(rgb: Int): JsonObject = buildJsonObject {
        put("red", rgb shr 16 and 0xFF)
        put("green", rgb shr 8 and 0xFF)
        put("blue", rgb and 0xFF)
        put("alpha", 100)
    }

    /** A product as the models read it (HCIProduct), with its signet. */
    fun product(line: HciNetwork.Line): JsonObject = buildJsonObject {
        put("name", line.name)
        put("icoX", icon(line))
        put("nameS", line.shortName)
        put("number", line.number)
        put("cls", line.productClass)
        put("oprX", op(line.operator))
        put("pid", line.id)
        put("prodCtx", buildJsonObject {
            put("name", line.name)
            put("num", line.number)
            put("line", line.number)
            put("lineId", line.id)
            put("catOut", line.category)
        })
    }

    /** The lists added so far, as the answer's "common". */
    fun build(): JsonObject = buildJsonObject {
        for ((name, list) in lists) put(name, JsonArray(list))
    }

    /** The journey stops (HCIJourneyStop) of [run] from [from] to [to] (indices in its calls). */
    fun stops(run: HciNetwork.Run, from: Int = 0, to: Int = run.calls.lastIndex): JsonArray = buildJsonArray {
        val calls = run.calls
        val prodX = prod(run.line)
        for (i in from..to) {
            add(stop(run, i, prodX, arrival = i > from, departure = i < to))
        }
    }

    /** One stop of a run: locX, idx and its times (arrival and/or departure) with the product. */
    fun stop(run: HciNetwork.Run, index: Int, prodX: Int = prod(run.line), arrival: Boolean = index > 0, departure: Boolean = index < run.calls.lastIndex): JsonObject {
        val (stop, minute) = run.calls[index]
        return buildJsonObject {
            put("locX", loc(stop))
            put("idx", index)
            if (arrival) {
                put("aTimeS", HciNetwork.formatTime(minute))
                put("aProdX", prodX)
            }
            if (departure) {
                put("dTimeS", HciNetwork.formatTime(minute))
                put("dProdX", prodX)
            }
        }
    }

    /**
     * A journey (HciJourney) of [run]: id, date, product, direction, its first stop (origSt); with its stops from [from] to [to] when
     * [withStops], and [stbStop] (the stop a board asks for) when given.
     */
    fun journey(run: HciNetwork.Run, withStops: Boolean = true, from: Int = 0, to: Int = run.calls.lastIndex, stbStop: JsonObject? = null): JsonObject =
        buildJsonObject {
            put("jid", run.jid)
            put("date", HciNetwork.formatDate(run.date))
            put("prodX", prod(run.line))
            put("dirTxt", run.destination.name)
            put("dirLocX", loc(run.destination))
            put("isRchbl", true)
            put("origSt", stop(run, 0))
            if (stbStop != null) put("stbStop", stbStop)
            if (withStops) put("stopL", stops(run, from, to))
        }
}
