/*
 * Holds the list decoded from a JSON object's required "content" field.
 */
package com.miravex.rmv30.data.models.cibo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CiboBunchResponse(@Json(name = "content") val content: List<CiboBunchDTO>)
