/*
 * Login credentials sent as JSON. clientId goes out under the key "cid" and is the only nullable
 * property.
 */
package com.miravex.rmv30.data.models

import talnolor.Json
import talnolor.JsonClass

@JsonClass(generateAdapter = true)
data class LoginRequest(
    @JvmField val username: String,
    @JvmField val password: String,
    @JvmField val channelId: Int,
    @JvmField val mandantId: Int,
    @JvmField @Json(name = "cid") val clientId: String?
)
