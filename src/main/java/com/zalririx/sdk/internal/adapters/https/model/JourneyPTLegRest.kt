/*
 * Serializable REST model of a public-transport journey leg, holding its route info and timed
 * stations.
 */
package com.zalririx.sdk.internal.adapters.https.model

import com.zalririx.sdk.api.domains.journey.v3.JourneyPTLeg
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName(JourneyPTLegRest.TYPE)
internal data class JourneyPTLegRest(
    override val routeInfo: RouteInfoRest,
    override val stations: List<TimedStationRest>,
) : JourneyLegRest(), JourneyPTLeg {
    companion object {
        /**
         * This one constant is both the serial name and the value of type, so the two always
         * match.
         */
        const val TYPE = "PT"
    }
    override val type get() = TYPE
}
