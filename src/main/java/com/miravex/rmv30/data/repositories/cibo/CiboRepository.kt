/*
 * Gathers the journey feature behind one singleton: a remote service API, the journey SDK wrapper,
 * onboarding state, preference storage and local notifications. At construction it registers a
 * default-network callback and several SDK callbacks (be-out transitions, journey results, tracker
 * closure and tracking warnings). SDK events arrive through those callbacks and fan out to state
 * flows, notifications and registered listeners. Check-in clears the stored check-in id, requests
 * an entitlement from the backend and stores it, then sets the service notification before asking
 * the SDK to check in. Account-scoped calls read the account id from storage and throw when none
 * is stored, and activate and deactivate overwrite the per-account state in a keyed cache.
 */
package com.miravex.rmv30.data.repositories.cibo

import android.app.Notification
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.navigation.NavDirections
import com.miravex.coroutines.IoDispatcher
import com.miravex.coroutines.MainDispatcher
import com.miravex.rmv30.data.models.cibo.CiboAuthState
import com.miravex.rmv30.data.models.cibo.CiboBeOutEvent
import com.miravex.rmv30.data.models.cibo.CiboBunchDTO
import com.miravex.rmv30.data.models.cibo.CiboCheckInBlockedReason
import com.miravex.rmv30.data.models.cibo.CiboEntitlementRequest
import com.miravex.rmv30.data.models.cibo.CiboEntitlementResponse
import com.miravex.rmv30.data.models.cibo.CiboJourney
import com.miravex.rmv30.data.models.cibo.CiboJourneyOptions
import com.miravex.rmv30.data.models.cibo.CiboJourneyResult
import com.miravex.rmv30.data.models.cibo.CiboState
import com.miravex.rmv30.data.models.cibo.CiboStation
import com.miravex.rmv30.data.models.cibo.CiboTrackingIdleReason
import com.miravex.rmv30.data.models.cibo.CiboTrackingWarning
import com.miravex.rmv30.data.services.AntiFraudService
import com.miravex.rmv30.data.services.cibo.CiboOnboardingService
import com.miravex.rmv30.data.services.cibo.CiboSdkService
import com.miravex.rmv30.data.services.cibo.CiboServiceApi
import com.miravex.rmv30.data.services.cibo.SdkState
import com.miravex.rmv30.data.services.notification.LocalNotification
import com.miravex.rmv30.data.services.notification.LocalNotification.CiboJourneyBluetoothDisabledNotification
import com.miravex.rmv30.data.services.notification.LocalNotification.CiboJourneyFinishedNotification
import com.miravex.rmv30.data.services.notification.LocalNotification.CiboJourneyOutOfCommunityNotification
import com.miravex.rmv30.data.services.notification.LocalNotification.CiboTrackingNotification
import com.miravex.rmv30.data.services.notification.LocalNotificationService
import com.miravex.rmv30.data.storage.PreferencesStorage
import com.miravex.rmv30.domain.JourneyResultState
import com.miravex.rmv30.legacy.design.R
import com.miravex.rmv30.ui.cibo.onboarding.CiboOnboardingActivateFragmentDirections
import com.miravex.rmv30.util.KeyedCache
import com.miravex.rmv30.util.getOrThrow
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.EnumSet
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber
import com.miravex.rmv30.data.services.getDeviceId

/**
 * Singleton scope means the callbacks in init are registered once, and every consumer shares the
 * same flows, cache and be-out listener map.
 */
