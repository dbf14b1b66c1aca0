/*
 * Journey leg decoded by a generated Moshi adapter. Every field is nullable, so a missing or null
 * key leaves that field null instead of failing.
 */
package com.miravex.rmv30.data.models.cibo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class JourneyResultLeg(
    @Json(name = "line") val line: String?,
    @Json(name = "transportId") val transportId: Long?,
    @Json(name = "transportName") val transportName: String?,
    @Json(name = "waypoints") val waypoints: List<JourneyResultLegWaypoint>?
)
