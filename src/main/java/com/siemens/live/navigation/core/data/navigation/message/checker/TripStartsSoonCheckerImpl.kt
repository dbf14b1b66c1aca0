/*
 * Decides whether to show a trip-starts-soon notice. It applies only on the first instruction,
 * only when that instruction is individual transport, and only while the user is within 100 m of
 * the trip origin. The origin departure must have been more than 5 minutes away when navigation
 * started at startedAt and must now be at most 5 minutes away. It is therefore true only once that
 * boundary has been crossed since the start. Both durations come from
 * ArrivalDepartureTimeDurationCalculator.
 */
package com.siemens.live.navigation.core.data.navigation.message.checker

import com.siemens.live.navigation.core.domain.model.navigation.instruction.Instruction
import com.siemens.live.navigation.core.domain.model.trip.Coordinate
import com.siemens.live.navigation.core.domain.model.trip.Trip
import com.siemens.live.navigation.core.domain.navigation.geo.GeoDistanceCalculator
import com.siemens.live.navigation.core.domain.navigation.message.checker.TripStartsSoonChecker
import com.siemens.live.navigation.core.domain.navigation.time.ArrivalDepartureTimeDurationCalculator

class TripStartsSoonCheckerImpl(
    private val arrivalDepartureTimeDurationCalculator: ArrivalDepartureTimeDurationCalculator,
    private val geoDistanceCalculator: GeoDistanceCalculator
) : TripStartsSoonChecker {

    override fun isTripStartingSoon(
        trip: Trip,
        startedAt: Long,
        instruction: Instruction,
        currentInstructionIndex: Int,
        coordinate: Coordinate
    ): Boolean {
        if (currentInstructionIndex != 0) return false
        if (instruction !is Instruction.IndividualTransport) return false

        val tripOriginCoordinate = trip.origin.coordinate
        // When the origin has no coordinate, the distance check is skipped rather than failing.
        if (
            tripOriginCoordinate != null &&
            geoDistanceCalculator.calculateDistanceBetweenInMeter(tripOriginCoordinate, coordinate) > TRIP_ORIGIN_DISTANCE_THRESHOLD_METER
        ) return false

        val originDurationAtStartMillis =
            arrivalDepartureTimeDurationCalculator.calculateDurationUntilInMillis(
                from = startedAt,
                toOriginDestination = trip.origin
            )
        val originDurationFromNowMillis = arrivalDepartureTimeDurationCalculator.calculateDurationFromNowInMillis(trip.origin)

        // For example, starting with 480 000 ms to go and now having 240 000 gives true. Starting
        // with only 240 000 to go gives false, because the boundary was never crossed. A null from
        // either calculation also gives false.
        if (originDurationFromNowMillis == null ||
            originDurationAtStartMillis == null ||
            originDurationAtStartMillis <= TRIP_STARTS_SOON_THRESHOLD_MILLIS ||
            originDurationFromNowMillis > TRIP_STARTS_SOON_THRESHOLD_MILLIS
        ) {
            return false
        }

        return true
    }

    companion object {
        private const val TRIP_ORIGIN_DISTANCE_THRESHOLD_METER = 100
        private const val TRIP_STARTS_SOON_THRESHOLD_MILLIS = 5 * 60 * 1_000L
    }
}
