/*
 * Moshi maps the ciboState and message keys onto these fields. ciboState must be non-null, while
 * message may be null.
 */
package com.miravex.rmv30.data.models.cibo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CiboStateResponse(
    @param:Json(name = "ciboState")
    val ciboState: CiboState,
    @param:Json(name = "message")
    val message: String?,
)
