/*
 * Signs a user in by exchanging a token of the app's identity provider at the token service of the
 * OpenID Connect authorization style; the session token is then saved, which authorizes the SDK.
 */
package com.zalririx.sdk.internal

import arrow.core.Either
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.user.UserAuthorizationToken
import com.zalririx.sdk.api.http.OpenIdConnectAuthorizationStyle
import com.zalririx.sdk.api.oidc.OpenIdConnectAuthError
import com.zalririx.sdk.api.oidc.SubjectToken
import com.zalririx.sdk.api.oidc.TokenExpiry
import com.zalririx.sdk.api.oidc.TokenValidationListener
import com.zalririx.sdk.api.services.authentication.UnauthorizedContext
import com.zalririx.sdk.internal.domains.ZalririxSdkParameters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * sdkParameters is a function, so each sign-in reads the authorization style the SDK has at that
 * moment. The session token is stored through userSession.
 */
internal class UnauthorizedContextImpl(
    private val sdkParameters: () -> ZalririxSdkParameters,
    private val stsClient: StsClient,
    private val userSession: UserSession,
    private val scope: CoroutineScope,
) : UnauthorizedContext {
    override fun authenticateWithOpenIdConnect(subjectToken: SubjectToken, listener: TokenValidationListener) {
        // onValidating fires before the style check, so a listener sees it even when the call
        // fails immediately afterwards.
        listener.onValidating(subjectToken)
        // The safe cast yields null for any other authorization style, which leads to the failure
        // below.
        val style = sdkParameters().authorizationStyle as? OpenIdConnectAuthorizationStyle
        if (style == null) {
            // The failure is reported synchronously on the calling thread, and no request is made.
            listener.onFailure(
                OpenIdConnectAuthError(
                    OpenIdConnectAuthError.Type.UNAUTHORIZED_CLIENT,
                    "The SDK is not set up with OpenIdConnectAuthorizationStyle",
                    null
                )
            )
            return
        }
        // The exchange runs in the SDK's scope, so authenticateWithOpenIdConnect returns at once.
        // onSuccess or onFailure is called later, from that coroutine.
        scope.launch {
            when (val result = stsClient.exchange(style, subjectToken)) {
                is Either.Right -> {
                    // expiresIn is read as seconds and measured from the device clock after the
                    // answer arrives. An expiresIn of 3600 gives now + 3,600,000 ms.
                    val expiresAt = Instant.ofEpochMilli(System.currentTimeMillis() + result.value.expiresIn * 1000)
                    // The token is saved before onSuccess runs, so the SDK is already authorized
                    // when the listener hears of it.
                    userSession.saveToken(
                        UserAuthorizationToken.create(result.value.accessToken),
                        expiresAt,
                        result.value.refreshToken
                    )
                    listener.onSuccess(TokenExpiry(expiresAt))
                }
                is Either.Left -> listener.onFailure(result.value)
            }
        }
    }
}
