/*
 * Turns a reconstruction id into a Trip result. Blank ids fail at once; otherwise the
 * TripReconstructor rebuilds the trip, and a null from it becomes NoTripFound. A found trip has
 * its legs filled in with distances from the GeoDistanceCalculator before it is wrapped as
 * Success.
 */
package com.siemens.live.navigation.core.data.repository

import com.siemens.live.navigation.core.domain.model.error.TripError
import com.siemens.live.navigation.core.domain.model.trip.Trip
import com.siemens.live.navigation.core.domain.model.trip.updateLegDistances
import com.siemens.live.navigation.core.domain.navigation.geo.GeoDistanceCalculator
import com.siemens.live.navigation.core.domain.repository.TripReconstructor
import com.siemens.live.navigation.core.domain.repository.TripRepository
import com.siemens.live.navigation.core.domain.util.Result

class TripRepositoryImpl(
    private val reconstructionManager: TripReconstructor,
    private val geoDistanceCalculator: GeoDistanceCalculator
): TripRepository {

    override suspend fun getTrip(
        reconstructionId: String
    ): Result<Trip, TripError> {
        // Ids made only of whitespace also count as blank, so "  " returns
        // InvalidReconstructionContext without calling the reconstructor.
        if (reconstructionId.isBlank()) {
            return Result.Error(TripError.InvalidReconstructionContext)
        }
        val trip = reconstructionManager.reconstruct(reconstructionId)
            ?: return Result.Error(TripError.NoTripFound)
        // Enrich each leg with its computed distance.
        return Result.Success(trip.updateLegDistances(geoDistanceCalculator))
    }
}
