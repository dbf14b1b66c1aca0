/*
 * The journey-planner (HCI) server stand-in's trip answers (HciServerStandIn), registered by registerTripHandlers():
 * - TripSearch ("TRIP_SEARCH"): the trips between the two locations asked for (depLocL, arrLocL: a stop by lid,
 *   extId or name; a point that is no stop (crd: an address, the user's position) is walked from or to the stops
 *   within [HciTrips.WALK_MAX] metres) from the stand-in's network (HciNetwork): direct trips and trips with one
 *   change (at least [HciTrips.MIN_CHANGE] minutes, or the request's minChgTime), at most maxChg changes, only lines
 *   of the products of its filter (jnyFltrL PROD) and with (or without) the attributes it names (jnyFltrL ATTRJ,
 *   mode INC or EXC, value the attribute's code: BF barrier-free, FB bicycle carriage), walking at the speed of its
 *   GIS filter (gisFltrL mode FB, type M, meta foot_speed_SLOW, _NORMAL or _FAST: [HciTrips.WALK_SPEEDS]; NORMAL
 *   without). A trip that leaves no earlier, arrives no later and has no more changes hides another (as a journey
 *   planner answers). It answers numF trips departing from outDate/outTime on (outFrwd) or the last numF arriving by
 *   then (outFrwd false), and numB trips before; with ctxScr (a previous answer's outCtxScrB/outCtxScrF) the page
 *   before that answer's first trip or after its last one. Each page gives outCtxScrB/outCtxScrF for the pages around
 *   it. With outReconL (the app's sync of a trip) the trip of that context with numB before and numF after it.
 * - Reconstruction ("RECONSTRUCTION"): the trip of a context (outReconL[0].ctx, moved to its date when one is given,
 *   or storageId when that is a context), with its times.
 * - JourneyMatch ("JOURNEY_MATCH"): the runs of the lines the text names (name, short name or number) on the date
 *   asked for; with a time, those that call at a stop then (else those running then).
 * - ShareTrip ("SHARE_TRIP"): the trip of ctxRecon as text (German, as the app's server writes it), one per mode.
 * - ReconstructionContextConverter ("RECONSTRUCTION_CONTEXT_CONVERTER"): checks that every context of ctxL is a
 *   trip of the network (an empty answer), which the app reads as a valid context.
 * A trip answer (HCIServiceResult_TripSearch / _Reconstruction: outConL, fpB, fpE, for a search outCtxScrB/F) holds
 * per trip (HCIConnection): cid, date, dur, durS, chg, dist, secL, recon.ctx, cksum, cksumDti; per ride (HCIConSection
 * type JNY): dep and arr (locX, idx, dTimeS/aTimeS, dProdX/aProdX) and jny (jid, date, prodX, dirTxt, dirLocX,
 * isRchbl, ctxRecon, durS, dist, polyG with getPolyline, stopL with getPasslist); per walk (type WALK): dep, arr
 * (locX, dTimeS/aTimeS) and gis (dist, durS). The common lists: locL, prodL, opL, polyL (crdEncYX, ppLocRefL).
 * Times are HHmmss from the trip's date (day prefix "01" after midnight).
 * A trip's context (ctxRecon) is one part per section, joined by '§': "T$from lid$to lid$yyyyMMddHHmm
 * departure$yyyyMMddHHmm arrival$line name$$journey id$$" for a ride, "W$from lid$to lid$departure$arrival$$$$$$"
 * for a walk: the app reads the first departure from its fourth field (TalnolorConnectionRequestParams
 * .parseStartTime). A scroll context is "F#" (later) or "B#" (earlier) and the trip it continues from:
 * "departure#arrival#changes#journeys" (minutes since 1970-01-01, journey ids joined by ',').
 * A point farther than [HciTrips.WALK_MAX] from every stop is reached by the mode its nearest stop's distance gives
 * (HciTrips.Feeder): a Lime e-scooter up to [HciTrips.SHARING_MAX] metres (a section of type KISS whose remarks
 * (msgL REM: PROVIDER_ID, PROVIDER_NAME, DEEP_LINK_ANDROID, RETURN_TYPES) are the content style the app reads for
 * sharing, and whose gis names the provider's product with its icon, prodX), the on-demand shuttle up to
 * [HciTrips.ON_DEMAND_MAX] (a JNY section with its own id, product class 512 of category
 * ODM, and a fare set (trfRes.fareSetL, fSecId/tSecId that id) whose fare holds its price and the booking link
 * (extCont.content, Base64)). Such a ride to or from a stop that is the other end is a trip of its own, every
 * [HciTrips.FEEDER_EVERY] minutes (a walk alone stays no trip). In a context a sharing ride is an "S" part and an
 * on-demand ride an "O" part, in the walk's form.
 * The connection groups (mobility mixes) of [HciTrips.GROUPS], as the app's connection group configuration has them,
 * each with one request of the group's id: a trip search whose filter names one (jnyFltrL: type GROUP, mode INC) reaches a point
 * that is no stop by the group's mode, from or to the stops within that mode's reach (a section of type BIKE for the
 * bike, PARK (park and ride) for the car, KISS for the e-scooter, as above); "B" and "C" parts in a context. Without
 * a group, or with the group of public transport and walking (or one the server doesn't know), as above.
 * A request the stand-in can't serve is answered in the server's error form (HciServiceException): a start that is
 * no stop and has none near H_LOC_ERROR_1 (the target: H_LOC_ERROR_2), the same stop at both ends H_NO_ORIGIN, no
 * trip within a day of the time asked for (or of the page before) H_NO_MATCH, a context that names no trip of the
 * network H_NO_MATCH, a line name that is none of the network's H_NO_MATCH.
 */
package de.talnolor.hci.server

import java.time.LocalDate
import java.util.Locale
import java.util.zip.CRC32
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** Registers the trip answers with the stand-in (see the top of this file). */
fun HciServerStandIn.registerTripHandlers(): HciTrips {
    val trips = HciTrips(this)
    register("TRIP_SEARCH", trips::tripSearch)
    register("RECONSTRUCTION", trips::reconstruction)
    register("JOURNEY_MATCH", trips::journeyMatch)
    register("SHARE_TRIP", trips::shareTrip)
    register("RECONSTRUCTION_CONTEXT_CONVERTER", trips::contextConverter)
    return trips
}

/** The trips of the stand-in's network and the answers built from them. */
class HciTrips(private val server: HciServerStandIn) {

    private val network: HciNetwork get() = server.network

    /** One ride on a run: from its call [from] to its call [to]. */
    class Leg(val run: HciNetwork.Run, val from: Int, val to: Int) {
        private val calls = run.calls

        /** Departure and arrival in minutes since 1970-01-01. */
        val departure: Long = run.date.toEpochDay() * DAY + calls[from].second
        val arrival: Long = run.date.toEpochDay() * DAY + calls[to].second
        val fromStop: HciNetwork.Stop get() = calls[from].first
        val toStop: HciNetwork.Stop get() = calls[to].first

