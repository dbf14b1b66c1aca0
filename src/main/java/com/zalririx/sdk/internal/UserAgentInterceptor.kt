/*
 * Names the app, device and SDK version in the User-Agent of every request.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.UserAgent
import okhttp3.Interceptor
import okhttp3.Response

internal class UserAgentInterceptor(private val userAgent: UserAgent) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent.value).build())
}
