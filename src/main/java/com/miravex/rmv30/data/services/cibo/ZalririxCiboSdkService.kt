/*
 * Wraps the Zalririx SDK for check-in and check-out travel and turns its callbacks into app-level
 * state. setup must be called first: it registers an auth listener, starts collectors for the SDK
 * tracking state and warnings, and hooks up the checkout-warning and be-out listeners before it
 * authenticates with an ID token. The private on* handlers turn each SDK state into updates of the
 * journey, station and SdkState flows, which are kept in private MutableStateFlows and exposed as
 * read-only flows. The auth listener keeps at most one of session and unauthorizedContext set, and
 * the other methods test which one is present. When a tracker closes, the journey result is
 * watched through the history provider and passed to onJourneyResultListener, and background work
 * runs in zalririxScope.
 */
package com.miravex.rmv30.data.services.cibo

import android.app.Notification
import android.content.Context
import android.location.Location
import com.miravex.coroutines.IoDispatcher
import com.miravex.coroutines.stateInDefault
import com.miravex.rmv30.AppConfig
import com.miravex.rmv30.data.models.cibo.CiboAuthErrorState
import com.miravex.rmv30.data.models.cibo.CiboAuthState
import com.miravex.rmv30.data.models.cibo.CiboBeOutEvent
import com.miravex.rmv30.data.models.cibo.CiboCheckInBlockedReason
import com.miravex.rmv30.data.models.cibo.CiboJourney
import com.miravex.rmv30.data.models.cibo.CiboJourneyOptions
import com.miravex.rmv30.data.models.cibo.CiboJourneyResult
import com.miravex.rmv30.data.models.cibo.CiboJourneyResultStatus
import com.miravex.rmv30.data.models.cibo.CiboJourneyState
import com.miravex.rmv30.data.models.cibo.CiboStation
import com.miravex.rmv30.data.models.cibo.CiboTrackingIdleReason
import com.miravex.rmv30.data.models.cibo.CiboTrackingWarning
import com.miravex.rmv30.domain.JourneyResultState
import com.miravex.rmv30.util.display.setCoordinates
import com.zalririx.sdk.api.ZalririxSdk
import com.zalririx.sdk.api.Session
import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.Station
import com.zalririx.sdk.api.domains.journey.v3.JourneyV3
import com.zalririx.sdk.api.domains.tracking.NotReadyResolution
import com.zalririx.sdk.api.domains.user.ClassLevel
import com.zalririx.sdk.api.domains.user.PushToken
import com.zalririx.sdk.api.domains.user.UserDetails
import com.zalririx.sdk.api.oidc.IdPHint
import com.zalririx.sdk.api.oidc.OpenIdConnectAuthError
import com.zalririx.sdk.api.oidc.OpenIdConnectSession
import com.zalririx.sdk.api.oidc.SubjectToken
import com.zalririx.sdk.api.oidc.TokenExpiry
import com.zalririx.sdk.api.oidc.TokenValidationListener
import com.zalririx.sdk.api.services.CheckoutWarningListener
import com.zalririx.sdk.api.services.HistoricalDataProvider
import com.zalririx.sdk.api.services.User
import com.zalririx.sdk.api.services.authentication.AuthState
import com.zalririx.sdk.api.services.authentication.UnauthorizedContext
import com.zalririx.sdk.api.services.beout.BeOutAbortReason
import com.zalririx.sdk.api.services.beout.BeOutNotificationPayload
import com.zalririx.sdk.api.services.beout.BeOutState
import com.zalririx.sdk.api.services.beout.BeOutTransition
import com.zalririx.sdk.api.services.beout.from
import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.api.services.tracking.SdkState as ZalririxSdkState
import com.zalririx.sdk.api.services.tracking.Tracker
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.api.services.tracking.domain.Traveler
import com.zalririx.sdk.api.utils.DispatcherWithAuthedApiCall
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import java.util.Date
import java.util.EnumSet
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.tasks.await
import timber.log.Timber

/**
 * The class is itself the CheckoutWarningListener, so setup can pass this to
 * setCheckoutWarningListener.
 */
