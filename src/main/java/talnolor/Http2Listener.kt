/*
 * Declares callbacks for HTTP/2 stream events (reset, data, request headers and response headers)
 * and a shared no-op implementation in NONE. NoOpListener returns true from each Boolean callback.
 * It also consumes the data bytes it is given, so the source is left positioned after the frame
 * payload.
 */
package talnolor

import okhttp3.internal.http2.ErrorCode
import okio.BufferedSource

interface Http2Listener {
    fun onRstStream(streamId: Int, errorCode: ErrorCode)
    fun onData(streamId: Int, source: BufferedSource, byteCount: Int, inFinished: Boolean): Boolean
    fun onRequestHeaders(streamId: Int, requestHeaders: List<*>): Boolean
    fun onResponseHeaders(
        streamId: Int,
        responseHeaders: List<*>,
        inFinished: Boolean
    ): Boolean

    companion object {
        @JvmField
        val NONE: Http2Listener = NoOpListener()

        class NoOpListener: Http2Listener {
            override fun onRstStream(streamId: Int, errorCode: ErrorCode) {}
            override fun onData(
                streamId: Int,
                source: BufferedSource,
                byteCount: Int,
                inFinished: Boolean
            ): Boolean {
                // Skipping consumes exactly byteCount bytes of payload; without it those bytes
                // would remain in the source for the next read.
                source.skip(byteCount.toLong())
                return true
            }

            override fun onRequestHeaders(streamId: Int, requestHeaders: List<*>): Boolean {
                return true
            }

            override fun onResponseHeaders(
                streamId: Int,
                responseHeaders: List<*>,
                inFinished: Boolean
            ): Boolean {
                return true
            }

        }
    }
}
