/*
 * Navigation failures under Error. Some cases wrap a nested TripError, InstructionError or
 * LocationError; others carry a count, leg index, id or permission list; data objects mark
 * payload-free cases.
 */
package com.siemens.live.navigation.core.domain.model.error

sealed interface NavigationError : Error {
    /**
     * Wrapping keeps the original cause, so a when over this type can still branch on the inner
     * error.
     */
    data class TripReconstructionFailed(val tripError: TripError) : NavigationError

    data class InstructionsGenerationFailed(val instructionError: InstructionError) : NavigationError

    data object InvalidReconstructionContext : NavigationError

    data object OverdueTrip : NavigationError
    data object InternetUnavailableOnStart : NavigationError
    data object InternetUnavailable : NavigationError
    data class MissingPermissions(val permissions: List<String>) : NavigationError
    data class LocationAccessError(val locationError: LocationError) : NavigationError
    data class MultipleReconstructionFailures(val count: Int) : NavigationError

    data class DifferentTripActive(val newReconstructionId: String) : NavigationError

    data class InvalidTripLegPolyline(val legIdx: Int) : NavigationError

    data object Unknown : NavigationError
}
