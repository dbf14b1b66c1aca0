/*
 * Produces a stream of ETA snapshots for a destination, recomputing the formatted time and the
 * remaining duration once a minute. The flow is cold: each collector starts its own loop, which
 * runs until that collector cancels. isInThePast reads a snapshot's duration to tell whether the
 * time has already passed.
 */
package com.siemens.live.navigation.core.data.navigation.time

import com.siemens.live.navigation.core.domain.model.navigation.time.EstimatedTimeOfArrival
import com.siemens.live.navigation.core.domain.model.trip.OriginDestination
import com.siemens.live.navigation.core.domain.navigation.time.ArrivalDepartureTimeDurationCalculator
import com.siemens.live.navigation.core.domain.navigation.time.ArrivalDepartureTimeFormatter
import com.siemens.live.navigation.core.domain.navigation.time.EstimatedTimeOfArrivalChecker

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class EstimatedTimeOfArrivalCheckerImpl(
    private val arrivalDepartureTimeDurationCalculator: ArrivalDepartureTimeDurationCalculator,
    private val arrivalDepartureTimeFormatter: ArrivalDepartureTimeFormatter,
) : EstimatedTimeOfArrivalChecker {

    override fun checkEstimatedTimeOfArrival(
        destination: OriginDestination,
    ): Flow<EstimatedTimeOfArrival> =
        flow {
            // The loop never ends by itself; the first value is emitted immediately and later ones
            // every 60 s, and cancelling the collector stops it at delay.
            while (true) {
                emit(calculateETA(destination))
                delay(CHECK_INTERVAL_MILLIS)
            }
        }

    /**
     * A null duration, meaning the calculation failed, counts as not in the past, and so does
     * exactly zero.
     */
    override fun isInThePast(estimatedTimeOfArrival: EstimatedTimeOfArrival): Boolean =
        estimatedTimeOfArrival.durationInMillis?.let { it < 0L } ?: false

    private fun calculateETA(originDestination: OriginDestination): EstimatedTimeOfArrival {
        // When the formatter returns null, the raw time field is shown instead.
        val formattedTime = arrivalDepartureTimeFormatter.format(originDestination)
            ?: originDestination.time
        // This may be null when the time cannot be parsed, and the null is passed on in the
        // snapshot.
        val duration = arrivalDepartureTimeDurationCalculator.calculateDurationFromNowInMillis(originDestination)

        return EstimatedTimeOfArrival(
            formattedTime = formattedTime,
            durationInMillis = duration,
        )
    }

    companion object {
        /**
         * 60,000 ms is one minute between recalculations.
         */
        private const val CHECK_INTERVAL_MILLIS = 60_000L
    }
}
