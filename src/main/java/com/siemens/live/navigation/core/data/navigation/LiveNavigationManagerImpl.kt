/*
 * Runs one live navigation session. startNavigation records the trip, precomputes per-instruction
 * bounding boxes, the polyline length, the instruction list and the leg ratios, and then launches
 * one coroutine that merges location updates, periodic trip refreshes and arrival-time updates.
 * Each merged update is folded into navigationContext and then handed to the travel state
 * detector, whose verdict picks the handler that rewrites the public StateFlows and user messages.
 * On-route updates snap the position, choose the current instruction and recompute progress and
 * messages, while reaching the destination or an overdue trip schedules an automatic stop.
 * stopNavigation cancels the jobs, clears the session fields and most flows, and sends the stop
 * action to the foreground service.
 */
package com.siemens.live.navigation.core.data.navigation

import android.content.Context
import android.content.Intent
import com.siemens.live.navigation.core.data.navigation.geo.SnapPointToLineUtils
import com.siemens.live.navigation.core.domain.model.error.NavigationError
import com.siemens.live.navigation.core.domain.model.navigation.NavigationContext
import com.siemens.live.navigation.core.domain.model.navigation.NavigationUpdate
import com.siemens.live.navigation.core.domain.model.navigation.TripContext
import com.siemens.live.navigation.core.domain.model.navigation.bounding_box.BoundingBox
import com.siemens.live.navigation.core.domain.model.navigation.instruction.Instruction
import com.siemens.live.navigation.core.domain.model.navigation.instruction.InstructionType
import com.siemens.live.navigation.core.domain.model.navigation.instruction.LegIndexInstructionType
import com.siemens.live.navigation.core.domain.model.navigation.leg.LegTripProgressRatio
import com.siemens.live.navigation.core.domain.model.navigation.leg.NearestLeg
import com.siemens.live.navigation.core.domain.model.navigation.location.TravelLocation
import com.siemens.live.navigation.core.domain.model.navigation.message.ErrorMessage
import com.siemens.live.navigation.core.domain.model.navigation.message.UserMessage
import com.siemens.live.navigation.core.domain.model.navigation.message.UserMessageActionType
import com.siemens.live.navigation.core.domain.model.navigation.message.UserMessageContent
import com.siemens.live.navigation.core.domain.model.navigation.progress.TravelProgress
import com.siemens.live.navigation.core.domain.model.navigation.time.EstimatedTimeOfArrival
import com.siemens.live.navigation.core.domain.model.navigation.travel.TravelState
import com.siemens.live.navigation.core.domain.model.trip.Coordinate
import com.siemens.live.navigation.core.domain.model.trip.Trip
import com.siemens.live.navigation.core.domain.navigation.LiveNavigationManager
import com.siemens.live.navigation.core.domain.navigation.bounding_box.InstructionsBoundingBoxCalculator
import com.siemens.live.navigation.core.domain.navigation.geo.GeoDistanceCalculator
import com.siemens.live.navigation.core.domain.navigation.instruction.InstructionGenerator
import com.siemens.live.navigation.core.domain.navigation.instruction.InstructionTypeDetector
import com.siemens.live.navigation.core.domain.navigation.leg.LegDetector
import com.siemens.live.navigation.core.domain.navigation.location.LocationClient
import com.siemens.live.navigation.core.domain.navigation.message.generator.OnRouteMessageGenerator
import com.siemens.live.navigation.core.domain.navigation.message.handler.UserMessageHandler
import com.siemens.live.navigation.core.domain.navigation.progress.LegTripProgressRatioCalculator
import com.siemens.live.navigation.core.domain.navigation.progress.TravelProgressCalculator
import com.siemens.live.navigation.core.domain.navigation.status.NavigationStatusObserver
import com.siemens.live.navigation.core.domain.navigation.time.EstimatedTimeOfArrivalChecker
import com.siemens.live.navigation.core.domain.navigation.travel.TravelStateDetector
import com.siemens.live.navigation.core.domain.navigation.trip.PeriodicTripRefresher
import com.siemens.live.navigation.core.domain.util.Result
import com.siemens.live.navigation.core.presentation.service.LiveNavigationService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

/**
 * The per-session mutable fields are only meaningful between setUpNavigation and reset.
 * navigationContext is lateinit and first assigned in setUpNavigation, so startNavigation must run
 * before any update handler or the detector reads it.
 */
