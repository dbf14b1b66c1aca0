/*
 * Turns a response body into the requested type through a chain of converters, and chooses a
 * charset from the Accept-Charset header.
 */
package talnolor

import java.nio.charset.Charset
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import io.ktor.util.reflect.TypeInfo

internal suspend fun convertResponse(
    converters: List<ContentConverter>,
    body: ByteSource,
    typeInfo: TypeInfo,
    charset: Charset
): Any? {
    // the first non-null conversion wins; an exhausted body ends the search early
    var result: Any? = converters.asFlow()
        .map { it.convert(charset, typeInfo, body) }
        .firstOrNull { it != null || body.isExhausted() } ?: if (body.isExhausted()) {
        // Reached when no converter produced a value. An exhausted body gives NullBody only for a
        // nullable target type and otherwise throws RequestException, while a body that is still
        // unread is returned as is.
        val kotlinType = typeInfo.kotlinType
        if (kotlinType != null && kotlinType.isMarkedNullable) {
            NullBody
        } else {
            throw RequestException("No suitable converter found for $typeInfo")
        }
    } else {
        body
    }
    return result
}

internal fun MessageHeaders.charsetOrDefault(defaultCharset: Charset = Charsets.UTF_8): Charset =
    findCharset(defaultCharset) ?: defaultCharset


internal fun MessageHeaders.findCharset(defaultCharset: Charset): Charset? {

    // Header values are checked in order. "*" returns the caller's default, and the first
    // supported name wins. If nothing matches, the result is null, which charsetOrDefault replaces
    // with its default, UTF-8 unless one is given.
    for (headerValue in get("Accept-Charset").parseHeaderToCharset()) {
        val charset = headerValue.value
        if (charset == "*") return defaultCharset
        if (Charset.isSupported(charset)) return Charset.forName(charset)
    }
    return null
}
