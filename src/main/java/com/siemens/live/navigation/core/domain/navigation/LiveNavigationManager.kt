/*
 * Declares the contract for a live navigation session. startNavigation supplies the trip context,
 * the trip and the per-leg instruction types. Location, progress, instructions, bounding boxes,
 * arrival state and messages are then observed as Flows, while a few values are read
 * synchronously.
 */
package com.siemens.live.navigation.core.domain.navigation

import com.siemens.live.navigation.core.domain.model.navigation.TripContext
import com.siemens.live.navigation.core.domain.model.navigation.bounding_box.BoundingBox
import com.siemens.live.navigation.core.domain.model.navigation.instruction.Instruction
import com.siemens.live.navigation.core.domain.model.navigation.instruction.LegIndexInstructionType
import com.siemens.live.navigation.core.domain.model.navigation.leg.LegTripProgressRatio
import com.siemens.live.navigation.core.domain.model.navigation.location.TravelLocation
import com.siemens.live.navigation.core.domain.model.navigation.message.UserMessage
import com.siemens.live.navigation.core.domain.model.navigation.progress.TravelProgress
import com.siemens.live.navigation.core.domain.model.navigation.time.EstimatedTimeOfArrival
import com.siemens.live.navigation.core.domain.model.trip.Trip
import kotlinx.coroutines.flow.Flow

public interface LiveNavigationManager {
    public val travelerLocation: Flow<TravelLocation?>

    /**
     * This is a plain Boolean, unlike isNavigating, so callers read a snapshot and receive no
     * updates.
     */
    public val hasNavigationStarted: Boolean

    public val estimatedTimeOfArrival: Flow<EstimatedTimeOfArrival?>

    public val userMessage: Flow<UserMessage?>

    public val tripLegProgressRatios: Flow<List<LegTripProgressRatio>>

    public val navigationInstructions: Flow<List<Instruction>>

    /**
     * This is a synchronous lookup with a nullable result, so callers must handle an index that
     * has no instruction.
     */
    public fun getInstruction(index: Int): Instruction?

    public val travelProgress: Flow<TravelProgress>

    /**
     * The value is nullable, so collectors must handle a state with no trip.
     */
    public val trip: Flow<Trip?>

    /**
     * The value is nullable, so collectors must handle the absence of a current box.
     */
    public val currentBoundingBox: Flow<BoundingBox?>

    public val isDestinationReached: Flow<Boolean>

    public val currentInstructionIndex: Flow<Int>

    public val isNavigating: Flow<Boolean>

    /**
     * The caller passes an index rather than a box.
     */
    public fun updateBoundingBox(index: Int)

    public fun dismissUserMessage()

    /**
     * reconstructionId and tripCheckSum are plain nullable values read on demand, not streams.
     */
    public val reconstructionId: String?

    public val tripCheckSum: String?

    public fun startNavigation(
        tripContext: TripContext,
        trip: Trip,
        legIndexInstructionTypes: List<LegIndexInstructionType>
    )

    public fun stopNavigation()

    public fun resetNavigation()
}