        /** The distance along the stops, in metres. */
        val distance: Int
            get() = (from until to).sumOf { i ->
                val a = calls[i].first
                val b = calls[i + 1].first
                HciNetwork.distance(a.latitude, a.longitude, b.latitude, b.longitude)
            }
    }

    /** A point a trip starts or ends at that is no stop (an address, the user's position): its name and x, y (E6). */
    class Place(val name: String, val x: Int, val y: Int) {
        val latitude: Double get() = y / 1e6
        val longitude: Double get() = x / 1e6
        val lid: String get() = "A=2@O=$name@X=$x@Y=$y@"
    }

    /** How a trip gets between a point that is no stop and a stop: its letter in contexts, metres a minute. */
    enum class Feeder(val letter: String, val speed: Int) {
        WALK("W", WALK_SPEED), SHARING("S", SHARING_SPEED), ON_DEMAND("O", ON_DEMAND_SPEED),
        BIKE("B", BIKE_SPEED), CAR("C", CAR_SPEED)
    }

    /**
     * A connection group (mobility mix): its id (also the id of its one request) and the mode its trips reach a point
     * that is no stop by, up to [reach] metres (null: walking, as without a group).
     */
    class Group(val id: String, val mode: Feeder?, val reach: Int = 0)

    /**
     * A walk (or a ride by [mode]) between a [place] and a [stop] (to the stop when [toStop]), from [departure] to
     * [arrival].
     */
    class Walk(val place: Place, val stop: HciNetwork.Stop, val toStop: Boolean, val departure: Long, val arrival: Long, val mode: Feeder = Feeder.WALK) {
        val distance: Int get() = HciNetwork.distance(place.latitude, place.longitude, stop.latitude, stop.longitude)
    }

    /** A stop a trip may start or end at, with the walk (or ride by [mode]) from or to its [place] (none for a stop asked for). */
    class Access(val stop: HciNetwork.Stop, val place: Place?, val minutes: Int, val mode: Feeder = Feeder.WALK)

    /**
     * A trip: its legs, one per run, in order, with the walk [before] the first and [after] the last (no legs: only
     * the ride [before]).
     */
    class Trip(val legs: List<Leg>, val before: Walk? = null, val after: Walk? = null) {
        val departure: Long = before?.departure ?: legs.first().departure
        val arrival: Long = after?.arrival ?: legs.lastOrNull()?.arrival ?: before!!.arrival
        val changes: Int = maxOf(0, legs.size - 1)
        val journeys: String = (listOfNotNull(before?.let { it.mode.letter + it.stop.extId }) + legs.map { it.run.jid } +
            listOfNotNull(after?.let { it.mode.letter + it.stop.extId })).joinToString(",")

        /** The trip's place in the order of the answers: departure, arrival, changes, journeys. */
        val key: String get() = "$departure#$arrival#$changes#$journeys"
    }

    private val order: Comparator<Trip> = compareBy<Trip>({ it.departure }, { it.arrival }, { it.changes }, { it.journeys })

    // ---- the search ----

    /**
     * The trips from one of the stops [starts] to one of [ends] (with the walks to and from them) that depart from
     * [from] (inclusive) to [to] (exclusive), minutes since 1970, with at most [maxChanges] changes, on lines of
     * [productMask] (0: all) that have (true) or lack (false) each of [attributes], none hidden by another, in order.
     */
    fun trips(starts: List<Access>, ends: List<Access>, from: Long, to: Long, maxChanges: Int, productMask: Int, minChange: Int, attributes: Map<String, Boolean>): List<Trip> {
        // A trip near the edges may be hidden by one departing outside; no trip here takes that long.
        val found = starts.flatMap { a ->
            ends.filter { it.stop !== a.stop }.flatMap { b ->
                candidates(a.stop, b.stop, from - MARGIN + a.minutes, to + MARGIN + a.minutes, maxChanges, productMask, minChange, attributes).map { trip ->
                    Trip(
                        trip.legs,
                        a.place?.let { Walk(it, a.stop, true, trip.departure - a.minutes, trip.departure, a.mode) },
                        b.place?.let { Walk(it, b.stop, false, trip.arrival, trip.arrival + b.minutes, b.mode) },
                    )
                }
            }
        } + feederTrips(starts, ends, from - MARGIN, to + MARGIN)
        return found.filter { x -> found.none { y -> y !== x && hides(y, x) } }
            .filter { it.departure in from until to }
            .sortedWith(order)
    }

    /**
     * The rides by sharing vehicle or on-demand shuttle alone, from a point to a stop asked for as the other end (or
     * from a stop asked for to a point), every [FEEDER_EVERY] minutes from [from] to [to].
     */
    private fun feederTrips(starts: List<Access>, ends: List<Access>, from: Long, to: Long): List<Trip> {
        val times = (Math.floorDiv(from + FEEDER_EVERY - 1, FEEDER_EVERY.toLong()) * FEEDER_EVERY until to step FEEDER_EVERY.toLong())
        val out = starts.filter { it.place != null && it.mode != Feeder.WALK }.flatMap { a ->
            ends.filter { it.place == null && it.stop === a.stop }.flatMap {
                times.map { t -> Trip(emptyList(), Walk(a.place!!, a.stop, true, t, t + a.minutes, a.mode)) }
            }
        }
        val back = ends.filter { it.place != null && it.mode != Feeder.WALK }.flatMap { b ->
            starts.filter { it.place == null && it.stop === b.stop }.flatMap {
                times.map { t -> Trip(emptyList(), Walk(b.place!!, b.stop, false, t, t + b.minutes, b.mode)) }
            }
        }
        return out + back
    }

    /** Whether [y] is as good as [x] in every way (leaves no earlier, arrives no later, no more changes). */
    private fun hides(y: Trip, x: Trip): Boolean {
        if (y.departure < x.departure || y.arrival > x.arrival || y.changes > x.changes) return false
        return y.departure > x.departure || y.arrival < x.arrival || y.changes < x.changes || order.compare(y, x) < 0
    }

    private fun lines(productMask: Int, attributes: Map<String, Boolean>) = network.lines.filter { line ->
        (productMask == 0 || line.productClass and productMask != 0) && attributes.all { (code, has) -> (code in line.attributes) == has }
    }

    /** The runs of [line] in [direction] that run on the days from [from] to [to] (minutes since 1970). */
    private fun runs(line: HciNetwork.Line, direction: Int, from: Long, to: Long): List<HciNetwork.Run> {
        val first = Math.floorDiv(from, DAY) - 1
        val last = Math.floorDiv(to, DAY)
        return (first..last).flatMap { day ->
            val date = LocalDate.ofEpochDay(day)
            line.starts().map { HciNetwork.Run(line, direction, it, date) }
        }
    }

