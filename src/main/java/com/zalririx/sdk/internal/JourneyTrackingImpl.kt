/*
 * Journey tracking. Once a user is authorized it syncs with the server (client compatibility, a
 * tracker still open) and looks up the stations near the device: Ready while stations are near,
 * NotReady with the reason otherwise. A check-in from Ready creates a tracker at the server; while
 * it is tracked, positions and heartbeats are recorded as events and sent every flush tick. A
 * check-out records the check-out, sends it, then records and sends the close; the tracker is
 * Closed when the server has the close. A tracker the server closed ends the same way. Its warnings
 * (an old client, Bluetooth off or without permission, the power saver) are worked out at sync and
 * again whenever the adapter or the power saver changes, as long as a user is set up, and when the
 * app runs the missing permission's recover action (once it has the permission).
 */
package com.zalririx.sdk.internal

import android.app.Notification
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.os.PowerManager
import androidx.core.content.ContextCompat
import arrow.core.toNonEmptyListOrNull
import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.GeoJsonPoint
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.Station
import com.zalririx.sdk.api.domains.user.ClassLevel
import com.zalririx.sdk.api.domains.user.TicketSettings
import com.zalririx.sdk.api.error.NetworkError
import com.zalririx.sdk.api.error.NotFoundError
import com.zalririx.sdk.api.services.ApiResult
import com.zalririx.sdk.api.services.CheckoutWarningListener
import com.zalririx.sdk.api.services.authentication.AuthState
import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.api.services.tracking.SdkState
import com.zalririx.sdk.api.services.tracking.domain.CheckInError
import com.zalririx.sdk.api.services.tracking.domain.CheckInParams
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.api.services.tracking.domain.TrackerState
import com.zalririx.sdk.api.utils.LocationPermissionChecker
import com.zalririx.sdk.internal.adapters.https.ZalririxApi
import com.zalririx.sdk.internal.adapters.https.model.CheckInStationSourceRest
import com.zalririx.sdk.internal.adapters.https.model.TrackerCreationDataRest
import com.zalririx.sdk.internal.adapters.https.model.TravelOptions
import com.zalririx.sdk.internal.adapters.json.toWarning
import com.zalririx.sdk.internal.domains.CheckInStationSource
import com.zalririx.sdk.internal.domains.TrackingEventSource
import com.zalririx.sdk.internal.domains.events.BluetoothStatusEvent
import com.zalririx.sdk.internal.domains.events.CheckoutEvent
import com.zalririx.sdk.internal.domains.events.CheckoutReason
import com.zalririx.sdk.internal.domains.events.ClockInfoEvent
import com.zalririx.sdk.internal.domains.events.CloseEvent
import com.zalririx.sdk.internal.domains.events.HeartbeatEvent
import com.zalririx.sdk.internal.domains.events.LifeCycleEvent
import com.zalririx.sdk.internal.domains.events.PositionEvent
import com.zalririx.sdk.internal.services.tracking.TrackingServiceImpl
import com.zalririx.sdk.internal.services.tracking.domain.CheckInParamsWithPositions
import com.zalririx.sdk.internal.services.tracking.domain.TrackerData
import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyState
import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyStateWithTracker
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Drives one journey at a time through journeyState: sync and station lookup lead to NotReady or
 * Ready, checkIn goes through CheckingIn to Tracking, and finish or a server closure lead through
 * CheckingOut and Closing to Closed. Transitions that read and then write the state happen under
 * stateLock, while network calls (doSync, createTracker, the flushes) run in scope and write their
 * outcome afterwards. Events go into eventStore and leave only through eventFlusher, driven by
 * flushTicker and by background work scheduled through workManagerFacade, whose reports come back
 * through onFlushEvent. activeTrackerStore holds the open tracker's id from startTracking until it
 * is cleared.
 */
