/*
 * Receives the steps of a token exchange: validating first, then success or failure.
 */
package com.zalririx.sdk.api.oidc

interface TokenValidationListener {
    fun onValidating(subjectToken: SubjectToken)

    fun onSuccess(expirationTime: TokenExpiry)

    fun onFailure(error: OpenIdConnectAuthError)
}
