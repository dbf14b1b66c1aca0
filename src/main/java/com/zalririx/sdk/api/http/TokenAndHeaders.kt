/*
 * A session token handed in by the app, with the headers to send along with it.
 */
package com.zalririx.sdk.api.http

import kotlinx.serialization.Serializable

@Serializable
data class TokenAndHeaders(
    val token: String?,
    val headers: Map<String, String>,
) {
    companion object {
        @JvmStatic
        val empty: TokenAndHeaders = TokenAndHeaders(null, emptyMap())
    }
}