class JourneyTrackingImpl internal constructor(
    private val context: Context,
    private val scope: CoroutineScope,
    private val api: ZalririxApi,
    private val infoProvider: InfoImpl,
    private val nearbyStations: NearbyStationsImpl,
    private val forwarder: BackgroundJourneyLocationsForwarderImpl,
    private val eventStore: TrackingEventStore,
    private val eventFlusher: EventFlusherImpl,
    private val activeTrackerStore: ActiveTrackerStore,
    private val clock: ServerClock,
    private val locationVerifier: LocationVerifier,
    private val flushTicker: TickerImpl,
    private val heartbeatTicker: TickerImpl,
    private val workManagerFacade: () -> WorkManagerFacadeImpl,
    private val deviceId: String,
) : JourneyTracking {
    /**
     * Starts in Sync until the first doSync decides.
     */
    val journeyState = StateRelay<JourneyState>(JourneyStateWithTracker.Sync)

    /**
     * Rebuilt as a whole by updateWarnings, so each emission is the complete current set.
     */
    private val warnings = MutableStateFlow<Set<JourneyTracking.Warning>>(emptySet())
    /**
     * Guards read-then-write state changes and the receiver and tracking-job fields; network work
     * runs outside it.
     */
    private val stateLock = Any()

    /**
     * Set by doSync from the server's compatibility answer and merged into every warnings update.
     */
    @Volatile
    private var clientWarning: JourneyTracking.Warning? = null

    private var deviceStateReceiver: BroadcastReceiver? = null

    /**
     * Makes repeated Authorized or Unauthorized events no-ops, and lets closed skip the lookup
     * after a logout.
     */
    @Volatile
    private var authorized = false

    @Volatile
    private var checkoutWarningListener: CheckoutWarningListener? = null

    @Volatile
    private var serviceNotification: Notification? = null

    private var trackingJob: Job? = null

    /**
     * Held in a field so stopTracking can unsubscribe the same function instance; positions
     * arriving outside Tracking or TrackingIdle are dropped.
     */
    private val onTrackingLocation: (Location) -> Unit = { location ->
        trackedTracker()?.let { tracker ->
            eventStore.add(tracker.trackerId, PositionEvent.ofGpsProvider(location, clock.now(), locationVerifier))
        }
    }

    /**
     * Starts the sync when a user is authorized; stops everything when the user is gone.
     */
    val logoutAuthListener: (AuthState) -> Unit = { state ->
        when (state) {
            is AuthState.Authorized -> if (!authorized) {
                authorized = true
                sync()
            }
            is AuthState.Unauthorized -> if (authorized) {
                authorized = false
                // reset leaves activeTrackerStore and eventStore untouched, so the next sync can
                // resume an open tracker through the stored id.
                reset()
            }
        }
    }

    /**
     * Station results and location provider changes feed the state for the whole life of this
     * instance; nothing removes these listeners.
     */
    init {
        nearbyStations.listeners.add { onStationsEvent(it) }
        forwarder.providerListeners.add { enabled -> onLocationProvider(enabled) }
    }

    /**
     * Reads the stored id rather than journeyState, so it stays true through CheckingOut and
     * Closing until the store is cleared.
     */
    fun hasActiveTracker(): Boolean = activeTrackerStore.trackerId() != null

    override fun sdkState(): Flow<SdkState> = journeyState.flow.map { it.toSdkState() }

    override fun warning(): Flow<Set<JourneyTracking.Warning>> = warnings.asStateFlow()

    override fun setCheckoutWarningListener(listener: CheckoutWarningListener?) {
        checkoutWarningListener = listener
    }

    override fun checkIn(station: Station, classLevel: ClassLevel, externalData: Map<String, String>): CheckInError? {
        // Uses the station's first community; a station without any fails before any state check.
        val community = station.communities().firstOrNull() ?: return CheckInError.COMMUNITY_NOT_AT_STATION
        return checkIn(CheckInParams(community, station, TicketSettings.create(classLevel), false, externalData))
    }

    override fun checkIn(checkInParams: CheckInParams): CheckInError? {
        val ready: JourneyStateWithTracker.Ready
        val station: Station
        val location: Location
        // Everything up to CheckingIn is decided under the lock, so of two concurrent check-ins
        // only the first passes the Ready check.
        synchronized(stateLock) {
            if (!authorized) return CheckInError.NOT_AUTHORIZED
            ready = journeyState.value as? JourneyStateWithTracker.Ready ?: return CheckInError.NOT_READY
            // The chosen station must be among this Ready state's nearby stations, matched by id.
            station = ready.stations.firstOrNull { it.id() == checkInParams.selectedStartStation.id() }
                ?: return CheckInError.STATION_NOT_NEARBY
            if (station.communities().none { it.value() == checkInParams.communityId.value() }) {
                return CheckInError.COMMUNITY_NOT_AT_STATION
            }
            // Without a last location from the forwarder there is no check-in position, which
            // counts as NOT_READY.
            location = forwarder.lastLocation ?: return CheckInError.NOT_READY
            val positions = listOf(PositionEvent.ofGpsProvider(location, clock.now(), locationVerifier))
            // The first position goes with the CheckingIn state; the same location is sent to the
            // server as the check-in station source.
            journeyState.value = JourneyStateWithTracker.CheckingIn(CheckInParamsWithPositions(checkInParams, positions))
        }
        // Station results would be ignored in CheckingIn anyway; stopping the lookup ends its
        // work.
        nearbyStations.stopLookup()
        // Ready is built from a non-empty list, so head, the first nearby station, exists; it goes
        // to the server as the proposed station.
        scope.launch { createTracker(checkInParams, station, ready.stations.head, location) }
        // Null only means the check-in started; the server's answer shows up later as Tracking or
        // NotReady.
        return null
    }

    override fun checkOut(fromWarning: Boolean) {
        // Does nothing unless a tracker is in Tracking or TrackingIdle, so a second checkOut
        // during CheckingOut returns at once.
        val tracker = synchronized(stateLock) {
            val tracker = trackedTracker() ?: return
            journeyState.value = JourneyStateWithTracker.CheckingOut(tracker, emptySet())
            tracker
        }
        // finish runs outside the lock since its flushes run in scope; this path sets no
        // checking-out reason, unlike BE_OUT.
        finish(tracker, CheckoutReason.USER_ACTION, fromWarning, TrackingEventSource.USER, JourneyTracking.ClosingSource.CLIENT)
    }

    override fun updateServiceNotification(notification: Notification) {
        serviceNotification = notification
        // Restarts the foreground service only while tracking, so the new notification shows;
        // otherwise it waits for the next startTrackingService.
        if (trackedTracker() != null) startTrackingService()
    }

    /**
     * Ends the journey of the tracker because the traveller left the vehicle; true when that
     * tracker was being tracked.
     */
    fun performBeOut(trackerId: TrackerId): Boolean {
        val tracker = synchronized(stateLock) {
            // Only the tracked tracker with this id, compared by value(), is ended; any other id,
            // or no tracking, returns false with nothing changed.
            val tracker = trackedTracker()?.takeIf { it.trackerId.value() == trackerId.value() } ?: return false
            journeyState.value = JourneyStateWithTracker.CheckingOut(tracker, setOf(JourneyTracking.CheckingOutReason.BE_OUT))
            tracker
        }
        finish(tracker, CheckoutReason.BE_OUT, false, TrackingEventSource.SYSTEM, JourneyTracking.ClosingSource.CLIENT)
        return true
    }

    fun isTracking(trackerId: TrackerId): Boolean = trackedTracker()?.trackerId?.value() == trackerId.value()

    /**
     * A flushing worker's report; ends a closing tracker once its close reached the server.
     */
    fun onFlushEvent(event: FlushEvent) {
        val state = journeyState.value
        // Reports count only for the current tracker in Tracking, TrackingIdle, CheckingOut or
        // Closing; one for another id, or in any other state, is dropped.
        val tracker = trackerOf(state) ?: return
        if (tracker.trackerId.value() != event.trackerId.value()) return
        when (event.type) {
            // A sent close or finished late events end the journey only in Closing, e.g. after
            // finish scheduled late-event work because its own flush failed.
            FlushEventType.CLOSED_SENT, FlushEventType.LATE_EVENT_DONE ->
                if (state is JourneyStateWithTracker.Closing) closed(tracker, JourneyTracking.ClosingSource.CLIENT)
            // Outside Closing, closedByServer acts only on a tracker still in Tracking or
            // TrackingIdle, so the report is ignored during CheckingOut.
            FlushEventType.TRACKER_NOT_ACTIVE ->
                if (state is JourneyStateWithTracker.Closing) closed(tracker, JourneyTracking.ClosingSource.SERVER) else closedByServer(tracker)
            else -> Unit
        }
    }

    fun sync() {
        // Device watching starts before the network sync, so warnings are current while Sync lasts
        // or when it fails.
        watchDeviceState()
        scope.launch { doSync() }
    }

    /**
     * The session is about to be authorized; tracking waits in Sync until it is.
     */
    fun awaitAuthorization() {
        // Touches neither authorized nor running work; the Authorized event later starts the sync.
        journeyState.value = JourneyStateWithTracker.Sync
    }

    /**
     * Unlike stop, also drops the warnings and returns the state to Sync.
     */
    fun reset() {
        nearbyStations.stopLookup()
        stopTracking()
        stopTrackingService()
        unwatchDeviceState()
        clientWarning = null
        warnings.value = emptySet()
        journeyState.value = JourneyStateWithTracker.Sync
    }

    /**
     * Stops all work of this instance, e.g. when the SDK is torn down; an open tracker stays open
     * at the server and is picked up again by the next sync.
     */
    fun stop() {
        nearbyStations.stopLookup()
        stopTracking()
        stopTrackingService()
        unwatchDeviceState()
    }

    /**
     * Order matters: compatibility is checked before the active tracker, and the active tracker
     * before any station lookup, so an open tracker resumes instead of showing stations.
     */
    private suspend fun doSync() {
        journeyState.value = JourneyStateWithTracker.Sync
        when (val info = infoProvider.fetch()) {
            is ApiResult.Failure -> {
                journeyState.value = JourneyStateWithTracker.NotReady(setOf(failureReason(info.cause)))
                return
            }
            is ApiResult.Success -> {
                val compatibility = info.data.clientCompatibility
                // Replaced on every successful fetch, so a null compatibility clears an earlier
                // warning.
                clientWarning = compatibility?.toWarning()
                updateWarnings()
                // A compatibility with a not-ready reason stops the sync here; neither tracking
                // nor lookup starts.
                compatibility?.toNotReadyReason()?.let {
                    journeyState.value = JourneyStateWithTracker.NotReady(setOf(it))
                    return
                }
            }
        }
        val stored = activeTrackerStore.trackerId()
        when (val active = apiCall { api.getActiveTracker(deviceId) }) {
            is ApiResult.Success -> {
                val data = active.data.toDomain()
                // Resumes when the server marks the tracker as owned or its id equals the stored
                // one; any other open tracker for this deviceId blocks with TRACKING_ELSEWHERE.
                if (active.data.isOwned || data.id.value() == stored?.value()) {
                    startTracking(data, resumed = true)
                } else {
                    journeyState.value = JourneyStateWithTracker.NotReady(setOf(JourneyTracking.NotReadyReason.TRACKING_ELSEWHERE))
                }
            }
            is ApiResult.Failure -> when {
                // Only NotFoundError means no open tracker; any other failure leaves NotReady with
                // CONNECTIVITY or SERVER_FAILURE.
                active.cause != NotFoundError ->
                    journeyState.value = JourneyStateWithTracker.NotReady(setOf(failureReason(active.cause)))
                stored != null -> {
                    // The tracker of this device was closed at the server meanwhile.
                    activeTrackerStore.clear()
                    eventStore.clear(stored)
                    // Closed is set, and startLookup then replaces it right away with a lookup
                    // state.
                    journeyState.value = JourneyStateWithTracker.Closed(stored, JourneyTracking.ClosingSource.SERVER)
                    startLookup()
                }
                else -> startLookup()
            }
        }
    }

    /**
     * Follows the Bluetooth adapter and the power saver, so the warnings change with them.
     */
    private fun watchDeviceState() {
        synchronized(stateLock) {
            // One receiver per instance: a second sync registers no other.
            if (deviceStateReceiver != null) return
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) = updateWarnings()
            }
            val filter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED).apply { addAction(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED) }
            // Not exported, so other apps cannot send to it; system broadcasts of these actions
            // still arrive.
            ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
            deviceStateReceiver = receiver
        }
        // The first update runs at once instead of waiting for a broadcast.
        updateWarnings()
    }

    private fun unwatchDeviceState() {
        synchronized(stateLock) {
            // With no receiver registered this does nothing, so reset and stop can both call it.
            deviceStateReceiver?.let { context.unregisterReceiver(it) }
            deviceStateReceiver = null
        }
    }

    private fun updateWarnings() {
        // BluetoothStatusEvent's state text decides: off gives BluetoothDisabled, nopermission the
        // missing-permission warning, anything else none.
        val bluetooth = when (BluetoothStatusEvent.of(context, clock.now()).state) {
            "off" -> JourneyTracking.Warning.BluetoothDisabled
            "nopermission" -> JourneyTracking.Warning.BluetoothMissingPermissions(::updateWarnings)
            else -> null
        }
        val powerSaving = (context.getSystemService(Context.POWER_SERVICE) as PowerManager).isPowerSaveMode
        // Example: an unsupported client with Bluetooth off and no power saver gives clientWarning
        // and BluetoothDisabled.
        warnings.value = setOfNotNull(clientWarning, bluetooth, JourneyTracking.Warning.PowerSavingEnabled.takeIf { powerSaving })
    }

    private fun startLookup() {
        // Missing location permissions win over a disabled offer toggle; either stops here without
        // a lookup.
        val reason = when {
            !LocationPermissionChecker(context).hasAllLocationPermissions() -> JourneyTracking.NotReadyReason.LOCATION_SERVICE_NOT_AVAILABLE
            !nearbyStations.offerToggle.isEnabled() -> JourneyTracking.NotReadyReason.STATION_LOOKUP_DISABLED
            else -> null
        }
        if (reason != null) {
            journeyState.value = JourneyStateWithTracker.NotReady(setOf(reason))
            return
        }
        // LOADING_STATIONS is one of LOOKUP_REASONS, so the lookup's first result may replace it.
        journeyState.value = JourneyStateWithTracker.NotReady(setOf(JourneyTracking.NotReadyReason.LOADING_STATIONS))
        nearbyStations.startLookup()
    }

    private fun onStationsEvent(event: NearbyStationsEvent) {
        synchronized(stateLock) {
            val state = journeyState.value
            // E.g. NotReady with TRACKING_ELSEWHERE, or any tracking state, ignores lookup
            // results.
            val lookingUp = state is JourneyStateWithTracker.Ready ||
                (state is JourneyStateWithTracker.NotReady && state.reasons.all { it in LOOKUP_REASONS })
            if (!lookingUp) return
            val next = when (event.state) {
                // An empty FOUND list counts the same as NONE.
                NearbyStationsState.FOUND -> event.stations.toNonEmptyListOrNull()?.let { JourneyStateWithTracker.Ready(it) }
                    ?: JourneyStateWithTracker.NotReady(setOf(JourneyTracking.NotReadyReason.NO_NEARBY_STATION))
                NearbyStationsState.NONE -> JourneyStateWithTracker.NotReady(setOf(JourneyTracking.NotReadyReason.NO_NEARBY_STATION))
                NearbyStationsState.DISABLED -> JourneyStateWithTracker.NotReady(setOf(JourneyTracking.NotReadyReason.STATION_LOOKUP_DISABLED))
                NearbyStationsState.NETWORK_ERROR -> JourneyStateWithTracker.NotReady(setOf(JourneyTracking.NotReadyReason.CONNECTIVITY))
                NearbyStationsState.SERVER_ERROR -> JourneyStateWithTracker.NotReady(setOf(JourneyTracking.NotReadyReason.SERVER_FAILURE))
            }
            // Skips setting a state equal to the current one.
            if (next != state) journeyState.value = next
        }
    }

    private fun onLocationProvider(enabled: Boolean) {
        synchronized(stateLock) {
            // Only switches between Tracking and TrackingIdle; other states ignore provider
            // changes.
            when (val state = journeyState.value) {
                is JourneyStateWithTracker.Tracking -> if (!enabled) {
                    journeyState.value = JourneyStateWithTracker.TrackingIdle(
                        state.tracker,
                        setOf(JourneyTracking.TrackingIdleReason.LOCATION_SERVICE_NOT_AVAILABLE)
                    )
                }
                is JourneyStateWithTracker.TrackingIdle -> if (enabled) {
                    journeyState.value = JourneyStateWithTracker.Tracking(state.tracker)
                }
                else -> Unit
            }
        }
    }

    /**
     * The check-in station source is built from the location taken at checkIn, with its own fix
     * time, longitude, latitude and accuracy.
     */
    private suspend fun createTracker(params: CheckInParams, station: Station, proposed: Station, location: Location) {
        val source = CheckInStationSourceRest.fromDomain(
            CheckInStationSource.Position(
                Instant.ofEpochMilli(location.time),
                GeoJsonPoint.create(location.longitude, location.latitude),
                location.accuracy
            )
        )
        // trackingToken carries deviceId, the same value doSync passes to getActiveTracker.
        val creation = TrackerCreationDataRest(
            checkInStationId = station.id(),
            checkInStationName = station.name(),
            proposedStationId = proposed.id(),
            communityId = params.communityId,
            travelOptions = TravelOptions(params.ticketSettings.classLevel(), params.ticketSettings.fareTypeDisplayName()),
            checkInStationSource = source,
            beOutEnabled = params.beOutEnabled,
            externalData = params.externalData,
            travellers = params.travellers,
            trackingToken = deviceId,
        )
        when (val result = apiCall { api.createTracker(creation) }) {
            is ApiResult.Success -> startTracking(result.data.toDomain(), resumed = false)
            is ApiResult.Failure -> {
                // CONNECTIVITY and SERVER_FAILURE are lookup reasons, so the restarted lookup's
                // next result replaces this failure state.
                journeyState.value = JourneyStateWithTracker.NotReady(setOf(failureReason(result.cause)))
                nearbyStations.startLookup()
            }
        }
    }

    private fun startTracking(data: TrackerData, resumed: Boolean) {
        // The id is stored first, so a later doSync matches the server's open tracker against it.
        activeTrackerStore.save(data.id)
        val tracker = InternalJourneyTracker(data, eventStore, clock)
        // Only fresh trackers get STARTED and clock-info events; a resumed one, found by doSync,
        // gets none.
        if (!resumed) {
            val now = clock.now()
            eventStore.add(data.id, LifeCycleEvent(LifeCycleEvent.LifeCycleState.STARTED, now))
            eventStore.add(data.id, ClockInfoEvent(true, TimeZone.getDefault().id, TrackingEventSource.APP, now))
        }
        journeyState.value = JourneyStateWithTracker.Tracking(tracker)
        forwarder.subscribeLocations(onTrackingLocation)
        startTrackingService()
        // Background flushing is scheduled with the first ticker period, not run at once; closed
        // cancels it.
        workManagerFacade().schedule(data.id, Duration.ofMillis(TickerType.FIRST.periodMillis), startImmediately = false, lateEvents = false)
        synchronized(stateLock) {
            // A previous tracking job is cancelled so its ticks no longer drive an earlier
            // tracker.
            trackingJob?.cancel()
            trackingJob = scope.launch {
                // Each flush tick goes through the mutex-guarded flushNow; only a closed or
                // unknown tracker result changes the state.
                launch { flushTicker.tickFlow.collect { onFlushResult(tracker, eventFlusher.flushNow(data.id)) } }
                launch { heartbeatTicker.tickFlow.collect { eventStore.add(data.id, HeartbeatEvent(TrackingEventSource.APP, clock.now())) } }
            }
        }
        flushTicker.start(scope)
        heartbeatTicker.start(scope)
    }

    private fun stopTracking() {
        // Stops position events, ticks and their collectors, but not the foreground service or the
        // state.
        forwarder.unsubscribeLocations(onTrackingLocation)
        flushTicker.stop()
        heartbeatTicker.stop()
        synchronized(stateLock) {
            trackingJob?.cancel()
            trackingJob = null
        }
    }

    private fun onFlushResult(tracker: InternalJourneyTracker, result: FlushResult) {
        // Other results, ERROR included, change nothing; unsent events stay pending for the next
        // tick.
        if (result == FlushResult.ERROR_TRACKER_CLOSED || result == FlushResult.ERROR_TRACKER_NOT_ACTIVE) {
            closedByServer(tracker)
        }
    }

    private fun closedByServer(tracker: InternalJourneyTracker) {
        synchronized(stateLock) {
            // Identity check: only the tracker still in Tracking or TrackingIdle is closed, so a
            // tracker already checking out is left alone.
            if (trackedTracker() !== tracker) return
            stopTracking()
            // The state passes CheckingOut with CLOSED_ELSEWHERE and Closing on the way to Closed,
            // but no checkout or close event is recorded.
            journeyState.value = JourneyStateWithTracker.CheckingOut(tracker, setOf(JourneyTracking.CheckingOutReason.CLOSED_ELSEWHERE))
            journeyState.value = JourneyStateWithTracker.Closing(tracker)
        }
        closed(tracker, JourneyTracking.ClosingSource.SERVER)
    }

    private fun finish(
        tracker: InternalJourneyTracker,
        reason: CheckoutReason,
        fromWarning: Boolean,
        source: TrackingEventSource,
        closingSource: JourneyTracking.ClosingSource,
    ) {
        // Ticks and positions stop before the checkout event is recorded.
        stopTracking()
        tracker.trackerState = TrackerState.CHECKOUT
        val id = tracker.trackerId
        eventStore.add(id, CheckoutEvent(fromWarning, reason, source, clock.now()))
        scope.launch {
            // Its result is not checked: on failure the checkout stays pending and goes again in
            // the same batch as the close.
            eventFlusher.flushNow(id)
            journeyState.value = JourneyStateWithTracker.Closing(tracker)
            tracker.trackerState = TrackerState.CLOSING
            eventStore.add(id, CloseEvent(TrackingEventSource.APP, clock.now()))
            // SUCCESS_CLOSE_SENT needs the close in the sent batch; any result other than these
            // three leaves Closing and hands the pending events to late-event work.
            when (eventFlusher.flushNow(id)) {
                FlushResult.SUCCESS_CLOSE_SENT, FlushResult.ERROR_TRACKER_CLOSED -> closed(tracker, closingSource)
                FlushResult.ERROR_TRACKER_NOT_ACTIVE -> closed(tracker, JourneyTracking.ClosingSource.SERVER)
                else -> workManagerFacade().scheduleLateEvents(id, Duration.ofMillis(TickerType.FIRST.periodMillis))
            }
        }
    }

    private fun closed(tracker: InternalJourneyTracker, source: JourneyTracking.ClosingSource) {
        val id = tracker.trackerId
        synchronized(stateLock) {
            // A call while the state is already Closed returns at once, e.g. when finish and a
            // worker report both end the tracker.
            if (journeyState.value is JourneyStateWithTracker.Closed) return
            // The stores are cleared under the lock together with the state change, so
            // hasActiveTracker turns false as Closed is set.
            activeTrackerStore.clear()
            eventStore.clear(id)
            tracker.trackerState = TrackerState.CLOSED
            journeyState.value = JourneyStateWithTracker.Closed(id, source)
        }
        stopTrackingService()
        // Background flushing for this id stops; the lookup restarts only for a user still
        // authorized.
        workManagerFacade().cancelFlushing(id)
        if (authorized) startLookup()
    }

    private fun startTrackingService() {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        // The partial wake lock frees itself after WAKE_LOCK_TIMEOUT_MILLIS if nothing releases it
        // earlier.
        val wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, WAKE_LOCK_TAG).apply { acquire(WAKE_LOCK_TIMEOUT_MILLIS) }
        synchronized(WakeLockRegistry) {
            // Keyed by the tag, so a new lock replaces the last one, which is released if still
            // held.
            WakeLockRegistry.locks.put(WAKE_LOCK_TAG, wakeLock)?.let { if (it.isHeld) it.release() }
        }
        val intent = Intent(context, TrackingServiceImpl::class.java)
        serviceNotification?.let { intent.putExtra("custom_notification", it) }
        // Each call starts the service again with the current notification, if set, as the
        // custom_notification extra.
        ContextCompat.startForegroundService(context, intent)
    }

    private fun stopTrackingService() {
        context.stopService(Intent(context, TrackingServiceImpl::class.java))
    }

    /**
     * Only Tracking and TrackingIdle count as tracked: positions, checkOut, performBeOut and
     * isTracking ignore the later stages.
     */
    private fun trackedTracker(): InternalJourneyTracker? = when (val state = journeyState.value) {
        is JourneyStateWithTracker.Tracking -> state.tracker
        is JourneyStateWithTracker.TrackingIdle -> state.tracker
        else -> null
    }

    /**
     * Also covers CheckingOut and Closing, where worker reports still matter.
     */
    private fun trackerOf(state: JourneyState): InternalJourneyTracker? = when (state) {
        is JourneyStateWithTracker.Tracking -> state.tracker
        is JourneyStateWithTracker.TrackingIdle -> state.tracker
        is JourneyStateWithTracker.CheckingOut -> state.tracker
        is JourneyStateWithTracker.Closing -> state.tracker
        else -> null
    }

    /**
     * NetworkError gives CONNECTIVITY; every other cause gives SERVER_FAILURE.
     */
    private fun failureReason(cause: Any): JourneyTracking.NotReadyReason =
        if (cause is NetworkError) JourneyTracking.NotReadyReason.CONNECTIVITY else JourneyTracking.NotReadyReason.SERVER_FAILURE

    /**
     * CheckingIn and Closing lose their data in the public state; CheckingOut keeps only its
     * reasons.
     */
    private fun JourneyState.toSdkState(): SdkState = when (this) {
        JourneyStateWithTracker.Sync -> SdkState.Sync
        is JourneyStateWithTracker.NotReady -> SdkState.NotReady(reasons)
        is JourneyStateWithTracker.Ready -> SdkState.Ready(stations)
        is JourneyStateWithTracker.CheckingIn -> SdkState.CheckingIn
        is JourneyStateWithTracker.Tracking -> SdkState.Tracking(tracker)
        is JourneyStateWithTracker.TrackingIdle -> SdkState.TrackingIdle(tracker, reasons)
        is JourneyStateWithTracker.CheckingOut -> SdkState.CheckingOut(reasons)
        is JourneyStateWithTracker.Closing -> SdkState.Closing
        is JourneyStateWithTracker.Closed -> SdkState.Closed(trackerId)
    }

    private companion object {
        const val WAKE_LOCK_TAG = "zalririx::tracking"
        /**
         * 60 000 ms, one minute; each startTrackingService takes a fresh lock.
         */
        const val WAKE_LOCK_TIMEOUT_MILLIS = 60_000L

        /**
         * The reasons the station lookup itself gives; only states with these follow its outcome.
         */
        val LOOKUP_REASONS = setOf(
            JourneyTracking.NotReadyReason.LOADING_STATIONS,
            JourneyTracking.NotReadyReason.NO_NEARBY_STATION,
            JourneyTracking.NotReadyReason.STATION_LOOKUP_DISABLED,
            JourneyTracking.NotReadyReason.CONNECTIVITY,
            JourneyTracking.NotReadyReason.SERVER_FAILURE,
        )
    }
}
