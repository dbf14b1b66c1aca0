/*
 * Response holding one required string, pat, under the JSON key pat.
 */
package com.miravex.rmv30.data.models.core

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PreAuthCallbackResponse(
    @Json(name="pat")
    val pat: String
)
