/*
 * Holds one request's id, timestamp, method, URL, headers with several values per name, and
 * nullable body.
 */
package de.talnolor.http

public class RequestData(
    public val requestId: String,
    public val timestamp: Long,
    public val method: String,
    public val url: String,
    public val headers: Map<String, List<String>>,
    public val body: ByteArray?
)
