/*
 * Runs the checks that must pass before live navigation can start, and returns either the first
 * failure or the trip paired with its per-leg instruction types. Network, location access and
 * permissions are checked before any trip is loaded, so the repository is called only once the
 * device is ready. A trip passed in by the caller skips the repository; otherwise it is loaded by
 * reconstruction ID. Each failure from a collaborator is wrapped into its matching
 * NavigationError, so callers see one error type.
 */
package com.siemens.live.navigation.core.domain.use_case

import com.siemens.live.navigation.core.domain.model.error.NavigationError
import com.siemens.live.navigation.core.domain.model.navigation.instruction.TripWithInstructionTypes
import com.siemens.live.navigation.core.domain.model.trip.Leg
import com.siemens.live.navigation.core.domain.model.trip.LegType
import com.siemens.live.navigation.core.domain.model.trip.Trip
import com.siemens.live.navigation.core.domain.navigation.instruction.InstructionTypeGenerator
import com.siemens.live.navigation.core.domain.navigation.location.LocationAccessStatusChecker
import com.siemens.live.navigation.core.domain.navigation.trip.TripOverdueValidator
import com.siemens.live.navigation.core.domain.permission.PermissionStatusChecker
import com.siemens.live.navigation.core.domain.repository.TripRepository
import com.siemens.live.navigation.core.domain.util.NetworkStatusObserver
import com.siemens.live.navigation.core.domain.util.Result

/**
 * Use case for checking pre-conditions before starting live navigation.
 * 
 * Performs all necessary navigation start condition checks in a sequential manner.
 */
public class CheckNavigationStartConditionsUseCase(
    private val locationAccessStatusChecker: LocationAccessStatusChecker,
    private val networkStatusObserver: NetworkStatusObserver,
    private val permissionStatusChecker: PermissionStatusChecker,
    private val tripRepository: TripRepository,
    private val instructionTypeGenerator: InstructionTypeGenerator,
    private val tripOverdueValidator: TripOverdueValidator
) {
    /**
     * Performs all pre-condition checks sequentially.
     * 
     * Checks run in order: network → location → permissions → trip validation → instruction generation
     * Each check must pass before proceeding to the next one.
     * 
     * @param reconstructionId The unique identifier for trip reconstruction
     * @param trip Optional trip data provided by the app, null to fetch from the repository
     * @return Result containing trip and instruction types if all checks pass, otherwise the first error
     */
    public suspend operator fun invoke(
        reconstructionId: String,
        trip: Trip?
    ): Result<TripWithInstructionTypes, NavigationError> {

        // This runs before everything else, so an offline device reports this error even if
        // location or permissions are also missing.
        if (!networkStatusObserver.isConnected()) {
            return Result.Error(NavigationError.InternetUnavailableOnStart)
        }

        // Check location access status
        when (val locationResult = locationAccessStatusChecker.checkLocationAccessStatus()) {
            is Result.Error -> return Result.Error(NavigationError.LocationAccessError(locationResult.error))
            is Result.Success -> { /* Continue to next check */ }
        }

        // Check required permissions
        val missingPermissions = permissionStatusChecker.missingPermissions
        // Every missing permission is reported together in one error, not just the first.
        if (missingPermissions.isNotEmpty()) {
            return Result.Error(NavigationError.MissingPermissions(missingPermissions))
        }

        // Get trip data (from parameter or repository)
        val tripData: Trip = when (trip) {
            // Only a null trip triggers a repository load; a repository failure returns before the
            // overdue and polyline checks run.
            null -> {
                when (val tripResult = tripRepository.getTrip(reconstructionId)) {
                    is Result.Error -> return Result.Error(
                        NavigationError.TripReconstructionFailed(tripResult.error)
                    )

                    is Result.Success -> tripResult.data
                }
            }

            else -> trip
        }

        // Validate trip is not overdue
        if (tripOverdueValidator.isTripOverdue(tripData)) {
            // The overdue check comes before leg validation, so an overdue trip with bad legs
            // reports OverdueTrip.
            return Result.Error(NavigationError.OverdueTrip)
        }

        // Validate trip legs have polylines, transfers need none
        tripData.legs.forEach { leg ->
            val hasPolyline = !leg.coordinates.isNullOrEmpty()

            // The first leg in list order that has null or empty coordinates and is not a transfer
            // stops the check: a bus leg with an empty coordinate list returns its idx, while a
            // walk leg with a blank route reference passes.
            if (!hasPolyline && !leg.isTransfer()) {
                return Result.Error(NavigationError.InvalidTripLegPolyline(leg.idx))
            }
        }

        // Generate instruction types
        return when (val instructionResult = instructionTypeGenerator.generateLegInstructionTypes(tripData)) {
            is Result.Error -> Result.Error(
                NavigationError.InstructionsGenerationFailed(instructionResult.error)
            )

            is Result.Success -> {
                // The generator's output is passed on unchanged as the leg-index instruction
                // types.
                val legIndexInstructions = instructionResult.data
                Result.Success(
                    data = TripWithInstructionTypes(
                        trip = tripData,
                        legIndexInstructionTypes = legIndexInstructions
                    )
                )
            }
        }
    }

    // A walk without GIS route reference or an explicit transfer leg
    private fun Leg.isTransfer(): Boolean {
        // A walk counts as a transfer only when its route reference is null, empty or whitespace;
        // a walk that has a reference must have coordinates.
        if (type == LegType.WALK && gisRouteReference.isNullOrBlank()) {
            return true
        }
        return type == LegType.TRANSFER
    }
}
