/*
 * Handed out while no user is authorized. Exchanges a token of the app's identity provider for an
 * SDK session; the outcome reaches the listener and the auth listeners.
 */
package com.zalririx.sdk.api.services.authentication

import com.zalririx.sdk.api.oidc.SubjectToken
import com.zalririx.sdk.api.oidc.TokenValidationListener

interface UnauthorizedContext {
    fun authenticateWithOpenIdConnect(subjectToken: SubjectToken, listener: TokenValidationListener)
}
