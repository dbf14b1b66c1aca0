/*
 * Converts between Url, URL strings and ktor URLBuilder, and writes path, query and credential
 * pieces onto text outputs.
 */
package talnolor

import kotlin.text.Appendable
import io.ktor.http.ParametersBuilder
import io.ktor.http.URLBuilder

fun urlToBuilder(url: Url): URLBuilder = URLBuilder().copyFrom(url)

fun stringToBuilder(urlString: String): URLBuilder = URLBuilder().parseInto(urlString)

/**
 * Builds from a fresh builder filled by copyInto instead of calling build on the passed builder.
 */
fun buildUrl(builder: URLBuilder): Url = URLBuilder().copyInto(builder).build()

fun parseUrl(urlString: String): Url = stringToBuilder(urlString).build()

fun Appendable.appendPathAndParams(encodedPath: String, encodedQueryParameters: ParametersBuilder, trailingSlash: Boolean) {
    // A slash is prepended only to a non-blank path lacking one: "a/b" becomes "/a/b", while an
    // empty path writes nothing.
    if (encodedPath.isNotBlank() && !encodedPath.startsWith("/")) {
        append('/')
    }

    append(encodedPath)

    // With trailingSlash set and no parameters, this still writes a bare "?".
    if (!encodedQueryParameters.isEmpty() || trailingSlash) {
        append("?")
    }

    // A key with no values becomes a bare key: a=[1,2] and b=[] join to "a=1&a=2&b".
    val queryString = encodedQueryParameters
        .entries()
        .flatMap { (key, values) ->
            if (values.isEmpty()) {
                listOf(key to null)
            } else {
                values.map { value ->
                    key to value
                }
            }
        }

    queryString.joinTo(this, separator = "&") { (key, value) ->
        if (value != null) "$key=$value" else key
    }
}

fun Appendable.appendPathAndQuery(encodedPath: String, encodedQuery: String, trailingSlash: Boolean) {
    if (encodedPath.isNotBlank() && !encodedPath.startsWith("/")) append('/')
    append(encodedPath)
    if (encodedQuery.isNotEmpty() || trailingSlash) {
        append("?")
    }
    append(encodedQuery)
}

/**
 * Writes "user:password@" or "user@"; a password without a user is dropped entirely.
 */
fun StringBuilder.appendUserAndPassword(user: String?, password: String?) {
    if (user != null) {
        append(user)

        if (password != null) {
            append(':').append(password)
        }

        append("@")
    }
}

public fun Url.toEncodedString(): String = buildString {
    appendPathAndQuery(
        encodedPath,
        encodedQuery,
        trailingSlash
    )
}

public val Url.hostAndPort: String
    get() {
        // Host and port are always joined with a colon, even when the port is the protocol
        // default.
        return "$host:$port"
    }

/**
 * Copies all parts of [url] into this builder and returns this builder.
 */
fun URLBuilder.copyInto(url: URLBuilder): URLBuilder = apply {
    protocol = url.protocol
    host = url.host
    port = url.port
    encodedPathSegments = url.encodedPathSegments
    encodedUsername = url.encodedUsername
    encodedPassword = url.encodedPassword
    // A new ParametersBuilder is filled from url's parameters rather than sharing url's builder.
    parameters = ParametersBuilder().apply { appendAll(url.parameters) }
    encodedFragment = url.encodedFragment
    trailingSlash = url.trailingSlash
}

fun URLBuilder.copyFrom(url: Url): URLBuilder = apply {
    protocol = url.protocol
    host = url.host
    port = url.port
    encodedPath = url.encodedPath
    encodedUsername = url.encodedUser
    encodedPassword = url.encodedPassword
    // decode = false keeps the parsed query parameters in their encoded form, matching the other
    // encoded fields copied here.
    parameters = ParametersBuilder().apply { appendAll(parseQuery(url.encodedQuery, decode = false)) }
    encodedFragment = url.encodedFragment
    trailingSlash = url.trailingSlash
}
