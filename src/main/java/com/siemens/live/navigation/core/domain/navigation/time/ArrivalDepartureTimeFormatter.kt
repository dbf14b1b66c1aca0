/*
 * Turns either a bare ArrivalDepartureTime or the time held by an OriginDestination into display
 * text through two format overloads.
 */
package com.siemens.live.navigation.core.domain.navigation.time

import com.siemens.live.navigation.core.domain.model.navigation.time.ArrivalDepartureTime
import com.siemens.live.navigation.core.domain.model.trip.OriginDestination

/**
 * Both overloads return a non-null String.
 */
interface ArrivalDepartureTimeFormatter {

    /**
     * Formats arrival or departure time.
     */
    fun format(
        arrivalDepartureTime: ArrivalDepartureTime,
    ): String

    /**
     * Formats the arrival or departure time of the passed origin/destination.
     */
    fun format(
        originDestination: OriginDestination,
    ): String
}