class ZalririxCiboSdkService(
    @ApplicationContext private val context: Context,
    private val appConfig: AppConfig,
    private val notReadyReasonMapper: NotReadyReasonToCiboCheckingBlockedReasonMapper,
    private val trackingIdleReasonMapper: TrackingIdleReasonToCiboTrackingIdleReasonMapper,
    private val checkoutReasonMapper: JourneyCheckoutReasonToCiboJourneyResultCheckoutReasonMapper,
    private val trackingWarningToCiboJourneyWarningMapper: JourneyTrackingWarningToCiboJourneyWarningMapper,
    private val ciboConnectAuthErrorTypeMapper: CiboConnectAuthErrorTypeMapper,
    private val ciboTokenTypeMapper: CiboTokenTypeMapper,
    @Suppress("MemberVisibilityCanBePrivate", "CanBeParameter")
    internal var sdk: ZalririxSdk,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) : CiboSdkService, CheckoutWarningListener {

    // region LISTENERS
    override var checkInBlockedReasons: EnumSet<CiboCheckInBlockedReason>? = null
    /**
     * Callbacks assigned by the caller; while one is null, the matching event is logged at most
     * and otherwise dropped.
     */
    override var onJourneyResultListener: ((JourneyResultState) -> Unit)? = null
    override var onTrackingWarningsChangedListener: ((Set<CiboTrackingWarning>) -> Unit)? = null
    /**
     * Replaced on every TrackingIdle state, cleared on Tracking, and left unchanged by the other
     * states.
     */
    override var trackingIdleReasons: EnumSet<CiboTrackingIdleReason>? = null
    /**
     * Invoked from handleBeOutTransition with the merged sdkBeOutEvent, after the state and
     * transition fields are both updated.
     */
    override var onSdkBeOutTransitionStateChangeListener: ((CiboBeOutEvent) -> Unit)? = null
    override var onCheckoutWarningListener: (() -> Unit)? = null
    /**
     * Receives the raw tracker id string before the journey result is requested.
     */
    override var onTrackerClosed: ((String) -> Unit)? = null
    // endregion

    @Suppress("MemberVisibilityCanBePrivate")
    internal var session: OpenIdConnectSession? = null
    /**
     * Logs failures that escape coroutines in zalririxScope, so a throwing collector does not crash
     * the process.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        Timber.e(throwable, "Uncaught exception in $COROUTINE_NAME scope")
    }
    /**
     * SupervisorJob keeps one failed child, such as the push-token fetch, from cancelling the
     * state and warning collectors started in setup.
     */
    private val zalririxScope =
        CoroutineScope(ioDispatcher + SupervisorJob() + exceptionHandler + CoroutineName(COROUTINE_NAME))
    /**
     * Set on each Tracking state and never cleared by the code shown.
     */
    private var tracker: Tracker? = null
    @Suppress("MemberVisibilityCanBePrivate")
    internal var nearbyStations: List<Station>? = null
    /**
     * Abort action taken from a Planned be-out state; updateBeOutState clears it on NotPlanned, so
     * abortBeOut only has something to call while a be-out is planned.
     */
    private var abortBeOutLambda: (() -> Unit)? = null

    /**
     * Created on first use, so a session that never handles a spar pass never builds the factory.
     */
    private val passesFactory: CiboPassesFactory by lazy {
        CiboPassesFactory()
    }

    /**
     * Present only while the SDK reports Unauthorized; authenticate needs it to start the OpenID
     * Connect login.
     */
    private var unauthorizedContext: UnauthorizedContext? = null
    /**
     * Latest missing-permissions warning seen by the warning collector, or null when the newest
     * warning set has none.
     */
    private var currentBluetoothMissingPermissions: JourneyTracking.Warning.BluetoothMissingPermissions? =
        null

    // region OBSERVABLES
    private val _journeyFlow: MutableStateFlow<CiboJourney?> = MutableStateFlow(null)
    /**
     * Read-only view of _journeyFlow, shared within zalririxScope with null as the first value.
     */
    override val journeyFlow: StateFlow<CiboJourney?> = zalririxScope.stateInDefault(_journeyFlow, null)

    private var _journey: CiboJourney? = null
    /**
     * Every write should go through this setter so that _journeyFlow emits the new value; the on*
     * handlers copy _journey, so while it is null they leave the journey null.
     */
    override var journey: CiboJourney?
        get() = _journey
        set(value) {
            _journey = value
            _journeyFlow.update { _journey }
        }

    /**
     * Filled only by onReady and emptied by onNotReady, together with nearbyStations, so the two
     * lists describe the same stations.
     */
    private val _stationsFlow: MutableStateFlow<List<CiboStation>> = MutableStateFlow(emptyList())
    override val stationsFlow: StateFlow<List<CiboStation>> = zalririxScope.stateInDefault(_stationsFlow, emptyList())

    /**
     * Starts as Pending and moves to Validating, Success or Error through the token listener in
     * authenticate and the user-details dispatcher.
     */
    private val _authStateFlow: MutableStateFlow<CiboAuthState> = MutableStateFlow(CiboAuthState.Pending)
    override val authStateFlow: StateFlow<CiboAuthState> = zalririxScope.stateInDefault(_authStateFlow, _authStateFlow.value)

    /**
     * Starts at SYNC before any SDK state arrives; each on* handler writes the matching value.
     */
    private val _sdkStateFlow: MutableStateFlow<SdkState> = MutableStateFlow(SdkState.SYNC)
    /**
     * Each emission is logged once for every collector, because onEach sits after the shared flow.
     */
    override var sdkStateFlow: Flow<SdkState> = zalririxScope.stateInDefault(_sdkStateFlow, _sdkStateFlow.value)
        .onEach { state -> Timber.d("sdkStateFlow emitted $state") }
    // endregion


    override var sdkBeOutEvent: CiboBeOutEvent = CiboBeOutEvent(CiboBeOutEvent.State.NOT_PLANNED)

    /**
     * Read from config on each access, so a config change shows up without rebuilding the service.
     */
    override fun isEnabled(): Boolean =
        appConfig.isCiboEnabled

    override val sdkVersionNumber: String
        get() = ZalririxSdk.versionNumber

    /**
     * Registers listeners before calling authenticate, because authenticate only proceeds once the
     * auth listener has stored an unauthorizedContext.
     */
    override suspend fun setup(token: String) {
        sdk.registerAuthListener(authListener)
        Timber.i("Auth Listener Registered....")

        // Sends each SDK state to its handler; the collector lives in zalririxScope until that
        // scope is cancelled.
        sdk.journeyTracking()
            .sdkState()
            .onEach { sdkState: ZalririxSdkState ->
                Timber.d("SDK State $sdkState")

                // The branches cover every SDK state, so every state change from the SDK updates
                // _sdkStateFlow through one handler.
                when (sdkState) {
                    ZalririxSdkState.Sync -> onSync()
                    is ZalririxSdkState.NotReady -> onNotReady(sdkState.reasons)
                    is ZalririxSdkState.Ready -> onReady(sdkState.nearbyStations)
                    ZalririxSdkState.CheckingIn -> onCheckingIn()
                    is ZalririxSdkState.Tracking -> onTracking(sdkState.tracker)
                    is ZalririxSdkState.TrackingIdle -> onTrackingIdle(sdkState.tracker, sdkState.reasons)
                    is ZalririxSdkState.CheckingOut -> onCheckingOut(sdkState.reason)
                    ZalririxSdkState.Closing -> onClosing()
                    is ZalririxSdkState.Closed -> onClosed(sdkState.trackerId)
                }
            }.launchIn(zalririxScope)

        // Sends the warning set to the listener first and then keeps the Bluetooth permission
        // warning for recoverBluetoothPermissionsWarning.
        sdk.journeyTracking()
            .warning()
            .onEach { warnings ->
                onWarningsChanged(warnings)
                currentBluetoothMissingPermissions =
                    warnings.filterIsInstance<JourneyTracking.Warning.BluetoothMissingPermissions>()
                        .firstOrNull()
            }
            .launchIn(zalririxScope)

        sdk.journeyTracking()
            .setCheckoutWarningListener(this)
        Timber.i("SDKState Listener Registered....")

        // Reads the current be-out state once so sdkBeOutEvent and the journey flag are correct
        // before the first transition callback.
        val beOutService = sdk.beOutService()
        updateBeOutState(beOutService.getBeOutState())
        beOutService.registerBeOutServiceListener { handleBeOutTransition(it) }
        Timber.i("BeOutService Listener Registered....")

        authenticate(token)
    }

    /**
     * Does nothing unless the latest warning set held a BluetoothMissingPermissions warning that
     * has a recover action.
     */
    override suspend fun recoverBluetoothPermissionsWarning() {
        currentBluetoothMissingPermissions?.recoverAction?.invoke()
    }

    /**
     * Builds an ID-token subject token with the IdP hint from resources, and only starts a login
     * while unauthorizedContext is set; when it is null the SDK is taken as already authorized and
     * only a log line is written.
     */
    private fun authenticate(token: String) {
        val tokenType = SubjectToken.Type.ID_TOKEN
        val hint = IdPHint(context.getString(com.miravex.rmv30.R.string.zalririx_idp_hint))
        val subjectToken = SubjectToken(token, tokenType, hint)

        unauthorizedContext?.run {
            authenticateWithOpenIdConnect(
                subjectToken,
                object : TokenValidationListener {
                    // Maps the SDK token type into Validating so the UI can show progress before
                    // the result arrives.
                    override fun onValidating(subjectToken: SubjectToken) {
                        ciboTokenTypeMapper.map(subjectToken.tokenType).also { tokenType ->
                            _authStateFlow.update { CiboAuthState.Validating(tokenType) }
                        }

                        Timber.d("onValidating() subjectToken type=${subjectToken.tokenType.name} from ${subjectToken.idPHint.value}")
                    }

                    // Only the expiry is logged; no expiry value is kept in the service.
                    override fun onSuccess(expirationTime: TokenExpiry) {
                        _authStateFlow.update { CiboAuthState.Success }

                        Timber.d("onSuccess() token expiry: ${expirationTime.asDebugString()}")
                    }

                    // The error type is mapped into CiboAuthState.Error; hint and description only
                    // reach the log.
                    override fun onFailure(error: OpenIdConnectAuthError) {
                        ciboConnectAuthErrorTypeMapper.map(error.type).also { state ->
                            _authStateFlow.update { CiboAuthState.Error(state) }
                        }

                        Timber.d("onFailure() hint: ${error.hint} error: ${error.description} ")
                    }
                }
            )

            return
        }

        Timber.d("Already Authenticated with sdk!!")
    }

    /**
     * Always removes existing spar passes from the user first and then creates one new pass only
     * when createSparPass is true, so a false flag strips the spar passes and returns.
     */
    @Throws(CheckInException::class)
    suspend fun shouldCreateSparPass(
        user: User,
        createSparPass: Boolean,
        classLevel: ClassLevel = ClassLevel.SECOND,
        nrOfPasses: Int = 10,
    ) {
        // Fails with IllegalArgumentException for zero or negative counts before any pass is
        // touched.
        require(nrOfPasses > 0) { "Nr Of passes must be positive" }

        createSparPass.also {
            if (it) {
                Timber.d("Sparpass will be created!")

            } else {
                Timber.d("No Sparpass will be created")
            }
        }

        // Runs in both cases, so an earlier pass is cleared even when the traveller opts out this
        // time.
        passesFactory.findAndDeleteSparPassFromUser(user, nrOfPasses)

        if (createSparPass.not()) {
            return
        }

        // The new pass uses the chosen class level; for example, a FIRST_CLASS_TRAVEL check-in
        // passes ClassLevel.FIRST here.
        val pass = passesFactory.createSparPass(classLevel)
        val res = user.createPass(pass)
        Timber.d("Sparpass created: $res")
    }

    /**
     * Runs on the IO dispatcher and returns without checking in when the station id is not in the
     * latest ready list.
     */
    @Throws(CheckInException::class)
    override suspend fun checkIn(
        station: CiboStation,
        options: Set<CiboJourneyOptions>,
        checkinId: String,
        deviceId: String,
    ): Unit = withContext(ioDispatcher) {
        // The SDK needs its own Station object, so the app station is matched by id against the
        // list stored in onReady; after NotReady that list is null and every check-in returns
        // early.
        val checkInStation = nearbyStations?.firstOrNull { it.id() == station.id }
        if (checkInStation == null) {
            Timber.w("Station ${station.id} is not among the nearby stations")
            return@withContext
        }

        // First class only when the option is present; any other option set gives SECOND.
        val classLevel =
            if (options.contains(CiboJourneyOptions.FIRST_CLASS_TRAVEL)) ClassLevel.FIRST else ClassLevel.SECOND

        // Spar-pass handling is skipped when no session or user is present, and the check-in still
        // goes ahead.
        session?.user?.let { user ->
            shouldCreateSparPass(user, options.contains(CiboJourneyOptions.SPAR_PASS), classLevel)
        }

        // checkinId and deviceId travel with the check-in as a map under the keys defined in the
        // companion.
        sdk.journeyTracking().checkIn(
            checkInStation,
            classLevel,
            mapOf(CHECKIN_ID to checkinId, DEVICE_ID to deviceId)
        )
    }

    /**
     * Only logs and hands the request to the SDK; the resulting journey changes arrive later as
     * CheckingOut, Closing and Closed states.
     */
    override fun checkOut() {
        Timber.d("Attempting checkOut")
        sdk.journeyTracking().checkOut(false)
    }

    override fun updateServiceNotification(notification: Notification) {
        Timber.d("set service notification")
        sdk.journeyTracking().updateServiceNotification(notification)
    }

    /**
     * Returns true when the message was handed to the be-out service, false when its data does not
     * parse as a be-out payload, and true when anything on the way throws.
     */
    override fun handleNotification(remoteMessage: RemoteMessage): Boolean {
        Timber.d("notification received with priority ${remoteMessage.toPriorityString()}")

        return try {
            // A null payload falls through to the elvis branch, whose lambda is invoked at once to
            // log and yield false.
            BeOutNotificationPayload.from(remoteMessage.data)
                ?.let {
                    Timber.w("Notification is beOut")
                    sdk.beOutService().handleNotification(it)
                    true

                } ?: {
                Timber.w("Notification payload was not valid for BeOut")
                false

            }.invoke()

        } catch (e: Throwable) {
            // Reports the message as consumed even though nothing processed it.
            Timber.w(e, "RemoteMessage was intended for Zalririx but there's no instance to handle it.")
            true
        }
    }

    /**
     * Calls the abort action stored from the last Planned state; without one it only logs.
     */
    override fun abortBeOut() {
        abortBeOutLambda?.invoke() ?: Timber.d("abort beout doesn't exist!!")
    }

    /**
     * Does nothing when no session exists; otherwise the session logout should make the auth
     * listener report Unauthorized.
     */
    override fun logout() {
        if (session == null) {
            Timber.i("Already Un-Authenticated with sdk!!")
            return
        }
        session?.logout()
    }

    /**
     * Clears the session and keeps the context so a later authenticate call can log in again.
     */
    private fun onUnauthorized(unauthorizedContext: UnauthorizedContext) {
        Timber.d("onUnauthorized")
        session = null
        this.unauthorizedContext = unauthorizedContext
    }

    /**
     * The session is cast to OpenIdConnectSession, which needs the SDK to hand over that type. The
     * log shows only the token hash, or 0 when there is no token.
     */
    private fun onAuthorized(session: Session) {
        Timber.d("onAuthorized with token hash ${session.user.authorizationToken?.value()?.hashCode() ?: 0}")
        unauthorizedContext = null
        this.session = session as OpenIdConnectSession

        // Results go to userDetailsDispatcher, where only an auth error changes authStateFlow.
        session.user?.getUserDetails(userDetailsDispatcher)
        Timber.d("User Details Dispatcher registered.")

        // The Firebase token is fetched and sent in the background; failures are logged and leave
        // authorization in place.
        zalririxScope.launch {
            try {
                val token = FirebaseMessaging.getInstance().token.await()
                updatePushNotificationToken(token)

            } catch (e: Throwable) {
                Timber.e(e, "Exception while setting push notification token")
            }
        }
    }

    /**
     * Resumes with true only on a successful API result; every error callback, and a missing
     * session or user, resumes with false.
     */
    override suspend fun updatePushNotificationToken(token: String): Boolean =
        suspendCancellableCoroutine { continuation ->
            session?.user?.updatePushNotificationToken(
                PushToken(token),
                object : DispatcherWithAuthedApiCall<Unit> {
                    override fun onResult(result: Unit) {
                        // Each resume passes a no-op cancellation handler, so a result that comes
                        // after cancellation is dropped.
                        continuation.resume(true) { _, _, _ -> }
                    }

                    fun onNotFound() {
                        continuation.resume(false) { _, _, _ -> }
                    }

                    override fun onServerError() {
                        continuation.resume(false) { _, _, _ -> }
                    }

                    override fun onAuthError() {
                        continuation.resume(false) { _, _, _ -> }
                    }

                    override fun onNetworkError(exception: IOException) {
                        continuation.resume(false) { _, _, _ -> }
                    }

                    override fun onUnknownError(exception: Exception) {
                        continuation.resume(false) { _, _, _ -> }
                    }
                }
            )
                ?: continuation.resume(false) { _, _, _ -> }
        }

    /**
     * Copies the SDK be-out state into sdkBeOutEvent and the journey's isBeOutPlanned flag, and
     * stores or clears the abort action.
     */
    private fun updateBeOutState(beOutState: BeOutState) {
        val state: CiboBeOutEvent.State
        val at: Date?
        val updatedTime: Date?

        when (beOutState) {
            is BeOutState.Planned -> {
                // Kept so abortBeOut can cancel this planned be-out later.
                abortBeOutLambda = beOutState.abort
                journey = _journey?.copy(isBeOutEventPlanned = true)

                state = CiboBeOutEvent.State.PLANNED
                // The planned instant becomes a Date via epoch milliseconds; updatedTime marks
                // when the app saw the plan.
                at = Date(beOutState.at.toEpochMilli())
                updatedTime = Date()
            }

            is BeOutState.NotPlanned -> {
                abortBeOutLambda = null
                journey = _journey?.copy(isBeOutEventPlanned = false)

                state = CiboBeOutEvent.State.NOT_PLANNED
                at = null
                updatedTime = null
            }
        }

        // copy leaves the transition fields as they were; only handleBeOutTransition changes them.
        sdkBeOutEvent = sdkBeOutEvent.copy(state = state, plannedEventTime = at, plannedAt = updatedTime)

        Timber.d("Be Out State Updated: $sdkBeOutEvent with journey: $_journey")
    }

    /**
     * Applies the target state first, then merges the transition kind into the same event, so the
     * listener gets one event that holds both.
     */
    private fun handleBeOutTransition(beOutTransition: BeOutTransition) {
        updateBeOutState(beOutTransition.targetState)

        val transition: CiboBeOutEvent.Transition
        // Only Performed gets a date, the current time; Aborted and Scheduled leave it null.
        val transitionDate: Date?
        var abortedReason: CiboBeOutEvent.AbortedReason? = null

        when (beOutTransition) {
            is BeOutTransition.Aborted -> {
                transition = CiboBeOutEvent.Transition.ABORTED
                transitionDate = null
                // Both SDK abort reasons have their own constant here, and abortedReason stays
                // null for the other transitions.
                abortedReason = when (beOutTransition.reason) {
                    BeOutAbortReason.userInitiated -> CiboBeOutEvent.AbortedReason.USER_INITIATED
                    BeOutAbortReason.systemInitiated -> CiboBeOutEvent.AbortedReason.SYSTEM_INITIATED
                }
            }

            is BeOutTransition.Scheduled -> {
                transition = CiboBeOutEvent.Transition.SCHEDULED
                transitionDate = null
            }

            is BeOutTransition.Performed -> {
                transition = CiboBeOutEvent.Transition.PERFORMED
                transitionDate = Date()
            }
        }

        sdkBeOutEvent = sdkBeOutEvent.copy(
            transition = transition,
            performedAt = transitionDate,
            abortReason = abortedReason
        )

        onSdkBeOutTransitionStateChangeListener?.invoke(sdkBeOutEvent)

        Timber.d("Be Out Transition handled:: $sdkBeOutEvent with journey:: $_journey")
    }

    /**
     * Marks the journey as preparing and clears the blocked reasons, since sync means the earlier
     * NotReady reasons no longer apply.
     */
    private fun onSync() {
        Timber.d("STATE: onSync")
        journey = _journey?.copy(state = CiboJourneyState.PREPARING)
        checkInBlockedReasons = null
        _sdkStateFlow.update { SdkState.SYNC }
    }

    /**
     * Records why check-in is blocked, clears the stations so checkIn cannot match a stale one,
     * and runs the SDK's offered resolutions automatically.
     */
    private fun onNotReady(reasons: Set<JourneyTracking.NotReadyReason>) {
        Timber.i("STATE: onNotReady reasons=$reasons reasons.size=${reasons.size}")

        // EnumSet.copyOf on a plain list needs at least one element, so this relies on NotReady
        // always carrying a reason.
        checkInBlockedReasons = EnumSet.copyOf(reasons.map(notReadyReasonMapper::map))

        nearbyStations = null
        _stationsFlow.update { emptyList() }
        _sdkStateFlow.update { SdkState.NOT_READY }

        // Resolve blocking reasons automatically, e.g. close a tracker running elsewhere
        sdk.notReadyResolutions().forEach { resolution: NotReadyResolution ->
            when (resolution) {
                is NotReadyResolution.CloseTracker -> resolution.invoke { closed ->
                    Timber.w("Closed the elsewhere tracker: $closed")
                }
            }
        }
    }

    /**
     * Stores the SDK stations for checkIn and publishes mapped copies; the first and second
     * coordinate entries are passed to setCoordinates in that order.
     */
    private fun onReady(nearbyStations: List<Station>) {
        Timber.i("Ready nearbyStation size=${nearbyStations.size}")

        checkInBlockedReasons = null
        this.nearbyStations = nearbyStations

        // Assigned directly rather than through update; the effect is the same, a full replacement
        // of the list.
        _stationsFlow.value = nearbyStations.map {
            CiboStation(
                id = it.id(),
                name = it.name(),
                location = setCoordinates(
                    Location(null as String?),
                    it.location().coordinates()[0],
                    it.location().coordinates()[1]
                )
            )
        }

        _sdkStateFlow.update { SdkState.READY }
    }

    /**
     * Publishes CHECKING_IN before the journey changes, so a collector of both flows sees the new
     * SDK state first.
     */
    private fun onCheckingIn() {
        Timber.i("STATE: onCheckingIn")
        _sdkStateFlow.update { SdkState.CHECKING_IN }
        journey = _journey?.copy(state = CiboJourneyState.CHECKING_IN)
    }

    /**
     * Rebuilds the journey from the tracker instead of copying, so it can exist even when no
     * earlier journey did.
     */
    private fun onTracking(tracker: Tracker) {
        Timber.i("STATE: onTracking trackerId=${tracker.trackerId}")
        journey = getJourney(tracker, CiboJourneyState.ACTIVE)
        this.tracker = tracker
        trackingIdleReasons = null

        _sdkStateFlow.update { SdkState.TRACKING }
    }

    /**
     * As with Tracking, the journey is rebuilt from the tracker; the reason set must be non-empty
     * for EnumSet.copyOf.
     */
    private fun onTrackingIdle(tracker: Tracker, reasons: Set<JourneyTracking.TrackingIdleReason>) {
        Timber.i("STATE: onTrackingIdle. reasons: $reasons")
        journey = getJourney(tracker, CiboJourneyState.IDLE)
        trackingIdleReasons = EnumSet.copyOf(reasons.map(trackingIdleReasonMapper::map))

        _sdkStateFlow.update { SdkState.TRACKING_IDLE }
    }

    /**
     * Maps each SDK warning to the app type; warnings that map to the same value are merged by
     * toSet.
     */
    private fun onWarningsChanged(warnings: Set<JourneyTracking.Warning>) {
        Timber.d("onWarningsChanged $warnings")
        onTrackingWarningsChangedListener?.invoke(warnings.map(trackingWarningToCiboJourneyWarningMapper::map).toSet())
    }

    override fun onCheckoutWarning() {
        Timber.d("onCheckoutWarning::")
        onCheckoutWarningListener?.invoke()
    }

    /**
     * No reason means a plain completed check-out, while any reason marks the journey as CLOSING;
     * for example an empty set gives COMPLETE.
     */
    private fun onCheckingOut(reasons: Set<JourneyTracking.CheckingOutReason>) {
        Timber.i("STATE: onCheckingOut $reasons")
        val state =
            if (reasons.isEmpty()) CiboJourneyState.COMPLETE else CiboJourneyState.CLOSING

        journey = _journey?.copy(state = state)
        _sdkStateFlow.update { SdkState.CHECKING_OUT }
    }

    /**
     * The journey is shown as COMPLETE while the SDK is still closing the tracker.
     */
    private fun onClosing() {
        Timber.i("STATE: onClosing")
        _sdkStateFlow.update { SdkState.CLOSING }
        journey = _journey?.copy(state = CiboJourneyState.COMPLETE)
    }

    /**
     * Notifies the tracker id right away, then waits in the background for the journey result
     * before the warnings are cleared and CLOSED is published.
     */
    private fun onClosed(trackerId: TrackerId) {
        Timber.i("STATE: onClosed ${trackerId.value()}")
        onTrackerClosed?.invoke(trackerId.value())
        zalririxScope.launch {
            Timber.d("Requesting Journey Result.")
            // Suspends until the history watch reports done, which can take up to
            // JOURNEY_WATCH_DURATION.
            val result = watchForJourneyResult(trackerId, JourneyResultDetailLevel.JourneyOnly)
            Timber.d("Retrieved JourneyResultState $result")

            // Clean up pending Tracking Warnings.
            onTrackingWarningsChangedListener?.invoke(emptySet())
            Timber.d("Clean up pending Tracking Warnings. Tracker closed with id ${trackerId.value()}")

            // watchForJourneyResult has already set journey to null, so this copy gives null as
            // well and the journey stays cleared.
            journey = _journey?.copy(state = CiboJourneyState.COMPLETE)
            _sdkStateFlow.update { SdkState.CLOSED }
        }
    }

    /**
     * Lets a caller close a journey it already knows: the journey is set first so the later state
     * updates act on it.
     */
    override fun closeJourney(trackerId: TrackerId, journey: CiboJourney) {
        this.journey = journey

        onClosed(trackerId)
    }

    /**
     * Turns the SDK history watch into a suspend call; the continuation resumes only from onDone.
     */
    override suspend fun watchForJourneyResult(
        trackerId: TrackerId,
        detailLevel: JourneyResultDetailLevel,
    ): JourneyResultState = suspendCancellableCoroutine { continuation ->
        Timber.d("STARTING JOURNEY WATCH for Tracker Id: ${trackerId} with detailLevel: ${detailLevel.name}")

        // The watch is bounded by JOURNEY_WATCH_DURATION, 60000 ms or 60 seconds.
        sdk.historyProvider()
            .watchForJourney(
                trackerId, detailLevel.toHistoricalDetailLevel(), Duration.ofMillis(JOURNEY_WATCH_DURATION), object :
                    HistoricalDataProvider.WatchJourneyV3Listener {
                    // Holds the latest journey data, so onDone maps whatever arrived last, or null
                    // if nothing came.
                    private var ciboJourneyResult: CiboJourneyResult? = null

                    override fun onJourneyDataChanged(journey: JourneyV3) {
                        ciboJourneyResult = journey.getJourneyResult(checkoutReasonMapper)
                    }

                    // The status string from the SDK is turned into CiboJourneyResultStatus and
                    // combined with the last result into the state that is returned.
                    override fun onDone(reason: HistoricalDataProvider.Status) {
                        val status = CiboJourneyResultStatus.from(reason.toString())
                        JourneyResultStateMapper().map(status, ciboJourneyResult)
                            .also {
                                // Clear journey data if it exists.
                                journey = null
                                // The listener and the suspended caller both receive the same
                                // result object.
                                onJourneyResultListener?.invoke(it)
                                continuation.resume(it) { _, _, _ -> }
                            }
                    }
                }
            )

        // Cancelling only logs; the SDK watch itself is left running.
        continuation.invokeOnCancellation { Timber.d("Journey watch cancelled") }
    }

    /**
     * Derives options from the first traveller of the first authorization: FIRST class adds
     * FIRST_CLASS_TRAVEL and any pass adds SPAR_PASS.
     */
    private fun getJourney(
        tracker: Tracker,
        state: CiboJourneyState,
    ): CiboJourney {
        val options = HashSet<CiboJourneyOptions>()

        // The first traveller, when present, is cast to Traveler.User; a missing authorization or
        // traveller gives null and an empty option set.
        val traveler =
            tracker.getTravelAuthorizationsAndTravelers().firstOrNull()?.travelers?.firstOrNull() as Traveler.User?

        traveler?.let {
            if (it.classLevel === ClassLevel.FIRST) {
                options.add(CiboJourneyOptions.FIRST_CLASS_TRAVEL)
            }

            if (it.passes.isNotEmpty()) {
                options.add(CiboJourneyOptions.SPAR_PASS)
            }
        }

        // The tracker must have a check-in station name and a start time, since both are unwrapped
        // with !! below and a null throws.
        val checkInStationName = tracker.checkInStationName

        return CiboJourney(
            checkInStationName!!,
            Date(tracker.trackerStartTime?.toEpochMilli()!!),
            options,
            state,
            sdkBeOutEvent.state === CiboBeOutEvent.State.PLANNED
        )
    }

    /**
     * Keeps session and unauthorizedContext mutually exclusive by sending each auth state to its
     * handler.
     */
    private val authListener: (AuthState) -> Unit = {
        when (it) {
            is AuthState.Authorized -> onAuthorized(it.session)
            is AuthState.Unauthorized -> onUnauthorized(it.unauthorizedContext)
        }
    }

    /**
     * Only onAuthError changes state, marking the user as blocked; every other outcome is just
     * logged.
     */
    private val userDetailsDispatcher = object : User.GetUserDetailsDispatcher {
        override fun onResult(userDetails: UserDetails) {
            Timber.d("onResult - userdata -> $userDetails")
        }

        override fun onNotFound() {
            Timber.d("onAuthError")
        }

        override fun onServerError() {
            Timber.d("onServerError")
        }

        override fun onAuthError() {
            _authStateFlow.update { CiboAuthState.Error(CiboAuthErrorState.UserBlocked) }
            Timber.d("onAuthError")
        }

        override fun onNetworkError(exception: IOException) {
            Timber.d(exception, "onNetworkError")
        }

        override fun onUnknownError(exception: Exception) {
            Timber.d(exception, "onUnknownError")
        }
    }

    /**
     * CHECKIN_ID and DEVICE_ID name the check-in metadata keys; JOURNEY_WATCH_DURATION is in
     * milliseconds.
     */
    companion object {
        private const val CHECKIN_ID = "checkinId"
        private const val DEVICE_ID = "deviceId"

        private const val JOURNEY_WATCH_DURATION = 60000L
        private const val COROUTINE_NAME = "Zalririx"
    }

    /**
     * Used only for logging; any priority other than high or normal prints as unknown.
     */
    private fun RemoteMessage.toPriorityString() =
        when (priority) {
            RemoteMessage.PRIORITY_HIGH -> "high"
            RemoteMessage.PRIORITY_NORMAL -> "normal"
            else -> "unknown"
        }
}
