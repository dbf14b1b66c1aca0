/*
 * Wraps AppAuth's callback-based calls as suspend functions. Each one resumes the coroutine with
 * the callback's value when present, or else fails it with the callback's exception.
 */
@file:JvmName("AppAuthExtensionsKt")

package com.miravex.rmv30.util

import android.net.Uri
import kotlin.coroutines.suspendCoroutine
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse

suspend fun AuthorizationServiceConfiguration(issuerUri: Uri) =
    suspendCoroutine<AuthorizationServiceConfiguration> { continuation ->
        AuthorizationServiceConfiguration.fetchFromIssuer(issuerUri) { config, exception ->
            continuation.resumeWith(runCatching {
                // runCatching turns the throw into a failed Result, so the caller sees the
                // exception rethrown. If config and exception are both null, a
                // NullPointerException is raised instead.
                when {
                    config == null -> throw exception!!
                    else -> config
                }
            })
        }
    }

/**
 * The inner call resolves to AppAuth's member overload that takes a callback, so this extension
 * does not call itself.
 */
suspend fun AuthorizationService.performTokenRequest(request: TokenRequest) =
    suspendCoroutine<TokenResponse> { continuation ->
        performTokenRequest(request) { response, exception ->
            continuation.resumeWith(runCatching {
                when {
                    response == null -> throw exception!!
                    else -> response
                }
            })
        }
    }

/**
 * AppAuth refreshes the tokens first when they are expired. Only the access token is returned, and
 * the ID token is dropped.
 */
suspend fun AuthState.freshAccessToken(service: AuthorizationService) =
    suspendCoroutine<String> { continuation ->
        performActionWithFreshTokens(service) { accessToken, _, exception ->
            continuation.resumeWith(runCatching {
                when {
                    accessToken == null -> throw exception!!
                    else -> accessToken
                }
            })
        }
    }
