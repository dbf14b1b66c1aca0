/*
 * Describes a stop by id, name and zone id, any of which may be absent or null in the JSON.
 */
package com.miravex.rmv30.data.models.cibo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Stop(
    @Json(name = "stopId")
    val stopId: String?,
    @Json(name = "stopName")
    val stopName: String?,
    @Json(name = "zoneId")
    val zoneId: String?
)
