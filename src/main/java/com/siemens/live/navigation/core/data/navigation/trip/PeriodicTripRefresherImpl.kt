/*
 * Builds a cold flow that fetches the trip for a reconstruction id again every minute. It emits
 * either the fetched trip or null.
 */
package com.siemens.live.navigation.core.data.navigation.trip

import com.siemens.live.navigation.core.domain.model.trip.Trip
import com.siemens.live.navigation.core.domain.navigation.trip.PeriodicTripRefresher
import com.siemens.live.navigation.core.domain.repository.TripRepository
import com.siemens.live.navigation.core.domain.util.Result
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class PeriodicTripRefresherImpl(
    private val tripRepository: TripRepository
) : PeriodicTripRefresher {

    override fun refresh(reconstructionId: String): Flow<Trip?> = flow {
        while (true) {
            // The delay comes before the fetch, so the first emission arrives only after 60
            // seconds. The loop ends only when the collector cancels.
            delay(UPDATE_INTERVAL_MILLIS)
            val resultTrip = tripRepository.getTrip(reconstructionId)

            // A repository error becomes a null emission instead of ending the flow.
            val trip = when (resultTrip) {
                is Result.Success -> resultTrip.data
                is Result.Error -> null
            }
            emit(trip)
        }
    }

    private companion object {
        private const val UPDATE_INTERVAL_MILLIS = 60000L
    }
}
