/*
 * Adds a bearer token to outgoing OkHttp requests that carry a marker header asking for personal
 * authorization, then strips the marker before the request goes on. The token comes from a suspend
 * call run inside runBlocking, so the calling thread waits until the token is returned.
 */
package com.miravex.rmv30.auth

import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Interceptor for authorization strategy
 */
class AuthPackageAuthorizationInterceptor @Inject constructor(
    private val service: AccessTokenService
) : Interceptor {

    companion object {
        /**
         * Callers mark a request with this header. The combined constants give its "name: value"
         * form.
         */
        const val HEADER_AUTHORIZATION_REQUIRED = "x-authorization-required"
        const val AUTHORIZATION_REQUIRED_PERSONAL = "personal"
        const val AUTHORIZATION_REQUIRED_PERSONAL_IF_AVAILABLE = "personal-if-available"
        const val HEADER_AUTHORIZATION_REQUIRED_PERSONAL =
            "$HEADER_AUTHORIZATION_REQUIRED: $AUTHORIZATION_REQUIRED_PERSONAL"
        const val HEADER_AUTHORIZATION_REQUIRED_PERSONAL_IF_AVAILABLE =
            "$HEADER_AUTHORIZATION_REQUIRED: $AUTHORIZATION_REQUIRED_PERSONAL_IF_AVAILABLE"

        const val AUTHORIZATION_BEARER = "Bearer"
        const val HEADER_AUTHORIZATION = "Authorization"
    }

    override fun intercept(chain: Interceptor.Chain): Response = runBlocking {
        val request = chain.request()
        var builder = request.newBuilder()

        try {
            // Both recognised values fetch a fresh token and set Authorization. A missing or
            // unrecognised value leaves the request without one.
            when (request.header(HEADER_AUTHORIZATION_REQUIRED)) {
                AUTHORIZATION_REQUIRED_PERSONAL_IF_AVAILABLE -> {
                    val accessToken = service.freshAccessToken()
                    builder.addAuthorizationHeader(accessToken)
                }
                AUTHORIZATION_REQUIRED_PERSONAL -> {
                    val accessToken = service.freshAccessToken()
                    builder.addAuthorizationHeader(accessToken)
                }
            }
        } catch (e: Throwable) {
            // Any failure while fetching the token becomes an IOException, so the call fails
            // rather than proceeding without authorization.
            throw IOException(e)
        }

        // Remove required header so it wouldn't be sent to backend
        builder = builder.removeHeader(HEADER_AUTHORIZATION_REQUIRED)
        chain.proceed(builder.build())
    }

    private fun Request.Builder.addAuthorizationHeader(token: String) {
        // header() replaces any existing Authorization value instead of adding a second one.
        header(HEADER_AUTHORIZATION, "$AUTHORIZATION_BEARER $token")
    }
}
