/*
 * Holds two required strings stored under the JSON keys en and de.
 */
package com.miravex.rmv30.data.models.core

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReasonMessage(
    @Json(name = "en")
    val en: String,
    @Json(name = "de")
    val de: String
)
