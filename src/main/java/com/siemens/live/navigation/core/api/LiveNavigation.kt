/*
 * Serves as the single entry point of a navigation library. initialize wires the caller's trip
 * reconstructor and notification intent provider into a Koin module and hands it, with
 * navigateModule and apiModule, to CoreDependenciesInitializer. Every later call first runs
 * checkInitialized and then forwards to the liveNavigationFacade that initializer exposes,
 * returning its flows and values unchanged. Calls must come in order: initialize, then optionally
 * setNotificationContentCreator, then the navigation calls. startNavigation is the only call that
 * reshapes data, turning facade failures into UserMessage values.
 */
package com.siemens.live.navigation.core.api

import android.content.Context
import com.siemens.live.navigation.core.api.di.apiModule
import com.siemens.live.navigation.core.data.navigation.geo.AndroidGeoDistanceCalculator
import com.siemens.live.navigation.core.data.repository.TripRepositoryImpl
import com.siemens.live.navigation.core.di.navigateModule
import com.siemens.live.navigation.core.domain.model.navigation.TripContext
import com.siemens.live.navigation.core.domain.model.navigation.banner.BannerInfo
import com.siemens.live.navigation.core.domain.model.navigation.bounding_box.BoundingBox
import com.siemens.live.navigation.core.domain.model.navigation.instruction.Instruction
import com.siemens.live.navigation.core.domain.model.navigation.leg.LegTripProgressRatio
import com.siemens.live.navigation.core.domain.model.navigation.location.TravelLocation
import com.siemens.live.navigation.core.domain.model.navigation.message.UserMessage
import com.siemens.live.navigation.core.domain.model.navigation.message.toUserMessage
import com.siemens.live.navigation.core.domain.model.navigation.time.EstimatedTimeOfArrival
import com.siemens.live.navigation.core.domain.model.trip.OriginDestination
import com.siemens.live.navigation.core.domain.model.trip.Trip
import com.siemens.live.navigation.core.domain.navigation.geo.GeoDistanceCalculator
import com.siemens.live.navigation.core.domain.notification.NavigationNotificationContentCreator
import com.siemens.live.navigation.core.domain.repository.TripReconstructor
import com.siemens.live.navigation.core.domain.repository.TripRepository
import com.siemens.live.navigation.core.presentation.notification.NotificationPendingIntentProvider
import kotlinx.coroutines.flow.Flow
import org.koin.core.context.loadKoinModules
import org.koin.core.error.KoinApplicationAlreadyStartedException
import org.koin.dsl.module

object LiveNavigation {
    /**
     * Initializes the LiveNavigation library with necessary dependencies.
     *
     * @param context The application context used for resource access and initialization.
     * @param tripReconstructor The trip reconstructor used for reconstructing trips.
     * @param notificationPendingIntentProvider The provider for creating pending intents for notifications.
     *
     * @throws KoinApplicationAlreadyStartedException if the library has already been initialized.
     *
     * Note: [initialize] should be called before using the library.
     */
    @Throws(KoinApplicationAlreadyStartedException::class)
    fun initialize(
        context: Context,
        tripReconstructor: TripReconstructor,
        notificationPendingIntentProvider: NotificationPendingIntentProvider
    ) {
        // The module lambda captures the two arguments, so each `single` returns exactly the
        // instance the caller passed rather than building a new one.
        val platformModule = module {
            single<GeoDistanceCalculator> { AndroidGeoDistanceCalculator() }
            single<TripReconstructor> { tripReconstructor }
            // `get()` resolves the TripReconstructor and GeoDistanceCalculator registered just
            // above in this module, so the repository shares the caller's reconstructor instance.
            single<TripRepository> {
                TripRepositoryImpl(
                    reconstructionManager = get(),
                    geoDistanceCalculator = get()
                )
            }
            single<NotificationPendingIntentProvider> {
                notificationPendingIntentProvider
            }
        }

        // Receives the context and all three modules together, so definitions in navigateModule
        // and apiModule can resolve the platform types declared here; the facade used by every
        // method below is obtained through this same initializer.
        CoreDependenciesInitializer.initializeModules(
            context,
            platformModule,
            navigateModule,
            apiModule
        )
    }

