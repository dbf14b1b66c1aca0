/*
 * Pairs an integer code with a nested ReasonMessage, both required when Moshi reads JSON.
 */
package com.miravex.rmv30.data.models.core

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Reason(
    @Json(name = "code")
    val code: Int,
    @Json(name = "message") val message: ReasonMessage,
)