    /** The first run of [line] in [direction] that leaves its stop [index] at [notBefore] or later. */
    private fun nextRun(line: HciNetwork.Line, direction: Int, index: Int, notBefore: Long): HciNetwork.Run? {
        val offset = line.course(direction)[index].second
        val starts = line.starts()
        for (day in Math.floorDiv(notBefore - offset, DAY) - 1..Math.floorDiv(notBefore, DAY) + 1) {
            val start = starts.firstOrNull { day * DAY + it + offset >= notBefore } ?: continue
            return HciNetwork.Run(line, direction, start, LocalDate.ofEpochDay(day))
        }
        return null
    }

    private fun candidates(a: HciNetwork.Stop, b: HciNetwork.Stop, from: Long, to: Long, maxChanges: Int, productMask: Int, minChange: Int, attributes: Map<String, Boolean>): List<Trip> {
        val result = mutableListOf<Trip>()
        val lines = lines(productMask, attributes)
        for (line in lines) for (direction in 0..1) {
            val course = line.course(direction)
            val i = course.indexOfFirst { it.first === a }
            if (i < 0 || i == course.lastIndex) continue
            for (run in runs(line, direction, from, to)) {
                val first = Leg(run, i, i)
                if (first.departure !in from until to) continue
                val j = course.indexOfFirst { it.first === b }
                if (j > i) result += Trip(listOf(Leg(run, i, j)))
                if (maxChanges < 1) continue
                // One change: at each later stop of the run onto another line that goes on to the target.
                for (k in i + 1..course.lastIndex) {
                    val change = course[k].first
                    if (change === b) break
                    val arrival = Leg(run, i, k).arrival
                    for (other in lines) {
                        if (other === line) continue
                        for (otherDirection in 0..1) {
                            val otherCourse = other.course(otherDirection)
                            val m = otherCourse.indexOfFirst { it.first === change }
                            val n = otherCourse.indexOfFirst { it.first === b }
                            if (m < 0 || n <= m) continue
                            val next = nextRun(other, otherDirection, m, arrival + minChange)?.let { Leg(it, m, n) } ?: continue
                            result += Trip(listOf(Leg(run, i, k), next))
                        }
                    }
                }
            }
        }
        return result
    }

    // ---- TripSearch ----

    fun tripSearch(req: JsonObject, common: HciCommonBuilder): JsonObject {
        val group = group(req)
        val walkSpeed = walkSpeed(req)
        val a = access(firstLocation(req, "depLocL"), group, walkSpeed)
            ?: throw HciServiceException("H_LOC_ERROR_1", "the start is no stop of the network and none is near it")
        val b = access(firstLocation(req, "arrLocL"), group, walkSpeed)
            ?: throw HciServiceException("H_LOC_ERROR_2", "the target is no stop of the network and none is near it")
        if (a.size == 1 && b.size == 1 && a[0].stop === b[0].stop && a[0].place == null && b[0].place == null) {
            throw HciServiceException("H_NO_ORIGIN", "start and target are the same stop")
        }
        val maxChanges = req.int("maxChg") ?: 1000
        val productMask = productMask(req)
        val attributes = attributes(req)
        val minChange = req.int("minChgTime")?.takeIf { it > 0 } ?: MIN_CHANGE
        val later = req.int("numF")?.takeIf { it > 0 } ?: PAGE
        val earlier = req.int("numB")?.takeIf { it > 0 } ?: 0
        // Via stops (viaLocL): only trips that call at each of them.
        val vias = (req["viaLocL"] as? JsonArray).orEmpty().mapNotNull { server.stopOf((it as? JsonObject)?.get("loc") as? JsonObject) }
        fun search(from: Long, to: Long) = trips(a, b, from, to, maxChanges, productMask, minChange, attributes)
            .filter { trip -> vias.all { via -> trip.legs.any { leg -> (leg.from..leg.to).any { leg.run.calls[it].first === via } } } }

        val scroll = req.string("ctxScr")
        val recon = ((req["outReconL"] as? JsonArray)?.firstOrNull() as? JsonObject)?.string("ctx")
        val page: List<Trip> = when {
            scroll != null -> {
                val forward = scroll.startsWith("F#")
                if (!forward && !scroll.startsWith("B#")) throw HciServiceException("H_NO_MATCH", "unknown scroll context")
                val anchor = scroll.substring(2)
                val departure = anchor.substringBefore('#').toLongOrNull()
                    ?: throw HciServiceException("H_NO_MATCH", "unknown scroll context")
                if (forward) {
                    search(departure, departure + DAY).filter { it.key.compareKey(anchor) > 0 }.take(later)
                } else {
                    val size = earlier.takeIf { it > 0 } ?: later
                    search(departure - DAY, departure + 1).filter { it.key.compareKey(anchor) < 0 }.takeLast(size)
                }
            }
            recon != null -> {
                val trip = trip(recon, null) ?: throw HciServiceException("H_NO_MATCH", "the trip can't be rebuilt")
                val before = search(trip.departure - DAY, trip.departure + 1).filter { order.compare(it, trip) < 0 }.takeLast(earlier)
                val after = search(trip.departure, trip.departure + DAY).filter { order.compare(it, trip) > 0 }
                    .take(req.int("numF")?.takeIf { it >= 0 } ?: 0)
                before + trip + after
            }
            else -> {
                val time = server.dateOf(req, "outDate").toEpochDay() * DAY + server.timeOf(req, "outTime")
                if (req.boolean("outFrwd") != false) {
                    (if (earlier > 0) search(time - DAY, time).takeLast(earlier) else emptyList()) + search(time, time + DAY).take(later)
                } else {
                    // Arriving by the time asked for: the last ones, in the order of their departures.
                    search(time - DAY - MARGIN, time + 1).filter { it.arrival in time - DAY + 1..time }.takeLast(later)
                }
            }
        }
        if (page.isEmpty()) throw HciServiceException("H_NO_MATCH", "no connection found")
        return tripResult(page, req, common, scrollContexts = true)
    }

    /** Compares two trip keys as [order] does. */
    private fun String.compareKey(other: String): Int {
        val x = split('#')
        val y = other.split('#')
        for (i in 0 until 3) {
            val c = (x.getOrNull(i)?.toLongOrNull() ?: 0).compareTo(y.getOrNull(i)?.toLongOrNull() ?: 0)
            if (c != 0) return c
        }
        return (x.getOrNull(3) ?: "").compareTo(y.getOrNull(3) ?: "")
    }

    private fun firstLocation(req: JsonObject, key: String): JsonObject? = (req[key] as? JsonArray)?.firstOrNull() as? JsonObject