    /**
     * Sets a custom notification content creator for navigation notifications.
     *
     * This method should be called after [initialize]
     * to override the default notification content used during navigation.
     *
     * @param notificationContentCreator A custom implementation of [NavigationNotificationContentCreator]
     *        responsible for generating the content of navigation notifications.
     *
     * @see NavigationNotificationContentCreator for more details on customization.
     */
    fun setNotificationContentCreator(
        notificationContentCreator: NavigationNotificationContentCreator
    ) {
        // Builds a one-definition module whose factory returns the captured caller instance on
        // every resolution.
        val newModule = module {
            single<NavigationNotificationContentCreator> {
                notificationContentCreator
            }
        }
        // Adds the module to the globally started Koin application, so this needs a prior
        // successful initialize to have started it.
        loadKoinModules(newModule)
    }

    /**
     * Start navigation using a [TripContext], optionally with recorded trip data.
     *
     * @param tripContext The context of the trip to navigate.
     * @param trip Optional trip data.
     * @param onSuccess Called when navigation starts successfully.
     * @param onFailure Called with a [UserMessage] if navigation fails to start.
     * @param onLoading Called with `true` when loading starts, and `false` when it ends.
     *
     * @throws NotInitializedException if the library was not initialized.
     *
     * Note: [initialize] should be called before using the library.
     */
    suspend fun startNavigation(
        tripContext: TripContext,
        trip: Trip? = null,
        onSuccess: () -> Unit,
        onFailure: (UserMessage) -> Unit,
        onLoading: (Boolean) -> Unit
    ) {
        // Runs before any facade access so misuse before initialize surfaces as the documented
        // exception rather than an uninitialized-facade error.
        CoreDependenciesInitializer.checkInitialized()
        CoreDependenciesInitializer.liveNavigationFacade.startNavigation(
            tripContext = tripContext,
            trip = trip,
            onSuccess = onSuccess,
            onFailure = { onFailure(it.toUserMessage()) },
            onLoading = onLoading
        )
    }

    /**
     * Performs the initialization check, then delegates directly to the facade.
     */
    fun stopNavigation() {
        CoreDependenciesInitializer.checkInitialized()
        CoreDependenciesInitializer.liveNavigationFacade.stopNavigation()
    }

    /**
     * Delegates to the facade's reset after the same initialization check; any state cleared is
     * decided there.
     */
    fun resetNavigation() {
        CoreDependenciesInitializer.checkInitialized()
        CoreDependenciesInitializer.liveNavigationFacade.resetNavigation()
    }

    /**
     * Returns the facade's flow property as it is, so collectors observe the facade's updates
     * rather than a value captured at call time.
     */
    fun isNavigating(): Flow<Boolean> {
        CoreDependenciesInitializer.checkInitialized()
        return CoreDependenciesInitializer.liveNavigationFacade.isNavigating
    }

    fun hasDestinationReached(): Flow<Boolean> {
        CoreDependenciesInitializer.checkInitialized()
        return CoreDependenciesInitializer.liveNavigationFacade.isDestinationReached
    }

    fun getDestination(): Flow<OriginDestination?> {
        CoreDependenciesInitializer.checkInitialized()
        return CoreDependenciesInitializer.liveNavigationFacade.destination
    }

    fun getEstimatedTimeOfArrival(): Flow<EstimatedTimeOfArrival?> {
        CoreDependenciesInitializer.checkInitialized()
        return CoreDependenciesInitializer.liveNavigationFacade.estimatedTimeOfArrival
    }

