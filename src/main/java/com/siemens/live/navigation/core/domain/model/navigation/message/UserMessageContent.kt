/*
 * Defines a closed set of message payloads in four groups: errors, information, warnings and
 * reminders. The interfaces are sealed, so a `when` over UserMessageContent or over one group can
 * be exhaustive without an else branch, and adding a case forces every such `when` to handle it.
 * Each payload holds only the data it carries, such as indices, products or domain errors.
 */
package com.siemens.live.navigation.core.domain.model.navigation.message

import com.siemens.live.navigation.core.domain.model.error.InstructionError
import com.siemens.live.navigation.core.domain.model.error.LocationError
import com.siemens.live.navigation.core.domain.model.error.TripError
import com.siemens.live.navigation.core.domain.model.error.TripValidationError
import com.siemens.live.navigation.core.domain.model.navigation.time.ArrivalDepartureTimeInfo
import com.siemens.live.navigation.core.domain.model.trip.OriginDestination
import com.siemens.live.navigation.core.domain.model.trip.Product

sealed interface UserMessageContent {

    // Error
    sealed interface Error : UserMessageContent {
        data object NoInternetConnectionOnStart : Error
        data object NoInternetConnection : Error
        data object MissingReconstructionId : Error
        /**
         * As a data class, two instances are equal when their reconstructionId strings match.
         */
        data class DifferentTripActive(val reconstructionId: String) : Error
        data class MissingPermission(val permission: String) : Error
        data class MissingMultiplePermissions(val permissions: List<String>) : Error
        data class LocationAccessRestricted(val error: LocationError) : Error
        data class InvalidTripLegPolyline(val legIdx: Int) : Error
        /**
         * No range is enforced on count, so zero or negative values are accepted.
         */
        data class MultipleTripReconstructionFailures(val count: Int) : Error
        data class TripReconstructionFailed(val error: TripError) : Error
        data class NavigationInstructionsGenerationFailed(val error: InstructionError) : Error
        data object Unknown : Error
    }

    // Info
    sealed interface Info : UserMessageContent {
        data class DestinationReached(val destination: OriginDestination) : Info
        /**
         * product is nullable, so consumers must handle a leg with no product.
         */
        data class LegRedirected(val legIdx: Int, val product: Product?) : Info
    }

    // Warning
    sealed interface Warning : UserMessageContent {
        data class InvalidLeg(val error: TripValidationError.InvalidLeg) : Warning
        data object OutsideOfRoute : Warning
        data object InvalidTrip : Warning

        /**
         * Because RunningLate is still a subtype of Warning, an exhaustive `when` must still cover
         * it, and naming it there raises a deprecation warning.
         */
        @Deprecated("Use TravelerIsRunningLate instead")
        data object RunningLate : Warning
        data object OverdueTrip : Warning
        data object TravelerIsRunningLate : Warning
        data object SearchingForLocation : Warning
    }

    // REMINDER content
    sealed interface Reminder : UserMessageContent {
        // Reminder (4x)
        data class ChangeAt(val legIdx: Int, val destination: OriginDestination) : Reminder
        data class GetOffAt(val legIdx: Int, val destination: OriginDestination) : Reminder
        /**
         * Unlike the other reminders, this case is indexed by nextLegIdx and carries departure
         * time data.
         */
        data class GetOnAt(
            val nextLegIdx: Int,
            val product: Product?,
            val direction: String?,
            val departureTime: ArrivalDepartureTimeInfo,
        ) : Reminder

        data object TripStartsSoon : Reminder
    }
}
