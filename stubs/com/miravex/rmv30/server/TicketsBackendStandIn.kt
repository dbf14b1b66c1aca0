/*
 * Stand-in for the app's tickets backend (`…/openapi/v1/` core and `/v3/` ticket, guide, coupon, prepaid,
 * subscription, assets), which can't be had here. It runs in-process on 127.0.0.1 (com.sun.net.httpserver) and
 * start() points the app at it through the system property `rmv.tickets.baseUrl`, which AppConfig reads.
 * It does the work from the requests: products and prices from the small catalogue it holds (each product with its
 * route's via in the journey planner stand-in's network), offers signed with a
 * server key, purchase preview and purchase that create a ticket, the user's tickets (by account and device),
 * the account and its registered devices, notify, cancel, refund amount, transfer, receipts (also sent by e-mail, kept in
 * [sentReceipts]) and cancellation documents, coupons, prepaid accounts with balance and top-up,
 * subscriptions (the Deutschlandticket with its month's ticket, and the SparPass: order, list, terminate, transfer),
 * the DB gateway (a trip's price, DB's offers by class with BahnCard discounts, DB's booking page whose "buy" link
 * the app intercepts, paid only as [paymentPaid] says, and the booked ticket's image), assets (network plans, imprint, contact, partners, terms versions, refund texts), network-plan files,
 * the partners' pages, the OpenID provider's discovery, token and user-info endpoints, and check-in (cibo: the account's
 * check-in state, turned on and off, a check-in's entitlement, the past journeys opened by check-ins and filled, with their tickets, by
 * [ciboJourney]), and PayPal's client token for Braintree's SDK (kept in [clientTokens]). Payment is a stand-in that answers unpaid (the order is
 * answered with state FAILURE and resultText UNPAID) unless a test sets [paymentPaid].
 * The OpenID login page is not rebuilt: [signIn] gives a bearer token for the user a test names, and
 * [authorizationCode] the code that page would hand back, which the token endpoint exchanges; calls marked
 * `x-authorization-required: personal` need the token.
 */
package com.miravex.rmv30.server

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.awt.BasicStroke
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.SecureRandom
import java.security.Signature
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import javax.imageio.ImageIO
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

class TicketsBackendStandIn {

    /** One catalogue entry: a product of a tariff group with its price (cents) for each zone crossed. */
    data class CatalogueProduct(
        val externalId: String, val name: String, val groupId: String, val groupName: String,
        val basePrice: Int, val pricePerZone: Int, val validityDays: Int, val anonymous: Boolean,
        val passengerType: String = "ADULT",
    )

    val catalogue = listOf(
        CatalogueProduct("1001", "Einzelfahrt Erwachsene", "singleTrip", "Einzelfahrt", 280, 90, 1, true),
        CatalogueProduct("1002", "Einzelfahrt Kinder", "singleTrip", "Einzelfahrt", 170, 50, 1, true, "CHILD"),
        CatalogueProduct("2001", "Tageskarte", "day", "Tageskarte", 560, 180, 1, true),
        CatalogueProduct("3001", "Wochenkarte", "week", "Wochenkarte", 2850, 700, 7, false),
        CatalogueProduct("4001", "Monatskarte", "month", "Monatskarte", 9900, 2500, 30, false),
        CatalogueProduct("5001", "Deutschlandticket", "germany", "Deutschlandticket", 5800, 0, 30, false),
        CatalogueProduct("6001", "SparPass", "sparpass", "SparPass", 990, 0, 30, false),
        CatalogueProduct("7001", "Hessenticket", "hessen", "Hessenticket", 3490, 0, 365, false),
    )

    /** Only tests set this: while false every payment answers unpaid. */
    @Volatile var paymentPaid = false
    /** When set, a subscription ordered starts then (an order for a later month) instead of at its offer's start. */
    @Volatile var subscriptionStart: Date? = null

    private val moshi = Moshi.Builder().build()
    private val json = moshi.adapter(Any::class.java)
    private val key = SecretKeySpec(UUID.randomUUID().toString().toByteArray(), "HmacSHA256")
    private val nextId = AtomicInteger(1)
    private val tokens = ConcurrentHashMap<String, Int>()
    private val users = ConcurrentHashMap<Int, Map<String, Any?>>()
    private val tickets = ConcurrentHashMap<String, MutableMap<String, Any?>>()
    private val prepaid = ConcurrentHashMap<Int, MutableMap<String, Any?>>()
    private val subscriptions = ConcurrentHashMap<Long, MutableMap<String, Any?>>()
    private val devices = ConcurrentHashMap<Int, MutableSet<String>>() // account to the devices registered for it
    private val codes = ConcurrentHashMap<String, Int>() // OpenID authorization codes not yet exchanged
    private val refreshTokens = ConcurrentHashMap<String, Int>()
    @Volatile private var baseUrl = ""
    private val coupons = mapOf("WILLKOMMEN10" to 10) // code to percent off
    private val assets get() = mapOf( // name to (version, content); the app's templates fill the placeholders
        "refund-info-messages.json" to (1 to """{"REFUND":"Refunds are paid to the original payment method.","CANCEL":"A cancelled ticket is no longer valid."}"""),
        "liniennetzplaene" to (2 to """{"version":2,"url":"$baseUrl/v1/networkplans/","files":[
            {"cat_id":1,"res_id":7,"version":1,"disp_en":"Rail network","disp_de":"Schienennetz","filename":"schienennetz.png",
             "thumbnail":"schienennetz.png","size":"1 MB","description_en":"Regional trains and S-Bahn","description_de":"Regionalzüge und S-Bahn",
             "valid_from":"2026-01-01T00:00:00Z","url1":"","url":"$baseUrl/v1/networkplans/","optional":false}],
            "groups":[{"disp_en":"Frankfurt","disp_de":"Frankfurt","files":[{"cat_id":1,"res_id":7}]}]}"""),
        "imprint.json" to (1 to """<html><body style="font-family:PLACE_HOLDER_FONT_REGULAR"><h1>Impressum</h1><p>APP_VERSION</p><p>TALNOLORLib_VERSION</p><p style="visibility:ZALRIRIX_SDK_VISIBILITY">ZALRIRIX_SDK_VERSION</p></body></html>"""),
        "contact.json" to (1 to """<html><body style="font-family:PLACE_HOLDER_FONT_REGULAR"><h1>Kontakt</h1><a href="mailto:service@rmv.example?body=APP_INFORMATION">E-Mail</a><div style="visibility:ACCOUNT_INFOBOX_VISIBILITY">PLACE_HOLDER_ACCOUNT_ID PLACE_HOLDER_EMAIL</div></body></html>"""),
        "partners.json" to (1 to """[{"id":"frankfurt","name":"Frankfurt","url":"$baseUrl/v3/partners/frankfurt"},{"id":"wiesbaden","name":"Wiesbaden","url":"$baseUrl/v3/partners/wiesbaden"}]"""),
        "agb-versions.json" to (1 to """{"ticketPurchaseAGB":[{"version":1,"effectiveDate":"2026-01-01T00:00:00.000Z"}]}"""),
    )
    private var server: HttpServer? = null

    private val rfc3339 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
    private fun iso(d: Date) = synchronized(rfc3339) { rfc3339.format(d) }

    /** The properties already set when the stand-in is made (the build's test run sets both); stop() leaves them in place. */
    private val preset = listOf(PROPERTY, OPENID_PROPERTY).filter { System.getProperty(it) != null }
    private fun port(property: String) = if (property in preset) URI(System.getProperty(property)).port else 0