    /**
     * The stops a trip may start (or end) at for a location: the stop it names, or, for a point (crd) that is no
     * stop, the stops within [WALK_MAX] metres of it, walked to at [walkSpeed] metres a minute; with none that near,
     * the nearest stops within [ON_DEMAND_MAX], reached by the mode the nearest one's distance gives (a sharing
     * vehicle up to [SHARING_MAX], else the on-demand shuttle); null when none.
     */
    private fun access(location: JsonObject?, group: Group? = null, walkSpeed: Int = WALK_SPEED): List<Access>? {
        server.stopOf(location)?.let { return listOf(Access(it, null, 0)) }
        val crd = location?.get("crd") as? JsonObject ?: return null
        val x = crd.int("x") ?: return null
        val y = crd.int("y") ?: return null
        val place = Place(location.string("name") ?: "${y / 1e6}, ${x / 1e6}", x, y)
        // A group's mode, to the stops within its reach (with none, as without a group).
        group?.mode?.let { mode ->
            network.stopsNear(place.latitude, place.longitude, group.reach, WALK_STOPS)
                .map { (stop, metres) -> Access(stop, place, minutes(metres, mode), mode) }
                .ifEmpty { null }?.let { return it }
        }
        network.stopsNear(place.latitude, place.longitude, WALK_MAX, WALK_STOPS)
            .map { (stop, metres) -> Access(stop, place, minutes(metres, Feeder.WALK, walkSpeed)) }
            .ifEmpty { null }?.let { return it }
        val far = network.stopsNear(place.latitude, place.longitude, ON_DEMAND_MAX, WALK_STOPS).ifEmpty { return null }
        val mode = if (far.first().second <= SHARING_MAX) Feeder.SHARING else Feeder.ON_DEMAND
        return far.map { (stop, metres) -> Access(stop, place, minutes(metres, mode), mode) }
    }

    private fun minutes(metres: Int, mode: Feeder, speed: Int = mode.speed): Int = maxOf(1, (metres + speed - 1) / speed)

    /** The walking speed of the request's GIS filter (gisFltrL: mode FB, type M, meta foot_speed_...), or [WALK_SPEED]. */
    private fun walkSpeed(req: JsonObject): Int =
        (req["gisFltrL"] as? JsonArray).orEmpty().mapNotNull { it as? JsonObject }
            .filter { it.string("mode") == "FB" && it.string("type") == "M" }
            .firstNotNullOfOrNull { WALK_SPEEDS[it.string("meta")] } ?: WALK_SPEED

    /** The group of the request's filter (jnyFltrL: type GROUP, mode INC, value the group's request id), or null. */
    private fun group(req: JsonObject): Group? =
        (req["jnyFltrL"] as? JsonArray)?.mapNotNull { it as? JsonObject }
            ?.filter { it.string("type") == "GROUP" && (it.string("mode") ?: "INC") == "INC" }
            ?.firstNotNullOfOrNull { f -> GROUPS.firstOrNull { it.id == f.string("value") } }

    /** The product classes of the request's filter (jnyFltrL: type PROD, mode INC, value the bit mask); 0: all. */
    private fun productMask(req: JsonObject): Int =
        (req["jnyFltrL"] as? JsonArray)?.mapNotNull { it as? JsonObject }
            ?.filter { it.string("type") == "PROD" && (it.string("mode") ?: "INC") == "INC" }
            ?.fold(0) { acc, f -> acc or (f.string("value")?.toIntOrNull() ?: 0) } ?: 0

    /** The journey attributes of the request's filter (jnyFltrL: type ATTRJ, value the code): true for mode INC, false for EXC. */
    private fun attributes(req: JsonObject): Map<String, Boolean> =
        (req["jnyFltrL"] as? JsonArray).orEmpty().mapNotNull { it as? JsonObject }
            .filter { it.string("type") == "ATTRJ" && it.string("mode") in setOf("INC", "EXC") }
            .associate { it.string("value").orEmpty() to (it.string("mode") == "INC") }

    /** A trip answer (TripSearch or Reconstruction): the trips, the timetable period and, for a search, its pages. */
    private fun tripResult(trips: List<Trip>, req: JsonObject, common: HciCommonBuilder, scrollContexts: Boolean): JsonObject {
        val today = server.dateOf(JsonObject(emptyMap()))
        val passlist = req.boolean("getPasslist") == true
        val polyline = req.boolean("getPolyline") == true
        return buildJsonObject {
            put("outConL", JsonArray(trips.map { connection(it, common, passlist, polyline) }))
            put("fpB", HciNetwork.formatDate(today.minusMonths(6)))
            put("fpE", HciNetwork.formatDate(today.plusMonths(6)))
            if (scrollContexts) {
                put("outCtxScrB", "B#" + trips.first().key)
                put("outCtxScrF", "F#" + trips.last().key)
            }
        }
    }

    // ---- the answer's form ----

    /** A trip as the models read it (HCIConnection). */
    fun connection(trip: Trip, common: HciCommonBuilder, passlist: Boolean, polyline: Boolean): JsonObject {
        val day = Math.floorDiv(trip.departure, DAY)
        val base = day * DAY
        val context = context(trip)
        return buildJsonObject {
            put("cid", "C-" + checksum(context))
            put("date", HciNetwork.formatDate(LocalDate.ofEpochDay(day)))
            put("dur", duration(trip.arrival - trip.departure))
            put("durS", duration(trip.arrival - trip.departure))
            put("chg", trip.changes)
            put("dist", trip.legs.sumOf { it.distance } + (trip.before?.distance ?: 0) + (trip.after?.distance ?: 0))
            put("secL", JsonArray(listOfNotNull(trip.before?.let { walkSection(it, base, common) }) +
                trip.legs.map { section(it, base, common, passlist, polyline) } +
                listOfNotNull(trip.after?.let { walkSection(it, base, common) })))
            val rides = listOfNotNull(trip.before, trip.after).filter { it.mode == Feeder.ON_DEMAND }
            val fareSets = listOfNotNull(tripFareSet(trip)) + rides.map { onDemandFareSet(it) }
            if (fareSets.isNotEmpty()) put("trfRes", buildJsonObject { put("fareSetL", JsonArray(fareSets)) })
            put("recon", buildJsonObject { put("ctx", context) })
            // Its operation days: every day of the timetable period (fpB..fpE), one bit a day, the first day first.
            val today = server.dateOf(JsonObject(emptyMap()))
            val days = java.time.temporal.ChronoUnit.DAYS.between(today.minusMonths(6), today.plusMonths(6)).toInt() + 1
            put("sDays", buildJsonObject { put("descriptionStart", "täglich"); put("bitfield", "F".repeat((days + 3) / 4)) })
            put("cksum", checksum(context))
            put("cksumDti", checksum(listOfNotNull(trip.before?.let { "W$${it.place.lid}$${it.stop.extId}$${Math.floorMod(it.departure, DAY)}" }).plus(
                trip.legs.map { leg ->
                    "${leg.run.line.id}$${leg.run.direction}$${leg.fromStop.extId}$${leg.toStop.extId}$${Math.floorMod(leg.departure, DAY)}"
                }).plus(listOfNotNull(trip.after?.let { "W$${it.stop.extId}$${it.place.lid}$${Math.floorMod(it.departure, DAY)}" })).joinToString("§")))
        }
    }

