/*
 * The journey-planner (HCI) server stand-in's push subscriptions: the alarm server that the app's alarms talk to
 * (talnolor/PushRequestFactory, de/talnolor/net: TalnolorSubscriptionRequest, SubscribeContinuation and the
 * runnables). It keeps users, their channels (the device's push channel and others) and their subscriptions
 * (connection, interval, journey, feed and line/region alarms) in memory, and answers the push methods from them:
 * SUBSCR_USER_CREATE/UPDATE/DELETE/DETAILS, SUBSCR_CHANNEL_CREATE/UPDATE/DELETE, SUBSCR_CREATE/UPDATE/DELETE/SEARCH/
 * DETAILS. Registered with the stand-in by registerSubscriptionHandlers(). A subscription is kept as the app sent it
 * (conSubscr, intvlSubscr, jnySubscr, rssSubscr or statSubscr) and handed back in that form; its status is ACTIVE, or
 * SNOOZED_TODAY while its pause date (serviceDays.pausedSince) is the stand-in's day (its details then name the pause's
 * end, serviceDays.pauseLimit), or DEACTIVATED_BY_USER when its
 * channels are all switched off. The push server's errors stand in the answer's result status ("result":
 * resultCode ERROR with externalError NO_SUCH_USER, NO_SUCH_CHANNEL, NO_SUCH_SUBSCRIPTION or BAD_USER_INPUT, and a
 * text), as the app reads them (RequestBuilder.throwResultError: an unknown user or channel makes it register again).
 * It sends no push itself: a test delivers one to the app's messaging service as Firebase would.
 */
package de.talnolor.hci.server

import java.time.LocalDate
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** The push server's state: users with their channels and subscriptions. */
class HciSubscriptions(private val today: () -> LocalDate) {

    class User(val id: String) {
        var language: String? = null
        var hysteresis: JsonElement? = null
        var pauseBegin: String? = null
        var pauseEnd: String? = null

        /** The channels by id, in the order they were created (HCISubscrChannel as the models read it). */
        val channels = linkedMapOf<String, JsonObject>()
    }

    class Subscription(val id: Int, val userId: String) {
        var channelIds: List<String> = emptyList()

        /** The subscription's kind ("conSubscr", "intvlSubscr", "jnySubscr", "rssSubscr" or "statSubscr") and body. */
        var kind: String = ""
        var body: JsonObject = JsonObject(emptyMap())
        var baim: Boolean = false
        var name: String? = null
        var externalId: String? = null

        /** A status the app set (SubscrUpdate "status"), or null. */
        var status: String? = null
    }

    private val lock = Any()
    private var nextUser = 1
    private var nextChannel = 1
    private var nextSubscription = 1001

    val users = linkedMapOf<String, User>()
    val subscriptions = linkedMapOf<Int, Subscription>()

    /** A push server error: the answer's result status names it. */
    private class SubscrError(val code: String, text: String) : Exception(text)

    // ---- handlers ----

    fun userCreate(req: JsonObject): JsonObject = answer {
        val user = req.string("userId")?.takeIf { it.isNotEmpty() && it !in users }?.let { User(it) }
            ?: User("user-${nextUser++}")
        updateUser(user, req)
        users[user.id] = user
        put("userId", user.id)
    }

    fun userUpdate(req: JsonObject): JsonObject = answer(req.string("userId")) {
        val user = user(req)
        updateUser(user, req)
        put("userId", user.id)
    }

    fun userDelete(req: JsonObject): JsonObject = answer(req.string("userId")) {
        val user = user(req)
        users.remove(user.id)
        subscriptions.values.removeAll { it.userId == user.id }
        put("userId", user.id)
    }

    fun userDetails(req: JsonObject): JsonObject = answer {
        val user = user(req)
        put("details", buildJsonObject { put("channels", JsonArray(user.channels.values.toList())) })
    }

    fun channelCreate(req: JsonObject): JsonObject = answer {
        val user = user(req)
        val id = req.string("channelId")?.takeIf { it.isNotEmpty() && it !in user.channels } ?: "channel-${nextChannel++}"
        val channel = channel(id, req)
        user.channels[id] = channel
        put("channel", channel)
    }

    fun channelUpdate(req: JsonObject): JsonObject = answer {
        val user = user(req)
        val given = req["channel"] as? JsonObject ?: throw SubscrError("BAD_USER_INPUT", "no channel")
        val id = given.string("channelId") ?: throw SubscrError("BAD_USER_INPUT", "no channel id")
        user.channels[id] ?: throw SubscrError("NO_SUCH_CHANNEL", "unknown channel $id")
        val channel = channel(id, given)
        user.channels[id] = channel
        put("channel", channel)
    }

