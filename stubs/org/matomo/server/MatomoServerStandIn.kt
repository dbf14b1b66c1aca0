/*
 * Stand-in for the Matomo tracking endpoint (matomo.php), which is not to be had here. A small HTTP server on
 * 127.0.0.1 (com.sun.net.httpserver) that takes what the Matomo stand-in's DefaultPacketSender sends: a GET with one
 * tracking request as its query, or a POST with a JSON bulk body {"requests": ["?a=1&b=2", ...]}. Each request must
 * name its site (idsite) and ask to be recorded (rec=1); accepted ones are kept in memory (requests()) and answered
 * 204, a malformed or refused packet gets 400 and nothing of it is kept. The app is pointed at it by the setting
 * rmv.matomo.url (a system property, read instead of R.array.haf_piwik_urls): "$baseUrl/matomo.php".
 */
package org.matomo.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

class MatomoServerStandIn(private val port: Int = 0) : AutoCloseable {

    private val requests = CopyOnWriteArrayList<Map<String, String>>()
    private var server: HttpServer? = null

    /** The base URL, e.g. http://127.0.0.1:40123 */
    val baseUrl: String
        get() = "http://127.0.0.1:${checkNotNull(server) { "not started" }.address.port}"

    /** The tracking requests recorded so far, oldest first, each as its decoded query parameters. */
    fun requests(): List<Map<String, String>> = requests.toList()

    fun start(): MatomoServerStandIn {
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        http.createContext("/matomo.php") { exchange ->
            try {
                handle(exchange)
            } finally {
                exchange.close()
            }
        }
        http.start()
        server = http
        return this
    }

    override fun close() {
        server?.stop(0)
        server = null
    }

    private fun handle(exchange: HttpExchange) {
        val queries = when (exchange.requestMethod) {
            "GET" -> listOf(exchange.requestURI.rawQuery.orEmpty())
            "POST" -> try {
                val array = JSONObject(exchange.requestBody.readBytes().decodeToString()).getJSONArray("requests")
                List(array.length()) { array.getString(it).removePrefix("?") }
            } catch (e: Exception) {
                return answer(exchange, 400)
            }
            else -> return answer(exchange, 405)
        }
        val parsed = queries.map(::parse)
        if (parsed.isEmpty() || parsed.any { it["idsite"].isNullOrEmpty() || it["rec"] != "1" }) return answer(exchange, 400)
        requests.addAll(parsed)
        answer(exchange, 204)
    }

    private fun parse(query: String): Map<String, String> = query.split('&').filter { it.isNotEmpty() }.associate {
        val (key, value) = if ('=' in it) it.substringBefore('=') to it.substringAfter('=') else it to ""
        URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
    }

    private fun answer(exchange: HttpExchange, status: Int) {
        exchange.sendResponseHeaders(status, -1)
    }
}
