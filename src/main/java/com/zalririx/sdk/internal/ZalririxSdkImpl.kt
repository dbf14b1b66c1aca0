/*
 * Implements the public SDK entry point by taking services from a dependency component and
 * exposing them through the ZalririxSdk API. The init block does its work in a fixed order. It
 * reads the parameters, builds the HTTP stack and historical provider, and subscribes to
 * journey-state changes. It then applies the authorization style and seeds the logout listener,
 * and only after that fetches the remaining services. Parameters live in the mutable sdkParameters
 * field. setDomainConfig, updateParameters and applyTokenAndHeaders replace that field and push
 * the new value out to storage and interceptors. Auth state is always derived from
 * authStateHolder, and its listener collections are only touched under its lock.
 */
package com.zalririx.sdk.internal

import android.os.SystemClock
import androidx.annotation.VisibleForTesting
import com.zalririx.sdk.api.ZalririxSdk
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.StationLookupManagementError
import com.zalririx.sdk.api.domains.tracking.NotReadyResolution
import com.zalririx.sdk.api.domains.user.UserAuthorizationToken
import com.zalririx.sdk.api.http.AuthorizationStyle
import com.zalririx.sdk.api.http.RotatingAuthorizationStyle
import com.zalririx.sdk.api.http.TokenAndHeaders
import com.zalririx.sdk.api.oidc.OpenIDConnectMigrationSupport
import com.zalririx.sdk.api.services.HistoricalDataProvider
import com.zalririx.sdk.api.services.Info
import com.zalririx.sdk.api.services.PositionResolvableExceptionListener
import com.zalririx.sdk.api.services.TransitDataProvider
import com.zalririx.sdk.api.services.User
import com.zalririx.sdk.api.services.authentication.AuthState
import com.zalririx.sdk.api.services.authentication.UnauthorizedContext
import com.zalririx.sdk.api.services.beout.BeOutNotificationPayload
import com.zalririx.sdk.api.services.beout.BeOutService
import com.zalririx.sdk.api.services.beout.from
import com.zalririx.sdk.api.services.companion.CompanionManager
import com.zalririx.sdk.api.services.customerCare.CustomerCareProvider
import com.zalririx.sdk.api.services.http.ZalririxApiRequestBuilder
import com.zalririx.sdk.api.services.preview.PreviewHistoricalDataProvider
import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.internal.domains.AppDomain
import com.zalririx.sdk.internal.domains.ZalririxSdkParameters
import com.zalririx.sdk.internal.domains.ZalririxSdkParametersStorage
import com.zalririx.sdk.internal.domains.telemetry.TelemetryEvent
import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyState
import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyStateWithTracker
import dagger.internal.Preconditions
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.Dispatcher
import okhttp3.Interceptor
import retrofit2.Retrofit

/**
 * Most getters return instances cached during init, while deviceId, requestBuilder, logout and
 * several other methods fetch from the component's providers on every call. Nearly every member
 * casts the component to ZalririxSdkComponentImpl, so any other implementation fails with
 * ClassCastException.
 */
