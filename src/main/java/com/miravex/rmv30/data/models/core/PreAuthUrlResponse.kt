/*
 * Response with two required strings, url and urlRegExp, under matching JSON keys.
 */
package com.miravex.rmv30.data.models.core

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PreAuthUrlResponse(
    @Json(name="url")
    val url: String,
    @Json(name="urlRegExp")
    val urlRegExp: String
)
