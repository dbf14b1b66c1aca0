/*
 * Immutable cookie value with its attributes; unset ones default to URI encoding, zero max age,
 * null, false or empty extensions.
 */
package talnolor

import io.ktor.http.CookieEncoding

data class Cookie(
    val name: String, val value: String, val encoding: CookieEncoding = CookieEncoding.URI_ENCODING, val maxAge: Int = 0,
    val expires: GmtDate? = null, val domain: String? = null, val path: String? = null, val secure: Boolean = false, val httpOnly: Boolean = false,
    val extensions: Map<String, String> = mapOf()
)