class ZalririxSdkImpl(
    private val zalririxSdkComponent: ZalririxSdkComponent
) : ZalririxSdk {

    companion object

    /**
     * Replaced via copy rather than mutated. The current value is what toDebugString reports and
     * what the equality checks in setDomainConfig and updateParameters compare against.
     */
    private var sdkParameters: ZalririxSdkParameters
    /**
     * Holds the listener last passed to setPositionResolvableExceptionListener, so it can be
     * removed from the forwarder before another is registered.
     */
    private var positionResolvableExceptionListener: PositionResolvableExceptionListener? = null
    private val transitDataProvider: TransitDataProvider
    private val historicalDataProvider: HistoricalDataProvider
    override val openIDConnectMigrationSupport: OpenIDConnectMigrationSupport
    override val customerCareProvider: CustomerCareProvider
    override val companionManager: CompanionManager
    /**
     * Replaced wholesale by onJourneyStateChanged on each journey state. It is empty unless the
     * state is NotReady with a TRACKING_ELSEWHERE reason.
     */
    private var notReadyResolutions: List<NotReadyResolution> = emptyList()
    private val journeyTracking: JourneyTrackingImpl
    private val unauthorizedContext: UnauthorizedContext
    private val authStateHolder: AuthStateHolder
    private val infoProvider: Info
    private val beOutService: BeOutService
    private val user: User
    private val sdkServices: SdkServices

    init {
        // Offset of the start of init from the process clock mark. The coroutine below subtracts
        // it again, so its log shows only the time between here and the coroutine running.
        val initTimeStartMillis = SystemClock.elapsedRealtime() - ProcessStartTime.IntentScopedClockMark
        val component = zalririxSdkComponent as ZalririxSdkComponentImpl
        // checkNotNullFromProvides throws if the module supplies null parameters, so construction
        // fails instead of continuing with null.
        sdkParameters = Preconditions.checkNotNullFromProvides(component.sdkParametersModule.sdkParameters)

        transitDataProvider = component.zalririxTransitDataProviderProvider.get() as TransitDataProvider

        // Retrofit is built from the network module, the parameters and four interceptors. It is
        // only used here, for the journey HTTP adapter that feeds the historical provider.
        val retrofit: Retrofit = RetrofitFactory.retrofitManager(
            component.networkModule,
            Preconditions.checkNotNullFromProvides(component.sdkParametersModule.sdkParameters),
            component.interceptorProvider.get() as Interceptor,
            component.authorizationInterceptorProvider.get(),
            component.serverErrorResponseInterceptorProvider.get(),
            component.refreshTokenInterceptorProvider.get()
        )
        val journeyHttpAdapter = Preconditions.checkNotNullFromProvides(RetrofitJourneyHttpAdapter(retrofit))
        // The historical provider receives this tracking instance's journey state stream alongside
        // the HTTP adapter and the preview provider.
        val historyJourneyTracking = component.journeyTrackingProvider.get() as JourneyTrackingImpl
        val previewHistoricalDataProvider =
            component.previewHistoricalDataProviderProvider.get() as PreviewHistoricalDataProvider
        historicalDataProvider = Preconditions.checkNotNullFromProvides(
            HistoricalDataProviderImpl(
                journeyHttpAdapter,
                historyJourneyTracking.journeyState,
                previewHistoricalDataProvider,
                component.bridgeProvider.get()
            )
        )

        // Creates the nearby stations service eagerly
        component.nearbyStationsProvider.get()

        openIDConnectMigrationSupport = component.oidcServiceSupportProvider.get() as OpenIDConnectMigrationSupport

        customerCareProvider = component.customerCareProviderProvider.get() as CustomerCareProvider

        companionManager = component.companionManagerProvider.get() as CompanionManager

        journeyTracking = component.journeyTrackingProvider.get() as JourneyTrackingImpl
        // Every emitted journey state goes to onJourneyStateChanged, so notReadyResolutions always
        // reflects the latest state.
        journeyTracking.journeyState.doOnEach {
            onJourneyStateChanged(it)
        }

        unauthorizedContext = component.unauthorizedContextProvider.get() as UnauthorizedContext
        authStateHolder = component.authStateHolderProvider.get() as AuthStateHolder

        // This must run after authStateHolder is assigned, because applyAuthorizationStyle calls
        // its initialise(). For a rotating style with a token, it also blocks the constructor
        // until the stored session has been reconciled.
        applyAuthorizationStyle(sdkParameters.authorizationStyle)

        val logoutAuthListener = journeyTracking.logoutAuthListener
        // Adding the listener and sending its first state under the holder's lock keeps the two
        // together for any code that also synchronises on that lock.
        synchronized(authStateHolder.lock) {
            authStateHolder.internalAuthListeners.add(logoutAuthListener)
            // The first state is derived from token presence: Authorized with the holder's user
            // when a token exists, otherwise Unauthorized with the holder's context.
            authStateHolder.notifyInternalListener(
                if (authStateHolder.authorizationToken() != null) {
                    AuthState.Authorized(authStateHolder.user())
                } else {
                    AuthState.Unauthorized(authStateHolder.unauthorizedContext)
                },
                logoutAuthListener
            )
        }

        infoProvider = component.infoProviderProvider.get() as Info

        beOutService = component.beOutServiceProvider.get() as BeOutService

        user = component.userProvider.get() as User

        sdkServices = component.sdkServicesProvider.get() as SdkServices

        (component.coroutineScopeProvider.get() as CoroutineScope).launch {
            // Measured when the coroutine runs, so the logged duration includes any scheduling
            // delay after init returns.
            val timeToZalririxSdkInitMillis =
                SystemClock.elapsedRealtime() - ProcessStartTime.IntentScopedClockMark - initTimeStartMillis
            Logger.info("ZalririxSdkImpl", "timeToZalririxSdkInitMillis: $timeToZalririxSdkInitMillis")
        }

        val sdkHealthManager = component.sdkHealthManagerProvider.get() as SdkHealthManager
        // STARTUP is emitted on the health manager's own scope, so the constructor does not wait
        // for collectors.
        sdkHealthManager.coroutineScope.launch {
            sdkHealthManager.emit(Health.STARTUP)
        }

        Logger.info("ZalririxSdkImpl", "ZalririxSdk initialised: ${toDebugString()}")
    }

    override val version: String get() = ZalririxSdk.versionName
    /**
     * Resolved from the provider on each read rather than cached.
     */
    override val deviceId: String
        get() = (zalririxSdkComponent as ZalririxSdkComponentImpl).deviceIdProvider.get() as String
    /**
     * Only the count of custom headers is logged, never their names or values.
     */
    override fun toDebugString() =
        "Version: ${ZalririxSdk.versionName}, AppDomain:${sdkParameters.appDomain.value}, AppName:${sdkParameters.appName.value}, zalririxServerUrl:${sdkParameters.zalririxServerUrl}, ${sdkParameters.customHeaders.keys.size} customHeaders, authorizationStyle:${sdkParameters.authorizationStyle.type}, hashCode:${hashCode()}"

    override fun transitDataProvider() = transitDataProvider
    override fun historyProvider() = historicalDataProvider
    override fun journeyTracking(): JourneyTracking = journeyTracking
    override val requestBuilder: ZalririxApiRequestBuilder
        get() = (zalririxSdkComponent as ZalririxSdkComponentImpl).zalririxApiRequestBuilderProvider.get()
    /**
     * Returns the same list as notReadyResolutions(). It is replaced wholesale, never modified in
     * place.
     */
    fun getNotReadyResolutions() = notReadyResolutions
    override fun notReadyResolutions() = notReadyResolutions

    override fun infoProvider() = infoProvider

    /**
     * Recomputed on every read with the same token-presence rule used in init and
     * registerAuthListener.
     */
    override val currentAuthState: AuthState
        get() = if (authStateHolder.authorizationToken() != null) {
            AuthState.Authorized(authStateHolder.user())
        } else {
            AuthState.Unauthorized(authStateHolder.unauthorizedContext)
        }

    /**
     * Throws IllegalStateException while a tracker is active. Otherwise it logs out the user held
     * by the auth state holder.
     */
    override fun logout() {
        check(!journeyTracking.hasActiveTracker()) {
            "Current user should not have an active tracker, make sure it is closed before attempting to logout"
        }
        ((zalririxSdkComponent as ZalririxSdkComponentImpl).authStateHolderProvider.get() as AuthStateHolder)
            .user()
            .logout()
    }

    override fun registerAuthListener(authListener: (AuthState) -> Unit) {
        // The new listener immediately receives the current state, computed under the same lock
        // that guards the listener list.
        synchronized(authStateHolder.lock) {
            authStateHolder.authListeners.add(authListener)
            authStateHolder.notifyAuthListener(
                if (authStateHolder.authorizationToken() != null) {
                    AuthState.Authorized(authStateHolder.user())
                } else {
                    AuthState.Unauthorized(authStateHolder.unauthorizedContext)
                },
                authListener
            )
        }
    }

    override fun unregisterAuthListener(authListener: (AuthState) -> Unit) {
        synchronized(authStateHolder.lock) {
            // The listener's entry in lastNotifiedStates is also removed, not just its
            // registration.
            authStateHolder.authListeners.remove(authListener)
            authStateHolder.lastNotifiedStates.remove(authListener)
        }
    }

    override fun beOutService() = beOutService

    override suspend fun tearDown() {
        // The component's teardown runs on the main dispatcher, and the caller suspends until it
        // returns.
        withContext(Dispatchers.Main) {
            zalririxSdkComponent.provideTearDown().tearDown()
        }
    }

    /**
     * The write is launched on the component scope, so this returns at once and the caller gets no
     * result or error back from it.
     */
    fun insertTelemetry(event: TelemetryEvent) {
        ((zalririxSdkComponent as ZalririxSdkComponentImpl).coroutineScopeProvider.get() as CoroutineScope).launch {
            zalririxSdkComponent.provideZalririxTelemetryWriter().insertTelemetry(event)
        }
    }

    override fun setStationLookupEnabled(enabled: Boolean): StationLookupManagementError? {
        val nearbyStationImpl =
            (zalririxSdkComponent as ZalririxSdkComponentImpl).nearbyStationsProvider.get() as NearbyStationsImpl

        // If the toggle refuses the change, its error is returned unchanged and nothing below
        // runs. Otherwise the method returns null.
        val potentialError = nearbyStationImpl.offerToggle.setEnabled(enabled)
        if (potentialError != null) return potentialError

        val locationSource = nearbyStationImpl.locationSource
        // Reads the toggle's state back rather than relying on the argument.
        val isLookupEnabled = nearbyStationImpl.offerToggle.isEnabled()
        val forwarder = locationSource.forwarder as BackgroundJourneyLocationsForwarderImpl
        if (isLookupEnabled) {
            // Restart location updates only while someone is still subscribed
            if (forwarder.locationSubscribers.isNotEmpty() || forwarder.stationSubscribers.isNotEmpty()) {
                forwarder.restartLocationUpdates()
            }
        }
        if (enabled) {
            nearbyStationImpl.startLookup()
        } else {
            // On disable, listeners get a DISABLED event first, and then the lookup is stopped.
            nearbyStationImpl.onUpdate(NearbyStationsEvent(NearbyStationsState.DISABLED))
            nearbyStationImpl.stopLookup()
        }
        return null
    }

    /**
     * Returns true only when the map parses as a BeOut payload and has been handed to the BeOut
     * service, telling the caller the SDK consumed it.
     */
    override fun handleRemoteNotification(data: Map<String, String>): Boolean {
        val beOutPayload = BeOutNotificationPayload.from(data)
        if (beOutPayload != null) {
            beOutService.handleNotification(beOutPayload)
            return true
        }
        return false
    }

    override fun setDomainConfig(appDomain: AppDomain) {
        // Passing the current domain is a no-op, so the checks below throw only on a real change.
        // For example, resetting the same domain while tracking does not throw.
        if (appDomain == sdkParameters.appDomain) {
            return
        }
        // A domain change needs both no active tracker and no stored authorization token. Either
        // one makes check throw IllegalStateException.
        check(!journeyTracking.hasActiveTracker()) {
            "Reason: Active Tracker.There should not be active user and/or active tracker, make sure user is logged out and tracker is closed before attempting to setDomainConfig"
        }
        check(user.getAuthorizationToken() == null) {
            "Reason: Active User.There should not be active user and/or active tracker, make sure user is logged out and tracker is closed before attempting to setDomainConfig"
        }
        // sdkParameters is updated before updateParameters runs. updateParameters therefore sees
        // an equal domain, skips its own domain checks, and goes straight to saving and
        // propagating.
        sdkParameters = sdkParameters.copy(appDomain = appDomain)
        updateParameters(sdkParameters)
    }

    @VisibleForTesting
    fun getZalririxSdkComponent() = zalririxSdkComponent

    @VisibleForTesting
    fun setNotReadyResolutions(nextResolutions: List<NotReadyResolution>) {
        // Overwrites the field directly. The next journey state will replace it again through
        // onJourneyStateChanged.
        notReadyResolutions = nextResolutions
    }

    @VisibleForTesting
    fun getOkHttpDispatcher(): Dispatcher = Preconditions.checkNotNullFromProvides(HttpModule.dispatcher)

    override fun setPositionResolvableExceptionListener(listener: PositionResolvableExceptionListener?) {
        // The previous listener is removed from the forwarder's listener set while holding that
        // set's monitor, before any new one is registered.
        val currentListener = positionResolvableExceptionListener
        if (currentListener != null) {
            val forwarder = (zalririxSdkComponent as ZalririxSdkComponentImpl)
                .backgroundJourneyLocationsForwarderProvider.get() as BackgroundJourneyLocationsForwarderImpl
            synchronized(forwarder.positionResolvableExceptionListeners) {
                forwarder.positionResolvableExceptionListeners.remove(currentListener)
            }
        }
        if (listener != null) {
            positionResolvableExceptionListener = listener
            ((zalririxSdkComponent as ZalririxSdkComponentImpl)
                .backgroundJourneyLocationsForwarderProvider.get() as BackgroundJourneyLocationsForwarderImpl)
                .registerListener(listener)
        }
    }

    private fun onJourneyStateChanged(nextState: JourneyState) {
        // Any state other than NotReady makes the safe cast yield null, and the result falls
        // through to an empty list.
        val stateWithTracker = nextState as? JourneyStateWithTracker.NotReady
        notReadyResolutions = stateWithTracker?.reasons?.let { reasons ->
            val closeActiveTrackerUseCase =
                (zalririxSdkComponent as ZalririxSdkComponentImpl).closeActiveTrackerUseCaseProvider.get()
            // Example: NotReady with reasons [TRACKING_ELSEWHERE, another reason] yields exactly
            // one CloseActiveTrackerResolution, because every other reason maps to null and is
            // dropped.
            reasons.mapNotNull { reason ->
                when (reason) {
                    // The value returned by closeActiveTracker() is obtained here, when the state
                    // changes, and wrapped in the resolution.
                    JourneyTracking.NotReadyReason.TRACKING_ELSEWHERE -> CloseActiveTrackerResolution(closeActiveTrackerUseCase.closeActiveTracker())
                    else -> null
                }
            }
        } ?: emptyList()
    }

    /**
     * Only the app domain, custom headers and the contents of the authorization style may change.
     * A different app name, server URL or style type makes require throw IllegalArgumentException.
     */
    fun updateParameters(newSdkParameters: ZalririxSdkParameters) {
        require(newSdkParameters.appName == sdkParameters.appName) { "Updating app name currently not supported" }
        require(newSdkParameters.zalririxServerUrl == sdkParameters.zalririxServerUrl) { "Updating apiBaseUrl currently not supported" }
        require(newSdkParameters.authorizationStyle.type == sdkParameters.authorizationStyle.type) { "Updating to a different authorizationStyle type currently not supported" }
        // Changing the domain additionally requires no active tracker and no stored authorization
        // token.
        if (newSdkParameters.appDomain != sdkParameters.appDomain) {
            check(!journeyTracking.hasActiveTracker()) {
                "Reason: Active Tracker.There should not be an active tracker, make sure the tracker is closed before attempting to update appDomain"
            }
            check(user.getAuthorizationToken() == null) {
                "Reason: Active User.There should not be active user, make sure user is logged out before attempting to update appDomain"
            }
        }
        // Order matters here. The new parameters are stored first, then applyAuthorizationStyle
        // may copy sdkParameters again with a new token and headers. Only after that do the
        // interceptors and request builder receive the final value.
        sdkParameters = newSdkParameters
        val component = zalririxSdkComponent as ZalririxSdkComponentImpl
        (component.zalririxAppParametersStorageProvider.get() as ZalririxSdkParametersStorage).save(sdkParameters)
        applyAuthorizationStyle(sdkParameters.authorizationStyle)
        val serverErrorResponseInterceptor = component.serverErrorResponseInterceptorProvider.get()
        val customHeaders = sdkParameters.customHeaders
        // The header map is copied while holding the interceptor's monitor, and the copy is then
        // assigned to the interceptor.
        serverErrorResponseInterceptor.headers =
            synchronized(serverErrorResponseInterceptor) { customHeaders.toMap() }
        // The refresh-token interceptor and request builder both get the parameters as they stand
        // after applyAuthorizationStyle has run.
        component.refreshTokenInterceptorProvider.get().sdkParameters = sdkParameters
        component.zalririxApiRequestBuilderProvider.get().sdkParameters = sdkParameters
    }

    private fun applyAuthorizationStyle(style: AuthorizationStyle) {
        // Only RotatingAuthorizationStyle needs setup. For any other style this method does
        // nothing.
        when (style) {
            is RotatingAuthorizationStyle -> {
                // With empty initial token and headers, the holder is initialised without touching
                // the session, stored headers or storage.
                if (style.initialTokenAndHeaders == TokenAndHeaders.empty) {
                    Logger.info("ZalririxSdkImpl", "RotatingAuthorizationStyle initialTokenAndHeaders is empty")
                    authStateHolder.initialise()
                } else {
                    // Token and headers are applied before initialise, so the token is already
                    // saved to the session when the holder initialises.
                    applyTokenAndHeaders(style.initialTokenAndHeaders)
                    authStateHolder.initialise()
                    // Completed at the end of the coroutine. The runBlocking below holds the
                    // calling thread, the constructor or updateParameters, until then.
                    val authorizationStyleCompleteCompletableDeferred = CompletableDeferred<Unit>()
                    (
                        (zalririxSdkComponent as ZalririxSdkComponentImpl).coroutineScopeProvider.get() as CoroutineScope
                    ).launch {
                        // Reconcile the stored session with the provided token before continuing
                        val userSession = (zalririxSdkComponent as ZalririxSdkComponentImpl).zalririxUserSessionProvider.get()
                        // A stored session is logged out only when a token is provided and differs
                        // from the stored one's serialised form. For example, stored A and
                        // provided B causes a logout, while a null provided token leaves the
                        // session as it is.
                        if (style.initialTokenAndHeaders.token != null &&
                            userSession.retrieveToken()?.serialise() != style.initialTokenAndHeaders.token
                        ) {
                            userSession.logout()
                        }
                        val services = (zalririxSdkComponent as ZalririxSdkComponentImpl).sdkServicesProvider.get() as SdkServices
                        // The token is read again after a possible logout, to choose between
                        // willBeAuthorizedAsync and notReadyAsync.
                        if (userSession.retrieveToken() != null) {
                            services.willBeAuthorizedAsync()
                        } else {
                            services.notReadyAsync()
                        }
                        authorizationStyleCompleteCompletableDeferred.complete(Unit)
                    }
                    runBlocking {
                        authorizationStyleCompleteCompletableDeferred.await()
                    }
                }
            }
            // Other authorization styles need no initialisation
            else -> Unit
        }
    }

    private fun applyTokenAndHeaders(tokenAndHeaders: TokenAndHeaders) {
        // With a token, the style is rebuilt from these values and the token is saved to the user
        // session. Without one, the session and style stay as they are.
        tokenAndHeaders.token?.let {
            sdkParameters = sdkParameters.copy(
                authorizationStyle = RotatingAuthorizationStyle(tokenAndHeaders)
            )
            (zalririxSdkComponent as ZalririxSdkComponentImpl).zalririxUserSessionProvider.get()
                .saveToken(
                    UserAuthorizationToken.create(it),
                    Instant.ofEpochMilli(0L)
                )
        }
        // Headers always replace customHeaders, even when the token is null. An empty map
        // therefore clears any previous custom headers.
        sdkParameters = sdkParameters.copy(
            customHeaders = tokenAndHeaders.headers
        )
        val serverErrorResponseInterceptor =
            (zalririxSdkComponent as ZalririxSdkComponentImpl).serverErrorResponseInterceptorProvider.get()
        val headers = tokenAndHeaders.headers
        // The interceptor receives a copy of the new headers taken under its monitor, and the
        // updated parameters are then persisted to storage.
        serverErrorResponseInterceptor.headers =
            synchronized(serverErrorResponseInterceptor) { headers.toMap() }
        ((zalririxSdkComponent as ZalririxSdkComponentImpl)
            .zalririxAppParametersStorageProvider.get() as ZalririxSdkParametersStorage)
            .save(sdkParameters)
    }
}