    /** One leg as a section (HCIConSection, type JNY), its times from [base] (the trip's day). */
    private fun section(leg: Leg, base: Long, common: HciCommonBuilder, passlist: Boolean, polyline: Boolean): JsonObject {
        val run = leg.run
        val prodX = common.prod(run.line)
        val journey = common.journey(run, withStops = false)
        return buildJsonObject {
            put("type", "JNY")
            put("dep", stop(leg, leg.from, base, prodX, common, arrival = false, departure = true))
            put("arr", stop(leg, leg.to, base, prodX, common, arrival = true, departure = false))
            put("jny", JsonObject(journey + buildJsonObject {
                put("ctxRecon", sectionContext(leg))
                put("durS", duration(leg.arrival - leg.departure))
                put("dist", leg.distance)
                if (polyline) {
                    put("polyG", buildJsonObject { put("polyXL", buildJsonArray { add(JsonPrimitive(polylineIndex(leg, common))) }) })
                }
                if (passlist) {
                    put("stopL", buildJsonArray {
                        for (i in leg.from..leg.to) add(stop(leg, i, base, prodX, common, arrival = i > leg.from, departure = i < leg.to))
                    })
                }
            }))
        }
    }

    /**
     * A walk as a section (HCIConSection, type WALK): its ends with their times from [base], its length and time; a
     * sharing ride the same as type KISS with its provider's remarks; an on-demand ride as a journey.
     */
    private fun walkSection(walk: Walk, base: Long, common: HciCommonBuilder): JsonObject {
        if (walk.mode == Feeder.ON_DEMAND) return onDemandSection(walk, base, common)
        val placeX = common.add("locL", buildJsonObject {
            put("lid", walk.place.lid)
            put("type", "C")
            put("name", walk.place.name)
            put("crd", buildJsonObject {
                put("x", walk.place.x)
                put("y", walk.place.y)
            })
        }, walk.place.lid)
        val stopX = common.loc(walk.stop)
        return buildJsonObject {
            put("type", when (walk.mode) {
                Feeder.SHARING -> "KISS"
                Feeder.BIKE -> "BIKE"
                Feeder.CAR -> "PARK"
                else -> "WALK"
            })
            if (walk.mode == Feeder.SHARING) {
                put("msgL", JsonArray(sharingRemarks(walk).map { (code, text) ->
                    buildJsonObject {
                        put("type", "REM")
                        put("remX", common.rem(code, text))
                    }
                }))
            }
            put("dep", buildJsonObject {
                put("locX", if (walk.toStop) placeX else stopX)
                put("dTimeS", HciNetwork.formatTime((walk.departure - base).toInt()))
            })
            put("arr", buildJsonObject {
                put("locX", if (walk.toStop) stopX else placeX)
                put("aTimeS", HciNetwork.formatTime((walk.arrival - base).toInt()))
            })
            put("gis", buildJsonObject {
                put("dist", walk.distance)
                put("durS", duration(walk.arrival - walk.departure))
                if (walk.mode == Feeder.SHARING) put("prodX", sharingProduct(common))
            })
        }
    }

    /**
     * The sharing provider's content of a ride (remark code and text): Lime's e-scooter, its app's link to the place,
     * and where it may be left (free-floating: anywhere in the provider's area).
     */
    private fun sharingRemarks(walk: Walk): List<Pair<String, String>> = listOf(
        "PROVIDER_ID" to "lime-escooter",
        "PROVIDER_NAME" to "Lime",
        "DEEP_LINK_ANDROID" to "limebike://map?lat=${walk.place.latitude}&lng=${walk.place.longitude}",
        "RETURN_TYPES" to "AREA",
    )

    /**
     * The sharing provider's product (HCIProduct, the section's gis.prodX) with its signet: the e-scooter icon, in
     * Lime's green.
     */
    private fun sharingProduct(common: HciCommonBuilder): Int = common.add("prodL", buildJsonObject {
        put("name", "Lime")
        put("icoX", common.add("icoL", buildJsonObject {
            put("icon", "rmv_icon_24_transportation_scooter")
            put("backgroundColor", buildJsonObject { put("red", 0x00); put("green", 0xDD); put("blue", 0x00); put("alpha", 100) })
            put("textColor", buildJsonObject { put("red", 0xFF); put("green", 0xFF); put("blue", 0xFF); put("alpha", 100) })
        }, "lime-escooter"))
    }, "lime-escooter")

    /** The section id of an on-demand ride (the fare set names it): before or after the trip's rides. */
    private fun onDemandId(walk: Walk): String = if (walk.toStop) "ODM-1" else "ODM-2"

    /** The on-demand shuttle's product (HCIProduct of class 512, category ODM), with its signet. */
    private fun onDemandProduct(common: HciCommonBuilder): Int = common.add("prodL", buildJsonObject {
        put("name", ON_DEMAND_NAME)
        put("icoX", common.add("icoL", buildJsonObject {
            put("icon", "rmv_icon_20_prod_ioki")
            put("backgroundColor", buildJsonObject { put("red", 0x5A); put("green", 0xB4); put("blue", 0xE5); put("alpha", 100) })
            put("textColor", buildJsonObject { put("red", 0xFF); put("green", 0xFF); put("blue", 0xFF); put("alpha", 100) })
        }, "ODM"))
        put("nameS", "ODM")
        put("cls", ON_DEMAND_CLASS)
        put("oprX", common.op(ON_DEMAND_OPERATOR))
        put("pid", "ODM")
        put("prodCtx", buildJsonObject {
            put("name", ON_DEMAND_NAME)
            put("catOut", "ODM")
        })
    }, "ODM")

