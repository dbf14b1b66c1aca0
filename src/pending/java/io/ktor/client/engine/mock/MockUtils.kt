/*
 * Builds HttpResponseData values for the mock engine from a scope. c supplies a default body and
 * headers and calls b, b encodes the string into bytes and wraps them in a channel, and a
 * assembles the response. Two private helpers return suspend blocks that hand a q00 to an xd4.e
 * and then to n10.a.
 */
package io.ktor.client.engine.mock

import io.ktor.utils.io.ByteReadChannel
import talnolor.b81
import talnolor.dj2
import talnolor.ij2
import talnolor.n10
import talnolor.o16
import talnolor.pm2
import talnolor.q00
import talnolor.r00
import kotlinx.coroutines.CoroutineScope
import talnolor.ue0
import io.ktor.http.HttpStatusCode
import talnolor.xd4
import talnolor.xe0
import io.ktor.client.request.HttpResponseData

/**
 * Status, headers and body come from the arguments, while the remaining fields come from b81.c(),
 * pm2.d.c() and the scope.
 */
fun MockRequestHandleScope.a(
    content: ByteReadChannel,
    status: HttpStatusCode,
    headers: dj2
): HttpResponseData = HttpResponseData(
    status,
    b81.c(),
    headers,
    pm2.d.c(),
    content,
    a
)

fun MockRequestHandleScope.b(
    content: String,
    status: HttpStatusCode,
    headers: dj2
): HttpResponseData {
    val charset = xe0.b
    // UTF-8 is encoded directly, any other charset goes through its encoder
    val bytes = if (charset == xe0.b) {
        o16.t(content)
    } else {
        ue0.g(charset.newEncoder(), content, 0, content.length)
    }
    return a(r00.a(bytes), status, headers)
}

/**
 * With these defaults, a caller can pass only a status.
 */
fun MockRequestHandleScope.c(
    status: HttpStatusCode,
    content: String = status.h0(),
    headers: dj2 = ij2.b()
): HttpResponseData = b(content, status, headers)

/**
 * The cast throws ClassCastException when frontend2 is any xd4 other than xd4.e.
 */
private fun toByteArrayBody(frontend2: xd4, value: q00): suspend CoroutineScope.() -> Unit = {
    (frontend2 as xd4.e).d(value)
    n10.a(value)
}

private fun toByteReadPacketBody(frontend1: xd4, value: q00): suspend CoroutineScope.() -> Unit = {
    (frontend1 as xd4.e).d(value)
    n10.a(value)
}