class LiveNavigationManagerImpl(
    private val context: Context,
    private val periodicTripRefresher: PeriodicTripRefresher,
    private val estimatedTimeOfArrivalChecker: EstimatedTimeOfArrivalChecker,
    private val locationClient: LocationClient,
    private val stateDetector: TravelStateDetector,
    private val legDetector: LegDetector,
    private val instructionTypeDetector: InstructionTypeDetector,
    private val geoDistanceCalculator: GeoDistanceCalculator,
    private val travelProgressCalculator: TravelProgressCalculator,
    private val instructionGenerator: InstructionGenerator,
    private val instructionsBoundingBoxCalculator: InstructionsBoundingBoxCalculator,
    private val legTripProgressRatioCalculator: LegTripProgressRatioCalculator,
    private val onRouteMessageGenerator: OnRouteMessageGenerator,
    private val navigationStatusObserver: NavigationStatusObserver,
    private val userMessageHandler: UserMessageHandler,
) : LiveNavigationManager {

    companion object {
        /**
         * Milliseconds that stopNavigationDelayed waits, 5 000 ms, before it flags arrival and
         * calls stopNavigation.
         */
        private const val AUTOMATIC_NAVIGATION_STOP_DELAY = 5_000L
    }

    /**
     * startedAt is set in setUpNavigation and cleared in resetProperties, so this is true from
     * setup onward, even before any update arrives.
     */
    override val hasNavigationStarted: Boolean
        get() = startedAt != null

    /**
     * Read from the stored TripContext and null again once stopNavigation has cleared it, as is
     * reconstructionId below.
     */
    override val tripCheckSum: String?
        get() = tripContext?.checksum

    override val reconstructionId: String?
        get() = tripContext?.reconstructionId

    /**
     * With a SupervisorJob, a failing child such as the navigate or delayed-stop job does not
     * cancel the scope, so later sessions can still launch. reset cancels only the children, never
     * the scope, and all handlers run on IO pool threads.
     */
    private val managerScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val _isNavigating: MutableStateFlow<Boolean> = MutableStateFlow(false)
    override val isNavigating: StateFlow<Boolean> = _isNavigating.asStateFlow()

    private val _isDestinationReached: MutableStateFlow<Boolean> = MutableStateFlow(false)
    override val isDestinationReached: StateFlow<Boolean> = _isDestinationReached.asStateFlow()

    private val _trip: MutableStateFlow<Trip?> = MutableStateFlow(null)
    override val trip: StateFlow<Trip?> = _trip.asStateFlow()

    private val _estimatedTimeOfArrival: MutableStateFlow<EstimatedTimeOfArrival?> =
        MutableStateFlow(null)
    override val estimatedTimeOfArrival: StateFlow<EstimatedTimeOfArrival?> =
        _estimatedTimeOfArrival.asStateFlow()

    /**
     * Zero progress at start, and resetFlows restores it.
     */
    private val _travelProgress: MutableStateFlow<TravelProgress> =
        MutableStateFlow(TravelProgress(0f, 0f))
    override val travelProgress: StateFlow<TravelProgress> =
        _travelProgress.asStateFlow()

    private val _navigationInstructions: MutableStateFlow<List<Instruction>> =
        MutableStateFlow(emptyList())
    override val navigationInstructions: StateFlow<List<Instruction>> =
        _navigationInstructions.asStateFlow()

    /**
     * -1 means no instruction has been chosen yet. handleOnRouteState reads index 0 while it is
     * negative, and resetFlows puts -1 back.
     */
    private val _currentInstructionIndex: MutableStateFlow<Int> = MutableStateFlow(-1)
    override val currentInstructionIndex: StateFlow<Int> = _currentInstructionIndex.asStateFlow()

    /**
     * resetFlows does not clear this, so the last selected box outlives a stop.
     */
    private val _currentBoundingBox: MutableStateFlow<BoundingBox?> = MutableStateFlow(null)
    override val currentBoundingBox: StateFlow<BoundingBox?> = _currentBoundingBox.asStateFlow()

    private val _travelerLocation: MutableStateFlow<TravelLocation?> = MutableStateFlow(null)
    override val travelerLocation: StateFlow<TravelLocation?> = _travelerLocation.asStateFlow()

    private val _tripLegProgressRatios: MutableStateFlow<List<LegTripProgressRatio>> =
        MutableStateFlow(emptyList())
    override val tripLegProgressRatios: StateFlow<List<LegTripProgressRatio>> =
        _tripLegProgressRatios.asStateFlow()

    /**
     * Passed straight through from the handler; the manager only writes messages through the
     * handler's permanent, dismissible and error channels.
     */
    override val userMessage: Flow<UserMessage?> = userMessageHandler.userMessage

    private var navigateJob: Job? = null
    /**
     * Replaced by a copy on every update. It starts with only the trip set; location and
     * nearestLeg are filled in later by the update and state handlers.
     */
    private lateinit var navigationContext: NavigationContext
    private var startedAt: Instant? = null
    private var stopNavigationJob: Job? = null
    /**
     * Metres along the polyline of the trip given at setup. A refreshed trip does not recompute
     * it, so progress keeps using the original length.
     */
    private var totalTripDistance = 0.0
    private var tripContext: TripContext? = null
    /**
     * Counts consecutive refreshes that returned no trip. Any successful refresh sets it back to
     * 0.
     */
    private var tripReconstructionFailedCounter = 0
    /**
     * One box per instruction index, looked up by updateBoundingBox.
     */
    private var instructionBoundingBoxes: List<BoundingBox?> = emptyList()
    /**
     * Latch that makes arrival schedule the delayed stop only once. Returning to OnRoute clears it
     * and cancels the pending stop.
     */
    private var destinationReached: Boolean = false
    /**
     * Latch that makes an overdue trip schedule the delayed stop once. Only resetProperties clears
     * it.
     */
    private var tripIsOverdue: Boolean = false

    /**
     * getOrNull gives null for any out-of-range index, including -1.
     */
    override fun getInstruction(index: Int): Instruction? =
        _navigationInstructions.value.getOrNull(index)

    /**
     * The start and stop helpers differ only in the action string, so LiveNavigationService tells
     * them apart by that string alone.
     */
    private fun startNavigationInForeground() {
        val intent = Intent(
            /* packageContext = */ context,
            /* cls = */ LiveNavigationService::class.java
        ).apply {
            action = "ACTION_START_NAVIGATION"
        }
        context.startService(intent)
    }

    private fun stopNavigationInForeground() {
        val intent = Intent(
            /* packageContext = */ context,
            /* cls = */ LiveNavigationService::class.java
        ).apply {
            action = "ACTION_STOP_NAVIGATION"
        }
        context.startService(intent)
    }

    /**
     * Order matters: setUpNavigation must come first, because the launched coroutine reads
     * navigationContext.trip.destination and every handler reads the lateinit context. A repeat
     * call cancels the earlier navigate job inside startNavigating, while setUpNavigation
     * overwrites the trip-related fields.
     */
    override fun startNavigation(
        tripContext: TripContext,
        trip: Trip,
        legIndexInstructionTypes: List<LegIndexInstructionType>,
    ) {
        setUpNavigation(
            tripContext = tripContext,
            trip = trip,
            legIndexInstructionTypes = legIndexInstructionTypes
        )

        navigationStatusObserver.observeStatus()

        startNavigating(tripContext.reconstructionId, legIndexInstructionTypes)
        startNavigationInForeground()
    }

    private fun setUpNavigation(
        tripContext: TripContext,
        trip: Trip,
        legIndexInstructionTypes: List<LegIndexInstructionType>,
    ) {
        // startedAt is both the hasNavigationStarted flag and the epoch-millisecond start time
        // passed to the on-route message generator.
        stopNavigationJob?.cancel()
        destinationReached = false
        tripIsOverdue = false
        startedAt = Clock.System.now()
        this.tripContext = tripContext
        navigationContext = NavigationContext(trip, null, null)
        instructionBoundingBoxes =
            instructionsBoundingBoxCalculator.calculateBoundingBoxes(
                legIndexInstructionTypes = legIndexInstructionTypes,
                trip = trip,
            )
        totalTripDistance = geoDistanceCalculator.calculateLengthInMeter(coordinates = trip.polyline)

        _isNavigating.value = true
        _isDestinationReached.value = false
        _trip.value = trip
        // The initial list uses the current index, which is -1 on a new manager or after
        // stopNavigation.
        _navigationInstructions.value = instructionGenerator.generateInstructions(
            navigationContext = navigationContext,
            currentIdx = _currentInstructionIndex.value,
            legInstructionsTypes = legIndexInstructionTypes,
            hasDestinationReached = false,
        )
        // Leg ratios are computed only here, from the initial instruction list; later instruction
        // regenerations do not update them.
        _tripLegProgressRatios.value = legTripProgressRatioCalculator.calculateLegProgresses(
            trip = trip,
            instructions = _navigationInstructions.value
        )
    }

    private fun startNavigating(
        reconstructionId: String,
        legIndexInstructionTypes: List<LegIndexInstructionType>,
    ) {
        // Cancelling the previous job keeps a single collector feeding the handlers.
        navigateJob?.cancel()
        navigateJob = managerScope.launch {
            val tripUpdatesFlow = periodicTripRefresher.refresh(reconstructionId)
            val locationUpdatesFlow = locationClient.getLocationUpdates()
            // The ETA flow is built once from the destination at launch time, so a later trip
            // refresh does not restart it.
            val etaFlow =
                estimatedTimeOfArrivalChecker.checkEstimatedTimeOfArrival(
                    destination = navigationContext.trip.destination,
                )
            // merge collects the three sources concurrently and emits whatever arrives first.
            // Wrapping each value in a NavigationUpdate subtype lets one when dispatch it. The
            // collector receives the updates one at a time, so calls to handleNavigationUpdate
            // from this job never overlap.
            val updates = merge(
                locationUpdatesFlow.map { NavigationUpdate.LocationUpdate(it) },
                tripUpdatesFlow.map { NavigationUpdate.TripUpdate(it) },
                etaFlow.map { NavigationUpdate.EstimatedTimeOfArrivalUpdate(it) }
            )
            updates.collect { update ->
                synchronized(this@LiveNavigationManagerImpl) {
                    if (isActive) handleNavigationUpdate(
                        update = update,
                        legIndexInstructionTypes = legIndexInstructionTypes
                    )
                }
            }
        }
    }

    /**
     * Every update, whatever its kind, ends in detectTravelState. Even an ETA tick therefore
     * re-evaluates the state and regenerates the instructions with the latest context.
     */
    internal fun handleNavigationUpdate(
        update: NavigationUpdate,
        legIndexInstructionTypes: List<LegIndexInstructionType>,
    ) {
        when (update) {
            is NavigationUpdate.TripUpdate -> handleTripUpdate(update)
            is NavigationUpdate.LocationUpdate -> handleLocationUpdate(update)
            is NavigationUpdate.EstimatedTimeOfArrivalUpdate -> handleEstimatedTimeOfArrivalUpdate(
                update
            )
        }
        detectTravelState(legIndexInstructionTypes)
    }

    private fun handleTripUpdate(update: NavigationUpdate.TripUpdate) {
        val updatedTrip = update.trip
        // A null trip is a failed refresh: the counter grows, and the previous trip stays in
        // navigationContext and _trip.
        if (updatedTrip == null) {
            // For example, the sixth failure in a row takes the counter to 6, the first value
            // above 5, and from then on each further failure carries a
            // MultipleReconstructionFailures error with the count.
            tripReconstructionFailedCounter++
            if (tripReconstructionFailedCounter > 5) userMessageHandler.error.updateMessage(
                errorMessage = ErrorMessage.TripUpdateError(
                    navigationError = NavigationError.MultipleReconstructionFailures(
                        count = tripReconstructionFailedCounter
                    )
                )
            )
            else userMessageHandler.error.updateMessage(
                errorMessage = ErrorMessage.TripUpdateError(navigationError = null)
            )
            return
        }

        // A successful refresh resets the failure count, swaps the trip in both the context and
        // the flow, and clears the trip-update error.
        tripReconstructionFailedCounter = 0
        navigationContext = navigationContext.copy(trip = updatedTrip)
        _trip.value = updatedTrip
        userMessageHandler.error.updateMessage(
            errorMessage = ErrorMessage.TripUpdateError(navigationError = null)
        )
    }

    private fun handleLocationUpdate(update: NavigationUpdate.LocationUpdate) {
        // Only the location is stored here. nearestLeg is set later by the OnRoute or
        // DestinationReached handler.
        navigationContext = navigationContext.copy(location = update.location)
    }

    private fun handleEstimatedTimeOfArrivalUpdate(update: NavigationUpdate.EstimatedTimeOfArrivalUpdate) {
        _estimatedTimeOfArrival.value = update.estimatedTimeOfArrival
    }

    private fun detectTravelState(legIndexInstructionTypes: List<LegIndexInstructionType>) {
        val travelState = stateDetector.detectTravelState(navigationContext = navigationContext)

        // OnRoute and DestinationReached return early because their handlers regenerate the
        // instructions themselves; the destination handler does so with destinationReached true.
        // The other four states fall through to a regeneration with destinationReached false.
        when (travelState) {
            is TravelState.OnRoute -> {
                handleOnRouteState(
                    travelState = travelState,
                    legIndexInstructionTypes = legIndexInstructionTypes
                )
                return
            }

            is TravelState.DestinationReached -> {
                handleDestinationReachedState(
                    legIndexInstructionTypes = legIndexInstructionTypes,
                    nearestLeg = travelState.nearestLeg
                )
                return
            }

            TravelState.SearchingForLocation -> {
                handleSearchingForLocationState()
            }

            TravelState.OutsideOfRoute -> {
                handleOutsideOfRouteState()
            }

            TravelState.LocationUnavailable -> {
                handleLocationUnavailableState()
            }

            TravelState.OverdueTrip -> {
                handleOverdueTripState()
            }
        }
        updateNavigationInstructions(
            legIndexInstructionTypes = legIndexInstructionTypes,
            destinationReached = false
        )
    }

    override fun dismissUserMessage() {
        userMessageHandler.dismissible.dismissUserMessage()
    }

    override fun updateBoundingBox(index: Int) {
        // An out-of-range index is ignored and leaves the previous box in place.
        val boundingBox = instructionBoundingBoxes.getOrNull(index)
        if (boundingBox != null) _currentBoundingBox.value = boundingBox
    }

    private fun handleOnRouteState(
        travelState: TravelState.OnRoute,
        legIndexInstructionTypes: List<LegIndexInstructionType>,
    ) {
        // Getting back on route cancels any pending automatic stop and clears the arrival latch,
        // so a later arrival schedules a new stop.
        stopNavigationJob?.cancel()
        destinationReached = false

        val travelerLocation = travelState.location
        val nearestLeg = travelState.nearestLeg

        navigationContext = navigationContext.copy(nearestLeg = travelState.nearestLeg)
        // Besides returning the type, this call sets _currentInstructionIndex and may dismiss the
        // current message. It must therefore run before progress and messages read the index.
        val currentLegIndexInstructionType = computeCurrentLegIndexInstructionType(
            navigationContext = navigationContext,
            nearestLegIndex = nearestLeg.legIndex,
            location = travelerLocation,
            legIndexInstructionTypes = legIndexInstructionTypes
        )

        // The position is snapped only when an instruction type was detected; otherwise the raw
        // position is used.
        val snappedLocationCoordinate = if (currentLegIndexInstructionType != null) {
            snapTravelerLocation(
                legIndexInstructionType = currentLegIndexInstructionType,
                nearestLeg = nearestLeg,
                locationCoordinate = travelerLocation.coordinate
            )
        } else {
            null
        }

        val currentLocation = if (snappedLocationCoordinate != null) {
            // Only latitude and longitude are replaced; copy keeps every other field of the
            // reported location.
            travelerLocation.copy(
                latitude = snappedLocationCoordinate.latitude,
                longitude = snappedLocationCoordinate.longitude
            )
        } else {
            travelerLocation
        }

        _travelerLocation.value = currentLocation

        // For example, -1 becomes 0, so the first instruction drives progress until one has been
        // detected.
        val currentInstructionIndex = if (_currentInstructionIndex.value < 0) 0
        else _currentInstructionIndex.value

        // The trip comes from navigationContext and may be a refreshed one, while
        // totalTripDistance still comes from the trip given at setup.
        val progress = travelProgressCalculator.calculateTravelProgress(
            trip = navigationContext.trip,
            instruction = _navigationInstructions.value[currentInstructionIndex],
            totalTripDistance = totalTripDistance,
            nearestLeg = nearestLeg,
            coordinate = currentLocation.coordinate
        )

        _travelProgress.value = progress

        updateNavigationInstructions(
            legIndexInstructionTypes = legIndexInstructionTypes,
            destinationReached = false,
        )

        // Local copies are needed because startedAt and the detected type are not stable for smart
        // casts. Messages are generated only when the session has a start time and an instruction
        // type was detected.
        val startedAtLocal = startedAt
        val legIndexInstructionType = currentLegIndexInstructionType
        if (startedAtLocal != null && legIndexInstructionType != null) {
            val onRouteMessage = onRouteMessageGenerator.generateMessage(
                startedAt = startedAtLocal.toEpochMilliseconds(),
                trip = navigationContext.trip,
                instructionList = _navigationInstructions.value,
                legIndexInstructionType = legIndexInstructionType,
                instructionIndex = this.currentInstructionIndex.value,
                coordinate = currentLocation.coordinate,
            )

            // Permanent dismisses the dismissible message, then sets the permanent one.
            // Dismissible clears the permanent message and shows the dismissible one. null clears
            // only the permanent message, so any dismissible message stays.
            when (onRouteMessage) {
                is UserMessage.Permanent -> {
                    dismissUserMessage()
                    userMessageHandler.permanent.updateMessage(onRouteMessage)
                }

                is UserMessage.Dismissible -> {
                    userMessageHandler.permanent.updateMessage(null)
                    userMessageHandler.dismissible.updateMessage(onRouteMessage)
                }

                null -> {
                    userMessageHandler.permanent.updateMessage(null)
                }
            }
        }
    }


    /**
     * Shared regeneration step. It always uses the current index and context, so callers update
     * both first.
     */
    private fun updateNavigationInstructions(
        legIndexInstructionTypes: List<LegIndexInstructionType>,
        destinationReached: Boolean,
    ) {
        _navigationInstructions.value = instructionGenerator.generateInstructions(
            navigationContext = navigationContext,
            currentIdx = _currentInstructionIndex.value,
            legInstructionsTypes = legIndexInstructionTypes,
            hasDestinationReached = destinationReached,
        )
    }

    /**
     * Works in three steps: detect the current leg starting from the nearest leg, detect its
     * instruction type, then find the first entry in legIndexInstructionTypes with the same legIdx
     * and type. A detection error returns null and leaves the index unchanged. For example, if
     * position 2 holds the matching legIdx and type, the index becomes 2; with no match,
     * indexOfFirst gives -1.
     */
    private fun computeCurrentLegIndexInstructionType(
        navigationContext: NavigationContext,
        nearestLegIndex: Int,
        location: TravelLocation,
        legIndexInstructionTypes: List<LegIndexInstructionType>
    ): LegIndexInstructionType? {
        val currentLeg = legDetector.detectCurrentLeg(
            trip = navigationContext.trip,
            location = location,
            nearestLeg = navigationContext.trip.legs[nearestLegIndex]
        )

        val currentLegIndexInstructionType = when (
            val result = instructionTypeDetector.detectCurrentInstructionType(
                trip = navigationContext.trip,
                leg = currentLeg,
                legIndexInstructionTypes = legIndexInstructionTypes,
                location = location,
            )
        ) {
            is Result.Success -> result.data
            is Result.Error -> return null
        }

        val currentInstructionIndex = legIndexInstructionTypes.indexOfFirst { instructionType ->
            currentLegIndexInstructionType.legIdx == instructionType.legIdx
                    && currentLegIndexInstructionType.type == instructionType.type
        }

        // Moving to another instruction dismisses the dismissible message that belonged to the
        // previous one.
        if (currentInstructionIndex != _currentInstructionIndex.value) dismissUserMessage()
        _currentInstructionIndex.value = currentInstructionIndex
        return currentLegIndexInstructionType
    }

    private fun snapTravelerLocation(
        legIndexInstructionType: LegIndexInstructionType,
        nearestLeg: NearestLeg,
        locationCoordinate: Coordinate
    ): Coordinate {
        // Snapping applies only on public transport legs that have coordinates. The point is
        // passed with the nearest segment's start and end to SnapPointToLineUtils.snap; in every
        // other case the input coordinate is returned.
        val shouldSnapLocation = legIndexInstructionType.type == InstructionType.PUBLIC_TRANSPORT
                && navigationContext.trip.legs[legIndexInstructionType.legIdx].coordinates != null
        return if (shouldSnapLocation) SnapPointToLineUtils.snap(
            point = locationCoordinate,
            start = nearestLeg.segment.segmentStart,
            end = nearestLeg.segment.segmentEnd
        ) else locationCoordinate
    }

    /**
     * Runs on every update while the state stays DestinationReached. The flows and message are
     * rewritten each time, but the arrival latch lets only the first call schedule the stop.
     */
    private fun handleDestinationReachedState(
        legIndexInstructionTypes: List<LegIndexInstructionType>,
        nearestLeg: NearestLeg?
    ) {
        _travelProgress.value = TravelProgress(
            total = 1f,
            currentInstruction = 1f
        )

        // Points at the last instruction, or -1 if the list is empty.
        _currentInstructionIndex.value = legIndexInstructionTypes.lastIndex

        // Shows the raw location from the last update, with no snapping.
        _travelerLocation.value = navigationContext.location

        userMessageHandler.permanent.updateMessage(
            content = UserMessageContent.Info.DestinationReached(
                destination = navigationContext.trip.destination
            ),
            action = UserMessageActionType.EndNavigation
        )

        // A null nearestLeg keeps whatever leg the context already had.
        if (nearestLeg != null) {
            navigationContext = navigationContext.copy(nearestLeg = nearestLeg)
        }

        updateNavigationInstructions(
            legIndexInstructionTypes = legIndexInstructionTypes,
            destinationReached = true,
        )

        if (!destinationReached) {
            destinationReached = true
            stopNavigationDelayed()
        }
    }

    /**
     * Cancel, then launch, so at most one stop is pending. The overdue path reaches here with the
     * arrival latch false and stops without setting isDestinationReached.
     */
    private fun stopNavigationDelayed() {
        stopNavigationJob?.cancel()
        stopNavigationJob = managerScope.launch {
            // This way we create a delay of 5 seconds just before we call stopNavigation()
            delay(AUTOMATIC_NAVIGATION_STOP_DELAY)
            synchronized(this@LiveNavigationManagerImpl) {
                if (isActive) {
                    if (destinationReached) _isDestinationReached.value = true
                    // stopNavigation runs inside this coroutine, and its reset cancels this same job. No
                    // suspension point follows, so stopNavigationInForeground still runs.
                    stopNavigation()
                }
            }
        }
    }

    private fun handleOutsideOfRouteState() {
        // The raw location is shown with a warning whose action is to search for an alternative;
        // detectTravelState then regenerates the instructions.
        _travelerLocation.value = navigationContext.location

        userMessageHandler.permanent.updateMessage(
            content = UserMessageContent.Warning.OutsideOfRoute,
            action = UserMessageActionType.SearchForAlternative
        )
    }

    private fun handleLocationUnavailableState() {
        // TODO handle location unavailable state
    }

    private fun handleOverdueTripState() {
        _travelerLocation.value = navigationContext.location

        // The warning is rewritten on every overdue update, but the overdue latch lets the stop be
        // scheduled only once.
        userMessageHandler.permanent.updateMessage(
            content = UserMessageContent.Warning.OverdueTrip,
            action = UserMessageActionType.EndNavigation
        )

        if (!tripIsOverdue) {
            tripIsOverdue = true
            stopNavigationDelayed()
        }
    }

    private fun handleSearchingForLocationState() {
        // Shows the last raw location and a warning with no action attached.
        _travelerLocation.value = navigationContext.location
        userMessageHandler.permanent.updateMessage(
            UserMessage.Permanent(UserMessageContent.Warning.SearchingForLocation)
        )
    }

    private fun reset() {
        // Jobs are cancelled before fields and flows are cleared, so no further updates are
        // collected into the state being reset.
        cancelJobs()
        userMessageHandler.reset()
        stateDetector.reset()
        resetProperties()
        resetFlows()
    }

    private fun cancelJobs() {
        navigateJob?.cancel()
        navigationStatusObserver.cancel()
        stopNavigationJob?.cancel()
    }

    private fun resetProperties() {
        startedAt = null
        tripContext = null
        totalTripDistance = 0.0
        tripReconstructionFailedCounter = 0
        instructionBoundingBoxes = emptyList()
        destinationReached = false
        tripIsOverdue = false
    }

    /**
     * _estimatedTimeOfArrival, _currentBoundingBox and _isDestinationReached are left as they are.
     */
    private fun resetFlows() {
        _isNavigating.value = false
        _trip.value = null
        _travelProgress.value = TravelProgress(0f, 0f)
        _navigationInstructions.value = emptyList()
        _currentInstructionIndex.value = -1
        _travelerLocation.value = null
        _tripLegProgressRatios.value = emptyList()
    }

    /**
     * Called by consumers and by the delayed automatic stop.
     */
    override fun stopNavigation() {
        synchronized(this) {
            reset()
        }
        stopNavigationInForeground()
    }

    override fun resetNavigation() {
        // After an automatic stop, isDestinationReached stays true until this call or the next
        // setUpNavigation clears it.
        _isDestinationReached.value = false
    }
}