    /**
     * Starts on 127.0.0.1 and points the app at it; returns the base URL. It listens on the port of [PROPERTY] when
     * that is preset (an app created before start() already points there), on a free port otherwise. The same routes
     * are served over https on a second port, likewise [OPENID_PROPERTY]'s, whose base the OpenID provider's issuer
     * uses (AppAuth talks https only), with the self-signed [certificate] for 127.0.0.1.
     */
    fun start(): String {
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", port(PROPERTY)), 0)
        s.createContext("/") { ex -> try { handle(ex) } finally { ex.close() } }
        s.start()
        server = s
        val url = "http://127.0.0.1:${s.address.port}/openapi"
        baseUrl = url
        System.setProperty(PROPERTY, url)
        val tls = HttpsServer.create(InetSocketAddress("127.0.0.1", port(OPENID_PROPERTY)), 0)
        tls.httpsConfigurator = HttpsConfigurator(secure.first)
        tls.createContext("/") { ex -> try { handle(ex) } finally { ex.close() } }
        tls.start()
        secureServer = tls
        secureBaseUrl = "https://127.0.0.1:${tls.address.port}/openapi"
        System.setProperty(OPENID_PROPERTY, secureBaseUrl)
        return url
    }

    fun stop() {
        server?.stop(0)
        secureServer?.stop(0)
        listOf(PROPERTY, OPENID_PROPERTY).filter { it !in preset }.forEach { System.clearProperty(it) }
    }

    private var secureServer: HttpsServer? = null
    @Volatile private var secureBaseUrl = ""

    /** The sign-in stand-in: the user the test names gets a bearer token. */
    fun signIn(accountId: Int, firstName: String, lastName: String): String {
        users[accountId] = mapOf("firstname" to firstName, "lastname" to lastName, "email" to emailOf(firstName, lastName))
        return UUID.randomUUID().toString().also { tokens[it] = accountId }
    }

    /**
     * The OpenID provider's login page is not rebuilt: this is the authorization code it would hand back (to the
     * app's redirect) once the user a test names has logged in; the token endpoint exchanges it for a bearer token
     * and an ID token carrying the [nonce] of the app's authorization request.
     * The user info lists the user's [roles] (the app's users have `rmvht_user`).
     */
    fun authorizationCode(
        accountId: Int, firstName: String, lastName: String, roles: List<String> = listOf("rmvht_user"), nonce: String? = null,
    ): String {
        users[accountId] = mapOf("firstname" to firstName, "lastname" to lastName, "email" to emailOf(firstName, lastName), "roles" to roles)
        return UUID.randomUUID().toString().also { codes[it] = accountId; nonce?.let { n -> nonces[it] = n } }
    }

    /** The address a user registered with at the provider. */
    private fun emailOf(firstName: String, lastName: String) = "$firstName.$lastName@example.org".lowercase()

    /** Seconds an access token from the token endpoint lasts (tests shorten it to see a sign-in renewed). */
    @Volatile var accessTokenLifetime = 3600

    /** The provider's key pair for its ID tokens (RS256); a relying party verifies them with [idTokenKey]. */
    private val idTokenKeys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
    val idTokenKey: java.security.PublicKey get() = idTokenKeys.public
    private val nonces = ConcurrentHashMap<String, String>() // authorization code to the nonce of its request

    private fun tokenFor(accountId: Int, clientId: Any?, nonce: String?): Map<String, Any?> {
        val access = UUID.randomUUID().toString().also { tokens[it] = accountId }
        val refresh = UUID.randomUUID().toString().also { refreshTokens[it] = accountId }
        val now = System.currentTimeMillis() / 1000
        fun part(value: Any?) = Base64.getUrlEncoder().withoutPadding().encodeToString(json.toJson(value).toByteArray())
        val unsigned = part(mapOf("alg" to "RS256", "typ" to "JWT")) + "." + part(mapOf(
            "iss" to "$secureBaseUrl/v3/auth/realms/RMV", "sub" to "user-$accountId", "aud" to clientId, "iat" to now,
            "exp" to now + accessTokenLifetime, "nonce" to nonce, "email" to users[accountId]?.get("email"),
        ).filterValues { it != null })
        val signature = Signature.getInstance("SHA256withRSA").apply { initSign(idTokenKeys.private); update(unsigned.toByteArray()) }.sign()
        return mapOf("access_token" to access, "token_type" to "Bearer", "expires_in" to accessTokenLifetime, "refresh_token" to refresh,
            "id_token" to unsigned + "." + Base64.getUrlEncoder().withoutPadding().encodeToString(signature))
    }

    private fun openIdConfiguration(): Map<String, Any?> {
        val issuer = "$secureBaseUrl/v3/auth/realms/RMV"
        val connect = "$issuer/protocol/openid-connect"
        return mapOf(
            "issuer" to issuer, "authorization_endpoint" to "$connect/auth", "token_endpoint" to "$connect/token",
            "userinfo_endpoint" to "$connect/userinfo", "end_session_endpoint" to "$connect/logout", "jwks_uri" to "$connect/certs",
            "response_types_supported" to listOf("code"), "subject_types_supported" to listOf("public"),
            "id_token_signing_alg_values_supported" to listOf("RS256"),
        )
    }

    private fun token(body: Map<*, *>): Reply {
        val account = when (body["grant_type"]) {
            "authorization_code" -> (body["code"] as? String)?.let { codes.remove(it) }
            "refresh_token" -> (body["refresh_token"] as? String)?.let { refreshTokens[it] }
            else -> null
        } ?: return Reply(400, mapOf("error" to "invalid_grant", "error_description" to "Code or refresh token unknown"))
        return ok(tokenFor(account, body["client_id"], (body["code"] as? String)?.let { nonces.remove(it) }))
    }

