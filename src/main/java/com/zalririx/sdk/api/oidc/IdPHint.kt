/*
 * Names the identity provider that issued a subject token.
 */
package com.zalririx.sdk.api.oidc

data class IdPHint(val value: String)
