/*
 * Sets the x-appver header on every outgoing OkHttp request to the given version; header()
 * replaces any existing value instead of adding another.
 */
package com.miravex.rmv30.data.services.interceptors

import okhttp3.Interceptor
import okhttp3.Response

class XAppVerInterceptor(private val appVersion: String) : Interceptor {

    private companion object {
        const val X_APP_VER_HEADER = "x-appver"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header(X_APP_VER_HEADER, appVersion)
            .build()
        return chain.proceed(request)
    }
}
