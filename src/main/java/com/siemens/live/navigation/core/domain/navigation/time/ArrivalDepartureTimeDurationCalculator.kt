package com.siemens.live.navigation.core.domain.navigation.time

import com.siemens.live.navigation.core.domain.model.navigation.time.ArrivalDepartureTime
import com.siemens.live.navigation.core.domain.model.trip.OriginDestination

/**
 * Calculates durations based on arrival or departure times/origin-destinations relative to the current time.
 */
interface ArrivalDepartureTimeDurationCalculator {

    /**
     * Calculates a duration in milliseconds between the passed arrival/departure time and now.
     */
    fun calculateDurationFromNowInMillis(
        arrivalDepartureTime: ArrivalDepartureTime,
    ): Long?

    /**
     * Calculates a duration in milliseconds between the arrival/departure time of the passed
     * origin/destination and now.
     */
    fun calculateDurationFromNowInMillis(
        originDestination: OriginDestination,
    ): Long?

    /**
     * Calculates a duration in milliseconds between the arrival/departure time of the passed
     * origin/destination and the passed millis.
     */
    fun calculateDurationUntilInMillis(
        from: Long,
        toOriginDestination: OriginDestination,
    ): Long?
}
