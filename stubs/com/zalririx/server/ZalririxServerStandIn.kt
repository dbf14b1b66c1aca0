/*
 * Stand-in for the server of the check-in/be-out SDK (com.zalririx.sdk), whose HTTP API is not to
 * be had here. It runs on this machine (com.sun.net.httpserver on 127.0.0.1, a free port) and the
 * SDK is pointed at it by its own settings: ApiBaseUrl(URL(baseUrl)) and the stsUrl of its
 * OpenIdConnectAuthorizationStyle. It does the work from the requests and keeps, in memory:
 * - the token service: the identity provider's tokens it accepts (signed with its own key, or ID tokens signed
 *   with RS256 by a provider it is told to trust),
 *   users created on their first token exchange, session and refresh tokens;
 * - users' details, push tokens, passes and payment profiles with their payment methods (a new method is
 *   pending, as no billing service can authorize it, unless a test sets [paymentMethodAuthorized]);
 * - communities (regions) with their fares, stations and tariffs, as the operator adds them;
 * - trackers (check-ins), the tracking events sent for them, and the journey computed from them
 *   when a tracker is closed: the stations passed (nearest station to each position), check-in,
 *   check-out, travellers and the community's fare, handed on to where journeys are cleared ([onJourney]);
 * - telemetry.
 * Every answer is written in the JSON form the SDK's models read.
 */
package com.zalririx.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put

