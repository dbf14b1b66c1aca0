/*
 * Holds one timestamped input, either a beacon sighting or a position with its accuracy. Because
 * the interface is sealed, a when over its two cases can be exhaustive.
 */
package com.zalririx.sdk.internal.domains

import com.zalririx.sdk.api.domains.GeoJsonPoint
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.BeaconSighting

internal sealed interface CheckInStationSource {
    val timestamp: Instant
    val type: CheckInStationSourceType

    data class Beacon(
        override val timestamp: Instant,
        val beacon: BeaconSighting
    ) : CheckInStationSource {
        /**
         * The getter returns a constant, so type always matches the concrete subclass.
         */
        override val type: CheckInStationSourceType
            get() = CheckInStationSourceType.BEACON
    }

    data class Position(
        override val timestamp: Instant,
        val position: GeoJsonPoint,
        val accuracy: Float
    ) : CheckInStationSource {
        override val type: CheckInStationSourceType
            get() = CheckInStationSourceType.POSITION
    }
}
