/*
 * Manages an OpenID Connect login with the AppAuth library, keeping one AuthState that is shared
 * through the pendingAuth deferred and persisted in preferences storage. Each operation first
 * resolves the current state by reusing the pending deferred, loading it from storage or creating
 * an empty one. It then installs its own CompletableDeferred, so later callers wait, and completes
 * that deferred with the state it stores. Subclasses supply the interactive steps through
 * performTokenExchange and performEndSession, which AuthSession reaches by way of login and
 * logout.
 */
package talnolor

import android.content.Context
import android.net.Uri
import androidx.fragment.app.Fragment
import com.miravex.rmv30.AppConfig
import com.miravex.rmv30.data.models.auth.UserInfoResponse
import com.miravex.rmv30.data.services.auth.OpenIdHelperService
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
import net.openid.appauth.AuthorizationService
import net.openid.appauth.EndSessionRequest
import net.openid.appauth.EndSessionResponse

abstract class AuthService(
    appConfig: AppConfig,
    private val context: Context,
    private val storage: PreferencesStorage,
    private val openIdHelperService: OpenIdHelperService,
) {

    // region 1. PROPERTIES & BASIC STATE
    private val issuerUri = Uri.parse(appConfig.openIdProviderUriString)
    private val clientId = "mticket"
    private val redirectUri = Uri.parse("com.miravex.rmv30://openid/auth")
    val authorizationService = AuthorizationService(context)

    // Login and logout operations
    interface AuthOperations {
        suspend fun login()
        suspend fun logout()
    }

    /**
     * Holds the latest state. Each operation replaces it with its own deferred before working, so
     * concurrent callers of resolveAuthState wait for that operation's stored result.
     */
    private var pendingAuth: Deferred<AuthState>? = null
    var userInfo: UserInfoResponse? = null
        private set

    abstract fun createAuthOperations(fragment: Fragment): AuthOperations
    // endregion

    // region 2. PUBLIC API
    abstract class AuthSession(private val service: AuthService) : AuthOperations {
        /**
         * Both are assigned just before the service flow runs, so code reached from that flow can
         * read them. Reading one before the matching login or logout call throws
         * UninitializedPropertyAccessException.
         */
        lateinit var deferredAuth: CompletableDeferred<Unit>
        lateinit var deferredEndSession: CompletableDeferred<Unit>

        override suspend fun login() {
            deferredAuth = CompletableDeferred()
            service.authorize(this)
        }

        override suspend fun logout() {
            deferredEndSession = CompletableDeferred()
            service.endSession(this)
        }
    }

    // endregion

    // region 3. LIFECYCLE & STATE RESTORATION

    // Reuses the pending auth state if there is one, otherwise loads it from storage or creates a new one
    private suspend fun resolveAuthState(): AuthState = pendingAuth?.run {
        // A completed deferred that failed yields null and falls through to storage. A deferred
        // that is still running is awaited, and its failure propagates.
        if (isCompleted) runCatching { await() }.getOrNull() else await()
    } ?: coroutineScope {
        async {
            val state = storage.getAuthState()
            // A stored state is used as is, and the user info is reloaded alongside it.
            if (state != null) return@async state.also { userInfo = storage.getUserInfo() }

            // With nothing stored, an unauthorized state is built from the issuer configuration
            // and stored at once, so later loads find it.
            val config = AuthorizationServiceConfiguration(issuerUri)
            AuthState(config).also {
                storeAuthState(it)
                userInfo = storage.getUserInfo()
            }
        }.also { pendingAuth = it }.await()
    }

    // endregion

    // region 4. AUTHORIZATION FLOW

    private suspend fun authorize(session: AuthSession) {
        var authState = resolveAuthState()
        // From here until the deferred completes, every other operation waits for this login.
        val deferredState = CompletableDeferred<AuthState>().also { pendingAuth = it }
        val config = authState.authorizationServiceConfiguration!!
        var failure: Throwable? = null

        try {
            val serviceRequest = AuthorizationRequest
                .Builder(config, clientId, "code", redirectUri)
                .setScope("openid rmvht")
                .setUiLocales(getLanguage(context).locale.toLanguageTag())
                .build()
            val response = performTokenExchange(session, serviceRequest)
            authState.update(response, null)

            // The authorization response carries a code, which is exchanged for tokens. The
            // resulting access token then authorizes the userinfo request as a Bearer header.
            val tokenRequest = response.createTokenExchangeRequest()
            val tokenResponse = authorizationService.performTokenRequest(tokenRequest)
            authState.update(tokenResponse, null)

            val url = config.discoveryDoc!!.userinfoEndpoint!!
            val token = authState.accessToken!!
            userInfo =
                openIdHelperService.userInfo(url, "Bearer $token").getOrThrow()
            println(userInfo)
        } catch (e: Throwable) {
            failure = e
            userInfo = null
            authState = AuthState(config)
            println(e)
        }
        // Saves the user info, which is null after a failure, before the state is published.
        storage.setUserInfo(userInfo)
        authState.also { storeAuthState(it) }.also { deferredState.complete(it) }
        // The failure is rethrown once the state has been stored
        failure?.let { throw it }
    }

    abstract suspend fun performTokenExchange(session: AuthSession, authRequest: AuthorizationRequest): AuthorizationResponse
    // endregion

    // region 5. SESSION (LOGOUT) FLOW

    private suspend fun endSession(session: AuthSession) {
        val authState = resolveAuthState()
        val deferredState = CompletableDeferred<AuthState>().also { pendingAuth = it }

        userInfo = null
        storage.setUserInfo(null)

        val serviceConfig = authState.authorizationServiceConfiguration!!
        val request = EndSessionRequest
            .Builder(serviceConfig)
            .setIdTokenHint(authState.idToken)
            .setPostLogoutRedirectUri(redirectUri)
            .build()

        // A failure in the end-session step is ignored, and the local state is cleared regardless.
        runCatching {
            performEndSession(session, request)
        }

        // The empty state is stored and published, so isSessionValid reports false afterwards.
        AuthState(serviceConfig).also { storeAuthState(it) }.also { deferredState.complete(it) }
    }

    abstract suspend fun performEndSession(session: AuthSession, request: EndSessionRequest): EndSessionResponse
    // endregion

    // region 6. TOKEN & SESSION UTILITIES
    suspend fun fetchAccessToken(): String {
        val localAuthState = resolveAuthState()
        val deferredState = CompletableDeferred<AuthState>().also { pendingAuth = it }

        // The failure is captured rather than thrown, so the state is still stored and waiting
        // callers are released. getOrThrow rethrows it afterwards.
        val result = runCatching { localAuthState.freshAccessToken(authorizationService) }

        localAuthState.also { storeAuthState(it) }.also { deferredState.complete(it) }

        return result.getOrThrow()
    }

    /**
     * Uses AppAuth's isAuthorized on the resolved state. An empty state left by a logout or a
     * failed login is not authorized.
     */
    suspend fun isSessionValid(): Boolean = resolveAuthState().isAuthorized

    private suspend fun storeAuthState(authState: AuthState) {
        storage.setAuthState(authState)
    }
    // endregion
}
