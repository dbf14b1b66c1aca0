/*
 * Declares two ways to learn of location access problems: a Flow of LocationError values to
 * observe over time, and a suspending one-shot check that returns a Result.
 */
package com.siemens.live.navigation.core.domain.navigation.location

import com.siemens.live.navigation.core.domain.model.error.LocationError
import com.siemens.live.navigation.core.domain.util.Result
import kotlinx.coroutines.flow.Flow

interface LocationAccessStatusChecker {
    fun observeLocationAccessStatus(): Flow<LocationError?>

    suspend fun checkLocationAccessStatus(): Result<Unit, LocationError>
}
