/*
 * Holds a string as an outgoing byte-array body. The text is encoded once, at construction, with
 * the content type's charset, or with UTF-8 when no charset is given. contentLength is the encoded
 * byte count, so non-ASCII text counts more than its characters, and bytes() returns the same
 * array on every call.
 */
package talnolor

import java.nio.charset.CharsetEncoder

class TextBody(text: String, contentType: ContentType, headers: Headers? = null) : OutgoingBody.ByteArrayBody() {
    val text: String
    override val contentType: ContentType
    val headers: Headers?
    private val bytes: ByteArray

    init {
        this.text = text
        this.contentType = contentType
        this.headers = headers
        var charset = this.contentType.charset()
        if (charset == null) charset = Charsets.UTF_8
        this.bytes = if (charset == Charsets.UTF_8) text.encodeToByteArray() else {
            val newEncoder: CharsetEncoder = charset.newEncoder()
            newEncoder.encodeToByteArray(text, 0, text.length)
        }
    }

    override val contentLength: Long?
        get() = this.bytes.size.toLong()

    override fun bytes(): ByteArray {
        return this.bytes
    }

    override fun toString(): String {
        // Only the first 30 characters of the text are shown.
        return "TextContent[$contentType] \"${text.take(30)}\""
    }
}
