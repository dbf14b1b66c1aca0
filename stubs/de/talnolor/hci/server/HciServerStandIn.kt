/*
 * Stand-in for the journey-planner (HCI) server that the library's data layer talks to (talnolor/HciClient posts
 * an HCIRequest as JSON and reads an HCIResult), which is not to be had here. It runs on this machine
 * (com.sun.net.httpserver on the loopback address, a free port) and answers every POST, whatever its path, from the
 * small transport network it holds (HciNetwork). The app is pointed at it by its settings: URL_HCI_SERVER /
 * URL_HCI_DOCUMENT of assets/haf_config.properties (localhost, port [SETTINGS_PORT]: start it with that port), or,
 * for a stand-in on a free port (tests), the developer override that HciConfig reads first
 * ("hci_url_override_enable" = "true" and "hci_url_override_url" = [url] in the "feature_flags" map of AppStats).
 *
 * A request is checked for the stand-in's own client id ([aid], auth type AID); an answer holds one frame
 * (svcResL) per frame of the request's svcReqL, each computed by the handler registered for its method ("meth":
 * "LocMatch" and "LOC_MATCH" name the same). Errors, in the server's form:
 * - the whole answer: "err" (HCICoreError: AUTH for a wrong or missing client id, PARSE for a body that is no
 *   request) with "errTxt", and no frames;
 * - one frame: "err" (HCIServiceError, e.g. H_CGI_VERSION for a method it doesn't serve, H_NO_MATCH, H_LOC_ERROR_1)
 *   with "errTxt" and "errTxtOut" and no "res"; a handler raises it by throwing HciServiceException.
 * It serves LocMatch, LocGeoPos, LocDetails, StationBoard, JourneyDetails, ServerInfo and GeoFeatureGeoPos (here),
 * the trip services (HciTripHandlers.kt), the push subscriptions (HciSubscriptionHandlers.kt) and the message search
 * (HciMessageHandlers.kt); other handlers are added with [register].
 */
package de.talnolor.hci.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.LocalDate
import java.time.LocalDateTime
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/** A service method's handler: the frame's "req" and the answer's common lists in, the frame's "res" out. */
typealias HciHandler = (req: JsonObject, common: HciCommonBuilder) -> JsonObject

/** Thrown by a handler for a request it can't serve: the frame answers [code] (HCIServiceError) with [text]. */
class HciServiceException(val code: String, val text: String) : Exception("$code: $text")

