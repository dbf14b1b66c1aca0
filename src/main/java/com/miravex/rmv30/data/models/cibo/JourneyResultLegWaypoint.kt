/*
 * Holds one waypoint of a journey leg: a required id and name plus optional arrival and departure
 * times, under JSON keys of the same names.
 */
package com.miravex.rmv30.data.models.cibo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class JourneyResultLegWaypoint(
    @Json(name = "waypointId")
    val waypointId: String,
    @Json(name = "name")
    val name: String,
    @Json(name = "arrival")
    val arrival: Date?,
    @Json(name = "departure")
    val departure: Date?,
)
