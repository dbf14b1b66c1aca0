/*
 * A leg on public transport: the route and the stations passed, with their times.
 */
package com.zalririx.sdk.api.domains.journey.v3

import com.zalririx.sdk.api.domains.Instant

interface JourneyPTLeg : JourneyLeg {
    val routeInfo: RouteInfo
    val stations: List<TimedStation>

    interface RouteInfo {
        val name: String?
    }

    interface TimedStation {
        val stationId: String
        val stationName: String
        val arriveAt: Instant?
        val departAt: Instant?
    }
}
