/*
 * Serves a given source as an OkHttp response body with a fixed length; the MIME string becomes a
 * media type, or null when it is absent or unparsable.
 */
package talnolor

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.ResponseBody
import okio.BufferedSource

class CachedResponseBody(
    private val mimeType: String?,
    private val contentLength: Long,
    private val source: BufferedSource,
) : ResponseBody() {
    override fun contentLength(): Long = contentLength

    override fun contentType(): MediaType? = mimeType?.toMediaTypeOrNull()

    override fun source(): BufferedSource = source
}
