/*
 * Runs OpenID Connect sign-in, sign-out and token refresh on top of AppAuth, keeping one AuthState
 * that is saved in PreferencesStorage. Every entry point reads the state through authState(),
 * which reuses a cached Deferred. authorize, endSession and freshAccessToken first put an
 * uncompleted CompletableDeferred in that cache and complete it only when they finish, so
 * concurrent callers wait instead of reading a half-updated state. Subclasses supply the browser
 * steps through obtainAuthorizationResponse and obtainEndSessionResponse, which receive the
 * LauncherImpl that started the flow.
 */
package com.miravex.rmv30.data.services.auth

import android.content.Context
import android.net.Uri

import androidx.fragment.app.Fragment

import com.miravex.rmv30.AppConfig
import com.miravex.rmv30.auth.AccessTokenService
import com.miravex.rmv30.data.models.auth.UserInfoResponse
import com.miravex.rmv30.data.storage.PreferencesStorage
import com.miravex.rmv30.util.AuthorizationServiceConfiguration
import com.miravex.rmv30.util.freshAccessToken
import com.miravex.rmv30.util.getLanguage
import com.miravex.rmv30.util.getOrThrow
import com.miravex.rmv30.util.performTokenRequest

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.EndSessionRequest
import net.openid.appauth.EndSessionResponse
import net.openid.appauth.ResponseTypeValues

/**
 * Common open id connect implementation
 */
abstract class AuthorizationService(
    appConfig: AppConfig,
    private val context: Context,
    private val storage: PreferencesStorage,
    private val openIdHelperService: OpenIdHelperService
) : AccessTokenService {
    private val issuerUri: Uri = Uri.parse(appConfig.openIdProviderUriString)

    private val clientId = "mticket"
    private val redirectUri = Uri.parse("com.miravex.rmv30://openid/auth")
    private val authorizationService = net.openid.appauth.AuthorizationService(context)
    protected fun getAuthorizationService() = authorizationService
    /**
     * Null until the first authState() call; after that it holds either a load that is still
     * running or the most recent finished state.
     */
    private var _authState = null as Deferred<AuthState>?
    var userInfo : UserInfoResponse? = null
        private set
    private suspend fun saveAuthState(state: AuthState) = storage.setAuthState(state)

    /**
     * Get the authorization state. Will be restored from storage or initialized if there is none
     */
    private suspend fun authState(): AuthState {
        // A pending Deferred is awaited, so callers queue behind a running flow. A completed one
        // is reused unless it failed, in which case the state is rebuilt.
        val oldRef = _authState
        when {
            oldRef == null -> {}
            !oldRef.isCompleted -> return oldRef.await()
            else -> runCatching { oldRef.await() }.getOrNull()?.let { return it }
        }
        return coroutineScope {
            val newRef = async {
                // Storage wins; only when nothing is stored is a new, unauthorized state built
                // from the issuer and saved at once.
                storage.getAuthState()?.also { userInfo = storage.getUserInfo() } ?: AuthState(AuthorizationServiceConfiguration(issuerUri)).also {
                    saveAuthState(it)
                    userInfo = storage.getUserInfo()
                }
            }
            // Cached before awaiting, so a caller arriving during the load shares this Deferred
            // instead of starting a second one.
            _authState = newRef
            newRef.await()
        }
    }

    /**
     * Check if user is authorized
     */
    suspend fun isAuthorized() : Boolean {
        val authState = authState()
        return authState.isAuthorized
    }

    private suspend fun authorize(launcher: LauncherImpl) {
        var authState = authState()
        val deferred = CompletableDeferred<AuthState>()
        // From here until the complete() below, authState() callers block on this Deferred.
        _authState = deferred
        val configuration = authState.authorizationServiceConfiguration!!
        // The whole chain is wrapped so that the state is saved and the Deferred completed even
        // when any step throws.
        val result = runCatching {
            val authRequest = AuthorizationRequest.Builder(
                configuration,
                clientId,
                ResponseTypeValues.CODE,
                redirectUri
            )
                .setScope("openid rmvht")
                .setUiLocales(getLanguage(context).locale.toLanguageTag())
                .build()
            val authorizationResponse = obtainAuthorizationResponse(launcher, authRequest)
            // The token exchange is built from the authorization response, so that response must
            // be in the state before the exchange.
            authState.update(authorizationResponse, null)
            val tokenRequest = authorizationResponse.createTokenExchangeRequest()
            val tokenResponse = authorizationService.performTokenRequest(tokenRequest)
            authState.update(tokenResponse, null)
            userInfo = openIdHelperService.userInfo(
                    configuration.discoveryDoc!!.userinfoEndpoint!!,
                    "Bearer ${authState.accessToken!!}").getOrThrow()
            println(userInfo)
        }.onFailure {
            userInfo = null
            // On any failure the state is reset to an empty one with the same configuration, so a
            // partial sign-in is never kept.
            authState = AuthState(configuration)
            println(it)
        }
        storage.setUserInfo(userInfo)
        saveAuthState(authState)
        deferred.complete(authState)
        // The failure is rethrown only after the Deferred completes, so waiters are never left
        // hanging.
        result.getOrThrow()
    }

    private suspend fun endSession(launcher: LauncherImpl) {
        val authState = authState()
        val deferred = CompletableDeferred<AuthState>()
        _authState = deferred
        // User info is cleared before the end-session request, whatever that request returns.
        userInfo = null
        storage.setUserInfo(null)
        val configuration = authState.authorizationServiceConfiguration!!
        val endSessionRequest = EndSessionRequest.Builder(configuration)
            .setIdTokenHint(authState.idToken)
            .setPostLogoutRedirectUri(redirectUri)
            .build()
        runCatching {
            obtainEndSessionResponse(launcher, endSessionRequest)
        }
        // The result of the end-session flow is ignored; the stored state always becomes a fresh
        // unauthorized one.
        val newAuthState = AuthState(configuration)
        saveAuthState(newAuthState)
        deferred.complete(newAuthState)
    }

    /**
     * Obtain a fresh access token
     */
    override suspend fun freshAccessToken(): String {
        val authState = authState()
        val deferred = CompletableDeferred<AuthState>()
        _authState = deferred
        val token = runCatching { 
            authState.freshAccessToken(authorizationService)
        }
        // Saved even when the refresh fails, because freshAccessToken may already have changed the
        // state.
        saveAuthState(authState)
        deferred.complete(authState)
        return token.getOrThrow()
    }

    protected abstract suspend fun obtainAuthorizationResponse(
        launcher: LauncherImpl,
        request: AuthorizationRequest
    ): AuthorizationResponse

    protected abstract suspend fun obtainEndSessionResponse(
        launcher: LauncherImpl,
        request: EndSessionRequest
    ): EndSessionResponse

    abstract fun registerLauncher(fragment: Fragment): Launcher

    interface Launcher {
        suspend fun authorize()
        suspend fun endSession()
    }

    protected open class LauncherImpl(
        private val service: AuthorizationService
    ) : Launcher {
        /**
         * lateinit, so reading either field before authorize() or endSession() has run throws
         * UninitializedPropertyAccessException.
         */
        lateinit var deferredAuth: CompletableDeferred<AuthorizationResponse>
        lateinit var deferredEndSession: CompletableDeferred<EndSessionResponse>

        override suspend fun authorize() {
            // A new Deferred is created for every call, so a response from an earlier flow cannot
            // complete this one.
            deferredAuth = CompletableDeferred()
            service.authorize(this)
        }

        override suspend fun endSession() {
            deferredEndSession = CompletableDeferred()
            service.endSession(this)
        }
    }
}
