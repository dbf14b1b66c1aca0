/*
 * Declares location access both as a single suspending fetch that may return null and as a Flow of
 * updates.
 */
package com.siemens.live.navigation.core.domain.navigation.location

import com.siemens.live.navigation.core.domain.model.navigation.location.TravelLocation
import kotlinx.coroutines.flow.Flow

interface LocationClient {
    suspend fun getCurrentLocation(): TravelLocation?

    fun getLocationUpdates(): Flow<TravelLocation>
}
