/*
 * Derives the auth state from the stored session token and tells the listeners each change once
 * (the SDK's own listeners on every change of the session).
 * The app's listeners and the SDK's own (internal) ones are kept apart; both lists are only used
 * while holding lock.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.Session
import com.zalririx.sdk.api.domains.user.UserAuthorizationToken
import com.zalririx.sdk.api.services.User
import com.zalririx.sdk.api.services.authentication.AuthState
import com.zalririx.sdk.api.services.authentication.UnauthorizedContext

internal class AuthStateHolder(
    private val userSession: UserSession,
    private val userProvider: () -> User,
    val unauthorizedContext: UnauthorizedContext,
) {
    val lock = Any()
    val authListeners: MutableList<(AuthState) -> Unit> = mutableListOf()
    val internalAuthListeners: MutableList<(AuthState) -> Unit> = mutableListOf()
    val lastNotifiedStates: MutableMap<(AuthState) -> Unit, AuthState> = mutableMapOf()

    private var session: Session? = null

    init {
        userSession.listeners.add { onSessionChanged() }
    }

    fun authorizationToken(): UserAuthorizationToken? = userSession.retrieveToken()?.token

    /**
     * The session of the signed-in user; the same instance until the user changes.
     */
    fun user(): Session = synchronized(lock) {
        session ?: OpenIdConnectSessionImpl(userProvider(), userSession).also { session = it }
    }

    /**
     * Takes the stored session as it now stands, e.g. after a token was handed in, and tells the
     * listeners.
     */
    fun initialise() = onSessionChanged()

    fun notifyAuthListener(state: AuthState, listener: (AuthState) -> Unit) {
        if (lastNotifiedStates[listener] == state) return
        lastNotifiedStates[listener] = state
        listener(state)
    }

    fun notifyInternalListener(state: AuthState, listener: (AuthState) -> Unit) {
        listener(state)
    }

    private fun onSessionChanged() {
        synchronized(lock) {
            session = null
            val state = currentState()
            internalAuthListeners.toList().forEach { notifyInternalListener(state, it) }
            authListeners.toList().forEach { notifyAuthListener(state, it) }
        }
    }

    private fun currentState(): AuthState =
        if (authorizationToken() != null) AuthState.Authorized(user()) else AuthState.Unauthorized(unauthorizedContext)
}
