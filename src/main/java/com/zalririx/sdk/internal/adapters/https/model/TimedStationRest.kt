/*
 * Wire form of a station passed on a leg, with arrival and departure.
 */
package com.zalririx.sdk.internal.adapters.https.model

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.journey.v3.JourneyPTLeg
import com.zalririx.sdk.internal.InstantSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class TimedStationRest(
    override val stationId: String,
    override val stationName: String,
    @Serializable(with = InstantSerializer::class)
    override val arriveAt: Instant?,
    @Serializable(with = InstantSerializer::class)
    override val departAt: Instant?,
) : JourneyPTLeg.TimedStation
