/*
 * Drives the start of live navigation as a cold flow of StartNavigationState values, so nothing
 * runs until the flow is collected. It validates the reconstruction ID, then asks whether
 * navigation is already running. Only when it is not does it emit Loading, run the start-condition
 * checks and hand the checked trip to the navigation manager. Every normal path ends with exactly
 * one Success or Error emission.
 */
package com.siemens.live.navigation.core.domain.use_case

import com.siemens.live.navigation.core.domain.model.error.NavigationError
import com.siemens.live.navigation.core.domain.model.navigation.NavigationActiveState
import com.siemens.live.navigation.core.domain.model.navigation.TripContext
import com.siemens.live.navigation.core.domain.model.trip.Trip
import com.siemens.live.navigation.core.domain.navigation.LiveNavigationManager
import com.siemens.live.navigation.core.domain.util.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Primary use case for starting live navigation.
 * 
 * This use case orchestrates all necessary checks and preparations before starting navigation.
 * It fetches trip data if not provided, validates conditions, starts navigation and emits
 * the progress as StartNavigationState values.
 */
public class StartNavigationUseCase(
    private val validateReconstructionIdUseCase: ValidateReconstructionIdUseCase,
    private val checkNavigationActiveStateUseCase: CheckNavigationActiveStateUseCase,
    private val checkNavigationStartConditionsUseCase: CheckNavigationStartConditionsUseCase,
    private val liveNavigationManager: LiveNavigationManager
) {
    /**
     * Starts live navigation for a given trip context.
     * 
     * @param tripContext The trip context containing reconstructionId and checksum
     * @param trip Optional trip data
     * @return Flow of StartNavigationState representing the navigation start progress and result
     */
    public operator fun invoke(
        tripContext: TripContext,
        trip: Trip? = null
    ): Flow<StartNavigationState> = flow {
        // An invalid ID ends the flow with a single Error and no Loading.
        if (!validateReconstructionIdUseCase(tripContext.reconstructionId)) {
            emit(StartNavigationState.Error(NavigationError.InvalidReconstructionContext))
            return@flow
        }

        val navigationActiveState = checkNavigationActiveStateUseCase(tripContext.checksum)
        when (navigationActiveState) {
            // Navigation already running for the same checksum counts as success, without
            // restarting it.
            NavigationActiveState.ACTIVE_FOR_SAME_TRIP -> {
                emit(StartNavigationState.Success)
                return@flow
            }

            NavigationActiveState.ACTIVE_FOR_DIFFERENT_TRIP -> {
                // The error carries the requested reconstruction ID, not the ID of the trip that
                // is running.
                emit(StartNavigationState.Error(NavigationError.DifferentTripActive(tripContext.reconstructionId)))
                return@flow
            }

            NavigationActiveState.NOT_ACTIVE -> {
                // Loading is emitted only on this path, just before the checks and any trip load.
                emit(StartNavigationState.Loading)
            }
        }

        val checkResult = checkNavigationStartConditionsUseCase(tripContext.reconstructionId, trip)
        when (checkResult) {
            is Result.Error -> {
                // The error from the first failing check is passed through unchanged.
                emit(StartNavigationState.Error(checkResult.error))
            }

            is Result.Success -> {
                val tripWithInstructions = checkResult.data

                liveNavigationManager.startNavigation(
                    tripContext = tripContext,
                    trip = tripWithInstructions.trip,
                    legIndexInstructionTypes = tripWithInstructions.legIndexInstructionTypes
                )

                // Success is emitted only after startNavigation returns; if that call throws, the
                // exception ends the flow with no further emission.
                emit(StartNavigationState.Success)
            }
        }
    }
}
