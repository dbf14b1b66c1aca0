/*
 * Login result. The access token travels under the JSON key "atk", and all four properties are
 * non-null.
 */
package com.miravex.rmv30.data.models

import talnolor.Json
import talnolor.JsonClass

@JsonClass(generateAdapter = true)
data class LoginResponse(
    @JvmField val accountId: String,
    @JvmField @Json(name = "atk") val accessToken: String,
    @JvmField val refreshToken: String,
    @JvmField val forcePasswordChange: Boolean
)