class ZalririxServerStandIn(
    /** OAuth clients the token service accepts. */
    private val clientIds: Set<String>,
    /** The oldest SDK version still supported, and the newest one; older than newest reads "old". */
    private val minimumSdkVersion: String = "38.0.0",
    private val latestSdkVersion: String = "38.0.2",
) {
    /** On the port of `rmv.zalririx.baseUrl` when that is preset (the SDK the app builds as it starts points there), a free one otherwise. */
    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), System.getProperty("rmv.zalririx.baseUrl")?.let { URI(it).port } ?: 0), 0)
    private val executor: ExecutorService = Executors.newCachedThreadPool()
    private val signingKey = UUID.randomUUID().toString().toByteArray()
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Only tests set this: no billing service can be reached here, so while false a new payment method stays
     * pending (not authorized).
     */
    @Volatile var paymentMethodAuthorized = false

    /**
     * Where the journeys are cleared (the app's tickets backend): told each journey as its tracker closes, as JSON
     * text, after the tracker's external data (which names the app's check-in id).
     */
    @Volatile var onJourney: ((externalData: String, journey: String) -> Unit)? = null

    private class Community(val id: String, val name: String, val currency: String, val fares: Map<String, Int>, val timeZone: String)
    private class Station(val id: String, val name: String, val latitude: Double, val longitude: Double, val communities: List<String>)
    private class Tariff(val id: String, val name: String, val communityId: String)
    private class Session(val userId: String, val expiresAt: Long)
    private class User(val id: String, val subject: String) {
        var details: JsonObject = JsonObject(emptyMap())
        var pushToken: JsonElement = JsonNull
        val passes = linkedMapOf<String, JsonObject>()
        val paymentProfiles = linkedMapOf<String, PaymentProfile>()
        var activePaymentProfile: String? = null
    }
    private class PaymentProfile(val id: String, val name: String, val tags: List<String>) {
        val methods = mutableListOf<JsonObject>()
    }
    private class Position(val at: Long, val latitude: Double, val longitude: Double)
    private class Tracker(
        val id: String,
        val userId: String,
        val communityId: String,
        val station: Station,
        val checkedInAt: Long,
        val trackingToken: String,
        val classLevel: String,
        val travellers: List<JsonObject>,
        val beOutEnabled: Boolean,
        val externalData: JsonElement,
    ) {
        val events = mutableListOf<JsonObject>()
        var checkedOutAt: Long? = null
        var checkoutReason: String? = null
        var closedAt: Long? = null
        var journey: JsonObject? = null
    }

    private val communities = linkedMapOf<String, Community>()
    private val stations = linkedMapOf<String, Station>()
    private val tariffs = linkedMapOf<String, Tariff>()
    private val users = linkedMapOf<String, User>()
    private val sessions = mutableMapOf<String, Session>()
    private val refreshTokens = mutableMapOf<String, String>()
    private val trackers = linkedMapOf<String, Tracker>()
    private val journeys = linkedMapOf<String, JsonObject>()
    private val telemetry = mutableListOf<JsonObject>()

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/api/"
    val stsUrl: String get() = "http://127.0.0.1:${server.address.port}/sts/"

    fun start(): ZalririxServerStandIn {
        server.createContext("/") { exchange -> handle(exchange) }
        server.executor = executor
        server.start()
        return this
    }

    fun stop() {
        server.stop(0)
        executor.shutdownNow()
    }

    // ---- the operator's data ----

    /** fares: price of a journey by class level ("1", "2") in 1/10000 of the currency. */
    @Synchronized
    fun addCommunity(id: String, name: String, currency: String, fares: Map<String, Int>, timeZone: String = "Europe/Berlin") {
        communities[id] = Community(id, name, currency, fares, timeZone)
    }

    @Synchronized
    fun addStation(id: String, name: String, latitude: Double, longitude: Double, communityIds: List<String>) {
        stations[id] = Station(id, name, latitude, longitude, communityIds)
    }

    @Synchronized
    fun addTariff(id: String, name: String, communityId: String) {
        tariffs[id] = Tariff(id, name, communityId)
    }

    /**
     * An ID token of the app's identity provider for the subject, signed with the key this token
     * service trusts.
     */
    fun identityProviderToken(subject: String): String {
        val payload = base64(buildJsonObject { put("sub", subject) }.toString().toByteArray())
        return "$payload.${sign(payload)}"
    }

    private val identityProviderKeys = mutableListOf<java.security.PublicKey>()

    /** Trusts the ID tokens (RS256) that the app's identity provider signs with [key]. */
    @Synchronized
    fun trustIdentityProvider(key: java.security.PublicKey) {
        identityProviderKeys += key
    }

    /** The check-ins made, oldest first: each one's check-in station name and whether its tracker is closed. */
    @Synchronized
    fun checkIns(): List<Pair<String, Boolean>> = trackers.values.map { it.station.name to (it.closedAt != null) }

    // ---- HTTP ----

    private class Reply(val status: Int, val body: JsonElement? = null, val headers: Map<String, String> = emptyMap())

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            synchronized(this) { route(exchange) }
        } catch (e: Exception) {
            Reply(500, error(500, e.toString()))
        }
        exchange.responseHeaders.add("Content-Type", "application/json")
        reply.headers.forEach { (name, value) -> exchange.responseHeaders.add(name, value) }
        val bytes = reply.body?.toString()?.toByteArray() ?: ByteArray(0)
        exchange.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
        exchange.close()
    }

    private fun route(exchange: HttpExchange): Reply {
        val path = exchange.requestURI.rawPath.trim('/').split('/')
        val query = parameters(exchange.requestURI.rawQuery)
        val body = exchange.requestBody.use { it.readBytes().decodeToString() }
        val method = exchange.requestMethod
        return when {
            path.firstOrNull() == "sts" && path.getOrNull(1) == "token" && method == "POST" -> token(parameters(body))
            path.take(2) == listOf("api", "v1") -> api(method, path.drop(2), query, body, exchange)
            else -> Reply(404, error(404, "no such resource"))
        }
    }

    private fun api(method: String, path: List<String>, query: Map<String, String>, body: String, exchange: HttpExchange): Reply {
        if (path == listOf("info") && method == "GET") return info(exchange.requestHeaders.getFirst("User-Agent").orEmpty())
        val user = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.let { sessions[it] }
            ?.takeIf { it.expiresAt > System.currentTimeMillis() }?.let { users[it.userId] }
            ?: return Reply(401, error(401, "not authorized"))
        val input = if (body.isBlank()) JsonNull else json.parseToJsonElement(body)
        return when (path.firstOrNull()) {
            "users" -> userApi(user, method, path.drop(2), query, input)
            "stations" -> nearbyStations(query)
            "communities" -> communityApi(path.drop(1), query)
            "regions" -> regionApi(path.drop(1))
            "tariffs" -> when (val id = path.getOrNull(1)) {
                null -> paged(tariffs.values.map(::tariffJson), query, "tariffs")
                else -> tariffs[id]?.let { Reply(200, tariffJson(it)) } ?: notFound()
            }
            "trackers" -> trackerApi(user, method, path.drop(1), query, input)
            "journeys" -> when (val id = path.getOrNull(1)) {
                null -> paged(
                    journeys.values.filter { it["userId"]?.jsonPrimitive?.content == user.id }
                        .filter { query["includeEmpty"] == "true" || it["legs"]!!.jsonArray.isNotEmpty() }
                        .reversed(),
                    query,
                    "journeys"
                )
                else -> journeys[id]?.takeIf { it["userId"]?.jsonPrimitive?.content == user.id }?.let { Reply(200, it) } ?: notFound()
            }
            "transactions" -> when (path.getOrNull(1)) {
                // This stand-in bills nothing, so a user has no invoices.
                null -> paged(emptyList(), query, "transactions")
                else -> notFound()
            }
            "telemetry" -> {
                input.jsonArray.forEach { telemetry.add(it.jsonObject) }
                Reply(200)
            }
            else -> notFound()
        }
    }

    // ---- token service ----

    private fun token(form: Map<String, String>): Reply {
        if (form["client_id"] !in clientIds) return Reply(401, oauthError("invalid_client", "unknown client"))
        val userId = when (form["grant_type"]) {
            "urn:ietf:params:oauth:grant-type:token-exchange" -> {
                val subject = verifiedSubject(form["subject_token"].orEmpty())
                    ?: return Reply(400, oauthError("invalid_grant", "the subject token is not valid"))
                (users.values.firstOrNull { it.subject == subject } ?: User(UUID.randomUUID().toString(), subject).also {
                    it.details = buildJsonObject {
                        put("id", it.id)
                        put("language", "de")
                    }
                    users[it.id] = it
                }).id
            }
            "refresh_token" -> refreshTokens.remove(form["refresh_token"])
                ?: return Reply(400, oauthError("invalid_grant", "unknown refresh token"))
            else -> return Reply(400, oauthError("unsupported_grant_type", "grant type ${form["grant_type"]} is not supported"))
        }
        val accessToken = UUID.randomUUID().toString()
        val refreshToken = UUID.randomUUID().toString()
        sessions[accessToken] = Session(userId, System.currentTimeMillis() + SESSION_SECONDS * 1000)
        refreshTokens[refreshToken] = userId
        return Reply(200, buildJsonObject {
            put("access_token", accessToken)
            put("token_type", "Bearer")
            put("expires_in", SESSION_SECONDS)
            put("refresh_token", refreshToken)
        })
    }

    /** The subject of a token of its own or of an ID token an identity provider it trusts signed and that has not expired. */
    private fun verifiedSubject(token: String): String? {
        val parts = token.split('.')
        fun decode(part: String) = runCatching { json.parseToJsonElement(String(Base64.getUrlDecoder().decode(part))).jsonObject }.getOrNull()
        val claims = when {
            parts.size == 2 && sign(parts[0]) == parts[1] -> decode(parts[0])
            parts.size == 3 && decode(parts[0])?.get("alg")?.jsonPrimitive?.contentOrNull == "RS256" && identityProviderKeys.any { key ->
                runCatching {
                    java.security.Signature.getInstance("SHA256withRSA").apply { initVerify(key); update("${parts[0]}.${parts[1]}".toByteArray()) }
                        .verify(Base64.getUrlDecoder().decode(parts[2]))
                }.getOrDefault(false)
            } -> decode(parts[1])?.takeIf { (it["exp"]?.jsonPrimitive?.longOrNull ?: 0) * 1000 > System.currentTimeMillis() }
            else -> null
        }
        return claims?.get("sub")?.jsonPrimitive?.contentOrNull
    }

    private fun sign(payload: String): String {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(signingKey, "HmacSHA256"))
        return base64(mac.doFinal(payload.toByteArray()))
    }

    // ---- info ----

    private fun info(userAgent: String): Reply {
        val version = Regex("ZalririxSDK/([0-9.]+)").find(userAgent)?.groupValues?.get(1)
        val compatibility = when {
            version == null -> "unknown"
            compareVersions(version, minimumSdkVersion) < 0 -> "unsupported"
            compareVersions(version, latestSdkVersion) < 0 -> "old"
            else -> "latest"
        }
        return Reply(200, buildJsonObject {
            put("clientCompatibility", compatibility)
            put("time", iso(System.currentTimeMillis()))
            put("downloadPageUrl", JsonNull)
            put("gtcMetaUrl", JsonNull)
            put("ppMetaUrl", JsonNull)
            put("wrwMetaUrl", JsonNull)
        })
    }

    // ---- users ----

    private fun userApi(user: User, method: String, path: List<String>, query: Map<String, String>, input: JsonElement): Reply =
        when (path.firstOrNull()) {
            null -> when (method) {
                "GET" -> Reply(200, user.details)
                "PUT" -> {
                    val update = input.jsonObject
                    user.details = JsonObject(user.details + update.filterKeys { it != "id" })
                    Reply(200, user.details)
                }
                else -> notFound()
            }
            "originalCommunity" -> {
                val community = input.jsonObject["originalCommunity"]?.jsonPrimitive?.content
                when {
                    community !in communities -> notFound()
                    user.details["originalCommunity"] != null -> Reply(409, error(409, "the original community is set already"))
                    else -> {
                        user.details = JsonObject(user.details + ("originalCommunity" to JsonPrimitive(community)))
                        Reply(200)
                    }
                }
            }
            "pushToken" -> {
                user.pushToken = input
                Reply(200)
            }
            "passes" -> when (method) {
                "GET" -> paged(user.passes.values.toList(), query, "users/me/passes")
                "POST" -> {
                    val id = UUID.randomUUID().toString()
                    val pass = JsonObject(input.jsonObject + ("id" to JsonPrimitive(id)))
                    user.passes[id] = pass
                    Reply(201, pass)
                }
                "DELETE" -> if (user.passes.remove(path.getOrNull(1)) != null) Reply(200) else notFound()
                else -> notFound()
            }
            "paymentProfiles" -> paymentApi(user, method, path.drop(1), input)
            else -> notFound()
        }

    private fun paymentApi(user: User, method: String, path: List<String>, input: JsonElement): Reply {
        fun profileJson(profile: PaymentProfile) = buildJsonObject {
            put("id", profile.id)
            put("name", profile.name)
            put("tags", JsonArray(profile.tags.map(::JsonPrimitive)))
            put("billingAccount", buildJsonObject {
                put("ownerInfo", buildJsonObject { put("paymentMethods", JsonArray(profile.methods)) })
                put("insolvent", false)
                put("name", profile.name)
                put("tags", JsonArray(emptyList()))
            })
        }
        val profile = path.firstOrNull()?.takeIf { it != "active" }?.let { user.paymentProfiles[it] ?: return notFound() }
        return when {
            path.isEmpty() && method == "GET" -> Reply(200, JsonArray(user.paymentProfiles.values.map(::profileJson)))
            path.isEmpty() && method == "POST" -> {
                val name = input.jsonObject["name"]?.jsonPrimitive?.contentOrNull ?: "Profile ${user.paymentProfiles.size + 1}"
                if (user.paymentProfiles.values.any { it.name == name }) return Reply(409, error(409, "a profile named $name exists"))
                val created = PaymentProfile(UUID.randomUUID().toString(), name, input.jsonObject["tags"]?.jsonArray?.map { it.jsonPrimitive.content }.orEmpty())
                user.paymentProfiles[created.id] = created
                if (user.activePaymentProfile == null) user.activePaymentProfile = created.id
                Reply(201, profileJson(created))
            }
            path == listOf("active") && method == "GET" ->
                user.activePaymentProfile?.let { Reply(200, profileJson(user.paymentProfiles.getValue(it))) } ?: notFound()
            path == listOf("active") && method == "PUT" -> {
                val id = input.jsonObject["id"]?.jsonPrimitive?.content
                val chosen = user.paymentProfiles[id] ?: return notFound()
                user.activePaymentProfile = chosen.id
                Reply(200, profileJson(chosen))
            }
            profile != null && path.getOrNull(1) == "paymentMethods" && path.size == 2 && method == "POST" -> {
                val draft = input.jsonObject
                val paymentMethod = buildJsonObject {
                    draft.filterKeys { it != "alias" }.forEach { (key, value) -> put(key, value) }
                    put("id", UUID.randomUUID().toString())
                    put("displayName", draft["alias"] ?: JsonPrimitive(draft["type"]?.jsonPrimitive?.content.orEmpty()))
                    put("createdAt", iso(System.currentTimeMillis()))
                    put("status", if (paymentMethodAuthorized) "authorized" else "pending")
                }
                profile.methods.add(paymentMethod)
                Reply(201, paymentMethod)
            }
            profile != null && path.getOrNull(2) == "order" && method == "PUT" -> {
                val order = input.jsonObject["ordering"]!!.jsonArray.map { it.jsonPrimitive.content }
                if (order.toSet() != profile.methods.map { it["id"]!!.jsonPrimitive.content }.toSet()) return notFound()
                profile.methods.sortBy { order.indexOf(it["id"]!!.jsonPrimitive.content) }
                Reply(200, JsonArray(order.map(::JsonPrimitive)))
            }
            profile != null && path.size == 3 && method == "DELETE" -> {
                if (trackers.values.any { it.userId == user.id && it.closedAt == null }) return Reply(409, error(409, "the user has an open tracker"))
                if (profile.methods.removeAll { it["id"]?.jsonPrimitive?.content == path[2] }) Reply(200) else notFound()
            }
            else -> notFound()
        }
    }

    // ---- transit data ----

    private fun nearbyStations(query: Map<String, String>): Reply {
        val latitude = query["lat"]?.toDoubleOrNull() ?: return Reply(400, error(400, "lat is required"))
        val longitude = query["lon"]?.toDoubleOrNull() ?: return Reply(400, error(400, "lon is required"))
        val nearby = stations.values
            .map { it to distanceMeters(latitude, longitude, it.latitude, it.longitude) }
            .filter { it.second <= NEARBY_METERS }
            .sortedBy { it.second }
            .map { stationJson(it.first) }
        return Reply(200, JsonArray(nearby))
    }

    private fun communityApi(path: List<String>, query: Map<String, String>): Reply = when {
        path.isEmpty() -> Reply(200, JsonArray(communities.values.map(::communityJson)))
        path.size == 1 -> communities[path[0]]?.let { Reply(200, communityJson(it)) } ?: notFound()
        path.getOrNull(1) == "tariffs" && path[0] in communities ->
            paged(tariffs.values.filter { it.communityId == path[0] }.map(::tariffJson), query, "communities/${path[0]}/tariffs")
        else -> notFound()
    }

    private fun regionApi(path: List<String>): Reply = when {
        path.isEmpty() -> Reply(200, JsonArray(communities.values.map(::regionJson)))
        else -> communities[path[0]]?.let { Reply(200, regionJson(it)) } ?: notFound()
    }

    // ---- trackers ----

    private fun trackerApi(user: User, method: String, path: List<String>, query: Map<String, String>, input: JsonElement): Reply {
        if (path.isEmpty() && method == "POST") return createTracker(user, input.jsonObject)
        if (path == listOf("active") && method == "GET") {
            val open = trackers.values.firstOrNull { it.userId == user.id && it.closedAt == null } ?: return notFound()
            return Reply(200, trackerJson(open, owned = open.trackingToken == query["trackingToken"]))
        }
        val tracker = trackers[path.firstOrNull()]?.takeIf { it.userId == user.id } ?: return notFound()
        return when {
            path.getOrNull(1) == "events" && method == "POST" -> {
                if (tracker.closedAt != null) return Reply(409, error(409, "the tracker is closed"))
                input.jsonArray.forEach { event -> record(tracker, event.jsonObject) }
                Reply(200)
            }
            path.getOrNull(1) == "close" && method == "POST" -> {
                if (tracker.closedAt != null) return Reply(409, error(409, "the tracker is closed"))
                close(tracker, "backendAutoClose")
                Reply(200)
            }
            // A tracker closed where it was opened made no journey: the answer is empty (there will be none).
            path.getOrNull(1) == "journey" && method == "GET" ->
                tracker.journey?.let { if (it["legs"]!!.jsonArray.isEmpty()) Reply(204) else Reply(200, it) }
                    ?: Reply(409, error(409, "the tracker is still open"))
            else -> notFound()
        }
    }

    private fun createTracker(user: User, creation: JsonObject): Reply {
        if (trackers.values.any { it.userId == user.id && it.closedAt == null }) {
            return Reply(409, error(409, "the user is checked in already"))
        }
        val communityId = creation["communityId"]?.jsonPrimitive?.content
        val station = stations[creation["checkInStationId"]?.jsonPrimitive?.content]
            ?: return Reply(422, error(422, "unknown check-in station"))
        if (communityId !in communities || communityId !in station.communities) {
            return Reply(422, error(422, "the station is not served by community $communityId"))
        }
        val tracker = Tracker(
            id = UUID.randomUUID().toString(),
            userId = user.id,
            communityId = communityId!!,
            station = station,
            checkedInAt = System.currentTimeMillis(),
            trackingToken = creation["trackingToken"]?.jsonPrimitive?.content.orEmpty(),
            classLevel = creation["travelOptions"]?.jsonObject?.get("classLevel")?.jsonPrimitive?.content ?: "2",
            travellers = creation["travellers"]?.jsonArray?.map { it.jsonObject }.orEmpty(),
            beOutEnabled = creation["beOutEnabled"]?.jsonPrimitive?.booleanOrNull ?: false,
            externalData = creation["externalData"] ?: JsonNull,
        )
        trackers[tracker.id] = tracker
        return Reply(201, trackerJson(tracker, owned = true))
    }

    private fun record(tracker: Tracker, event: JsonObject) {
        tracker.events.add(event)
        when (event["type"]?.jsonPrimitive?.content) {
            "checkout" -> if (tracker.checkedOutAt == null) {
                tracker.checkedOutAt = time(event["timestamp"]) ?: System.currentTimeMillis()
                tracker.checkoutReason = event["reason"]?.jsonPrimitive?.content ?: "userAction"
            }
            "closed" -> close(tracker, tracker.checkoutReason ?: "backendAutoClose")
        }
    }

    private fun close(tracker: Tracker, reason: String) {
        val now = System.currentTimeMillis()
        if (tracker.checkedOutAt == null) tracker.checkedOutAt = now
        tracker.checkoutReason = reason
        tracker.closedAt = now
        tracker.journey = journeyOf(tracker).also { journeys[it["id"]!!.jsonPrimitive.content] = it }
        onJourney?.invoke(tracker.externalData.toString(), tracker.journey.toString())
    }

    /**
     * The journey of a closed tracker: starting at the check-in station, each position is matched
     * to the nearest station within reach; each change of station is a stop of the ride. A ride
     * that reached a second station costs the community's fare for the class travelled.
     */
    private fun journeyOf(tracker: Tracker): JsonObject {
        val positions = tracker.events.filter { it["type"]?.jsonPrimitive?.content == "position" }.mapNotNull { event ->
            val coordinates = event["position"]?.jsonObject?.get("coordinates")?.jsonArray ?: return@mapNotNull null
            Position(
                time(event["timestamp"]) ?: return@mapNotNull null,
                latitude = coordinates[1].jsonPrimitive.doubleOrNull ?: return@mapNotNull null,
                longitude = coordinates[0].jsonPrimitive.doubleOrNull ?: return@mapNotNull null,
            )
        }.sortedBy { it.at }
        class Stop(val station: Station, var arriveAt: Long?, var departAt: Long?)
        val stops = mutableListOf(Stop(tracker.station, null, tracker.checkedInAt))
        for (position in positions) {
            val nearest = stations.values
                .filter { tracker.communityId in it.communities }
                .minByOrNull { distanceMeters(position.latitude, position.longitude, it.latitude, it.longitude) }
                ?.takeIf { distanceMeters(position.latitude, position.longitude, it.latitude, it.longitude) <= AT_STATION_METERS }
                ?: continue
            val last = stops.last()
            if (nearest.id == last.station.id) last.departAt = position.at else stops.add(Stop(nearest, position.at, position.at))
        }
        if (stops.size > 1) stops.last().departAt = null
        val community = communities.getValue(tracker.communityId)
        val travelled = stops.size > 1
        val price = if (travelled) community.fares[tracker.classLevel] else 0
        return buildJsonObject {
            put("id", UUID.randomUUID().toString())
            put("userId", tracker.userId)
            put("trackerId", tracker.id)
            put("supportPartnerId", JsonNull)
            put("checkin", buildJsonObject { put("timestamp", iso(tracker.checkedInAt)) })
            put("checkout", buildJsonObject {
                put("reason", tracker.checkoutReason ?: "userAction")
                put("timestamp", iso(tracker.checkedOutAt!!))
                put("trackerClosedAt", iso(tracker.closedAt!!))
            })
            put("legs", buildJsonArray {
                if (travelled) add(buildJsonObject {
                    put("type", "PT")
                    put("routeInfo", buildJsonObject { put("name", JsonNull) })
                    put("stations", JsonArray(stops.map { stop ->
                        buildJsonObject {
                            put("stationId", stop.station.id)
                            put("stationName", stop.station.name)
                            put("arriveAt", stop.arriveAt?.let(::iso))
                            put("departAt", stop.departAt?.let(::iso))
                        }
                    }))
                })
            })
            put("clientOptions", JsonArray(emptyList()))
            put("community", buildJsonObject {
                put("id", community.id)
                put("displayName", community.name)
            })
            put("currency", community.currency)
            put("price", price)
            put("rawPrice", price)
            put("finalPrice", price)
            put("ticketOptions", buildJsonObject {
                put("classLevel", tracker.classLevel)
                put("fareTypeDisplayName", JsonNull)
            })
            put("userFeedback", JsonNull)
            put("paymentProfile", JsonNull)
            put("passes", JsonArray(emptyList()))
            put("tickets", JsonArray(emptyList()))
            put("zones", JsonArray(emptyList()))
            put("companions", JsonArray(tracker.travellers.filter { it["type"]?.jsonPrimitive?.content != "user" }.map { traveller ->
                buildJsonObject {
                    traveller.forEach { (key, value) -> put(key, value) }
                    if ("id" !in traveller) put("id", UUID.nameUUIDFromBytes("${tracker.id}$traveller".toByteArray()).toString())
                }
            }))
        }
    }

    // ---- JSON forms ----

    private fun trackerJson(tracker: Tracker, owned: Boolean) = buildJsonObject {
        put("id", tracker.id)
        put("regionId", tracker.communityId)
        put("checkedInAt", iso(tracker.checkedInAt))
        put("checkedOutAt", tracker.checkedOutAt?.let(::iso))
        put("checkInStationId", tracker.station.id)
        put("checkInStationName", tracker.station.name)
        put("travelAuthorizationsAndTravelers", buildJsonArray {
            add(buildJsonObject {
                put("travelAuthorization", buildJsonObject {
                    put("additionalInfo", JsonObject(emptyMap()))
                    put("metadata", buildJsonObject {
                        put("travelAuthorizationExternalId", tracker.id)
                        put("regionId", tracker.communityId)
                        put("travelAuthorizationInspectionLanguage", "de")
                        put("validityDescription", "Check-in ${tracker.station.name}")
                        put("validityDetails", "Class ${tracker.classLevel}")
                        put("validFrom", tracker.checkedInAt)
                        put("validUntil", tracker.checkedInAt + TICKET_VALIDITY_MILLIS)
                    })
                    put("travelToken", buildJsonObject {
                        put("type", "staticQrCode")
                        put("base64Data", base64("${tracker.id}|${tracker.userId}|${tracker.communityId}|${tracker.classLevel}".toByteArray()))
                    })
                })
                put("travelers", JsonArray(tracker.travellers.map { traveller ->
                    buildJsonObject {
                        traveller.forEach { (key, value) -> put(key, value) }
                        if (traveller["type"]?.jsonPrimitive?.content == "user") put("classLevel", tracker.classLevel)
                        else if ("id" !in traveller) put("id", UUID.nameUUIDFromBytes("${tracker.id}$traveller".toByteArray()).toString())
                        put("passes", JsonArray(emptyList()))
                        put("requiresAdditionalCheck", false)
                    }
                }))
            })
        })
        put("clientOptions", JsonArray(if (tracker.beOutEnabled) listOf(JsonPrimitive("beOut")) else emptyList()))
        put("beaconScanning", JsonNull)
        put("owned", owned)
        put("externalData", tracker.externalData)
    }

    private fun stationJson(station: Station) = buildJsonObject {
        put("id", station.id)
        put("name", station.name)
        put("location", buildJsonObject {
            put("type", "Point")
            put("coordinates", buildJsonArray {
                add(JsonPrimitive(station.longitude))
                add(JsonPrimitive(station.latitude))
            })
        })
        put("communities", JsonArray(station.communities.map(::JsonPrimitive)))
    }

    private fun communityJson(community: Community) = buildJsonObject {
        put("id", community.id)
        put("name", community.id)
        put("displayName", community.name)
        put("mainImage", JsonNull)
        put("announcement", JsonNull)
        put("description", JsonNull)
        put("paymentProvider", JsonNull)
        put("communityConfig", JsonNull)
    }

    private fun regionJson(community: Community) = buildJsonObject {
        put("id", community.id)
        put("displayName", community.name)
        put("description", JsonNull)
        put("paymentSettings", JsonNull)
        put("timeZone", community.timeZone)
        put("mainImage", JsonNull)
    }

    private fun tariffJson(tariff: Tariff) = buildJsonObject {
        put("id", tariff.id)
        put("name", tariff.name)
    }

    /**
     * A page of items after the item with the id "after"; a Link header names the next page.
     */
    private fun paged(items: List<JsonObject>, query: Map<String, String>, path: String): Reply {
        val size = query["items"]?.toIntOrNull() ?: 20
        val start = query["after"]?.let { after -> items.indexOfFirst { it["id"]?.jsonPrimitive?.content == after } + 1 } ?: 0
        val page = items.drop(start).take(size)
        val headers = if (start + size < items.size) {
            mapOf("Link" to "<${baseUrl}v1/$path?items=$size&after=${page.last()["id"]!!.jsonPrimitive.content}>;rel=next")
        } else emptyMap()
        return Reply(200, JsonArray(page), headers)
    }

    private fun notFound() = Reply(404, error(404, "not found"))

    private fun error(status: Int, message: String) = buildJsonObject {
        put("status", status)
        put("code", status)
        put("message", message)
    }

    private fun oauthError(code: String, description: String) = buildJsonObject {
        put("error", code)
        put("error_description", description)
        put("error_hint", JsonNull)
    }

    private fun parameters(encoded: String?): Map<String, String> = encoded.orEmpty().split('&').filter { it.isNotEmpty() }
        .associate { pair ->
            val name = pair.substringBefore('=')
            URLDecoder.decode(name, "UTF-8") to URLDecoder.decode(pair.substringAfter('=', ""), "UTF-8")
        }

    private fun iso(millis: Long) = java.time.Instant.ofEpochMilli(millis).toString()

    private fun time(element: JsonElement?): Long? {
        val primitive = element as? JsonPrimitive ?: return null
        return if (primitive.isString) runCatching { java.time.OffsetDateTime.parse(primitive.content).toInstant().toEpochMilli() }.getOrNull()
        else primitive.longOrNull
    }

    private fun base64(bytes: ByteArray) = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)

    private fun compareVersions(a: String, b: String): Int {
        val left = a.split('.').map { it.toIntOrNull() ?: 0 }
        val right = b.split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(left.size, right.size)) {
            val difference = left.getOrElse(i) { 0 }.compareTo(right.getOrElse(i) { 0 })
            if (difference != 0) return difference
        }
        return 0
    }

    private fun distanceMeters(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLon = Math.toRadians(lon2 - lon1)
        val a = sin(dLat / 2) * sin(dLat / 2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLon / 2) * sin(dLon / 2)
        return EARTH_RADIUS_METERS * 2 * atan2(sqrt(a), sqrt(1 - a))
    }

    private companion object {
        const val SESSION_SECONDS = 3600L
        const val NEARBY_METERS = 500.0
        const val AT_STATION_METERS = 150.0
        const val TICKET_VALIDITY_MILLIS = 4 * 3600 * 1000L
        const val EARTH_RADIUS_METERS = 6_371_000.0
    }
}