    /** An on-demand ride as a journey section (HCIConSection, type JNY, with its id): the place, the stop, its times. */
    private fun onDemandSection(walk: Walk, base: Long, common: HciCommonBuilder): JsonObject {
        val placeX = common.add("locL", buildJsonObject {
            put("lid", walk.place.lid)
            put("type", "C")
            put("name", walk.place.name)
            put("crd", buildJsonObject {
                put("x", walk.place.x)
                put("y", walk.place.y)
            })
        }, walk.place.lid)
        val stopX = common.loc(walk.stop)
        val prodX = onDemandProduct(common)
        val date = LocalDate.ofEpochDay(Math.floorDiv(walk.departure, DAY))
        return buildJsonObject {
            put("type", "JNY")
            put("id", onDemandId(walk))
            put("dep", buildJsonObject {
                put("locX", if (walk.toStop) placeX else stopX)
                put("dTimeS", HciNetwork.formatTime((walk.departure - base).toInt()))
                put("dProdX", prodX)
            })
            put("arr", buildJsonObject {
                put("locX", if (walk.toStop) stopX else placeX)
                put("aTimeS", HciNetwork.formatTime((walk.arrival - base).toInt()))
                put("aProdX", prodX)
            })
            put("jny", buildJsonObject {
                put("jid", "ODM|${walk.place.lid}|${walk.stop.extId}|${dateTime(walk.departure)}")
                put("date", HciNetwork.formatDate(date))
                put("prodX", prodX)
                put("dirTxt", if (walk.toStop) walk.stop.name else walk.place.name)
                put("isRchbl", true)
                put("durS", duration(walk.arrival - walk.departure))
                put("dist", walk.distance)
            })
        }
    }

    /**
     * The fare set of a trip's rides (HCIFareSet over the whole trip): one fare at its "from" price with its single
     * ticket, priced by a base fare and a price for each stop ridden (more on a regional train), whose extCont holds
     * the ticket shop's keys (Base64 of {"RMVTicket": {"ViaId": the stop changed at, "TypeKey": the destination}}).
     * Null for a trip without a ride and for one on trains alone (class [RAIL_CLASS] or below), whose ticket the app
     * asks Deutsche Bahn for.
     */
    private fun tripFareSet(trip: Trip): JsonObject? {
        if (trip.legs.all { it.run.line.productClass <= RAIL_CLASS }) return null
        val amount = TRIP_BASE_FARE + trip.legs.sumOf { leg ->
            (leg.to - leg.from) * if (leg.run.line.productClass <= RAIL_CLASS) TRIP_RAIL_STOP_FARE else TRIP_STOP_FARE
        }
        val price = buildJsonObject {
            put("amount", amount)
            put("currency", "EUR")
        }
        val keys = buildJsonObject {
            put("RMVTicket", buildJsonObject {
                if (trip.legs.size > 1) put("ViaId", trip.legs[1].fromStop.extId)
                put("TypeKey", trip.legs.last().toStop.extId)
            })
        }
        return buildJsonObject {
            put("name", TRIP_FARE_NAME)
            put("fareL", buildJsonArray {
                add(buildJsonObject {
                    put("name", TRIP_FARE_NAME)
                    put("isFromPrice", true)
                    put("price", price)
                    put("ticketL", buildJsonArray {
                        add(buildJsonObject {
                            put("name", TRIP_FARE_NAME)
                            put("price", price)
                            put("extCont", buildJsonObject {
                                put("content", buildJsonObject {
                                    put("type", "APP_CTX")
                                    put("content", java.util.Base64.getEncoder().encodeToString(keys.toString().toByteArray()))
                                })
                            })
                        })
                    })
                })
            })
        }
    }

    /**
     * The fare set of an on-demand ride (HCIFareSet, from and to its section): one fare with its price (a base fare
     * and a price a started kilometre) and the booking link of the shuttle's app (extCont, Base64).
     */
    private fun onDemandFareSet(walk: Walk): JsonObject {
        val place = "${walk.place.latitude},${walk.place.longitude}"
        val (from, to) = if (walk.toStop) place to walk.stop.extId else walk.stop.extId to place
        val link = "client://ride?from=$from&to=$to&time=${dateTime(walk.departure)}"
        return buildJsonObject {
            put("fSecId", onDemandId(walk))
            put("tSecId", onDemandId(walk))
            put("name", ON_DEMAND_NAME)
            put("fareL", buildJsonArray {
                add(buildJsonObject {
                    put("name", ON_DEMAND_NAME)
                    put("price", buildJsonObject {
                        put("amount", ON_DEMAND_BASE_FARE + ON_DEMAND_KM_FARE * ((walk.distance + 999) / 1000))
                        put("currency", "EUR")
                    })
                    put("extCont", buildJsonObject {
                        put("content", buildJsonObject {
                            put("type", "URL_APP")
                            put("content", java.util.Base64.getEncoder().encodeToString(link.toByteArray()))
                        })
                        put("provider", "ioki")
                        put("providerName", ON_DEMAND_NAME)
                    })
                })
            })
        }
    }

    /** A stop of a leg's run (HCIJourneyStop) with its times from [base]. */
    private fun stop(leg: Leg, index: Int, base: Long, prodX: Int, common: HciCommonBuilder, arrival: Boolean, departure: Boolean): JsonObject {
        val (stop, minute) = leg.run.calls[index]
        val time = HciNetwork.formatTime((leg.run.date.toEpochDay() * DAY + minute - base).toInt())
        return buildJsonObject {
            put("locX", common.loc(stop))
            put("idx", index)
            if (arrival) {
                put("aTimeS", time)
                put("aProdX", prodX)
            }
            if (departure) {
                put("dTimeS", time)
                put("dProdX", prodX)
            }
        }
    }

    /**
     * The index in polyL of the leg's course (HCIPolyline): its stops as a line, encoded as the server does (crdEncYX:
     * latitude and longitude in 1e-5 degrees, each the change from the point before, in Google's polyline
     * encoding), each point referring to its stop in locL.
     */
    private fun polylineIndex(leg: Leg, common: HciCommonBuilder): Int {
        val stops = (leg.from..leg.to).map { leg.run.calls[it].first }
        val encoded = StringBuilder()
        var lastLat = 0
        var lastLon = 0
        for (stop in stops) {
            val lat = stop.y / 10
            val lon = stop.x / 10
            encodeValue(lat - lastLat, encoded)
            encodeValue(lon - lastLon, encoded)
            lastLat = lat
            lastLon = lon
        }
        return common.add("polyL", buildJsonObject {
            put("delta", true)
            put("dim", 2)
            put("crdEncYX", encoded.toString())
            put("ppLocRefL", JsonArray(stops.mapIndexed { i, stop ->
                buildJsonObject {
                    put("ppIdx", i)
                    put("locX", common.loc(stop))
                }
            }))
        }, "${leg.run.line.id}|${leg.run.direction}|${leg.from}|${leg.to}")
    }

    private fun encodeValue(value: Int, out: StringBuilder) {
        var v = if (value < 0) (value shl 1).inv() else value shl 1
        while (v >= 0x20) {
            out.append(((0x20 or (v and 0x1f)) + 63).toChar())
            v = v shr 5
        }
        out.append((v + 63).toChar())
    }

    /** A duration in minutes as the server writes it: HHmmss, with a day prefix from 24 hours on. */
    private fun duration(minutes: Long): String = HciNetwork.formatTime(minutes.toInt())

    private fun checksum(text: String): String = CRC32().run {
        update(text.toByteArray())
        String.format(Locale.ROOT, "%08x", value)
    }

    // ---- trip contexts ----

