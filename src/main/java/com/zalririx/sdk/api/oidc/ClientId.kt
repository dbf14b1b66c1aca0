/*
 * The OAuth client id the app is registered with at the token service.
 */
package com.zalririx.sdk.api.oidc

import kotlinx.serialization.Serializable

@Serializable
data class ClientId(val value: String)
