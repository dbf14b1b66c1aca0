/*
 * Swaps the literal "appVersion" placeholder in the appVersion query parameter for the real app
 * version before the request is sent.
 */
package com.miravex.rmv30.data.services.interceptors

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Replaces the "appVersion" placeholder query parameter with the actual app version
 */
class LightServiceInterceptor(private val appVersion: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()

        val requestUrl = chain.request().url

        // Only the exact placeholder is replaced. A missing parameter yields null, and any other
        // value is left as it is.
        if (requestUrl.queryParameter("appVersion") == "appVersion") {
            val newRequestUrl = requestUrl.newBuilder()
                .setQueryParameter("appVersion", appVersion)
                .build()
            builder.url(newRequestUrl)
        }
        return chain.proceed(builder.build())
    }

}
