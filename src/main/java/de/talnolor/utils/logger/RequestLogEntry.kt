package de.talnolor.utils.logger

/**
 * One logged request with its response, as the request log reads it back: the request's id, time, body, method,
 * headers and URL, the response body and headers (null when nothing was logged for them).
 */
class RequestLogEntry(
    val id: String,
    val time: String,
    val requestBody: String?,
    val httpMethod: String,
    val requestHeaders: Map<String, String>?,
    val response: ByteArray?,
    val responseHeaders: Map<String, String>?,
    val url: String,
)
