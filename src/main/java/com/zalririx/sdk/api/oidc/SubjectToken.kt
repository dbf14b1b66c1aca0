/*
 * A token of the app's identity provider, to be exchanged for an SDK session. The type's rawValue
 * is the token type URN sent to the token service.
 */
package com.zalririx.sdk.api.oidc

data class SubjectToken(
    val token: String,
    val tokenType: Type,
    val idPHint: IdPHint,
) {
    enum class Type(val rawValue: String) {
        ID_TOKEN("urn:ietf:params:oauth:token-type:id_token"),
        ACCESS_TOKEN("urn:ietf:params:oauth:token-type:access_token"),
        SMS_OTP_TOKEN("urn:zalririx:params:oauth:token-type:sms_otp"),
        EMAIL_OTP_TOKEN("urn:zalririx:params:oauth:token-type:email_otp"),
        SHORT_TOKEN("urn:zalririx:params:oauth:token-type:short_token"),
    }
}
