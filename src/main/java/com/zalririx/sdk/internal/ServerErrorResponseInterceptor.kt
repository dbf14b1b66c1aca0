/*
 * Adds the app's custom headers to every request and logs the server's error answers.
 */
package com.zalririx.sdk.internal

import okhttp3.Interceptor
import okhttp3.Response

/**
 * headers is a volatile var, so the map can be replaced while the client is in use, and each
 * request copies whichever map is current when it passes through.
 */
internal class ServerErrorResponseInterceptor(@Volatile var headers: Map<String, String>) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        // header() replaces any value already set under that name, so an app header wins over the
        // same header set on the incoming request.
        synchronized(this) { headers }.forEach { (name, value) -> builder.header(name, value) }
        val request = builder.build()
        val response = chain.proceed(request)
        // Only answers of 500 and above are logged. Answers below 500 pass silently, and the
        // response is returned unchanged either way.
        if (response.code >= 500) {
            Logger.warn("ServerErrorResponseInterceptor", "${request.method} ${request.url.encodedPath} answered ${response.code}")
        }
        return response
    }
}