    fun context(trip: Trip): String =
        (listOfNotNull(trip.before?.let { walkContext(it) }) + trip.legs.map { sectionContext(it) } +
            listOfNotNull(trip.after?.let { walkContext(it) })).joinToString("§")

    private fun walkContext(walk: Walk): String {
        val (from, to) = if (walk.toStop) walk.place.lid to walk.stop.lid else walk.stop.lid to walk.place.lid
        return "${walk.mode.letter}$$from$$to$${dateTime(walk.departure)}$${dateTime(walk.arrival)}$$$$$$"
    }

    /** A place of a location id that is no stop's ("A=2@O=name@X=x@Y=y@"), or null. */
    private fun placeOf(lid: String): Place? {
        val fields = lid.split('@').associate { it.substringBefore('=') to it.substringAfter('=', "") }
        val x = fields["X"]?.toIntOrNull() ?: return null
        val y = fields["Y"]?.toIntOrNull() ?: return null
        return Place(fields["O"] ?: return null, x, y)
    }

    /** The walk (or ride) of a context's part ("W$from$to$departure$arrival...", "S$...", "O$..."), or null. */
    private fun walk(fields: List<String>): Walk? {
        val mode = Feeder.values().firstOrNull { it.letter == fields[0] } ?: return null
        val departure = parseDateTime(fields[3]) ?: return null
        val arrival = parseDateTime(fields[4]) ?: return null
        if (fields[1].contains("@L=")) {
            val stop = network.stopById(fields[1]) ?: return null
            return Walk(placeOf(fields[2]) ?: return null, stop, false, departure, arrival, mode)
        }
        val stop = network.stopById(fields[2]) ?: return null
        return Walk(placeOf(fields[1]) ?: return null, stop, true, departure, arrival, mode)
    }

    private fun isRide(fields: List<String>): Boolean = Feeder.values().any { it.letter == fields[0] }

    private fun sectionContext(leg: Leg): String =
        "T$${leg.fromStop.lid}$${leg.toStop.lid}$${dateTime(leg.departure)}$${dateTime(leg.arrival)}$${leg.run.line.name}$$${leg.run.jid}$$"

    private fun dateTime(minutes: Long): String {
        val date = LocalDate.ofEpochDay(Math.floorDiv(minutes, DAY))
        val m = Math.floorMod(minutes, DAY)
        return HciNetwork.formatDate(date) + String.format(Locale.ROOT, "%02d%02d", m / 60, m % 60)
    }

    private fun parseDateTime(text: String): Long? {
        if (text.length != 12) return null
        val date = HciNetwork.parseDate(text.substring(0, 8)) ?: return null
        val hours = text.substring(8, 10).toIntOrNull() ?: return null
        val minutes = text.substring(10, 12).toIntOrNull() ?: return null
        return date.toEpochDay() * DAY + hours * 60 + minutes
    }

    /**
     * The trip of a context: each part's journey, from its stop to its stop at its times, or null when a part
     * names no run of the network. With [date] the trip runs that day at the same times.
     */
    fun trip(context: String, date: LocalDate?): Trip? {
        val parts = context.split('§').filter { it.isNotEmpty() }.map { it.split('$') }.toMutableList()
        if (parts.any { it.size < 5 }) return null
        val before = parts.firstOrNull()?.takeIf { isRide(it) }?.let { parts.removeAt(0); walk(it) ?: return null }
        val after = parts.lastOrNull()?.takeIf { isRide(it) }?.let { parts.removeAt(parts.lastIndex); walk(it) ?: return null }
        if (parts.isEmpty()) {
            // A ride alone (sharing or on-demand), to or from a stop.
            val ride = before ?: after ?: return null
            if (ride.mode == Feeder.WALK || (before != null && after != null)) return null
            if (date == null) return Trip(emptyList(), ride)
            val shift = date.toEpochDay() - Math.floorDiv(ride.departure, DAY)
            return Trip(emptyList(), Walk(ride.place, ride.stop, ride.toStop, ride.departure + shift * DAY, ride.arrival + shift * DAY, ride.mode))
        }
        val legs = parts.map { fields ->
            if (fields.size < 8 || fields[0] != "T") return null
            val run = network.run(fields[7]) ?: return null
            val from = network.stopById(fields[1]) ?: return null
            val to = network.stopById(fields[2]) ?: return null
            val i = run.calls.indexOfFirst { it.first === from }
            val j = run.calls.indexOfFirst { it.first === to }
            if (i < 0 || j <= i) return null
            val leg = Leg(run, i, j)
            if (leg.departure != parseDateTime(fields[3]) || leg.arrival != parseDateTime(fields[4])) return null
            leg
        }
        if (legs.zipWithNext().any { (x, y) -> y.departure < x.arrival || x.toStop !== y.fromStop }) return null
        if (before != null && (before.stop !== legs.first().fromStop || before.arrival > legs.first().departure)) return null
        if (after != null && (after.stop !== legs.last().toStop || after.departure < legs.last().arrival)) return null
        if (date == null) return Trip(legs, before, after)
        val shift = date.toEpochDay() - Math.floorDiv(before?.departure ?: legs.first().departure, DAY)
        fun Walk.moved() = Walk(place, stop, toStop, departure + shift * DAY, arrival + shift * DAY, mode)
        return Trip(
            legs.map { Leg(HciNetwork.Run(it.run.line, it.run.direction, it.run.start, it.run.date.plusDays(shift)), it.from, it.to) },
            before?.moved(), after?.moved(),
        )
    }

    // ---- Reconstruction ----

    fun reconstruction(req: JsonObject, common: HciCommonBuilder): JsonObject {
        val recon = (req["outReconL"] as? JsonArray)?.firstOrNull() as? JsonObject
        val context = recon?.string("ctx") ?: req.string("storageId")
            ?: throw HciServiceException("H_NO_MATCH", "no trip context")
        val date = recon?.string("date")?.let { HciNetwork.parseDate(it) }
        val trip = trip(context, date) ?: throw HciServiceException("H_NO_MATCH", "the trip can't be rebuilt")
        return tripResult(listOf(trip), req, common, scrollContexts = false)
    }

    // ---- JourneyMatch ----

    fun journeyMatch(req: JsonObject, common: HciCommonBuilder): JsonObject {
        val input = normalise(req.string("input") ?: "")
        val lines = network.lines.filter { line ->
            input.isNotEmpty() && listOf(line.id, line.name, line.shortName, line.number, line.category + line.number)
                .any { normalise(it) == input }
        }
        if (lines.isEmpty()) throw HciServiceException("H_NO_MATCH", "no line of that name")
        val date = server.dateOf(req)
        val time = req.string("time")?.let { HciNetwork.parseTime(it) }
        val runs = lines.flatMap { line -> (0..1).flatMap { d -> line.starts().map { HciNetwork.Run(line, d, it, date) } } }
        val found = if (time == null) runs else {
            runs.filter { run -> run.calls.any { it.second == time } }
                .ifEmpty { runs.filter { run -> time in run.calls.first().second..run.calls.last().second } }
        }
        val max = req.int("maxJourneys")?.takeIf { it > 0 } ?: found.size
        return buildJsonObject {
            put("jnyL", JsonArray(found.take(max).map { common.journey(it) }))
        }
    }

