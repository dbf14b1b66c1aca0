/*
 * Reports whether location access is usable by asking the availability checker two questions in a
 * fixed order, and offers the same check as a polled stream.
 */
package com.siemens.live.navigation.core.data.navigation.location

import com.siemens.live.navigation.core.domain.model.error.LocationError
import com.siemens.live.navigation.core.domain.navigation.location.LocationAccessStatusChecker
import com.siemens.live.navigation.core.domain.navigation.location.LocationAvailabilityChecker
import com.siemens.live.navigation.core.domain.util.Result
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class LocationAccessStatusCheckerImpl(
    private val locationAvailabilityChecker: LocationAvailabilityChecker
) : LocationAccessStatusChecker {

    companion object {
        private const val INTERVAL_MILLIS = 1_000L
    }

    /**
     * The order of these checks sets priority: when location is off, the accuracy setting is never
     * consulted, so DISABLED_LOCATION wins over DISABLED_LOCATION_ACCURACY.
     */
    override suspend fun checkLocationAccessStatus(): Result<Unit, LocationError> =
        when {
            !locationAvailabilityChecker.isLocationEnabled() -> {
                Result.Error(LocationError.DISABLED_LOCATION)
            }

            !locationAvailabilityChecker.isLocationAccuracyEnabled() -> {
                Result.Error(LocationError.DISABLED_LOCATION_ACCURACY)
            }

            else -> {
                Result.Success(Unit)
            }
        }

    /**
     * A cold flow that never completes on its own. Each collector runs its own loop, checking
     * again roughly every 1000 ms plus the time the check takes. It emits on every pass, even when
     * the value is unchanged.
     */
    override fun observeLocationAccessStatus(): Flow<LocationError?> = flow {
        while (true) {
            // Emits the current error, or null while location access is fine
            when (val result = checkLocationAccessStatus()) {
                is Result.Error -> emit(result.error)
                is Result.Success -> emit(null)
            }

            // delay is cancellable, so cancelling collection ends the loop at this point.
            delay(INTERVAL_MILLIS)
        }
    }
}
