/*
 * Holds one journey as Moshi reads and writes it: an origin, a departure time, a set of options, a
 * state, and an event flag that defaults to false when the key is absent.
 */
package com.miravex.rmv30.data.models.cibo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class CiboJourney(
    @Json(name = "origin")
    val origin: String,
    @Json(name = "departure")
    val departure: Date,
    @Json(name = "options")
    val options: Set<CiboJourneyOptions>,
    @Json(name = "state")
    val state: CiboJourneyState,
    @Json(name = "isBeOutEventPlanned")
    val isBeOutEventPlanned: Boolean = false
)
