/*
 * Translates the OpenID Connect auth error type from the SDK into the app's own
 * CiboAuthErrorState, one case per type, so layers above this one do not depend on the SDK enum.
 */
package com.miravex.rmv30.data.services.cibo

import com.miravex.rmv30.data.models.cibo.CiboAuthErrorState
import com.zalririx.sdk.api.oidc.OpenIdConnectAuthError

import javax.inject.Inject

class CiboConnectAuthErrorTypeMapper @Inject constructor() {
    fun map(error: OpenIdConnectAuthError.Type): CiboAuthErrorState {
        // The when has no else branch and is used as a value, so it must cover every constant of
        // the enum; a new SDK type stops compilation until a case is added here.
        return when (error) {
            OpenIdConnectAuthError.Type.UNSUPPORTED_GRANT_TYPE -> CiboAuthErrorState.UnsupportedGrantType
            OpenIdConnectAuthError.Type.UNKNOWN_ERROR -> CiboAuthErrorState.UnknownError
            OpenIdConnectAuthError.Type.USER_BLOCKED -> CiboAuthErrorState.UserBlocked
            OpenIdConnectAuthError.Type.INVALID_GRANT -> CiboAuthErrorState.InvalidGrant
            OpenIdConnectAuthError.Type.INVALID_CLIENT -> CiboAuthErrorState.InvalidClient
            OpenIdConnectAuthError.Type.UNAUTHORIZED_CLIENT -> CiboAuthErrorState.UnauthorizedClient
            OpenIdConnectAuthError.Type.NETWORK_ERROR -> CiboAuthErrorState.NetworkError
            OpenIdConnectAuthError.Type.INVALID_SCOPE -> CiboAuthErrorState.InvalidScope
            OpenIdConnectAuthError.Type.INVALID_REQUEST -> CiboAuthErrorState.InvalidRequest
            OpenIdConnectAuthError.Type.SMS_OTP_REGISTRATION_NOT_ALLOWED -> CiboAuthErrorState.SmsOtpRegistrationNotAllowed
        }
    }
}