class HciServerStandIn(
    /** The client id (auth "aid") the stand-in accepts: its own, no real server's. */
    val aid: String = AID,
    val network: HciNetwork = HciNetwork(),
    /** "now" for a request that gives no date or time. */
    private val clock: () -> LocalDateTime = { LocalDateTime.now() },
    /** The port to listen on: a free one (0) for tests; [SETTINGS_PORT] for the shipped settings' URL_HCI_SERVER. */
    port: Int = 0,
) {
    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val executor: ExecutorService = Executors.newCachedThreadPool()
    private val json = Json { ignoreUnknownKeys = true }
    private val handlers = ConcurrentHashMap<String, HciHandler>()

    /** The requests received (the posted JSON), oldest first. */
    val requests: MutableList<JsonObject> = CopyOnWriteArrayList()

    val port: Int get() = server.address.port

    /** The server's address (any path is served): for URL_HCI_SERVER or "hci_url_override_url". */
    val url: String get() = "http://127.0.0.1:$port/hci/gate"

    init {
        register("LOC_MATCH", ::locMatch)
        register("LOC_GEO_POS", ::locGeoPos)
        register("LOC_DETAILS", ::locDetails)
        register("STATION_BOARD", ::stationBoard)
        register("JOURNEY_DETAILS", ::journeyDetails)
        register("SERVER_INFO", ::serverInfo)
        register("GEO_FEATURE_GEO_POS", ::geoFeatureGeoPos)
    }

    /** Trip search, earlier/later, reconstruction, journey match, share (HciTripHandlers.kt). */
    val trips: HciTrips = registerTripHandlers()

    /** The push server: users, channels, subscriptions (HciSubscriptionHandlers.kt). */
    val subscriptions: HciSubscriptions = registerSubscriptionHandlers()

    /** The messages (HIM) and their search (HciMessageHandlers.kt). */
    val messages: HciMessages = registerMessageHandlers()

    /** Serves [method] (HCIServiceMethod's name, "TRIP_SEARCH", or its wire name, "TripSearch") with [handler]. */
    fun register(method: String, handler: HciHandler): HciServerStandIn {
        handlers[methodKey(method)] = handler
        return this
    }

    fun start(): HciServerStandIn {
        server.createContext("/") { exchange -> handle(exchange) }
        server.executor = executor
        server.start()
        return this
    }

    fun stop() {
        server.stop(0)
        executor.shutdownNow()
    }

    // ---- the request's date and time ----

    /** The date of a request's "date" (yyyyMMdd), or today. */
    fun dateOf(req: JsonObject, key: String = "date"): LocalDate =
        HciNetwork.parseDate(req.string(key)) ?: clock().toLocalDate()

    /** The minutes of the day of a request's "time" (HHmmss), or now. */
    fun timeOf(req: JsonObject, key: String = "time"): Int =
        HciNetwork.parseTime(req.string(key)) ?: clock().let { it.hour * 60 + it.minute }

    /** The stop a request's location (lid, extId or name) names, or null. */
    fun stopOf(location: JsonObject?): HciNetwork.Stop? {
        if (location == null) return null
        return network.stopById(location.string("lid"))
            ?: network.stopById(location.string("extId"))
            ?: network.stopById(location.string("name"))
    }

    // ---- HTTP ----

    private fun handle(exchange: HttpExchange) {
        try {
            val answer = if (exchange.requestMethod != "POST") {
                coreError(null, "PARSE", "only POST is served")
            } else {
                val body = exchange.requestBody.readBytes().decodeToString()
                answer(body)
            }
            val bytes = answer.toString().toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        } catch (e: Exception) {
            exchange.sendResponseHeaders(500, -1)
        } finally {
            exchange.close()
        }
    }

    /** The answer (HCIResult) to a posted request body. */
    fun answer(body: String): JsonObject {
        val request = try {
            json.parseToJsonElement(body).jsonObject
        } catch (e: Exception) {
            return coreError(null, "PARSE", "the request is no JSON object")
        }
        requests += request
        val auth = request["auth"] as? JsonObject
        if (auth?.string("type") != "AID" || auth.string("aid") != aid) {
            return coreError(request, "AUTH", "unknown client id")
        }
        val frames = request["svcReqL"] as? JsonArray
            ?: return coreError(request, "PARSE", "no svcReqL in the request")
        return buildJsonObject {
            put("ver", request.string("ver") ?: VERSION)
            request.string("lang")?.let { put("lang", it) }
            request.string("id")?.let { put("id", it) }
            put("err", "OK")
            put("svcResL", JsonArray(frames.map { frame(it as? JsonObject ?: JsonObject(emptyMap())) }))
        }
    }

    private fun frame(frame: JsonObject): JsonObject {
        val meth = frame.string("meth") ?: ""
        val handler = handlers[methodKey(meth)]
        val result = try {
            if (handler == null) throw HciServiceException("H_CGI_VERSION", "the method $meth is not served")
            val common = HciCommonBuilder(network)
            val res = handler(frame["req"] as? JsonObject ?: JsonObject(emptyMap()), common)
            val built = common.build()
            if (res.containsKey("common") || built.isEmpty()) res else JsonObject(res + ("common" to built))
        } catch (e: HciServiceException) {
            return buildJsonObject {
                put("meth", meth)
                frame.string("id")?.let { put("id", it) }
                put("err", e.code)
                put("errTxt", e.text)
                put("errTxtOut", e.text)
            }
        }
        return buildJsonObject {
            put("meth", meth)
            frame.string("id")?.let { put("id", it) }
            put("err", "OK")
            put("res", result)
        }
    }

    private fun coreError(request: JsonObject?, code: String, text: String): JsonObject = buildJsonObject {
        put("ver", request?.string("ver") ?: VERSION)
        request?.string("id")?.let { put("id", it) }
        put("err", code)
        put("errTxt", text)
    }

    // ---- the services ----

    /**
     * LocMatch: the stops whose names match the typed text (input.loc.name) and, unless stops alone are asked for
     * (input.loc.type S), the addresses it names (a street to refine, or a street with its house number), at most
     * input.maxLoc.
     */
    private fun locMatch(req: JsonObject, common: HciCommonBuilder): JsonObject {
        val input = req["input"] as? JsonObject ?: throw HciServiceException("H_LOC_ERROR_1", "no input")
        val text = (input["loc"] as? JsonObject)?.string("name") ?: throw HciServiceException("H_LOC_ERROR_1", "no text")
        val max = input.int("maxLoc")?.takeIf { it > 0 } ?: 50
        val found = network.matchStops(text, max).map { common.location(it) } +
            if ((input["loc"] as JsonObject).string("type") == "S") emptyList() else network.matchAddresses(text, max).map { common.address(it) }
        return buildJsonObject {
            put("match", buildJsonObject {
                put("field", input.string("field") ?: "S")
                put("locL", JsonArray(found.take(max)))
            })
        }
    }

    /**
     * LocGeoPos: the stops near the ring's centre (ring.cCrd, maxDist) or in the rectangle, nearest first. A search for
     * POIs alone (getStops false) in a rectangle gives the network's sharing locations there instead, of the
     * categories its include filters (locFltrL ATTRP INC) name.
     */
    private fun locGeoPos(req: JsonObject, common: HciCommonBuilder): JsonObject {
        val max = req.int("maxLoc")?.takeIf { it > 0 } ?: 50
        val ring = req["ring"] as? JsonObject
        val rect = req["rect"] as? JsonObject
        if (req.boolean("getStops") == false && req.boolean("getPOIs") != false && rect != null) {
            return buildJsonObject { put("locL", JsonArray(sharingLocations(rect, req, max).map { common.sharing(it) })) }
        }
        val centre = (ring?.get("cCrd") ?: req["centerCrd"]) as? JsonObject
        val found: List<Pair<HciNetwork.Stop, Int>> = when {
            centre != null -> {
                val lat = (centre.int("y") ?: 0) / 1e6
                val lon = (centre.int("x") ?: 0) / 1e6
                network.stopsNear(lat, lon, ring?.int("maxDist") ?: 1000, max)
            }
            rect != null -> {
                val ll = rect["llCrd"] as? JsonObject
                val ur = rect["urCrd"] as? JsonObject
                if (ll == null || ur == null) throw HciServiceException("H_LOC_ERROR_1", "incomplete rectangle")
                val lat = ((ll.int("y") ?: 0) + (ur.int("y") ?: 0)) / 2e6
                val lon = ((ll.int("x") ?: 0) + (ur.int("x") ?: 0)) / 2e6
                network.stops.filter { it.y in (ll.int("y") ?: 0)..(ur.int("y") ?: 0) && it.x in (ll.int("x") ?: 0)..(ur.int("x") ?: 0) }
                    .map { it to HciNetwork.distance(lat, lon, it.latitude, it.longitude) }
                    .sortedBy { it.second }.take(max)
            }
            else -> throw HciServiceException("H_LOC_ERROR_1", "no position")
        }
        return buildJsonObject {
            put("locL", JsonArray(found.map { common.location(it.first, it.second) }))
        }
    }

    /** The sharing locations in [rect] (llCrd, urCrd) of the categories the ATTRP include filters of [req] name. */
    private fun sharingLocations(rect: JsonObject, req: JsonObject, max: Int): List<HciNetwork.SharingLocation> {
        val ll = rect["llCrd"] as? JsonObject
        val ur = rect["urCrd"] as? JsonObject
        if (ll == null || ur == null) throw HciServiceException("H_LOC_ERROR_1", "incomplete rectangle")
        val categories = (req["locFltrL"] as? JsonArray)?.mapNotNull { it as? JsonObject }
            ?.filter { it.string("type") == "ATTRP" && (it.string("mode") ?: "INC") == "INC" }
            ?.mapNotNull { it.string("value") } ?: emptyList()
        return network.sharingIn(ll.int("x") ?: 0, ll.int("y") ?: 0, ur.int("x") ?: 0, ur.int("y") ?: 0, Int.MAX_VALUE)
            .filter { categories.isEmpty() || it.category in categories }.take(max)
    }

    /**
     * LocDetails: each asked location (locL) that is a stop of the network with its details (its lines as remarks).
     * An asked location with a key (eteId, as the history sends its locations to have them checked) is answered in
     * the common list reqLocL too: VA when its lid is the stop's, UP (with the stop as it is now) when the stop is
     * found under another lid, BR when it is no stop of the network. One without a key that is no stop fails.
     */
    private fun locDetails(req: JsonObject, common: HciCommonBuilder): JsonObject {
        val asked = (req["locL"] as? JsonArray)?.mapNotNull { it as? JsonObject } ?: emptyList()
        if (asked.isEmpty()) throw HciServiceException("H_LOC_ERROR_1", "no location")
        val stops = mutableListOf<HciNetwork.Stop>()
        for (location in asked) {
            val stop = stopOf(location)
            val key = location.string("eteId")
            if (stop == null && key == null) throw HciServiceException("H_LOC_ERROR_1", "unknown location")
            if (stop != null && stop !in stops) stops += stop
            if (key != null) {
                common.add("reqLocL", buildJsonObject {
                    put("eteId", key)
                    put("state", if (stop == null) "BR" else if (location.string("lid") == stop.lid) "VA" else "UP")
                    if (stop != null) put("loc", common.location(stop))
                }, key)
            }
        }
        return buildJsonObject {
            put("locL", JsonArray(stops.map { stop ->
                val lines = network.linesAt(stop)
                JsonObject(common.location(stop) + ("msgL" to JsonArray(lines.map { line ->
                    buildJsonObject {
                        put("type", "REM")
                        put("remX", common.rem("LI", "${line.name} (${line.operator})"))
                    }
                })))
            }))
        }
    }

    /**
     * StationBoard: the departures (type DEP) or arrivals (ARR) at stbLoc on the date asked for, from the time asked
     * for on, for dur minutes (all day without), at most maxJny, of the products of its filter (jnyFltrL PROD).
     */
    private fun stationBoard(req: JsonObject, common: HciCommonBuilder): JsonObject {
        val stop = stopOf(req["stbLoc"] as? JsonObject) ?: throw HciServiceException("H_LOC_ERROR_1", "unknown station")
        val arrivals = req.string("type") == "ARR"
        val date = dateOf(req)
        val time = timeOf(req)
        val duration = req.int("dur")?.takeIf { it > 0 } ?: (24 * 60)
        val max = req.int("maxJny")?.takeIf { it > 0 } ?: 50
        // The product filter (jnyFltrL: type PROD, mode INC, value the product classes' bit mask).
        val productMask = (req["jnyFltrL"] as? JsonArray)?.mapNotNull { it as? JsonObject }
            ?.filter { it.string("type") == "PROD" && (it.string("mode") ?: "INC") == "INC" }
            ?.fold(0) { acc, f -> acc or (f.string("value")?.toIntOrNull() ?: 0) } ?: 0
        val calls = network.departures(stop, date, time, duration, max, arrivals, productMask)
        common.loc(stop)
        return buildJsonObject {
            put("type", if (arrivals) "ARR" else "DEP")
            put("sD", HciNetwork.formatDate(date))
            put("sT", HciNetwork.formatTime(time))
            put("jnyL", JsonArray(calls.map { call ->
                val stbStop = common.stop(call.run, call.index, arrival = arrivals, departure = !arrivals)
                common.journey(call.run, withStops = false, stbStop = stbStop)
            }))
        }
    }

    /** JourneyDetails: the run of the journey id (jid) with all its stops and times. */
    private fun journeyDetails(req: JsonObject, common: HciCommonBuilder): JsonObject {
        val run = network.run(req.string("jid")) ?: throw HciServiceException("H_NO_MATCH", "unknown journey")
        return buildJsonObject {
            put("journey", common.journey(run))
        }
    }

    /** ServerInfo: the server's version, date and time, and the timetable period (the year around today). */
    private fun serverInfo(req: JsonObject, common: HciCommonBuilder): JsonObject {
        val now = clock()
        return buildJsonObject {
            put("hciVersion", VERSION)
            put("serverVersion", "stand-in")
            put("sD", HciNetwork.formatDate(now.toLocalDate()))
            put("sT", HciNetwork.formatTime(now.hour * 60 + now.minute))
            put("fpB", HciNetwork.formatDate(now.toLocalDate().minusMonths(6)))
            put("fpE", HciNetwork.formatDate(now.toLocalDate().plusMonths(6)))
            if (req.boolean("getOperatorInfo") == true) {
                network.lines.map { it.operator }.distinct().forEach { common.op(it) }
            }
        }
    }

    /**
     * GeoFeatureGeoPos: the network's sharing locations inside the rectangle asked for (geoSelect.rect), at most
     * maxResults, each with its position (points), name (title), kind (subType), marker icon (icoX) and the number of
     * vehicles to hire there (a remark in msgL).
     */
    private fun geoFeatureGeoPos(req: JsonObject, common: HciCommonBuilder): JsonObject {
        val rect = (req["geoSelect"] as? JsonObject)?.get("rect") as? JsonObject
            ?: throw HciServiceException("H_LOC_ERROR_1", "no rectangle")
        val ll = rect["llCrd"] as? JsonObject
        val ur = rect["urCrd"] as? JsonObject
        if (ll == null || ur == null) throw HciServiceException("H_LOC_ERROR_1", "incomplete rectangle")
        val max = req.int("maxResults")?.takeIf { it > 0 } ?: 50
        val found = network.sharingIn(ll.int("x") ?: 0, ll.int("y") ?: 0, ur.int("x") ?: 0, ur.int("y") ?: 0, max)
        return buildJsonObject {
            put("geoFeatures", JsonArray(found.map { sharing ->
                buildJsonObject {
                    put("id", sharing.id)
                    put("type", sharing.type)
                    put("title", sharing.name)
                    put("subType", sharing.kind)
                    put("externalID", sharing.id)
                    put("icoX", common.add("icoL", buildJsonObject { put("icon", sharing.icon) }, sharing.icon))
                    put("msgL", JsonArray(listOf(buildJsonObject {
                        put("type", "REM")
                        put("remX", common.rem("SH", "${sharing.vehicles} available"))
                    })))
                    put("points", JsonArray(listOf(buildJsonObject {
                        put("x", sharing.x)
                        put("y", sharing.y)
                    })))
                }
            }))
        }
    }

    companion object {
        /** The client id of the stand-in (its own value; the shipped settings' HCI_AID). */
        const val AID = "standin-hci-aid"

        /** The interface version the stand-in answers with when the request names none. */
        const val VERSION = "1.44"

        /** The port of the shipped settings (URL_HCI_SERVER=http://localhost:8089, URL_HCI_DOCUMENT=/hci/gate). */
        const val SETTINGS_PORT = 8089

        /** "LocMatch", "LOC_MATCH" and "locMatch" all give "LOC_MATCH". */
        fun methodKey(method: String): String =
            if (method.contains('_') || method.all { !it.isLetter() || it.isUpperCase() }) {
                method.uppercase()
            } else {
                method.replace(Regex("([a-z0-9])([A-Z])"), "$1_$2").uppercase()
            }
    }
}

/** Reading a request's JSON: a key's text, number or flag, or null. */
fun JsonObject.string(key: String): String? = (this[key] as? JsonPrimitive)?.contentOrNull

fun JsonObject.int(key: String): Int? = (this[key] as? JsonPrimitive)?.intOrNull

fun JsonObject.boolean(key: String): Boolean? = (this[key] as? JsonPrimitive)?.booleanOrNull

/** Runs the stand-in for the app as the shipped settings point at it (port 8089 unless given). */
fun main(args: Array<String>) {
    val server = HciServerStandIn(port = args.firstOrNull()?.toInt() ?: HciServerStandIn.SETTINGS_PORT).start()
    println("HCI server stand-in listening at ${server.url}")
}
