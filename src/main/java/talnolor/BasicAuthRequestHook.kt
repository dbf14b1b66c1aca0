/*
 * Adds a Basic Authorization header to each request whose full URL string starts with the
 * configured prefix, inserting the credentials exactly as given.
 */
package talnolor

import io.ktor.client.plugins.api.OnRequestContext
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.HttpHeaders

class BasicAuthRequestHook(
    private val url: String,
    private val credentials: String) {

    fun onRequest(context: OnRequestContext, request: HttpRequestBuilder) {
        if (request.url.buildString().startsWith(url)) {
            request.headers.append(
                HttpHeaders.Authorization, "Basic $credentials")
        }
    }
}
