/*
 * When the API refuses an expired session token (401), renews it at the token service once and
 * repeats the request. If the token service refuses the renewal, the user is signed out.
 */
package com.zalririx.sdk.internal

import arrow.core.Either
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.user.UserAuthorizationToken
import com.zalririx.sdk.api.http.OpenIdConnectAuthorizationStyle
import com.zalririx.sdk.api.oidc.OpenIdConnectAuthError
import com.zalririx.sdk.internal.domains.ZalririxSdkParameters
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

internal class RefreshTokenInterceptor(
    @Volatile var sdkParameters: ZalririxSdkParameters,
    private val userSession: UserSession,
    private val stsClient: StsClient,
) : Interceptor {
    /**
     * The first response comes back untouched unless it is a 401 that can be renewed, and at most
     * one retry is made, so a 401 on the retry is returned as it is.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.code != 401) return response
        val style = sdkParameters.authorizationStyle as? OpenIdConnectAuthorizationStyle ?: return response
        val refreshToken = userSession.retrieveToken()?.refreshToken ?: return response
        // Locking on the interceptor makes concurrent 401s renew one at a time; the block yields
        // the value for the retry's header, or null, which returns the original 401.
        val renewed = synchronized(this) {
            // Another request may have renewed the token meanwhile.
            val current = userSession.retrieveToken()
            // A stored refresh token that differs from the one read before locking means another
            // request has already renewed, so the stored token is reused without calling the token
            // service.
            if (current != null && current.refreshToken != refreshToken) return@synchronized current.serialise()
            // runBlocking holds this OkHttp thread, and the lock with it, until the suspend
            // refresh finishes, so waiting requests stay blocked for the whole call.
            when (val result = runBlocking { stsClient.refresh(style, refreshToken) }) {
                is Either.Right -> {
                    // The expiry is now plus expiresIn seconds, so expiresIn 3600 gives now +
                    // 3,600,000 ms; a reply without a refresh token keeps the old one.
                    userSession.saveToken(
                        UserAuthorizationToken.create(result.value.accessToken),
                        Instant.ofEpochMilli(System.currentTimeMillis() + result.value.expiresIn * 1000),
                        result.value.refreshToken ?: refreshToken
                    )
                    result.value.accessToken
                }
                is Either.Left -> {
                    // Only INVALID_GRANT signs the user out; any other error leaves the session as
                    // it is and returns the 401.
                    if (result.value.type == OpenIdConnectAuthError.Type.INVALID_GRANT) userSession.logout()
                    null
                }
            }
        } ?: return response
        // The 401 is closed before the retry so its body and connection are released; from here
        // on, only the retry's response is returned.
        response.close()
        // header() replaces any Authorization value already on the original request instead of
        // adding a second one.
        return chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $renewed").build())
    }
}