    fun channelDelete(req: JsonObject): JsonObject = answer {
        val user = user(req)
        val id = req.string("channelId") ?: throw SubscrError("BAD_USER_INPUT", "no channel id")
        val channel = user.channels.remove(id) ?: throw SubscrError("NO_SUCH_CHANNEL", "unknown channel $id")
        subscriptions.values.filter { it.userId == user.id }.forEach { it.channelIds = it.channelIds - id }
        put("channel", channel)
    }

    fun create(req: JsonObject): JsonObject = answer {
        val user = user(req)
        val subscription = Subscription(nextSubscription, user.id)
        fill(subscription, user, req)
        nextSubscription++
        subscriptions[subscription.id] = subscription
        put("subscrId", subscription.id)
        if (req.boolean("getDetails") == true) put("details", details(subscription, user))
    }

    fun update(req: JsonObject): JsonObject = answer(req.string("userId")) {
        val user = user(req)
        val subscription = subscription(req, user)
        fill(subscription, user, req)
        req.string("status")?.let { subscription.status = it }
        put("userId", user.id)
        put("subscrId", subscription.id)
        if (req.boolean("getDetails") == true) put("details", details(subscription, user))
    }

    fun delete(req: JsonObject): JsonObject = answer {
        val user = user(req)
        val subscription = subscription(req, user)
        subscriptions.remove(subscription.id)
    }

    fun search(req: JsonObject): JsonObject = answer {
        val user = user(req)
        val own = subscriptions.values.filter { it.userId == user.id }
        fun list(kind: String) = JsonArray(own.filter { it.kind == kind }.map { searchEntry(it, user) })
        put("conSubscrResultL", list("conSubscr"))
        put("intvlSubscrResultL", list("intvlSubscr"))
        put("rssSubscrResultL", list("rssSubscr"))
        put("pushSubscrResultL", list("jnySubscr"))
        put("otherSubscrResultL", list("statSubscr"))
    }

    fun details(req: JsonObject): JsonObject = answer {
        val user = user(req)
        val subscription = subscription(req, user)
        put("details", details(subscription, user))
    }

    // ---- the answers' parts ----

    /** The answer with its result status: OK, or the error the block raised ([userId]: for answers that need it). */
    private fun answer(userId: String? = null, block: kotlinx.serialization.json.JsonObjectBuilder.() -> Unit): JsonObject =
        synchronized(lock) {
            try {
                buildJsonObject {
                    put("result", buildJsonObject { put("resultCode", "OK") })
                    block()
                }
            } catch (e: SubscrError) {
                buildJsonObject {
                    put("result", buildJsonObject {
                        put("resultCode", "ERROR")
                        put("externalError", e.code)
                        put("internalError", e.message)
                    })
                    if (userId != null) put("userId", userId)
                }
            }
        }

    private fun user(req: JsonObject): User {
        val id = req.string("userId")
        if (id.isNullOrEmpty()) throw SubscrError("BAD_USER_INPUT", "no user id")
        return users[id] ?: throw SubscrError("NO_SUCH_USER", "unknown user $id")
    }

    private fun subscription(req: JsonObject, user: User): Subscription {
        val id = req.int("subscrId") ?: throw SubscrError("BAD_USER_INPUT", "no subscription id")
        return subscriptions[id]?.takeIf { it.userId == user.id }
            ?: throw SubscrError("NO_SUCH_SUBSCRIPTION", "unknown subscription $id")
    }

    private fun updateUser(user: User, req: JsonObject) {
        req.string("language")?.let { user.language = it }
        req["hysteresis"]?.let { user.hysteresis = it }
        req.string("pauseBegin")?.let { user.pauseBegin = it }
        req.string("pauseEnd")?.let { user.pauseEnd = it }
    }

    /** A channel as the models read it (HCISubscrChannel), from the request's fields; one left out reads as its default. */
    private fun channel(id: String, given: JsonObject): JsonObject = buildJsonObject {
        put("channelId", id)
        for (key in listOf("options", "subscrTypes", "active", "address", "language", "name", "type")) {
            given[key]?.let { put(key, it) }
        }
        put("confirmed", true)
    }

    /** Takes the subscription's channels, body and flags from a create or update request. */
    private fun fill(subscription: Subscription, user: User, req: JsonObject) {
        val kinds = listOf("conSubscr", "intvlSubscr", "jnySubscr", "rssSubscr", "statSubscr").filter { req[it] is JsonObject }
        if (kinds.size != 1) throw SubscrError("BAD_USER_INPUT", "a subscription needs one of conSubscr, intvlSubscr, jnySubscr, rssSubscr, statSubscr")
        val channelIds = (req["channels"] as? JsonArray)?.mapNotNull { (it as? JsonObject)?.string("channelId") }
        channelIds?.firstOrNull { it !in user.channels }?.let { throw SubscrError("NO_SUCH_CHANNEL", "unknown channel $it") }
        subscription.kind = kinds.single()
        subscription.body = req[kinds.single()] as JsonObject
        if (channelIds != null) subscription.channelIds = channelIds
        req.boolean("baim")?.let { subscription.baim = it }
        req.string("name")?.let { subscription.name = it }
        req.string("externalId")?.let { subscription.externalId = it }
    }

