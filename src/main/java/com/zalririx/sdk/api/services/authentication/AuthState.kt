/*
 * The SDK's authorization state as handed to auth listeners: a session while authorized, otherwise
 * the context through which the app can authorize.
 */
package com.zalririx.sdk.api.services.authentication

import com.zalririx.sdk.api.Session

sealed class AuthState {
    data class Authorized(val session: Session) : AuthState()

    data class Unauthorized(val unauthorizedContext: UnauthorizedContext) : AuthState()
}
