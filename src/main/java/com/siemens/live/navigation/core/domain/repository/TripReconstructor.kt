package com.siemens.live.navigation.core.domain.repository

import com.siemens.live.navigation.core.domain.model.trip.Trip

/**
 * Interface for reconstructing trip data.
 */
public interface TripReconstructor {
    
    /**
     * Reconstructs the trip for the given reconstruction ID.
     * 
     * @param reconstructionId The unique identifier for the trip to reconstruct
     * @return The reconstructed trip
     */
    public suspend fun reconstruct(reconstructionId: String): Trip?
}
