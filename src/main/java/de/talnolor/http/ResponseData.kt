/*
 * Snapshot of a received response, linked to its request by requestId.
 */
package de.talnolor.http

class ResponseData(
    val requestId: String?,
    val timestamp: Long,
    val headers: Map<String, List<String>>,
    val body: ByteArray,
)
