/*
 * Marks a trip as overdue once the duration from now to its destination time is at or below minus
 * one hour.
 */
package com.siemens.live.navigation.core.data.navigation.trip

import com.siemens.live.navigation.core.domain.model.trip.Trip
import com.siemens.live.navigation.core.domain.navigation.time.ArrivalDepartureTimeDurationCalculator
import com.siemens.live.navigation.core.domain.navigation.trip.TripOverdueValidator

class TripOverdueValidatorImpl(
    private val arrivalDepartureTimeDurationCalculator: ArrivalDepartureTimeDurationCalculator
) : TripOverdueValidator {

    override fun isTripOverdue(trip: Trip): Boolean {
        val durationFromNow =
            arrivalDepartureTimeDurationCalculator.calculateDurationFromNowInMillis(trip.destination)
        // A null duration never counts as overdue.
        return durationFromNow != null && durationFromNow <= OVERDUE_TRIP_THRESHOLD_MS
    }

    private companion object {
        /**
         * For example, a duration of -5,400,000 ms is at or below -3,600,000 ms, so the trip is
         * overdue, while -1,800,000 ms is not.
         */
        private const val OVERDUE_TRIP_THRESHOLD_MS = -60L * 60L * 1000L
    }
}
