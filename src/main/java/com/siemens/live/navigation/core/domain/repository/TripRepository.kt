package com.siemens.live.navigation.core.domain.repository

import com.siemens.live.navigation.core.domain.model.error.TripError
import com.siemens.live.navigation.core.domain.model.trip.Trip
import com.siemens.live.navigation.core.domain.util.Result

/**
 * Interface for retrieving trip data.
 * 
 * It is used by the CheckNavigationStartConditionsUseCase to load trip data when not provided by the app.
 */
public interface TripRepository {
    
    /**
     * Retrieves trip data.
     * 
     * @param reconstructionId The unique identifier for the trip to retrieve
     * @return Result containing the trip data or an error
     */
    public suspend fun getTrip(reconstructionId: String): Result<Trip, TripError>
}
