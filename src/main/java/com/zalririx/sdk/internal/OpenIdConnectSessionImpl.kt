/*
 * The session of a signed-in user.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.oidc.OpenIdConnectSession
import com.zalririx.sdk.api.services.User

/**
 * Pairs the signed-in user with the session that can end it.
 */
internal class OpenIdConnectSessionImpl(
    override val user: User,
    private val userSession: UserSession,
) : OpenIdConnectSession {
    /**
     * Logout is handed straight to the user session.
     */
    override fun logout() = userSession.logout()
}
