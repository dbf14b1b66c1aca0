/*
 * A leg off public transport, e.g. walking between stations.
 */
package com.zalririx.sdk.api.domains.journey.v3

import com.zalririx.sdk.api.domains.Instant

interface JourneyNonPTLeg : JourneyLeg {
    val startTime: Instant
    val endTime: Instant
    val transportType: NonPTTransportType
}
