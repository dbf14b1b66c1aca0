/*
 * Builds an HTTP/1.1 request line of method, target and version separated by spaces. The target is
 * the full URL for plain HTTP through an HTTP proxy, and path plus query in every other case.
 */
package talnolor

import okhttp3.HttpUrl
import okhttp3.Request
import java.net.Proxy

internal object HttpRequestLineBuilder {

    fun buildRequestLine(request: Request, type: Proxy.Type): String {
        val sb = StringBuilder()
        sb.append(request.method)
        sb.append(' ')

        if (usesAbsoluteUri(request, type)) {
            sb.append(request.url)
        } else {
            sb.append(buildRequestPath(request.url))
        }

        sb.append(" HTTP/1.1")
        return sb.toString()
    }

    fun usesAbsoluteUri(request: Request, type: Proxy.Type): Boolean {
        return !request.isHttps && type == Proxy.Type.HTTP
    }

    fun buildRequestPath(url: HttpUrl): String {
        val path = url.encodedPath
        val query = url.encodedQuery
        return if (query != null) "$path?$query" else path
    }
}
