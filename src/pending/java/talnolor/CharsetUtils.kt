/*
 * Reads and sets the charset parameter of content type headers.
 */
package talnolor

import java.nio.charset.Charset

fun ParameterizedHeader.getCharset(): Charset? = getParameter("charset")?.let {
    try {
        Charset.forName(it)
    } catch(ex: IllegalArgumentException) {
        null
    }
}
fun ContentType.withCharset(charset: Charset): ContentType = withParameter("charset", charset.charsetName())

fun ContentType.withCharsetIfText(charset: Charset): ContentType {
    // The primary type is compared in lower case, so TEXT also gets the charset; every other type
    // is returned unchanged.
    return when(primaryType().lowercase()) {
        "text" -> withParameter("charset", charset.charsetName())
        else -> this
    }
}
