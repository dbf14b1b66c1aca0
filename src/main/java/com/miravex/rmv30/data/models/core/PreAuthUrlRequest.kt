/*
 * JSON model whose name properties map to the lowercase keys firstname and lastname; only offerRef
 * is required.
 */
package com.miravex.rmv30.data.models.core

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PreAuthUrlRequest(
    val offerRef: String,
    @Json(name = "firstname") val firstName: String?,
    @Json(name = "lastname") val lastName: String?,
    val price: Int?
)