@Singleton
class CiboRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val service: CiboServiceApi,
    private val ciboOnboardingService: CiboOnboardingService,
    private val ciboSdkService: CiboSdkService,
    private val antiFraudService: AntiFraudService,
    internal val storage: PreferencesStorage,
    private val localNotificationService: LocalNotificationService,
    private val journeyStateFlow: JourneyStateFlow,
    @MainDispatcher private val mainDispatcher: CoroutineDispatcher,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    connectivityManager: ConnectivityManager
) {
    /**
     * Starts false and is written only by the default-network callback registered in init, so it
     * reflects the latest onAvailable or onLost call rather than a fresh query of the network.
     */
    private val _isConnected = MutableStateFlow(false)
    val isConnected: Flow<Boolean> = _isConnected.asStateFlow()

    /**
     * NO_SELECTED_STATION marks that no station is chosen yet. The selectedStation property and
     * selectedStationFlow share this one flow, so a value set through the setter is emitted to
     * collectors.
     */
    private val _selectedStation = MutableStateFlow(CiboStation.NO_SELECTED_STATION)

    var selectedStation: CiboStation
        get() = _selectedStation.value
        set(value) {
            _selectedStation.value = value
        }

    /**
     * Hands out the mutable flow typed as a read-only Flow; being a StateFlow, it does not re-emit
     * when the assigned station equals the current one.
     */
    val selectedStationFlow: Flow<CiboStation>
        get() = _selectedStation

    /**
     * Kotlin runs this block in declaration order, so properties declared below it (the warning
     * differ, the state cache and the warning flows) are not yet initialized while it executes;
     * the handlers registered here depend on them once they are invoked.
     */
    init {
        // The callback may run on a ConnectivityManager thread; it only assigns StateFlow values.
        connectivityManager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                _isConnected.value = true
            }

            override fun onLost(network: Network) {
                _isConnected.value = false
            }
        })

        ciboSdkService.setOnSdkBeOutTransitionStateChangeListener(::onSdkBeOutTransitionStateChange)
        ciboSdkService.setOnJourneyResultListener(::onJourneyResult)
        // When the SDK passes a non-null tracker reference, the stored journey is closed on an IO
        // coroutine. In every case the check-in id and entitlement are cleared synchronously, so
        // they can be gone before closeJourneyIfNeeded runs.
        ciboSdkService.setOnTrackerClosed {
            it?.let {
                CoroutineScope(ioDispatcher).launch { closeJourneyIfNeeded() }
            }

            storage.clearCiboCheckinId()
            storage.setCiboEntitlement(null)
        }
        ciboSdkService.setOnTrackingWarningsChangedListener(::onTrackingWarningEventChange)
    }

    /**
     * Does nothing unless a stored tracker id and a stored journey both exist; firstOrNull takes
     * one snapshot of each storage flow. The tracker id string is wrapped with TrackerId.create
     * before the pair is handed to the SDK.
     */
    suspend fun closeJourneyIfNeeded() {
        val trackerId = storage.getStoredTrackerId().firstOrNull() ?: return
        val journey = storage.getStoredCiboJourney().firstOrNull()
        journey?.let {
            Timber.d("Closing journey with trackerId: $trackerId")
            ciboSdkService.closeJourney(trackerId = TrackerId.create(trackerId), journey = journey)
        }
    }

    /**
     * Fire-and-forget on the IO dispatcher. It is called at the end of onJourneyResult; once it
     * completes, closeJourneyIfNeeded finds no tracker id and returns early.
     */
    private fun clearClosedJourney() = CoroutineScope(ioDispatcher).launch {
        storage.clearTrackerId()
        storage.clearCiboJourney()
    }

    /**
     * Assigning stores the callback and forwards it to the SDK in one step. Assigning null
     * forwards null as well, replacing whatever listener the SDK held.
     */
    var registerCheckoutWarningListener: (() -> Unit)? = null
        set(value) {
            Timber.d("Registered Checkout Warning Listener")
            field = value
            ciboSdkService.setOnCheckoutWarningListener(value)
        }

    /**
     * Throws IllegalArgumentException when no account is stored. getCiboState catches this and
     * returns NO_CIBO, while activate, deactivate, checkIn and getHistoricalJourneys let it
     * propagate.
     */
    private suspend fun accountId(): Int = storage.getAccount()?.id ?: throw IllegalArgumentException("no account id")

    /**
     * isLogoutPossible returns true only for these states. Any other state, or a flow that yields
     * no value (null), gives false.
     */
    private val sdkStatesWhereUserCanLogout = persistentSetOf(SdkState.SYNC, SdkState.NOT_READY, SdkState.READY, SdkState.CLOSED)

    private companion object {
        @Deprecated("To be removed")
        const val MAX_STATE_CACHE_TIME = 300000L

        // shouldShowCheckoutReminderInfo can return true only when the stored counter equals one
        // of these values, for example after increaseCheckoutReminderCounter moves it from 4 to 5.
        val CHECKOUT_REMINDER_COUNTER_VALUES = persistentListOf(1, 5, 10)
    }

    /**
     * onTrackingWarningEventChange reads its diff results as Added or Removed entries for single
     * warnings.
     */
    private val trackingWarningDiffer = CachingDiffer<CiboTrackingWarning>()

    /**
     * Backed by the shared JourneyStateFlow, which onJourneyResult and clearJourneyResult update.
     */
    val journeyState: StateFlow<JourneyResultState> = journeyStateFlow.getJourneyStateFlow()

    val authStateFlow: Flow<CiboAuthState> = ciboSdkService.getAuthStateFlow()

    val sdkStateFlow: Flow<SdkState> = ciboSdkService.getSdkStateFlow()

    private val _outOfCommunityFlow = MutableStateFlow(false)
    val outOfCommunityFlow = _outOfCommunityFlow.asStateFlow()

    internal val _powerSafeModeFlow = MutableStateFlow(false)
    val powerSaveModeFlow = _powerSafeModeFlow.asStateFlow()

    internal val _disabledBluetoothFlow = MutableStateFlow(false)
    val disabledBluetoothFlow = _disabledBluetoothFlow.asStateFlow()

    internal val _bluetoothPermissionsWarningFlow = MutableStateFlow(false)
    val bluetoothPermissionsWarningFlow = _bluetoothPermissionsWarningFlow.asStateFlow()

    /**
     * The loader takes an account id and fetches that account's state from the service. getOrThrow
     * turns a failed result into an exception, which reaches the caller of cachedState.get.
     */
    private val cachedState = KeyedCache<Int, CiboState>(MAX_STATE_CACHE_TIME) {
        service.getCiboState(it).getOrThrow().ciboState
    }

    /**
     * Reads a single value from the SDK state flow; the comparison is a plain set membership
     * check.
     */
    suspend fun isLogoutPossible(): Boolean = ciboSdkService.getSdkStateFlow().firstOrNull() in sdkStatesWhereUserCanLogout

    private suspend fun cachedCiboState(forceUpdate: Boolean = false): CiboState {
        val accountId = accountId()
        return cachedState.get(accountId, forceUpdate)
    }

    /**
     * When the SDK is disabled, onboarding progress is reset and NO_CIBO is returned without
     * touching the cache. Any other Throwable than cancellation, such as a missing account or a
     * failing backend call, also maps to NO_CIBO, so callers see the same value for an error and an
     * unavailable feature.
     */
    suspend fun getCiboState(forceUpdate: Boolean = false): CiboState {
        return try {
            return if (!ciboSdkService.isEnabled()) {
                ciboOnboardingService.resetState()
                CiboState.NO_CIBO
            } else {
                cachedCiboState(forceUpdate)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (_: Throwable) {
            CiboState.NO_CIBO
        }
    }

    fun isOnboarded() = ciboOnboardingService.isOnboarded()

    fun getOnboardingNextStep() = ciboOnboardingService.nextStep()

    /**
     * The backend call must succeed (getOrThrow) before the cache is set to CIBO_ACTIVE and
     * onboarding is advanced, so a failure leaves both unchanged.
     */
    suspend fun activate() {
        val accountId = accountId()
        service.activate(accountId).getOrThrow()
        cachedState.put(accountId, CiboState.CIBO_ACTIVE)
        ciboOnboardingService.activate()
    }

    fun getHasOnboardingRequiredLocationPermission() = ciboOnboardingService.getHasRequiredLocationPermissions()

    fun onboardingLocationPermissionGranted() = ciboOnboardingService.locationPermissionGranted()

    fun getHasOnboardingRequiredBluetoothPermission() = ciboOnboardingService.getHasRequiredBluetoothPermission()

    fun onboardingBluetoothPermissionGranted() = ciboOnboardingService.storeBluetoothPermissionGranted()

    fun getHasOnboardingRequiredActivityPermission() = ciboOnboardingService.getHasRequiredActivityPermission()

    fun onboardingActivityPermissionGranted() = ciboOnboardingService.storeActivityPermissionGranted()

    fun setAutomaticCheckoutEnabled(enabled: Boolean) {
        storage.setCiboAutomaticCheckoutEnabled(enabled)
    }

    fun isAutomaticCheckoutEnabled(): Boolean = storage.isCiboAutomaticCheckoutEnabled()

    /**
     * Uses the state without forcing a refresh. The token goes to the SDK only in the three states
     * where the feature exists; NO_CIBO, which errors also map to, and UNKNOWN skip it.
     */
    suspend fun updatePushNotificationToken(token: String) {
        when (getCiboState()) {
            CiboState.CIBO_AVAILABLE,
            CiboState.CIBO_ACTIVE,
            CiboState.CIBO_BLOCKED -> {
                ciboSdkService.updatePushNotificationToken(token)
            }
            CiboState.NO_CIBO,
            CiboState.UNKNOWN -> {}
        }
    }

    /**
     * Passes true to force a fresh state read before deciding, unlike updatePushNotificationToken.
     * If that read fails, the state is NO_CIBO and the SDK logout is skipped.
     */
    suspend fun logoutFromSdk() {
        when (getCiboState(true)) {
            CiboState.CIBO_AVAILABLE,
            CiboState.CIBO_ACTIVE,
            CiboState.CIBO_BLOCKED -> {
                ciboSdkService.logout()
            }
            CiboState.NO_CIBO,
            CiboState.UNKNOWN -> {}
        }
    }

    /**
     * Each Added entry goes to showTrackingWarningNotification and each Removed entry to
     * removeTrackingWarningNotification. The show path sets flags on the calling thread, and the
     * remove path does too before it cancels notifications on the main dispatcher.
     */
    internal fun onTrackingWarningEventChange(warnings: Set<CiboTrackingWarning>) {
        val diff = trackingWarningDiffer.diff(warnings)
        Timber.d("Cibo Tracking Warnings update :$diff")
        diff.forEach { warning ->
            when (warning) {
                is CachingDiffer.Difference.Added<CiboTrackingWarning> -> showTrackingWarningNotification(warning.added)
                is CachingDiffer.Difference.Removed<CiboTrackingWarning> -> removeTrackingWarningNotification(warning.removed)
            }
        }
    }

    /**
     * Show and remove differ here: power saving only sets its flag and posts no notification, and
     * LocationOutdated and OldClient are ignored in both directions.
     */
    private fun showTrackingWarningNotification(addedWarning: CiboTrackingWarning) {
        when (addedWarning) {
            CiboTrackingWarning.OutOfCommunity -> showOutOfCommunityNotification()
            CiboTrackingWarning.PowerSavingEnabled -> _powerSafeModeFlow.value = true
            CiboTrackingWarning.BluetoothDisabled -> {
                _disabledBluetoothFlow.value = true
                showBluetoothWarningNotification()
            }
            CiboTrackingWarning.BluetoothMissingPermissions -> {
                // Don't show Bluetooth warning if location permission is the primary blocker
                val locationIsBlocker = !ciboOnboardingService.getHasRequiredLocationPermissions() ||
                    getCiboCheckInBlockedReasons()?.contains(CiboCheckInBlockedReason.LOCATION_SERVICE_NOT_AVAILABLE) == true ||
                    getCiboTrackingIdleReasons()?.any {
                        it == CiboTrackingIdleReason.LOCATION_SERVICE_NOT_AVAILABLE ||
                            it == CiboTrackingIdleReason.LOCATION_SERVICES_INSUFFICIENT_ACCURACY_PERMISSION ||
                            it == CiboTrackingIdleReason.LOCATION_SERVICES_WRONG_ACCURACY
                    } == true
                // locationIsBlocker is true if onboarding lacks location permission, check-in is
                // blocked because location service is unavailable, or tracking is idle for one of
                // the three location reasons. Null reason sets count as not blocking because of
                // the == true checks. When suppressed, the flag keeps its value and no
                // notification is posted.
                if (locationIsBlocker) {
                    Timber.d("Suppressing Bluetooth missing permissions warning - location permission is the primary blocker")
                } else {
                    _bluetoothPermissionsWarningFlow.value = true
                    showBluetoothWarningNotification()
                }
            }
            CiboTrackingWarning.LocationOutdated,
            CiboTrackingWarning.OldClient -> {

            }
        }
    }

    /**
     * Both Bluetooth warnings share one notification type, so it is cancelled only when neither
     * Bluetooth warning remains active.
     */
    private fun removeTrackingWarningNotification(removedWarning: CiboTrackingWarning) {
        when (removedWarning) {
            CiboTrackingWarning.PowerSavingEnabled -> _powerSafeModeFlow.value = false
            CiboTrackingWarning.BluetoothDisabled -> _disabledBluetoothFlow.value = false
            CiboTrackingWarning.BluetoothMissingPermissions -> _bluetoothPermissionsWarningFlow.value = false
            else -> Unit
        }
        CoroutineScope(mainDispatcher).launch {
            when (removedWarning) {
                CiboTrackingWarning.OutOfCommunity -> removeOutOfCommunityNotification()
                CiboTrackingWarning.BluetoothDisabled,
                CiboTrackingWarning.BluetoothMissingPermissions -> {
                    if (!_disabledBluetoothFlow.value && !_bluetoothPermissionsWarningFlow.value) {
                        removeBluetoothWarningNotification()
                    }
                }
                else -> Unit
            }
        }
    }

    /**
     * Sets the out-of-community flag, then posts a notification built from string resources, all
     * inside a coroutine on the main dispatcher.
     */
    private fun showOutOfCommunityNotification() = CoroutineScope(mainDispatcher).launch {
        _outOfCommunityFlow.value = true
        val title = context.getString(R.string.cibo_notification_out_of_communit_warning_title)
        val description = context.getString(R.string.cibo_notification_out_of_communit_warning_message)
        localNotificationService.showNotification(CiboJourneyOutOfCommunityNotification(title, description))
    }

    private fun showAutoCloseCheckoutNotification() = CoroutineScope(mainDispatcher).launch {
        val title = context.getString(R.string.cibo_notification_checkout_backend_auto_close_title)
        val description = context.getString(R.string.cibo_notification_checkout_backend_auto_close_text)
        localNotificationService.showNotification(CiboTrackingNotification(title, description))
    }

    /**
     * Zombie close has its own title and text, while showUnknownCheckoutNotification reuses the
     * auto-close title with a different text.
     */
    private fun showZombieCloseCheckoutNotification()= CoroutineScope(mainDispatcher).launch {
        val title = context.getString(R.string.cibo_notification_checkout_backend_zombie_close_title)
        val description = context.getString(R.string.cibo_notification_checkout_backend_zombie_close_text)
        localNotificationService.showNotification(CiboTrackingNotification(title, description))
    }

    private fun showUnknownCheckoutNotification() = CoroutineScope(mainDispatcher).launch {
        val title = context.getString(R.string.cibo_notification_checkout_backend_auto_close_title)
        val description = context.getString(R.string.cibo_notification_checkout_unknown_text)
        localNotificationService.showNotification(CiboTrackingNotification(title, description))
    }

    /**
     * Only the two backend-initiated closes and UNKNOWN post an extra notification. Be-out, user
     * action, tracking idle and closed-elsewhere checkouts get only the journey result
     * notification from onJourneyResult.
     */
    private fun showNotificationByCheckoutReason(checkoutReason: CiboJourneyResult.CheckoutReason) {
        when (checkoutReason) {
            CiboJourneyResult.CheckoutReason.BACKEND_AUTO_CLOSE -> {
                showAutoCloseCheckoutNotification()
            }
            CiboJourneyResult.CheckoutReason.BACKEND_ZOMBIE_CLOSE -> {
                showZombieCloseCheckoutNotification()
            }
            CiboJourneyResult.CheckoutReason.BE_OUT,
            CiboJourneyResult.CheckoutReason.USER_ACTION,
            CiboJourneyResult.CheckoutReason.TRACKING_IDLE,
            CiboJourneyResult.CheckoutReason.CLOSED_ELSEWHERE -> Unit
            CiboJourneyResult.CheckoutReason.UNKNOWN -> {
                showUnknownCheckoutNotification()
            }
        }
    }

    /**
     * The text is chosen from one SDK state value: check-out wording when isActiveJourney is true,
     * otherwise check-in wording, which includes the case where the flow yields null.
     */
    private fun showBluetoothWarningNotification() = CoroutineScope(mainDispatcher).launch {
        val warningMessageId =
            if (sdkStateFlow.firstOrNull()?.isActiveJourney() == true) {
                R.string.cibo_notification_disabled_bluetooth_check_out_warning_message
            } else {
                R.string.cibo_notification_disabled_bluetooth_check_in_warning_message
            }

        val warningMessage = context.getString(warningMessageId)
        val status = context.getString(R.string.cibo_notification_disabled_bluetooth_warning)

        localNotificationService.showNotification(CiboJourneyBluetoothDisabledNotification(status, warningMessage))
    }

    /**
     * Runs on the caller's thread; removeTrackingWarningNotification already calls it on the main
     * dispatcher.
     */
    internal fun removeBluetoothWarningNotification() =
        localNotificationService.cancelNotification(LocalNotification.Type.CIBO_BLUETOOTH_DISABLED_WARNING)

    suspend fun onBluetoothPermissionsGranted() = ciboSdkService.recoverBluetoothPermissionsWarning()

    internal fun removeOutOfCommunityNotification() =
        localNotificationService.cancelNotification(LocalNotification.Type.CIBO_OUT_OF_COMMUNITY_WARNING)

    private fun showBeOutPerformedNotification() = CoroutineScope(mainDispatcher).launch {
        val title = context.getString(R.string.cibo_notification_beout_performed_title)
        val description = context.getString(R.string.cibo_notification_beout_performed_message)
        localNotificationService.showNotification(CiboJourneyFinishedNotification(title, description))
    }

    /**
     * Keyed by name, so registering again under the same name replaces the earlier listener rather
     * than adding a second one. The map is public and mutable.
     */
    val registeredSdkBeOutTransitionStateChangeListeners = mutableMapOf<String, ((CiboBeOutEvent) -> Unit)>()

    fun registerBeOutTransitionStateChangeListener(name: String, listener: ((CiboBeOutEvent) -> Unit)) {
        Timber.d("Registered BeOutTransition State Change Listener::$name")
        registeredSdkBeOutTransitionStateChangeListeners[name] = listener
    }

    /**
     * A PERFORMED transition first queues the be-out notification on the main dispatcher. Then
     * every registered listener receives the event synchronously on the calling thread, in
     * insertion order because mutableMapOf creates a LinkedHashMap.
     */
    fun onSdkBeOutTransitionStateChange(ciboBeOutEvent: CiboBeOutEvent) {
        if (ciboBeOutEvent.transition == CiboBeOutEvent.Transition.PERFORMED) {
            showBeOutPerformedNotification()
        }
        for ((name, listener) in registeredSdkBeOutTransitionStateChangeListeners) {
            Timber.d("Calling $name BeOut Transition State Registered Listener")
            listener.invoke(ciboBeOutEvent)
        }
    }

    val checkInStationsFlow: Flow<List<CiboStation>>
        get() = ciboSdkService.getStationsFlow()

    /**
     * Returns null when the SDK has no journey. Otherwise it copies the SDK journey and adds
     * AUTOMATED_CHECKOUT when the stored preference is on. The option is only ever added, so one
     * the SDK already set stays even with the preference off.
     */
    fun getJourney(): CiboJourney? {
        val sdkJourney = ciboSdkService.getJourney()
        return sdkJourney?.let {
            val options = it.options.toMutableSet()
            if (isAutomaticCheckoutEnabled()) {
                options.add(CiboJourneyOptions.AUTOMATED_CHECKOUT)
            }

            CiboJourney(
                origin = it.origin,
                departure = it.departure,
                options = options,
                state = it.state,
                isBeOutEventPlanned = it.isBeOutEventPlanned
            )
        }
    }

    fun getCiboCheckInBlockedReasons(): EnumSet<CiboCheckInBlockedReason>? = ciboSdkService.getCheckInBlockedReasons()
    fun getCiboTrackingIdleReasons(): EnumSet<CiboTrackingIdleReason>? = ciboSdkService.getTrackingIdleReasons()

    fun updateServiceNotification(notification: Notification) = ciboSdkService.updateServiceNotification(notification)

    fun handleNotification(remoteMessage: RemoteMessage) = ciboSdkService.handleNotification(remoteMessage)

    /**
     * Adds one to the stored value, for example turning 4 into 5, which is one of the reminder
     * counter values.
     */
    fun increaseCheckoutReminderCounter() {
        storage.setCiboAutomaticCheckoutReminderCounter(storage.getCiboAutomaticCheckoutReminderCounter() + 1)
    }

    /**
     * True only while activity permission is missing and the counter is exactly 1, 5 or 10. A
     * counter of 0 or 2 gives false even without the permission.
     */
    fun shouldShowCheckoutReminderInfo(): Boolean {
        val activityRecognitionNotGiven = !ciboOnboardingService.getHasRequiredActivityPermission()
        val isInMilestones = CHECKOUT_REMINDER_COUNTER_VALUES.contains(storage.getCiboAutomaticCheckoutReminderCounter())
        return activityRecognitionNotGiven && isInMilestones
    }

    fun areNotificationsEnabled() = localNotificationService.areNotificationsEnabled()

    /**
     * The stored check-in id is cleared before requestEntitlement reads it, and the entitlement is
     * stored before the notification is built. The SDK then receives the check-in id read from
     * storage after those steps, along with the device id. Any exception is logged and rethrown,
     * and storage keeps whatever was written before the failure.
     */
    suspend fun checkIn(station: CiboStation, options: Set<CiboJourneyOptions>, sceId: String?) {
        try {
            storage.clearCiboCheckinId()
            val entitlement = requestEntitlement(station, options, sceId)
            storage.setCiboEntitlement(entitlement)
            val status = context.getString(R.string.cibo_active_journey_notification_title)
            val description = context.getString(R.string.cibo_active_journey_notification_message)
            val trackingNotification = CiboTrackingNotification(status, description)
            val notification = localNotificationService.createNotification(trackingNotification)
            updateServiceNotification(notification)
            val ciboCheckinId = storage.getCiboCheckinId()
            val deviceId = antiFraudService.getDeviceId()
            ciboSdkService.checkIn(station, options, ciboCheckinId, deviceId)
        } catch (e: Exception) {
            Timber.e("Exception while checkIn")
            throw e
        }
    }

    fun getEntitlement() = storage.getCiboEntitlement()

    /**
     * Builds the request from the account id, the station id, the class and passes derived from
     * the options, the sceId, the stored check-in id and the anti-fraud device id. A failed
     * backend result throws through getOrThrow.
     */
    private suspend fun requestEntitlement(station: CiboStation, options: Set<CiboJourneyOptions>, sceId: String?): CiboEntitlementResponse {
        val accountId = accountId()
        val entitlementRequest = CiboEntitlementRequest(
            accountId.toLong(),
            station.id,
            travelClassFrom(options),
            passFrom(options),
            sceId,
            checkinId = storage.getCiboCheckinId(),
            deviceId = antiFraudService.getDeviceId()
        )
        return service.requestEntitlement(entitlementRequest).getOrThrow()
    }

    /**
     * FIRST_CLASS_TRAVEL selects first class; every other option set, including an empty one,
     * gives second class.
     */
    private fun travelClassFrom(options: Set<CiboJourneyOptions>) =
        if (options.contains(CiboJourneyOptions.FIRST_CLASS_TRAVEL)) {
            CiboEntitlementRequest.ServiceClass.FIRST_CLASS
        } else {
            CiboEntitlementRequest.ServiceClass.SECOND_CLASS
        }

    /**
     * SPAR_PASS gives a one-element pass list; otherwise the list is empty.
     */
    private fun passFrom(options: Set<CiboJourneyOptions>) =
        if (options.contains(CiboJourneyOptions.SPAR_PASS)) {
            listOf(CiboEntitlementRequest.Pass.SPARPASS)
        } else {
            emptyList()
        }

    fun checkOut() = ciboSdkService.checkOut()

    /**
     * Counterpart of onJourneyResult: cancels the finished-journey notification and resets the
     * shared state to Empty.
     */
    fun clearJourneyResult() {
        localNotificationService.cancelNotification(LocalNotification.Type.CIBO_JOURNEY_FINISHED)
        journeyStateFlow.update(JourneyResultState.Empty)
    }

    /**
     * A result with data may post an extra notification for its checkout reason and formats the
     * message with its start and end stops; any other state shows the no-journey-found text. The
     * shared state is then updated, and the stored tracker id and journey are cleared
     * asynchronously.
     */
    fun onJourneyResult(state: JourneyResultState) {
        val title = context.getString(R.string.cibo_journey_result_notification_title)
        val notification = if (state is JourneyResultState.JourneyResultDataProvided) {
            showNotificationByCheckoutReason(state.result.checkoutReason)
            val message = context.getString(
                R.string.cibo_journey_result_notification_message,
                state.result.startStop,
                state.result.endStop
            )
            CiboJourneyFinishedNotification(title, message)
        } else {
            val message = context.getString(R.string.cibo_journey_result_no_journey_found)
            CiboJourneyFinishedNotification(title, message)
        }
        localNotificationService.showNotification(notification)
        journeyStateFlow.update(state)
        clearClosedJourney()
    }

    fun getSdkCiboBeOutEvent(): CiboBeOutEvent? {
        val event = ciboSdkService.getSdkBeOutEvent()
        Timber.d("BeOut Event $event")
        return event
    }

    fun abortBeOut() = ciboSdkService.abortBeOut()

    /**
     * Mirrors activate: the backend call must succeed first, and only then is the account's cache
     * entry set to CIBO_AVAILABLE and onboarding reset.
     */
    suspend fun deactivate() {
        val accountId = accountId()
        service.deactivate(accountId).getOrThrow()
        cachedState.put(accountId, CiboState.CIBO_AVAILABLE)
        ciboOnboardingService.resetState()
    }

    /**
     * AVAILABLE, NO_CIBO and UNKNOWN all lead to activation, and NO_CIBO includes failed state
     * reads. ACTIVE and BLOCKED continue at the next onboarding step.
     */
    suspend fun directionsToCibo(): NavDirections = when (getCiboState()) {
        CiboState.CIBO_AVAILABLE, CiboState.NO_CIBO, CiboState.UNKNOWN -> {
            CiboOnboardingActivateFragmentDirections.toCiboOnboardingActivate()
        }
        CiboState.CIBO_ACTIVE, CiboState.CIBO_BLOCKED -> {
            getCiboDirection()
        }
    }

    /**
     * Each onboarding step maps to one destination. REGISTRATION shares the activation destination
     * used for inactive states.
     */
    private fun getCiboDirection(): NavDirections = when (getOnboardingNextStep()) {
        CiboOnboardingService.OnboardingNextStep.REGISTRATION -> {
            CiboOnboardingActivateFragmentDirections.toCiboOnboardingActivate()
        }
        CiboOnboardingService.OnboardingNextStep.LOCATION_PERMISSION -> {
            CiboOnboardingActivateFragmentDirections.toCiboOnboardingLocationPermission()
        }
        CiboOnboardingService.OnboardingNextStep.BLUETOOTH_PERMISSION -> {
            CiboOnboardingActivateFragmentDirections.toCiboOnboardingBluetoothPermission()
        }
        CiboOnboardingService.OnboardingNextStep.ACTIVITY_PERMISSION -> {
            CiboOnboardingActivateFragmentDirections.toCiboOnboardingActivityPermission()
        }
        CiboOnboardingService.OnboardingNextStep.CHECK_IN -> {
            CiboOnboardingActivateFragmentDirections.toCiboCheckin()
        }
    }


    /**
     * Fetches the account's bunches and drops those in FAILED or INVALID state; a failed call
     * throws through getOrThrow.
     */
    suspend fun getHistoricalJourneys(): List<CiboBunchDTO> {
        val accountId = accountId()
        return service.getBunches(accountId).getOrThrow().content
            .filter {
                !arrayOf(
                    CiboBunchDTO.BunchState.FAILED,
                    CiboBunchDTO.BunchState.INVALID
                ).contains(it.bunchState)
            }
    }

    fun getJourneyDetail(): CiboBunchDTO? = storage.getCiboJourneyDetail()

    fun setJourneyDetail(journey: CiboBunchDTO?) {
        storage.setCiboJourneyDetail(journey)
    }

    /**
     * Each SDK journey emission is converted by toJourney, which receives this repository.
     */
    val journeyFlow = ciboSdkService.getJourneyFlow().map { it.toJourney(this) }

    suspend fun setPriceOptimizationCompletedNotificationShown(concatenatedTicketId: String) = storage.setCiboPriceOptimizationCompletedNotificationShown(concatenatedTicketId)

    /**
     * Obtained from storage once, when the repository is constructed.
     */
    val allPriceOptimizationCompletedNotificationShown = storage.getAllCiboPriceOptimizationCompletedNotificationsShown()

    suspend fun setJourneyCorrectedToastNotificationShown(correctedJourneyId: String) = storage.setCiboJourneyCorrectedToastNotificationShown(correctedJourneyId)

    val allJourneyCorrectedToastNotificationShown = storage.getAllCiboJourneyCorrectedToastNotificationShown()

    suspend fun setMoticsSceId(sceId: String) = storage.setMoticsSceId(sceId)

    /**
     * Obtained from storage once, at construction; setMoticsSceId writes through the same storage.
     */
    val moticsSceId = storage.getMoticsSceId()
}
