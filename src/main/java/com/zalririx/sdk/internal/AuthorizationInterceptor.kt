/*
 * Sends the session token of the signed-in user with every request to the SDK's API.
 */
package com.zalririx.sdk.internal

import okhttp3.Interceptor
import okhttp3.Response

internal class AuthorizationInterceptor(private val userSession: UserSession) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = userSession.retrieveToken() ?: return chain.proceed(chain.request())
        return chain.proceed(
            chain.request().newBuilder().header("Authorization", "Bearer ${token.serialise()}").build()
        )
    }
}
