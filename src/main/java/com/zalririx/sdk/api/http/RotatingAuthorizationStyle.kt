/*
 * Authorization with a token the app obtains itself and hands in, with its headers.
 */
package com.zalririx.sdk.api.http

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable

@Serializable
data class RotatingAuthorizationStyle(
    val initialTokenAndHeaders: TokenAndHeaders,
    @EncodeDefault override val type: String = "rotating",
) : AuthorizationStyle