    private fun normalise(text: String): String = text.lowercase(Locale.GERMAN).filter { !it.isWhitespace() }

    // ---- ShareTrip ----

    fun shareTrip(req: JsonObject, common: HciCommonBuilder): JsonObject {
        val context = req.string("ctxRecon") ?: throw HciServiceException("H_NO_MATCH", "no trip context")
        val trip = trip(context, null) ?: throw HciServiceException("H_NO_MATCH", "the trip can't be rebuilt")
        val modes = (req["modes"] as? JsonArray)?.mapNotNull { (it as? JsonPrimitive)?.content }?.ifEmpty { null } ?: listOf("TEXT")
        val startName = trip.before?.let { if (it.toStop) it.place.name else it.stop.name } ?: trip.legs.first().fromStop.name
        val targetName = trip.after?.place?.name ?: trip.legs.lastOrNull()?.toStop?.name
            ?: trip.before!!.let { if (it.toStop) it.stop.name else it.place.name }
        val subject = "Verbindung $startName – $targetName"
        val date = LocalDate.ofEpochDay(Math.floorDiv(trip.departure, DAY))
        fun clock(minutes: Long) = Math.floorMod(minutes, DAY).let { String.format(Locale.ROOT, "%02d:%02d", it / 60, it % 60) }
        val day = String.format(Locale.ROOT, "%02d.%02d.%04d", date.dayOfMonth, date.monthValue, date.year)
        return buildJsonObject {
            put("texts", JsonArray(modes.map { mode ->
                val text = if (mode == "TEXT_SMS") {
                    "$day ${clock(trip.departure)} $startName – ${clock(trip.arrival)} $targetName, " +
                        trip.legs.joinToString(", ") { it.run.line.name }
                } else {
                    fun walkText(w: Walk): String {
                        val (from, to) = if (w.toStop) w.place.name to w.stop.name else w.stop.name to w.place.name
                        val way = when (w.mode) {
                            Feeder.WALK -> "zu Fuß"
                            Feeder.SHARING -> "mit Lime-E-Scooter"
                            Feeder.ON_DEMAND -> "mit $ON_DEMAND_NAME"
                            Feeder.BIKE -> "mit dem Fahrrad"
                            Feeder.CAR -> "mit dem Auto"
                        }
                        return "${clock(w.departure)} ab $from $way (${w.distance} m)\n${clock(w.arrival)} an $to"
                    }
                    "$day\n" + (listOfNotNull(trip.before?.let { walkText(it) }) + trip.legs.map { leg ->
                        "${clock(leg.departure)} ab ${leg.fromStop.name} mit ${leg.run.line.name} Richtung ${leg.run.destination.name}\n" +
                            "${clock(leg.arrival)} an ${leg.toStop.name}"
                    } + listOfNotNull(trip.after?.let { walkText(it) })).joinToString("\n")
                }
                buildJsonObject {
                    put("mode", mode)
                    put("subject", subject)
                    put("text", text)
                }
            }))
        }
    }

    // ---- ReconstructionContextConverter ----

    fun contextConverter(req: JsonObject, common: HciCommonBuilder): JsonObject {
        val contexts = (req["ctxL"] as? JsonArray)?.mapNotNull { (it as? JsonPrimitive)?.content } ?: emptyList()
        if (contexts.isEmpty()) throw HciServiceException("H_NO_MATCH", "no trip context")
        contexts.forEach { trip(it, null) ?: throw HciServiceException("H_NO_MATCH", "the trip can't be rebuilt") }
        return JsonObject(emptyMap())
    }

    companion object {
        const val DAY = 24L * 60

        /** The trips per page when the request asks for none. */
        const val PAGE = 3

        /** The least minutes for a change. */
        const val MIN_CHANGE = 2

        /** How far (metres) a point may be from the stops a trip starts or ends at, and how many of them are tried. */
        const val WALK_MAX = 1500
        const val WALK_STOPS = 3

        /** Walking speed, metres a minute, and the speeds a trip search's GIS filter asks for (foot_speed_NORMAL: [WALK_SPEED]). */
        const val WALK_SPEED = 70
        val WALK_SPEEDS = mapOf("foot_speed_SLOW" to 50, "foot_speed_NORMAL" to WALK_SPEED, "foot_speed_FAST" to 90)

        /** How far (metres) the nearest stop may be for a sharing vehicle, and for the on-demand shuttle beyond it. */
        const val SHARING_MAX = 4000
        const val ON_DEMAND_MAX = 10000

        /** A sharing vehicle's and the on-demand shuttle's speed, metres a minute. */
        const val SHARING_SPEED = 250
        const val ON_DEMAND_SPEED = 400

        /** How far (metres) a bike and a car reach a stop from a point, and their speeds, metres a minute. */
        const val BIKE_MAX = 5000
        const val CAR_MAX = 20000
        const val BIKE_SPEED = 250
        const val CAR_SPEED = 500

        /**
         * The connection groups (mobility mixes) the trip search knows: public transport with walking (the first, as
         * without a group), with a bike, with a car (park and ride), with an e-scooter.
         */
        val GROUPS = listOf(
            Group("cl_pt_foot", null),
            Group("cl_pt_bike", Feeder.BIKE, BIKE_MAX),
            Group("cl_pt_car", Feeder.CAR, CAR_MAX),
            Group("cl_pt_scooter", Feeder.SHARING, SHARING_MAX),
        )

        /** Minutes between the rides a sharing vehicle or the shuttle alone is offered for. */
        const val FEEDER_EVERY = 15

        /** The on-demand shuttle: its product class, name, operator and fare (cents: base, each started km). */
        const val ON_DEMAND_CLASS = 512
        const val ON_DEMAND_NAME = "On-Demand-Shuttle"
        const val ON_DEMAND_OPERATOR = "Lindenau On-Demand"
        const val ON_DEMAND_BASE_FARE = 200
        const val ON_DEMAND_KM_FARE = 50

        /** A trip's single ticket (cents: base, each stop ridden, each stop on a train of class [RAIL_CLASS] or below). */
        const val TRIP_FARE_NAME = "Einzelfahrt"
        const val TRIP_BASE_FARE = 190
        const val TRIP_STOP_FARE = 20
        const val TRIP_RAIL_STOP_FARE = 60
        const val RAIL_CLASS = 4

        /** How far around a window trips are looked at to see which hide which. */
        private const val MARGIN = 3 * 60L
    }
}