    fun getBannerInfo(): Flow<BannerInfo?> {
        CoreDependenciesInitializer.checkInitialized()
        return CoreDependenciesInitializer.liveNavigationFacade.bannerInfo
    }

    fun getTravelProgress(): Flow<Float> {
        CoreDependenciesInitializer.checkInitialized()
        return CoreDependenciesInitializer.liveNavigationFacade.travelProgress
    }

    fun getNavigationInstructions(): Flow<List<Instruction>> {
        CoreDependenciesInitializer.checkInitialized()
        return CoreDependenciesInitializer.liveNavigationFacade.navigationInstructions
    }

    /**
     * The emitted index is meant to be read against the list from getNavigationInstructions; this
     * method does no bounds checking of its own.
     */
    fun getCurrentInstructionIndex(): Flow<Int> {
        CoreDependenciesInitializer.checkInitialized()
        return CoreDependenciesInitializer.liveNavigationFacade.currentInstructionIndex
    }

    fun getCurrentInstruction(): Flow<Instruction?> {
        CoreDependenciesInitializer.checkInitialized()
        return CoreDependenciesInitializer.liveNavigationFacade.currentInstruction
    }

    /**
     * Exposes the facade's current box; updateBoundingBox below is the only call here that asks
     * the facade to change it.
     */
    fun getCurrentBoundingBox(): Flow<BoundingBox?> {
        CoreDependenciesInitializer.checkInitialized()
        return CoreDependenciesInitializer.liveNavigationFacade.currentBoundingBox
    }

    fun getTravelerLocation(): Flow<TravelLocation?> {
        CoreDependenciesInitializer.checkInitialized()
        return CoreDependenciesInitializer.liveNavigationFacade.travelerLocation
    }

    fun getTripLegProgressRatios(): Flow<List<LegTripProgressRatio>> {
        CoreDependenciesInitializer.checkInitialized()
        return CoreDependenciesInitializer.liveNavigationFacade.tripLegProgressRatios
    }

    fun getUserMessage(): Flow<UserMessage?> {
        CoreDependenciesInitializer.checkInitialized()
        return CoreDependenciesInitializer.liveNavigationFacade.userMessage
    }

    /**
     * Unlike the Flow getters, this and the next two return the facade's value at the moment of
     * the call, so callers must call again to see later changes.
     */
    fun getTripChecksum(): String? {
        CoreDependenciesInitializer.checkInitialized()
        return CoreDependenciesInitializer.liveNavigationFacade.tripChecksum
    }

    fun getReconstructionId(): String? {
        CoreDependenciesInitializer.checkInitialized()
        return CoreDependenciesInitializer.liveNavigationFacade.reconstructionId
    }

    fun getTripContext(): TripContext? {
        CoreDependenciesInitializer.checkInitialized()
        return CoreDependenciesInitializer.liveNavigationFacade.tripContext
    }

    /**
     * Forwards to the facade; whether the userMessage flow then emits null is decided there.
     */
    fun dismissUserMessage() {
        CoreDependenciesInitializer.checkInitialized()
        CoreDependenciesInitializer.liveNavigationFacade.dismissUserMessage()
    }

    /**
     * Passes the index through unchanged; no range check happens at this layer, so any validation
     * belongs to the facade.
     */
    fun updateBoundingBox(
        index: Int
    ) {
        CoreDependenciesInitializer.checkInitialized()
        CoreDependenciesInitializer.liveNavigationFacade.updateBoundingBox(index)
    }

    /**
     * Both events are data objects with no fields, so a `when` over LiveNavigationEvent is
     * exhaustive with these two branches and needs no else.
     */
    sealed interface LiveNavigationEvent {
        data object CloseNavigation : LiveNavigationEvent
        data object ShowTripDetails : LiveNavigationEvent
    }

    /**
     * Extends IllegalStateException, so callers that already catch IllegalStateException will also
     * catch this.
     */
    class NotInitializedException(
        message: String
    ) : IllegalStateException(message)
}
