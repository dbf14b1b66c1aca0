/*
 * Returns a Flow of refreshed Trip values for a reconstructionId.
 */
package com.siemens.live.navigation.core.domain.navigation.trip

import com.siemens.live.navigation.core.domain.model.trip.Trip
import kotlinx.coroutines.flow.Flow

interface PeriodicTripRefresher {
    fun refresh(reconstructionId: String): Flow<Trip?>
}
