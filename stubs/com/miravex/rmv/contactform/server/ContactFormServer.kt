/*
 * Stand-in for the contact form server (the host behind ContactFormAPI), which is not to be had here.
 * A small HTTP server on 127.0.0.1 (com.sun.net.httpserver) that takes the two posts ContactFormAPI
 * declares, POST /api/inout-fraud (fraud statement) and POST /api/inout-support (journey issue
 * report): it checks the bearer authorization and the JSON body's fields, keeps each accepted post
 * in memory (posts()) and answers 204 without a body, which the app reads as success; a refused post
 * gets 400/401/404/405 with a JSON string naming the fault, which the app reads as its error body.
 * The app is pointed at it with the system property rmv.contactform.baseUrl (see ContactFormModule).
 * Run alone: main([port]) prints the base URL to use.
 */
package com.miravex.rmv.contactform.server

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

/** One accepted post: the path it came to and the JSON fields it carried. */
data class ContactFormPost(val path: String, val fields: Map<String, Any?>)

class ContactFormServer(private val port: Int = 0) : AutoCloseable {

    private val moshi = Moshi.Builder().build()
    private val bodyAdapter = moshi.adapter<Map<String, Any?>>(
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
    )
    private val stringAdapter = moshi.adapter(String::class.java)
    private val posts = CopyOnWriteArrayList<ContactFormPost>()
    private var server: HttpServer? = null

    /** The base URL to give the app, e.g. http://127.0.0.1:40123 */
    val baseUrl: String
        get() = "http://127.0.0.1:${checkNotNull(server) { "not started" }.address.port}"

    /** The posts accepted so far, oldest first. */
    fun posts(): List<ContactFormPost> = posts.toList()

    fun start(): ContactFormServer {
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        for ((path, form) in FORMS) {
            http.createContext(path) { exchange ->
                try {
                    handle(exchange, path, form)
                } finally {
                    exchange.close()
                }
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

    private fun handle(exchange: HttpExchange, path: String, form: Form) {
        if (exchange.requestURI.path != path) return answer(exchange, 404, "no such endpoint")
        if (exchange.requestMethod != "POST") return answer(exchange, 405, "only POST is accepted")
        val authorization = exchange.requestHeaders.getFirst("Authorization")
        if (authorization == null || !authorization.startsWith("Bearer ") || authorization.length <= 7) {
            return answer(exchange, 401, "authorization required")
        }
        val fields = try {
            bodyAdapter.fromJson(exchange.requestBody.readBytes().decodeToString())
        } catch (e: Exception) {
            null
        } ?: return answer(exchange, 400, "body must be a JSON object")

        for (name in form.required) {
            val value = fields[name]
            if (value !is String || value.isBlank()) return answer(exchange, 400, "$name is required")
        }
        for ((name, allowed) in form.choices) {
            if (fields[name] !in allowed) return answer(exchange, 400, "$name must be one of ${allowed.joinToString()}")
        }
        posts += ContactFormPost(path, fields)
        answer(exchange, 204, null)
    }

    private fun answer(exchange: HttpExchange, status: Int, error: String?) {
        if (error == null) {
            exchange.sendResponseHeaders(status, -1)
            return
        }
        val bytes = stringAdapter.toJson(error).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private class Form(val required: List<String>, val choices: Map<String, Set<String>>)

    private companion object {
        val FORMS = mapOf(
            "/api/inout-fraud" to Form(
                required = listOf("formOfAddress", "firstName", "lastName", "email", "htUserId", "message"),
                choices = mapOf("formOfAddress" to setOf("MR", "MS")),
            ),
            "/api/inout-support" to Form(
                required = listOf(
                    "formOfAddress", "firstName", "lastName", "email", "issue", "htUserId", "originStop",
                    "originTimestamp", "destinationStop", "destinationTimestamp", "journeyID", "message",
                ),
                choices = mapOf(
                    "formOfAddress" to setOf("MR", "MS"),
                    "issue" to setOf("WRONG_DESTINATION", "WRONG_STATION", "WRONG_DIRECTION", "OTHER"),
                ),
            ),
        )
    }
}

fun main(args: Array<String>) {
    val server = ContactFormServer(args.firstOrNull()?.toInt() ?: 0).start()
    println("Contact form stand-in listening at ${server.baseUrl}")
}