    private class Reply(val status: Int, val body: Any?)

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.rawPath.removePrefix("/openapi").split('/').filter { it.isNotEmpty() }.map { URLDecoder.decode(it, "UTF-8") }
        val query = (ex.requestURI.rawQuery ?: "").split('&').filter { '=' in it }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val text = ex.requestBody.readBytes().decodeToString()
        val body = when {
            text.isBlank() -> emptyMap<String, Any?>()
            ex.requestHeaders.getFirst("Content-Type")?.contains("x-www-form-urlencoded") == true -> text.split('&').filter { '=' in it }
                .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
            else -> json.fromJson(text) as? Map<*, *> ?: emptyMap<String, Any?>()
        }
        val account = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.let { tokens[it] }
        val reply = if (ex.requestHeaders.getFirst("x-authorization-required") == "personal" && account == null) {
            error(401, "UNAUTHORIZED", "Login required")
        } else {
            route(ex.requestMethod, path.drop(1), query, body, account)
        }
        val out = when (val b = reply.body) {
            null -> ByteArray(0)
            is ByteArray -> b
            else -> json.toJson(b).toByteArray()
        }
        ex.responseHeaders.add("Content-Type", if (reply.body is ByteArray) "application/octet-stream" else "application/json")
        ex.sendResponseHeaders(reply.status, if (out.isEmpty()) -1 else out.size.toLong())
        if (out.isNotEmpty()) ex.responseBody.write(out)
    }

    private fun ok(body: Any?) = Reply(200, body)
    private fun error(status: Int, code: String, message: String) =
        Reply(status, mapOf("error" to mapOf("code" to code, "reason" to message), "message" to message))
    private val ack = mapOf("ack" to true)

    private fun route(method: String, p: List<String>, q: Map<String, String>, body: Map<*, *>, account: Int?): Reply {
        fun at(vararg parts: String) = p.size == parts.size && parts.indices.all { parts[it] == "*" || parts[it] == p[it] }
        return when {
            // guide
            method == "GET" && at("guide", "provider", "talnolor-product", "product") -> ok(catalogue.map(::productInfo))
            method == "GET" && at("guide", "provider", "talnolor-proxy", "product") -> ok(catalogue.map { product(it, q) })
            method == "GET" && at("guide", "provider", "talnolor-proxy", "product", "*", "offer") -> offer(p[4], q)
            // core: tickets
            method == "POST" && at("tickets", "buyPreview") -> order(body, account, create = false)
            method == "POST" && at("tickets", "buy") -> order(body, account, create = true)
            method == "PUT" && at("tickets", "*", "notify") -> withTicket(p[1]) { it["state"] = "NOTIFIED"; ok(ack) }
            method == "PUT" && at("tickets", "*", "cancelbyuser") -> withOwnTicket(p[1], account) { cancel(it) }
            method == "GET" && at("tickets", "*", "refundAmount") -> withOwnTicket(p[1], account) {
                val amount = refund(it) // no fee is deducted here
                ok(mapOf("refundAmount" to amount, "refundDate" to iso(Date()), "fee" to 0, "couponValue" to null,
                    "refundAmountWithDeduction" to amount, "validityEndDateAfterRefund" to null))
            }
            method == "PUT" && at("tickets", "*", "transfer", "*") -> withOwnTicket(p[1], account) { it["deviceId"] = p[3]; ok(ack) }
            method == "PUT" && at("tickets", "*", "sendreceipt") -> withTicket(p[1]) { sendReceipt(it, q["email"]) }
            method == "GET" && (at("tickets", "*", "downloadreceipt") || at("tickets", "*", "downloadreceipt", "anonymous")) ->
                subscriptions.values.firstOrNull { it["utn"] == p[1] && tickets[p[1]] == null }?.let { ok(subscriptionReceipt(it)) } ?: withTicket(p[1]) { ok(receipt(it)) }
            method == "GET" && at("tickets", "*", "downloadcancellation") -> withOwnTicket(p[1], account) {
                if (it["canceled"] == true) ok(cancellation(it)) else error(409, "NOT_CANCELED", "Ticket is not cancelled")
            }
            // PayPal: the client token the app hands Braintree's SDK, signed for the mandant (and the account signed in);
            // its configuration address is this server, which serves no Braintree configuration: no payment completes
            method == "GET" && at("payment", "*", "preauthclienttoken") -> ok(mapOf("clientToken" to Base64.getEncoder().encodeToString(json.toJson(mapOf(
                "version" to 2, "authorizationFingerprint" to sign("${p[1]}|${account ?: ""}"),
                "configUrl" to "$baseUrl/v1/payment/${p[1]}/configuration")).toByteArray()))).also { clientTokens += p[1] }
            // the OpenID provider (realm RMV): discovery, token, user info, logout
            method == "GET" && at("auth", "realms", "RMV", ".well-known", "openid-configuration") -> ok(openIdConfiguration())
            method == "POST" && at("auth", "realms", "RMV", "protocol", "openid-connect", "token") -> token(body)
            method == "GET" && at("auth", "realms", "RMV", "protocol", "openid-connect", "userinfo") -> account?.let {
                ok(mapOf("sub" to "user-$it", "account_id" to it.toString(), "realm_access" to mapOf("roles" to (users[it]?.get("roles") ?: listOf("rmvht_user")))))
            } ?: Reply(401, mapOf("error" to "invalid_token"))
            method == "GET" && at("auth", "realms", "RMV", "protocol", "openid-connect", "logout") -> Reply(200, null)
            // core: accounts and their devices
            method == "POST" && at("mobiledevice", "*", "channel", "*") -> account?.let { devices.getOrPut(it) { ConcurrentHashMap.newKeySet() }.add(p[1]); ok(ack) }
                ?: error(401, "UNAUTHORIZED", "Login required")
            method == "GET" && at("account", "*") -> p[1].toIntOrNull()?.takeIf { it == account }?.let { id -> users[id]?.let { ok(accountOf(id, it)) } }
                ?: error(403, "FORBIDDEN", "Not your account")
            method == "GET" && at("account", "*", "mobiledevices") -> p[1].toIntOrNull()?.takeIf { it == account }?.let { id ->
                val known = devices[id].orEmpty() + tickets.values.filter { it["accountId"] == id }.map { it["deviceId"] as String }
                ok(mapOf("result" to known.distinct().map { mapOf("clientId" to it, "blocked" to false, "lastPurchasedTicket" to null) }))
            } ?: error(403, "FORBIDDEN", "Not your account")
            // ticket
            method == "GET" && (at("ticket", "*") || at("ticket", "*", "anonymous")) -> withTicket(p[1]) { ok(it) }
            method == "GET" && at("ticket", "channel", "*", "ticket") -> ok(mapOf("content" to listTickets(q, account)))
            // coupons
            method == "GET" && at("coupon", "verify") -> verifyCoupon(q)
            // prepaid
            method == "POST" && at("prepaid", "account") -> createPrepaid(body, account)
            method == "GET" && at("prepaid", "account") -> ok(mapOf("content" to prepaid.values.filter {
                it["externalCustomerId"] == q["externalCustomerId"] && (q["states"] == null || it["state"] in q["states"]!!.split(','))
            }))
            method == "GET" && at("prepaid", "account", "*") -> prepaid[p[2].toInt()]?.let { ok(it) } ?: error(404, "NOT_FOUND", "No such account")
            method == "PUT" && at("prepaid", "account", "*", "cancel") -> prepaid[p[2].toInt()]?.let { it["state"] = "CANCELED"; it["balance"] = 0; ok(it) } ?: error(404, "NOT_FOUND", "No such account")
            method == "POST" && at("prepaid", "account", "*", "booking") -> topUp(p[2].toInt(), body)
            // subscriptions
            method == "GET" && at("subscription") -> ok(subscriptions.values.filter {
                it["accountId"] == q["accountId"] && it["accountId"] == account?.toString() && (q["subscriptionType"] == null || it["subscriptionType"] == q["subscriptionType"]) &&
                    (q["deviceId"] == null || it["deviceId"] == q["deviceId"]) && (q["id"] == null || it["id"] == q["id"]!!.toLong())
            }.sortedByDescending { it["purchaseDate"] as String })
            method == "GET" && at("subscription", "*") -> subscriptions[p[1].toLong()]?.let { ok(it) } ?: error(404, "NOT_FOUND", "No such subscription")
            method == "POST" && at("subscription") -> subscribe(body, account)
            method == "PUT" && at("subscription", "*", "terminate") -> subscriptions[p[1].toLong()]?.takeIf { it["accountId"] == account?.toString() }?.let { terminate(it) } ?: error(404, "NOT_FOUND", "No such subscription")
            method == "PUT" && at("subscription", "*", "transfer", "*") -> subscriptions[p[1].toLong()]?.let { it["deviceId"] = p[3]; Reply(200, null) } ?: error(404, "NOT_FOUND", "No such subscription")
            // check-in (cibo): the account's check-in state, turning it on and off, a check-in's entitlement, past journeys
            method == "GET" && at("cibo", "account", "*", "ciboState") -> withOwnCibo(p[2], account) { ok(mapOf("ciboState" to ciboState(it), "message" to null)) }
            method == "POST" && at("cibo", "account", "*", "activate") -> withOwnCibo(p[2], account) { ciboStates[it] = "CIBO_ACTIVE"; Reply(200, null) }
            method == "POST" && at("cibo", "account", "*", "deactivate") -> withOwnCibo(p[2], account) { ciboStates[it] = "CIBO_AVAILABLE"; Reply(200, null) }
            method == "POST" && at("cibo", "entitlement") -> entitlement(body, account)
            method == "GET" && at("cibo", "bunches") -> withOwnCibo(q["accountId"] ?: "", account) { id ->
                val newestFirst = q["sort"]?.endsWith(",asc") != true
                ok(mapOf("content" to bunches[id].orEmpty().sortedBy { it["creationDate"] as String }.let { if (newestFirst) it.reversed() else it }))
            }
            // the DB gateway: the price of a trip, DB's offers for it, the booking page and the booked ticket's image
            method == "GET" && at("db-gtw", "services", "offerlight") -> dbOffer(q)
            method == "GET" && at("db-gtw", "services", "productslight") -> dbProducts(q)?.let { ok(it) } ?: error(404, "NO_OFFER", "DB sells no ticket for these lines")
            method == "GET" && at("db-gtw", "booking", "*") -> dbBookingPage(p[2], q)
            method == "GET" && at("db-gtw", "ticket", "*") -> dbTickets[p[2]]?.let { ok(it) } ?: error(404, "NOT_FOUND", "No DB ticket ${p[2]}")
            // assets and network plans
            method == "GET" && at("assets", "*") -> ok(mapOf("assets" to assets.map { (name, v) -> mapOf("name" to name, "href" to "assets/${p[1]}/$name/${v.first}", "version" to v.first) }))
            method == "GET" && at("assets", "*", "*", "*") -> assets[p[2]]?.takeIf { it.first == p[3].toInt() }?.let { ok(it.second.toByteArray()) } ?: error(404, "NOT_FOUND", "No such asset")
            method == "GET" && at("partners", "*") -> ok("<html><body><h1>RMV vor Ort: ${p[1]}</h1></body></html>".toByteArray())
            method == "GET" && p.firstOrNull() == "networkplans" -> ok(networkPlanImage())
            else -> error(404, "NOT_FOUND", "$method ${p.joinToString("/")}")
        }
    }

    /** A network plan as the app shows it (an image, zoomable in the map view): a few lines on white, as PNG. */
    private fun networkPlanImage(): ByteArray {
        val image = BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply {
            color = Color.WHITE; fillRect(0, 0, 320, 240)
            stroke = BasicStroke(6f)
            color = Color(0xE3, 0x00, 0x0F); drawLine(20, 200, 300, 40)
            color = Color(0x00, 0x6A, 0xB3); drawLine(20, 60, 300, 180)
            dispose()
        }
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    private fun accountOf(id: Int, user: Map<String, Any?>) = mapOf(
        "id" to id, "externalId" to "ext-$id",
        "basicData" to mapOf("sex" to 0, "firstname" to user["firstname"], "lastname" to user["lastname"], "dob" to iso(Date(0)),
            "street" to "", "postalcode" to "", "city" to "", "email" to (user["email"] ?: ""), "mobile" to ""),
    )

    private fun productInfo(c: CatalogueProduct) = mapOf(
        "externalId" to c.externalId, "passengerType" to c.passengerType, "numberOfPassengers" to 1, "anonymous" to c.anonymous,
        "additionalAttributes" to mapOf(
            "categoryId" to "tickets", "categoryHeadlineDE" to "Fahrkarten", "categoryHeadlineEN" to "Tickets", "categoryOrder" to "1",
            "groupId" to c.groupId, "groupNameDE" to c.groupName, "groupNameEN" to c.groupName, "groupDescriptionDE" to c.groupName,
            "groupDescriptionEN" to c.groupName, "groupOrder" to catalogue.map { it.groupId }.distinct().indexOf(c.groupId).toString(),
            "sparPassEnabled" to false, "availableFrom" to iso(Date(0)), "visibleFrom" to iso(Date(0)), "associatedProducts" to null,
        ),
    )

    /** Zones crossed: the stop ids carry their zone as the part before ':' ("3000:12" is zone 3000). */
    private fun zones(q: Map<String, String>): Int {
        val from = q["originStopId"]?.substringBefore(':')?.toIntOrNull() ?: 0
        val to = q["destinationStopId"]?.substringBefore(':')?.toIntOrNull() ?: 0
        return kotlin.math.abs(to - from) / 100
    }

    private fun price(c: CatalogueProduct, q: Map<String, String>) = c.basePrice + c.pricePerZone * zones(q)

    /** The route's price level: 1 within one zone, one more for each zone crossed. */
    private fun priceLevel(q: Map<String, String>) = (1 + zones(q)).toString()

    /** The journey planner stand-in's network, whose lines the products' routes follow. */
    private val network = de.talnolor.hci.server.HciNetwork()

    /**
     * The stops the tariff knows by name: the app's own default stop (`3000010`, which it names for tickets without
     * a route, with the via `0`, the route without a via), the zone-numbered stops of the catalogue's examples and the
     * journey planner stand-in's network;
     * the backend sends these names with its products and tickets (another id stands for itself).
     */
    private val stopNames = mapOf("3000010" to "Frankfurt (Main) Hauptbahnhof", "0" to NO_VIA, "3000:1" to "Frankfurt (Main) Konstablerwache",
        "3500:7" to "Offenbach (Main) Marktplatz") + network.stops.associate { it.extId to it.name }
    private fun stopName(id: String?) = id?.let { stopNames[it] ?: it } ?: ""

    /** A time as the backend writes it for display ("29.02.2024 / 05:00 Uhr", German time), as the ticket layouts show it. */
    private val displayTime = SimpleDateFormat("dd.MM.yyyy / HH:mm 'Uhr'", Locale.GERMANY).apply { timeZone = TimeZone.getTimeZone("Europe/Berlin") }
    private fun displayText(d: Date) = synchronized(displayTime) { displayTime.format(d) }

    private fun stop(id: String?) = mapOf("stopId" to id, "stopName" to stopName(id), "zoneId" to (id?.substringBefore(':') ?: ""))

    /**
     * The via of the route between two stops of the [network]: the stop where the quickest ride with one change leaves
     * one line for the other ("Lindenau Hauptbahnhof" from the Klinikum to the Nordpark). A route that one line runs
     * the whole way, or between stops the network does not hold, has no via, and its label says so.
     */
    private fun via(from: String?, to: String?): Map<String, Any?> {
        fun minute(line: de.talnolor.hci.server.HciNetwork.Line, id: String?) = line.stops.firstOrNull { it.first.extId == id }?.second
        val firstLines = network.lines.filter { minute(it, from) != null }
        val lastLines = network.lines.filter { minute(it, to) != null }
        // Each stop that a line from the start shares with a line to the end, with the ride's minutes through it.
        val changes = if (firstLines.any { it in lastLines }) emptyList() else firstLines.flatMap { a -> lastLines.flatMap { b ->
            a.stops.mapNotNull { (s, m) -> minute(b, s.extId)?.let { s to kotlin.math.abs(m - minute(a, from)!!) + kotlin.math.abs(it - minute(b, to)!!) } }
        } }
        val change = changes.minByOrNull { it.second }?.first
        return change?.let { stop(it.extId) } ?: mapOf("stopId" to null, "stopName" to NO_VIA, "zoneId" to "")
    }

    private fun product(c: CatalogueProduct, q: Map<String, String>) = priceLevel(q).let { level -> mapOf(
        "internalId" to c.externalId, "externalId" to c.externalId, "name" to c.name,
        "origin" to stop(q["originStopId"]), "destination" to stop(q["destinationStopId"]), "via" to (q["viaStopId"]?.let(::stop) ?: via(q["originStopId"], q["destinationStopId"])),
        "price" to mapOf("grossAmount" to price(c, q)), "passengerType" to c.passengerType, "numberOfPassengers" to 1,
        "termsAndCondition" to "AGB", "anonymous" to c.anonymous, "validityDuration" to "P${c.validityDays}D", "presalePeriod" to null,
        "additionalAttributes" to mapOf(
            "priceCategoryPrint" to level, "groupId" to c.groupId, "associatedProduct" to level, "validZones" to null,
            "prepaidTypes" to listOf("prepaid40"), "sparPassEnabled" to false,
            "termsAndConditionsPurchaseDE" to null, "termsAndConditionsPurchaseEN" to null,
        ),
    ) }

    private fun sign(payload: String): String {
        val mac = Mac.getInstance("HmacSHA256").apply { init(key) }
        val enc = Base64.getUrlEncoder().withoutPadding()
        return enc.encodeToString(payload.toByteArray()) + "." + enc.encodeToString(mac.doFinal(payload.toByteArray()))
    }

    private fun verify(signed: String?): List<String>? {
        val payload = signed?.substringBefore('.')?.let { runCatching { String(Base64.getUrlDecoder().decode(it)) }.getOrNull() } ?: return null
        return if (sign(payload) == signed) payload.split('|') else null
    }

    private fun offer(productId: String, q: Map<String, String>): Reply {
        val c = catalogue.firstOrNull { it.externalId == productId } ?: return error(404, "PRODUCT_UNKNOWN", "No product $productId")
        val from = q["startDate"]?.let { d -> runCatching { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.GERMANY).apply { timeZone = TimeZone.getTimeZone("Europe/Berlin") }.parse(d + "T" + (q["startTime"] ?: "00:00:00")) }.getOrNull() } ?: Date()
        val payload = listOf(c.externalId, price(c, q), from.time, q["originStopId"] ?: "", q["destinationStopId"] ?: "").joinToString("|")
        return ok(mapOf("signedOffer" to sign(payload), "externalId" to c.externalId, "validFrom" to iso(from)))
    }

    @Suppress("UNCHECKED_CAST")
    private fun order(body: Map<*, *>, account: Int?, create: Boolean): Reply {
        val offer = verify(body["offerRef"] as? String) ?: return error(400, "OFFER_INVALID", "Offer signature invalid")
        val c = catalogue.first { it.externalId == offer[0] }
        var amount = offer[1].toInt()
        val coupon = (body["couponCode"] as? String)?.let { coupons[it] ?: return error(400, "COUPON_NOT_EXISTS", "Unknown coupon") }
        if (coupon != null) amount -= amount * coupon / 100
        val user = body["ticketUser"] as? Map<String, Any?>
            ?: account?.let { users[it] }?.let { mapOf("firstname" to it["firstname"], "lastname" to it["lastname"]) }
        if (user == null || (user["firstname"] as? String).isNullOrBlank() || (user["lastname"] as? String).isNullOrBlank()) {
            return error(400, "TICKET_USER_MISSING", "A ticket holder is required")
        }
        if (!c.anonymous && account == null) return error(401, "UNAUTHORIZED", "This product needs a login")
        val price = mapOf("grossAmount" to amount, "taxAmount" to amount * 7 / 107)
        if (!create) return ok(mapOf("ticket" to mapOf("utn" to "", "state" to "PREVIEW", "incentiveAmount" to null, "price" to price, "originPrice" to mapOf("grossAmount" to offer[1].toInt(), "taxAmount" to 0)), "resultText" to null))
        val paidBy = body["orderInvoiceMethod"] as? String
        val paid = when (paidBy) {
            "PREPAID40" -> account != null && prepaid.values.firstOrNull { it["externalCustomerId"] == account.toString() && it["state"] == "ACTIVE" }
                ?.let { acc -> ((acc["balance"] as Number).toInt() >= amount).also { if (it) acc["balance"] = (acc["balance"] as Number).toInt() - amount } } == true
            else -> paymentPaid
        }
        val utn = "UTN" + nextId.getAndIncrement().toString().padStart(8, '0')
        if (!paid) return ok(mapOf("ticket" to mapOf("utn" to utn, "state" to "FAILURE", "incentiveAmount" to null, "price" to price, "originPrice" to null), "resultText" to "UNPAID"))
        val start = Date(offer[2].toLong())
        issueTicket(utn, c, amount, start, body["clientId"] as? String ?: "", account, user, offer, null)
        return ok(mapOf("ticket" to mapOf("utn" to utn, "state" to "ORDERED", "incentiveAmount" to null, "price" to price, "originPrice" to null), "resultText" to "PAID"))
    }

    /** A ticket of product [c] valid from [start] for the product's days, held on [deviceId]; [subscriptionId] for a subscription's ticket. */
    private fun issueTicket(utn: String, c: CatalogueProduct, amount: Int, start: Date, deviceId: String, account: Int?, user: Map<String, Any?>, offer: List<String>, subscriptionId: Long?) {
        val end = Date(start.time + c.validityDays * 86_400_000L)
        tickets[utn] = mutableMapOf(
            "utn" to utn, "deviceId" to deviceId, "state" to "ORDERED", "creationDate" to iso(Date()),
            "accountId" to account, "name" to c.name, "layout" to "default", "receiptNumber" to "R-$utn",
            "extraData" to mapOf(
                "barcodeData" to sign(utn), "controlGraphic" to null,
                "product" to mapOf(
                    "priceText" to "%d,%02d €".format(amount / 100, amount % 100), "price" to mapOf("grossAmount" to amount),
                    "productId" to c.externalId, "productName" to c.name, "termsAndConditions" to "AGB",
                    "route" to mapOf("origin" to mapOf("id" to offer[3], "name" to stopName(offer[3])), "via" to mapOf("id" to "", "name" to ""), "dest" to mapOf("id" to offer[4], "name" to stopName(offer[4]))),
                    "fkvpName" to "RMV", "tariffInfo" to c.groupName, "tariffInfoShort" to c.groupName, "validZones" to null,
                ),
                "validity" to mapOf("validityStart" to iso(start), "validityEnd" to iso(end), "validityStartText" to displayText(start), "issuedDateTimeText" to displayText(Date())),
                "ticketHolder" to mapOf("firstname" to user["firstname"], "lastname" to user["lastname"], "sex" to 0, "dob" to user["dob"], "identificationText" to ""),
                "refundDTO" to null,
            ),
            "canceled" to false, "subscriptionServiceId" to subscriptionId, "effectiveValidityStart" to iso(start), "effectiveValidityEnd" to iso(end),
        )
    }

    private fun withTicket(utn: String, block: (MutableMap<String, Any?>) -> Reply) =
        tickets[utn]?.let(block) ?: error(404, "TICKET_UNKNOWN", "No ticket $utn")

    private fun withOwnTicket(utn: String, account: Int?, block: (MutableMap<String, Any?>) -> Reply) = withTicket(utn) {
        if (it["accountId"] != account) error(403, "FORBIDDEN", "Not your ticket") else block(it)
    }

    /** Nothing back once validity has started for a single or day ticket; else the unused days' share. */
    private fun refund(t: Map<String, Any?>): Int {
        val validity = ((t["extraData"] as Map<*, *>)["validity"] as Map<*, *>)
        val price = (((t["extraData"] as Map<*, *>)["product"] as Map<*, *>)["price"] as Map<*, *>)["grossAmount"] as Int
        val start = synchronized(rfc3339) { rfc3339.parse(validity["validityStart"] as String)!! }.time
        val end = synchronized(rfc3339) { rfc3339.parse(validity["validityEnd"] as String)!! }.time
        val now = System.currentTimeMillis()
        return when {
            now < start -> price
            now >= end -> 0
            else -> (price * (end - now) / (end - start)).toInt()
        }
    }

    private fun cancel(t: MutableMap<String, Any?>): Reply {
        if (t["canceled"] == true) return error(409, "ALREADY_CANCELED", "Ticket already cancelled")
        val amount = refund(t)
        t["canceled"] = true
        t["state"] = "CANCELED"
        t["extraData"] = (t["extraData"] as Map<*, *>) + ("refundDTO" to mapOf("refundDate" to iso(Date())))
        t["refundAmount"] = amount
        return ok(ack)
    }

    private fun receipt(t: Map<String, Any?>) =
        "%PDF-1.4\nReceipt ${t["receiptNumber"]} ${t["name"]} ${(((t["extraData"] as Map<*, *>)["product"] as Map<*, *>)["priceText"])}".toByteArray()

    /** The receipt of a subscription's purchase (a SparPass has no ticket of its own). */
    private fun subscriptionReceipt(sub: Map<String, Any?>) = (sub["price"] as Int).let { amount ->
        ("%PDF-1.4\nReceipt R-${sub["utn"]} ${sub["subscriptionType"]} " + "%d,%02d €".format(amount / 100, amount % 100)).toByteArray()
    }

    private fun cancellation(t: Map<String, Any?>) =
        "%PDF-1.4\nCancellation ${t["receiptNumber"]} ${t["name"]} refund ${t["refundAmount"]}".toByteArray()

    private fun listTickets(q: Map<String, String>, account: Int?): List<Map<String, Any?>> {
        val states = q["state"]?.split(',')
        val after = q["creationDateAfter"]?.toLongOrNull()
        val validUntilAfter = q["validUntilAfter"]?.toLongOrNull()
        return tickets.values.filter { t ->
            t["accountId"] == (q["accountId"]?.toIntOrNull() ?: account) && t["accountId"] == account &&
                (q["deviceId"] == null || t["deviceId"] == q["deviceId"]) && (states == null || t["state"] in states) &&
                (after == null || synchronized(rfc3339) { rfc3339.parse(t["creationDate"] as String)!! }.time / 1000 >= after) &&
                (validUntilAfter == null || synchronized(rfc3339) { rfc3339.parse(((t["extraData"] as Map<*, *>)["validity"] as Map<*, *>)["validityEnd"] as String)!! }.time / 1000 > validUntilAfter)
        }.sortedByDescending { ((it["extraData"] as Map<*, *>)["validity"] as Map<*, *>)["validityEnd"] as String }
    }

    private fun verifyCoupon(q: Map<String, String>): Reply {
        val percent = coupons[q["couponCode"]] ?: return error(400, "COUPON_NOT_EXISTS", "Unknown coupon")
        val original = q["originalPrice"]?.toIntOrNull() ?: return error(400, "PRICE_MISSING", "originalPrice missing")
        return ok(mapOf("couponCode" to q["couponCode"], "discount" to original * percent / 100, "price" to original - original * percent / 100))
    }

    private fun createPrepaid(body: Map<*, *>, account: Int?): Reply {
        if (account == null) return error(401, "UNAUTHORIZED", "Login required")
        val id = nextId.getAndIncrement()
        val acc = mutableMapOf<String, Any?>(
            "accountId" to id, "mandantId" to (body["mandantId"] ?: 2), "channelId" to (body["channelId"] ?: 6), "prepaidId" to id,
            "prepaidType" to (body["prepaidType"] ?: "PREPAID40"), "balance" to 0, "currency" to "EUR", "state" to "ACTIVE",
            "externalCustomerId" to account.toString(),
        )
        prepaid[id] = acc
        return ok(acc)
    }

    private fun topUp(id: Int, body: Map<*, *>): Reply {
        val acc = prepaid[id] ?: return error(404, "NOT_FOUND", "No such account")
        val amount = (body["amount"] as? Number)?.toInt() ?: return error(400, "AMOUNT_MISSING", "amount missing")
        if (!paymentPaid) return error(402, "UNPAID", "Payment not authorized")
        val balance = (acc["balance"] as Number).toInt() + amount
        if (balance > MAX_PREPAID_BALANCE) return error(400, "BALANCE_LIMIT", "Balance limit exceeded")
        acc["balance"] = balance
        return ok(mapOf("accountId" to id, "amount" to amount, "currency" to acc["currency"], "type" to body["type"],
            "purpose" to body["purpose"], "externalId" to body["externalId"], "purposeType" to body["purposeTypeDTO"],
            "balance" to balance, "bookingId" to nextId.getAndIncrement()))
    }

    /**
     * A subscription (the Deutschlandticket or the SparPass) from a signed offer: it starts with the offer's date and
     * renews every product period; a Deutschlandticket's first period's ticket is issued at once (the ticket names
     * the subscription).
     */
    @Suppress("UNCHECKED_CAST")
    private fun subscribe(body: Map<*, *>, account: Int?): Reply {
        if (account == null || body["accountId"] != account.toString()) return error(401, "UNAUTHORIZED", "Login required")
        val offer = verify(body["offerRef"] as? String) ?: return error(400, "OFFER_INVALID", "Offer signature invalid")
        val c = catalogue.first { it.externalId == offer[0] }
        val type = mapOf("germany" to "DEUTSCHLAND_TICKET", "sparpass" to "SPARPASS")[c.groupId]
        if (type == null || body["subscriptionType"] != type) return error(400, "NO_SUBSCRIPTION_PRODUCT", "${c.name} is no ${body["subscriptionType"]} subscription")
        val user = body["ticketUser"] as? Map<String, Any?>
            ?: users[account]?.let { mapOf("firstname" to it["firstname"], "lastname" to it["lastname"]) }
        if (user == null || (user["firstname"] as? String).isNullOrBlank() || (user["lastname"] as? String).isNullOrBlank()) {
            return error(400, "TICKET_USER_MISSING", "A ticket holder is required")
        }
        if (!paymentPaid) return error(402, "UNPAID", "Payment not authorized")
        val id = nextId.getAndIncrement().toLong()
        val utn = "UTN" + nextId.getAndIncrement().toString().padStart(8, '0')
        val start = subscriptionStart ?: Date(offer[2].toLong())
        val coupon = (body["couponCode"] as? String)?.let { coupons[it] ?: return error(400, "COUPON_NOT_EXISTS", "Unknown coupon") }
        val amount = offer[1].toInt().let { it - it * (coupon ?: 0) / 100 }
        val next = Date(start.time + c.validityDays * 86_400_000L)
        if (type == "DEUTSCHLAND_TICKET") issueTicket(utn, c, amount, start, body["deviceId"] as? String ?: "", account, user, offer, id)
        val sub = mutableMapOf<String, Any?>(
            "accountId" to account.toString(), "deviceId" to body["deviceId"], "id" to id, "validFrom" to iso(start),
            "validUntil" to (if (type == "SPARPASS") iso(next) else null), // a SparPass runs for its period; a Deutschlandticket until terminated
            "terminatedAt" to null, "subscriptionType" to body["subscriptionType"], "state" to "ACTIVE", "purchaseDate" to iso(Date()),
            "utn" to utn, "price" to amount, "nextProlongation" to iso(next), "validUntilIfTerminated" to iso(next),
            "latestTermination" to iso(Date(next.time - 86_400_000L)),
            "tickets" to listOf(mapOf("refunded" to false, "price" to mapOf("grossAmount" to amount))),
        )
        subscriptions[id] = sub
        return ok(sub)
    }

    /** Ends the subscription with its running period: no renewal, valid until then. */
    private fun terminate(sub: MutableMap<String, Any?>): Reply {
        if (sub["state"] == "CANCELED") return error(409, "ALREADY_CANCELED", "Subscription already cancelled")
        sub["state"] = "CANCELED"
        sub["terminatedAt"] = iso(Date())
        sub["validUntil"] = sub["validUntilIfTerminated"]
        sub["nextProlongation"] = null
        return Reply(200, null)
    }

    /** Check-in: each account's state (CIBO_AVAILABLE until turned on) and its check-ins' journeys, newest last. */
    private val ciboStates = ConcurrentHashMap<Int, String>()
    private val bunches = ConcurrentHashMap<Int, MutableList<Map<String, Any?>>>()
    /** The bunch each check-in opened, by the app's check-in id (the entitlement's checkinId). */
    private val bunchOfCheckIn = ConcurrentHashMap<String, MutableMap<String, Any?>>()

    /**
     * The check-in service's clearing: a journey the check-in SDK's server worked out when its tracker closed (its
     * JSON, and the tracker's external data, which names the app's check-in id) joins the bunch that check-in's
     * entitlement opened, in the form the app reads: its stations, times, checkout reason, class and price (the
     * server's 1/10000 of the currency in cents); the bunch's price is its journeys' sum. Each journey gets its ticket:
     * a single trip from its first to its last station at its price, issued to the account (held on no device) and
     * listed with the bunch's tickets. A ride that reached no second station is no journey.
     */
    @Suppress("UNCHECKED_CAST")
    fun ciboJourney(externalData: String, journey: String) {
        val bunch = bunchOfCheckIn[(json.fromJson(externalData) as? Map<*, *>)?.get("checkinId")] ?: return
        val j = json.fromJson(journey) as Map<String, Any?>
        val stops = (j["legs"] as List<Map<String, Any?>>).firstOrNull()?.get("stations") as? List<Map<String, Any?>> ?: return
        val cents = (j["price"] as Number).toLong() / 100
        fun price(amount: Long) = mapOf("grossAmount" to amount, "taxAmount" to amount * 7 / 107, "currencyCode" to j["currency"], "vat" to 7)
        val journeys = bunch["journeys"] as MutableList<Map<String, Any?>>
        val account = (bunch["accountId"] as String).toInt()
        val single = catalogue.first { it.groupId == "singleTrip" && it.passengerType == "ADULT" }
        val start = Date.from(java.time.Instant.parse((j["checkin"] as Map<*, *>)["timestamp"] as String))
        val utn = "UTN" + nextId.getAndIncrement().toString().padStart(8, '0')
        val route = listOf(stops.first(), stops.last()).map { it["stationId"] as String }
        issueTicket(utn, single, cents.toInt(), start, "", account, users[account].orEmpty(), listOf(single.externalId, "$cents", "${start.time}") + route, null)
        fun stop(s: Map<String, Any?>) = mapOf("stopId" to s["stationId"], "stopName" to s["stationName"], "zoneId" to null)
        bunch["tickets"] = bunch["tickets"] as List<*> + mapOf(
            "id" to nextId.getAndIncrement(), "receiptNumber" to "R-$utn", "productId" to single.externalId, "name" to single.name,
            "price" to price(cents), "origin" to stop(stops.first()), "destination" to stop(stops.last()), "via" to null,
            "validityStart" to iso(start), "validityEnd" to (j["checkout"] as Map<*, *>)["timestamp"], "timeAreaTariffInfo" to null,
            "optimizationDate" to null, "journeyIds" to listOf(j["id"]), "passes" to emptyList<String>(), "priceCategoryPrint" to null,
            "ticketId" to utn, "state" to "ORDERED",
        )
        journeys += mapOf(
            "journeyId" to j["id"], "trackerId" to j["trackerId"], "journeyState" to "BUFFERED",
            "journeyStart" to (j["checkin"] as Map<*, *>)["timestamp"], "journeyEnd" to (j["checkout"] as Map<*, *>)["timestamp"],
            "startStop" to stops.first()["stationName"], "endStop" to stops.last()["stationName"],
            "checkoutReason" to (j["checkout"] as Map<*, *>)["reason"],
            "serviceClass" to if ((j["ticketOptions"] as Map<*, *>)["classLevel"] == "1") "FIRST_CLASS" else "SECOND_CLASS",
            "price" to price(cents), "rawPrice" to price(cents), "finalPrice" to price(cents), "ticketIds" to listOf(utn),
            "legs" to listOf(mapOf("line" to null, "transportId" to null, "transportName" to null, "waypoints" to stops.map {
                mapOf("waypointId" to it["stationId"], "name" to it["stationName"], "arrival" to it["arriveAt"], "departure" to it["departAt"])
            })),
        )
        bunch["rawPrice"] = price(journeys.sumOf { ((it["rawPrice"] as Map<*, *>)["grossAmount"] as Long) })
    }

    private fun ciboState(account: Int) = ciboStates[account] ?: "CIBO_AVAILABLE"

    /** The check-in service's errors carry subject, message and messageID. */
    private fun ciboError(status: Int, message: String) = Reply(status, mapOf("subject" to "cibo", "message" to message, "messageID" to status))

    private fun withOwnCibo(id: String, account: Int?, block: (Int) -> Reply) =
        id.toIntOrNull()?.takeIf { it == account }?.let(block) ?: ciboError(403, "Not your account")

    /**
     * A check-in's entitlement: only for the signed-in account with check-in turned on. It names the class and passes
     * asked for, starts now at the station, and opens the account's journey (a bunch, TEMPORARY until it is priced),
     * which the check-in's journeys join as their trackers close ([ciboJourney]).
     */
    @Suppress("UNCHECKED_CAST")
    private fun entitlement(body: Map<*, *>, account: Int?): Reply {
        val id = (body["accountId"] as? Number)?.toInt()
        if (account == null || id != account) return ciboError(403, "Not your account")
        if (ciboState(account) != "CIBO_ACTIVE") return ciboError(409, "Check-in is not active for this account")
        val origin = body["originId"] as? String ?: return ciboError(400, "originId missing")
        if ((body["checkinId"] as? String).isNullOrBlank()) return ciboError(400, "checkinId missing")
        val serviceClass = body["serviceClass"] as? String ?: "SECOND_CLASS"
        val passes = body["passes"] as? List<String> ?: emptyList()
        val now = iso(Date())
        val entitlementId = "ENT" + nextId.getAndIncrement().toString().padStart(8, '0')
        bunches.getOrPut(account) { java.util.Collections.synchronizedList(mutableListOf()) } += mutableMapOf<String, Any?>(
            "bunchState" to "TEMPORARY", "insertDate" to now, "creationDate" to now, "accountId" to account.toString(),
            "title" to origin, "journeys" to java.util.Collections.synchronizedList(mutableListOf<Any>()), "optimizedPrice" to null, "optimizationDate" to null,
            "rawPrice" to null, "referenceDate" to now, "tickets" to emptyList<Any>(),
        ).also { bunchOfCheckIn[body["checkinId"] as String] = it }
        return ok(mapOf(
            "entitlementId" to entitlementId, "staticEntitlement" to sign("$entitlementId|$account|$origin|$serviceClass"),
            "tariffProductName" to (if ("SPARPASS" in passes) "Check-in SparPass" else "Check-in"), "issuer" to "RMV",
            "serviceClass" to serviceClass, "passes" to passes, "validityStart" to now, "validityZone" to origin.substringBefore(':'),
            "termsAndConditions" to "AGB", "creationDate" to now, "origin" to origin,
        ))
    }

    /** The mandants PayPal client tokens were handed out for, in order. */
    val clientTokens: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    /** The receipts sent by e-mail, in order: (address, the mail's text). */
    val sentReceipts: MutableList<Pair<String, String>> = java.util.Collections.synchronizedList(mutableListOf())

    private fun sendReceipt(t: Map<String, Any?>, email: String?): Reply {
        if (email.isNullOrBlank()) return error(400, "EMAIL_MISSING", "E-mail missing")
        if (!Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$").matches(email)) return error(400, "EMAIL_INVALID", "Not an e-mail address: $email")
        sentReceipts += email to String(receipt(t))
        return ok(ack)
    }

    /** DB's booked tickets: order number to the ticket's image. */
    private val dbTickets = ConcurrentHashMap<String, ByteArray>()

    /**
     * DB's offers for a trip, cheapest first; null when DB sells none (no line of the trip is a train: RB, RE, S,
     * IC, ICE or EC). The fare grows with the distance the stop ids stand for; a BahnCard takes its percentage off
     * the flexible fares and 25 % off the saver fare. Each offer's token is the booking page's signed address.
     */
    private fun dbProducts(q: Map<String, String>): List<Map<String, Any?>>? {
        val from = q["origin"]?.toLongOrNull() ?: return null
        val to = q["dest"]?.toLongOrNull() ?: return null
        val trains = Regex("^(RB|RE|S|IC|ICE|EC)\\d*$")
        if (q["lines"].orEmpty().split(',').none { trains.matches(it.trim()) }) return null
        val km = 10 + kotlin.math.abs(to - from) % 290
        val card = q["mycard_bahncard"]?.toIntOrNull() ?: 0
        val flex2 = (500 + 20 * km).toInt() * (100 - card) / 100
        val flex1 = (500 + 20 * km).toInt() * 16 / 10 * (100 - card) / 100
        val saver2 = (500 + 20 * km).toInt() * 6 / 10 * (if (card > 0) 75 else 100) / 100
        val searchTime = q["searchTime"].orEmpty()
        val at = runCatching { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.GERMANY).apply { timeZone = TimeZone.getTimeZone("Europe/Berlin") }.parse(searchTime)!! }.getOrDefault(Date())
        return listOf(Triple("Sparpreis 2. Klasse", "secondclass", saver2), Triple("Flexpreis 2. Klasse", "secondclass", flex2), Triple("Flexpreis 1. Klasse", "firstclass", flex1))
            .map { (name, travelClass, price) ->
                val token = sign(listOf(name, price, from, to, at.time).joinToString("|"))
                mapOf("productName" to name, "price" to price.toString(), "travelClass" to travelClass, "fromDate" to iso(at),
                    "ticketToken" to "$baseUrl/v1/db-gtw/booking/rmv?token=$token")
            }
    }

    /** The trip's price as the planner shows it: DB's cheapest offer, answered in the gateway's JSONP form. */
    private fun dbOffer(q: Map<String, String>): Reply {
        val cheapest = dbProducts(q)?.first() ?: return error(404, "NO_OFFER", "DB sells no ticket for these lines")
        val price = (cheapest["price"] as String).toInt()
        val url = "rmvapp://dbbooking?url=" + java.net.URLEncoder.encode(cheapest["ticketToken"] as String, "UTF-8")
        return ok("rmvgo(${json.toJson(mapOf("text" to "ab %d,%02d €".format(price / 100, price % 100), "price" to price.toString(), "url" to url))})".toByteArray())
    }

    /**
     * DB's booking page for a signed offer (German at `rmv`, English at `rmv-en`), with the traveller the app hands
     * over (`fst`/`lst`) or fields to enter one. It is DB's checkout: unless [paymentPaid] it books nothing and says
     * the payment failed. Its "buy" link is the address the app intercepts: the order
     * number, the ticket's name and validity, the stops' ids and names and where the ticket's image is.
     */
    private fun dbBookingPage(language: String, q: Map<String, String>): Reply {
        val offer = verify(q["token"]) ?: return Reply(400, "<html><body><h1>Angebot ungültig</h1></body></html>".toByteArray())
        val (name, price, from, to, at) = offer
        if (!paymentPaid) return ok("<html><body><h1>${if (language == "rmv-en") "Payment failed" else "Zahlung fehlgeschlagen"}</h1></body></html>".toByteArray())
        val order = "DB" + nextId.getAndIncrement().toString().padStart(6, '0')
        val traveller = listOfNotNull(q["fst"], q["lst"]).joinToString(" ")
        dbTickets[order] = "\u0089PNG ticket $order $name $traveller".toByteArray(Charsets.ISO_8859_1)
        val result = "rmvapp://dbticket?dborder=$order&ticketinfo=" + java.net.URLEncoder.encode(name, "UTF-8") +
            "&validity=" + java.net.URLEncoder.encode(iso(Date(at.toLong())), "UTF-8") + "&sid=$from&did=$to" +
            "&snm=" + java.net.URLEncoder.encode(stopName(from), "UTF-8") + "&dnm=" + java.net.URLEncoder.encode(stopName(to), "UTF-8") +
            "&url=" + java.net.URLEncoder.encode("$baseUrl/v1/db-gtw/ticket/$order", "UTF-8") + "&TFormat=PNG"
        val buy = if (language == "rmv-en") "Buy for" else "Kaufen für"
        val page = "<html><body><h1>$name</h1><p>${traveller.ifEmpty { "<input name=\"fst\"/><input name=\"lst\"/>" }}</p>" +
            "<a id=\"buy\" href=\"$result\">$buy ${"%d,%02d €".format(price.toInt() / 100, price.toInt() % 100)}</a></body></html>"
        return ok(page.toByteArray())
    }

    companion object {
        const val PROPERTY = "rmv.tickets.baseUrl"
        const val OPENID_PROPERTY = "rmv.openid.baseUrl"
        const val MAX_PREPAID_BALANCE = 20000
        /** The via label of a route without a via. */
        const val NO_VIA = "ohne Umstieg"

        /** The https side's key and certificate, made once per process, so a device can trust it before the app starts. */
        private val secure by lazy { selfSignedContext() }

        /** The https side's certificate (self-signed, for the IP address 127.0.0.1); the device trusts it. */
        val certificate: X509Certificate get() = secure.second

        /** An EC key and a certificate for it, signed by itself, written in DER (the JDK has no public builder). */
        private fun selfSignedContext(): Pair<SSLContext, X509Certificate> {
            fun der(tag: Int, vararg parts: ByteArray): ByteArray {
                val body = parts.fold(ByteArray(0)) { a, b -> a + b }
                val n = body.size
                val length = when {
                    n < 0x80 -> byteArrayOf(n.toByte())
                    n < 0x100 -> byteArrayOf(0x81.toByte(), n.toByte())
                    else -> byteArrayOf(0x82.toByte(), (n shr 8).toByte(), n.toByte())
                }
                return byteArrayOf(tag.toByte()) + length + body
            }
            fun hex(h: String) = h.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
            val keys = KeyPairGenerator.getInstance("EC").apply { initialize(256) }.generateKeyPair()
            val ecdsaSha256 = der(0x30, hex("06082a8648ce3d040302"))
            val name = der(0x30, der(0x31, der(0x30, hex("0603550403"), der(0x0c, "127.0.0.1".toByteArray()))))
            val utc = SimpleDateFormat("yyMMddHHmmss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            val now = System.currentTimeMillis()
            val validity = der(0x30, der(0x17, utc.format(Date(now - 86_400_000)).toByteArray()), der(0x17, utc.format(Date(now + 86_400_000)).toByteArray()))
            val subjectAltName = der(0xa3, der(0x30, der(0x30, hex("0603551d11"), der(0x04, der(0x30, hex("87047f000001"))))))
            val serial = der(0x02, hex("01") + ByteArray(8).also { SecureRandom().nextBytes(it) })
            val tbs = der(0x30, hex("a003020102"), serial, ecdsaSha256, name, validity, name, keys.public.encoded, subjectAltName)
            val signature = Signature.getInstance("SHA256withECDSA").apply { initSign(keys.private); update(tbs) }.sign()
            val certificate = CertificateFactory.getInstance("X.509")
                .generateCertificate(der(0x30, tbs, ecdsaSha256, der(0x03, byteArrayOf(0) + signature)).inputStream()) as X509Certificate
            val password = UUID.randomUUID().toString().toCharArray()
            val store = KeyStore.getInstance("PKCS12").apply { load(null, null); setKeyEntry("stand-in", keys.private, password, arrayOf(certificate)) }
            val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(store, password) }.keyManagers
            return SSLContext.getInstance("TLS").apply { init(keyManagers, null, null) } to certificate
        }
    }
}
