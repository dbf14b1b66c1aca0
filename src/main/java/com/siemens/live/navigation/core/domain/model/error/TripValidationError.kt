package com.siemens.live.navigation.core.domain.model.error

import com.siemens.live.navigation.core.domain.model.navigation.leg.InvalidLegErrorType
import com.siemens.live.navigation.core.domain.model.trip.Product

/**
 * Validation errors for Trip domain objects.
 */
sealed interface TripValidationError : Error {

    /**
     * Trip is invalid.
     */
    data object InvalidTrip : TripValidationError

    /**
     * Leg validation failed.
     */
    data class InvalidLeg(
        val legIndex: Int,
        val product: Product?,
        val errorType: InvalidLegErrorType
    ) : TripValidationError
}
