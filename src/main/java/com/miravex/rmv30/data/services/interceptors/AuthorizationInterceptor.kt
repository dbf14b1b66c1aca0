/*
 * Reads a marker header on each request to decide whether to attach a Bearer access token from
 * AuthorizationService. It then strips the marker before the request is sent. Retrofit interfaces
 * opt in through the HEADER_AUTHORIZATION_REQUIRED_* constants in @Headers. The suspend token
 * calls run inside runBlocking, which blocks the OkHttp thread.
 */
package com.miravex.rmv30.data.services.interceptors

import com.miravex.rmv30.data.services.auth.AuthorizationService
import kotlinx.coroutines.runBlocking
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * An [Interceptor] that takes care of adding the authorization header with the access token to all requests.
 */
class AuthorizationInterceptor(
    internal val service: AuthorizationService
) : Interceptor {
    /**
     * Adds the given [accessToken] as Bearer token to the request header
     */
    internal fun addAuthorizationHeader(builder: Request.Builder, accessToken: String) {
        // header replaces any Authorization value that is already set.
        builder.header(HEADER_AUTHORIZATION, "$AUTHORIZATION_BEARER $accessToken")
    }

    /**
     * Used to provide coroutine support in the interceptor via [runBlocking]. Any exceptions
     * are wrapped in an [IOException].
     */
    override fun intercept(chain: Interceptor.Chain): Response = runBlocking {
        val request = chain.request()
        val newRequest = request.newBuilder()
        try {
            // If the marker is absent or has any other value, no token is added and the request
            // goes out unchanged.
            when (request.header(HEADER_AUTHORIZATION_REQUIRED)) {
                AUTHORIZATION_REQUIRED_PERSONAL -> {
                    // Any failure to get a token is rethrown as an IOException below, so the
                    // request is never sent.
                    val accessToken = service.freshAccessToken()
                    addAuthorizationHeader(newRequest, accessToken)
                }
                AUTHORIZATION_REQUIRED_PERSONAL_IF_AVAILABLE -> {
                    // Logged-out users are sent anonymously instead of failing.
                    if (service.isAuthorized()) {
                        val accessToken = service.freshAccessToken()
                        addAuthorizationHeader(newRequest, accessToken)
                    }
                }
            }
        } catch (e: Throwable) {
            // Wrap any exceptions into an IOException.
            throw IOException(e)
        }
        // This runs for every request, so the marker never reaches the server.
        chain.proceed(newRequest.removeHeader(HEADER_AUTHORIZATION_REQUIRED).build())
    }

    companion object {
        const val AUTHORIZATION_REQUIRED_PERSONAL = "personal"
        const val AUTHORIZATION_REQUIRED_PERSONAL_IF_AVAILABLE = "personal-if-available"
        const val HEADER_AUTHORIZATION = "Authorization"
        const val HEADER_AUTHORIZATION_REQUIRED = "x-authorization-required"
        const val HEADER_AUTHORIZATION_REQUIRED_PERSONAL = "$HEADER_AUTHORIZATION_REQUIRED: $AUTHORIZATION_REQUIRED_PERSONAL"
        const val HEADER_AUTHORIZATION_REQUIRED_PERSONAL_IF_AVAILABLE = "$HEADER_AUTHORIZATION_REQUIRED: $AUTHORIZATION_REQUIRED_PERSONAL_IF_AVAILABLE"
        const val AUTHORIZATION_BEARER = "Bearer"
    }
}
