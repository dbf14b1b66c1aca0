/*
 * The signed-in user's session on this device. Saving or clearing the token tells the listeners,
 * which turn it into the auth state.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.user.UserAuthorizationToken
import java.util.concurrent.CopyOnWriteArrayList

internal class UserSession(
    private val accessTokenStore: AccessTokenStore,
    private val legacyTokenStore: LegacyTokenStore,
) {
    val listeners: MutableList<() -> Unit> = CopyOnWriteArrayList()

    fun retrieveToken(): SessionToken? {
        val token = accessTokenStore.token() ?: legacyTokenStore.token() ?: return null
        return SessionToken(
            UserAuthorizationToken.create(token),
            Instant.ofEpochMilli(accessTokenStore.expiresAt()),
            accessTokenStore.refreshToken()
        )
    }

    /**
     * expiresAt 0 means the token does not expire on its own (e.g. one handed in by the app).
     */
    fun saveToken(token: UserAuthorizationToken, expiresAt: Instant, refreshToken: String? = null) {
        accessTokenStore.save(token.value(), expiresAt.toEpochMilli(), refreshToken)
        listeners.forEach { it() }
    }

    fun logout() {
        val hadToken = retrieveToken() != null
        accessTokenStore.clear()
        legacyTokenStore.clear()
        if (hadToken) listeners.forEach { it() }
    }
}
