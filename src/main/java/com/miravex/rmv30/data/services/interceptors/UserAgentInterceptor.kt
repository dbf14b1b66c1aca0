/*
 * Adds the given string to every outgoing OkHttp request as both the User-Agent and X-App-Version
 * headers, appending rather than replacing.
 */
package com.miravex.rmv30.data.services.interceptors

import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor(private val userAgent: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val newRequest = chain.request().newBuilder()
            .addHeader("User-Agent", userAgent)
            .addHeader("X-App-Version", userAgent)
            .build()
        return chain.proceed(newRequest)
    }
}