    /** SNOOZED_TODAY while paused for the stand-in's day (its channels on or off); else DEACTIVATED_BY_USER with its channels all off; else ACTIVE. */
    private fun status(subscription: Subscription, user: User): String {
        subscription.status?.let { return it }
        val pausedSince = (subscription.body["serviceDays"] as? JsonObject)?.string("pausedSince")
        val pausedDay = pausedSince?.let { Regex("(\\d{4})-?(\\d{2})-?(\\d{2})").find(it) }?.destructured?.let { (y, m, d) ->
            LocalDate.of(y.toInt(), m.toInt(), d.toInt())
        }
        if (pausedDay == today()) return "SNOOZED_TODAY"
        val channels = subscription.channelIds.mapNotNull { user.channels[it] }
        return if (channels.isNotEmpty() && channels.all { it.boolean("active") == false }) "DEACTIVATED_BY_USER" else "ACTIVE"
    }

    private fun channels(subscription: Subscription, user: User): JsonArray =
        JsonArray(subscription.channelIds.mapNotNull { user.channels[it] })

    /** A subscription in the search's lists: its id, status and channels, with the fields each list's form reads. */
    private fun searchEntry(subscription: Subscription, user: User): JsonObject = buildJsonObject {
        put("status", status(subscription, user))
        put("subscrId", subscription.id)
        put("channels", channels(subscription, user))
        put("baim", subscription.baim)
        subscription.externalId?.let { put("externalId", it) }
        user.language?.let { put("language", it) }
        val body = subscription.body
        when (subscription.kind) {
            "conSubscr", "intvlSubscr" -> body.string("ctxRecon")?.let { put("ctxRecon", it) }
        }
        when (subscription.kind) {
            "intvlSubscr" -> {
                for (key in listOf("arrLoc", "depLoc", "jnyFltrL", "viaLocL", "chgTimeProfile", "maxChg", "minChgTime")) {
                    body[key]?.let { put(key, it) }
                }
                put("period", body["period"] ?: JsonPrimitive(0))
                put("time", body["time"] ?: JsonPrimitive("000000"))
            }
            "rssSubscr" -> body.string("rssAddress")?.let { put("rssAddress", it) }
        }
    }

    /** A subscription's details (HCISubscrDetails): id, status, channels and the subscription as the app sent it. */
    private fun details(subscription: Subscription, user: User): JsonObject = buildJsonObject {
        val status = status(subscription, user)
        put("subscrId", subscription.id)
        put("status", status)
        put("channels", channels(subscription, user))
        put(subscription.kind, if (status == "SNOOZED_TODAY") pausedToday(subscription.body) else subscription.body)
        put("baim", subscription.baim)
    }

    /** A subscription paused for today: its service days name the pause's end (serviceDays.pauseLimit: today's end). */
    private fun pausedToday(body: JsonObject): JsonObject {
        val serviceDays = body["serviceDays"] as JsonObject
        val limit = today().toString().replace("-", "") + "235959"
        return JsonObject(body + ("serviceDays" to JsonObject(serviceDays + ("pauseLimit" to JsonPrimitive(limit)))))
    }
}

/** Serves the push server's methods (SUBSCR_*) from the users, channels and subscriptions it keeps; returns them. */
fun HciServerStandIn.registerSubscriptionHandlers(): HciSubscriptions {
    val store = HciSubscriptions { dateOf(JsonObject(emptyMap())) }
    register("SUBSCR_USER_CREATE") { req, _ -> store.userCreate(req) }
    register("SUBSCR_USER_UPDATE") { req, _ -> store.userUpdate(req) }
    register("SUBSCR_USER_DELETE") { req, _ -> store.userDelete(req) }
    register("SUBSCR_USER_DETAILS") { req, _ -> store.userDetails(req) }
    register("SUBSCR_CHANNEL_CREATE") { req, _ -> store.channelCreate(req) }
    register("SUBSCR_CHANNEL_UPDATE") { req, _ -> store.channelUpdate(req) }
    register("SUBSCR_CHANNEL_DELETE") { req, _ -> store.channelDelete(req) }
    register("SUBSCR_CREATE") { req, _ -> store.create(req) }
    register("SUBSCR_UPDATE") { req, _ -> store.update(req) }
    register("SUBSCR_DELETE") { req, _ -> store.delete(req) }
    register("SUBSCR_SEARCH") { req, _ -> store.search(req) }
    register("SUBSCR_DETAILS") { req, _ -> store.details(req) }
    return store
}
