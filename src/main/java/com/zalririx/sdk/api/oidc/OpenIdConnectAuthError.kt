/*
 * Why a token exchange failed. The type's rawValue is the OAuth error code the token service
 * answers with.
 */
package com.zalririx.sdk.api.oidc

data class OpenIdConnectAuthError(
    val type: Type,
    val description: String,
    val hint: String?,
) {
    enum class Type(val rawValue: String) {
        INVALID_REQUEST("invalid_request"),
        INVALID_CLIENT("invalid_client"),
        INVALID_GRANT("invalid_grant"),
        UNAUTHORIZED_CLIENT("unauthorized_client"),
        UNSUPPORTED_GRANT_TYPE("unsupported_grant_type"),
        INVALID_SCOPE("invalid_scope"),
        USER_BLOCKED("user_blocked"),
        SMS_OTP_REGISTRATION_NOT_ALLOWED("sms_otp_registration_not_allowed"),
        NETWORK_ERROR("network_error"),
        UNKNOWN_ERROR("unknown_error");

        companion object {
            fun of(rawValue: String): Type = values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN_ERROR
        }
    }
}
