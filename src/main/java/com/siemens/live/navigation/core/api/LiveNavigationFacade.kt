/*
 * Exposes live navigation to callers by forwarding calls and flows to a LiveNavigationManager and
 * a StartNavigationUseCase. startNavigation collects the use case's state flow and turns each
 * state into callbacks. The other members read the manager's state, deriving the current
 * instruction, banner info and trip context from it. Some flows are passed through
 * distinctUntilChanged so collectors see only changed values.
 */
package com.siemens.live.navigation.core.api

import com.siemens.live.navigation.core.domain.model.error.NavigationError
import com.siemens.live.navigation.core.domain.model.navigation.TripContext
import com.siemens.live.navigation.core.domain.model.navigation.banner.BannerInfo
import com.siemens.live.navigation.core.domain.model.navigation.instruction.Instruction
import com.siemens.live.navigation.core.domain.model.trip.Trip
import com.siemens.live.navigation.core.domain.navigation.LiveNavigationManager
import com.siemens.live.navigation.core.domain.use_case.StartNavigationState
import com.siemens.live.navigation.core.domain.use_case.StartNavigationUseCase

import kotlin.collections.getOrNull

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class LiveNavigationFacade(
    private val liveNavigationManager: LiveNavigationManager,
    private val startNavigationUseCase: StartNavigationUseCase,
) {
    suspend fun startNavigation(
        tripContext: TripContext,
        trip: Trip? = null,
        onSuccess: () -> Unit,
        onFailure: (NavigationError) -> Unit,
        onLoading: (Boolean) -> Unit,
    ) {
        // Suspends the caller until the use case's flow completes, because collect runs in the
        // calling coroutine. Success and Error both report loading false before the final
        // callback, so a loading indicator is cleared before the outcome is handled.
        startNavigationUseCase(tripContext, trip).collect { result ->
            when (result) {
                is StartNavigationState.Loading -> onLoading(true)

                is StartNavigationState.Success -> {
                    onLoading(false)
                    onSuccess()
                }

                is StartNavigationState.Error -> {
                    onLoading(false)
                    onFailure(result.error)
                }
            }
        }
    }

    val tripChecksum get() = liveNavigationManager.tripCheckSum

    fun stopNavigation() {
        liveNavigationManager.stopNavigation()
    }

    fun resetNavigation() {
        liveNavigationManager.resetNavigation()
    }

    val isNavigating
        get() = liveNavigationManager.isNavigating

    val isDestinationReached
        get() = liveNavigationManager.isDestinationReached

    val destination
        get() = liveNavigationManager.trip.map { it?.destination }.distinctUntilChanged()

    val estimatedTimeOfArrival
        get() = liveNavigationManager.estimatedTimeOfArrival.distinctUntilChanged()

    val travelProgress
        get() = liveNavigationManager.travelProgress.map { it.total }

    fun updateBoundingBox(index: Int) = liveNavigationManager.updateBoundingBox(index)

    val navigationInstructions
        get() = liveNavigationManager.navigationInstructions

    val currentInstructionIndex
        get() = liveNavigationManager.currentInstructionIndex

    // Once navigation has started, an index of -1 falls back to the first instruction
    val currentInstruction: Flow<Instruction?>
        get() = liveNavigationManager.navigationInstructions.combine(
            liveNavigationManager.currentInstructionIndex
        ) { instructions, index ->
            val safeIndex = if (liveNavigationManager.hasNavigationStarted && index == -1) 0 else index
            // getOrNull returns null rather than throwing for any index outside the list, such as
            // -1 before navigation starts or an index past the end.
            instructions.getOrNull(safeIndex)
        }

    val bannerInfo: Flow<BannerInfo?>
        get() = combine(
            liveNavigationManager.trip.map { it?.destination }.distinctUntilChanged(),
            liveNavigationManager.estimatedTimeOfArrival.distinctUntilChanged()
        ) { destination, eta ->
            destination?.let { BannerInfo(it, eta) }
        }

    val currentBoundingBox
        get() = liveNavigationManager.currentBoundingBox

    val travelerLocation
        get() = liveNavigationManager.travelerLocation

    val tripLegProgressRatios
        get() = liveNavigationManager.tripLegProgressRatios

    val userMessage
        get() = liveNavigationManager.userMessage

    fun dismissUserMessage() = liveNavigationManager.dismissUserMessage()

    val tripContext: TripContext?
        get() = liveNavigationManager.reconstructionId?.let {
            TripContext(
                it,
                liveNavigationManager.tripCheckSum
            )
        }

    val reconstructionId
        get() = liveNavigationManager.reconstructionId
}
