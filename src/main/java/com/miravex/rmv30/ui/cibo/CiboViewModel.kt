/*
 * Holds the screen state for checking in and out with the Cibo SDK. Repository flows for SDK
 * state, connectivity, Bluetooth, power saving, out-of-community status, Spar pass and terms are
 * mapped into StateFlow or LiveData values for the UI. The UI calls the listen and initialize
 * methods to start collectors in viewModelScope, calls validate before the suspending checkIn, and
 * uses the AGB flow to decide which terms text to show and whether acceptance is saved after
 * check-in. SDK state changes and BeOut transition callbacks refresh the blocked reasons, the
 * BeOut event and a delayed location-data notice. Countdown helpers turn a planned BeOut time into
 * a progress percentage and a remaining-minutes string.
 */
package com.miravex.rmv30.ui.cibo

import android.content.Context
import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.miravex.coroutines.stateInDefault
import com.miravex.rmv30.AppConfig
import com.miravex.rmv30.data.models.AgbActions
import com.miravex.rmv30.data.models.PaymentMethod
import com.miravex.rmv30.data.models.cibo.CiboBeOutEvent
import com.miravex.rmv30.data.models.cibo.CiboCheckInBlockedReason
import com.miravex.rmv30.data.models.cibo.CiboJourney
import com.miravex.rmv30.data.models.cibo.CiboJourneyOptions
import com.miravex.rmv30.data.models.cibo.CiboJourneyState
import com.miravex.rmv30.data.models.cibo.CiboState
import com.miravex.rmv30.data.models.cibo.CiboStation
import com.miravex.rmv30.data.models.core.AccountResponse
import com.miravex.rmv30.data.repositories.UserRepository
import com.miravex.rmv30.data.repositories.cibo.CiboRepository
import com.miravex.rmv30.data.services.cibo.SdkState
import com.miravex.rmv30.domain.GetJourneyResultStateFlowUseCase
import com.miravex.rmv30.domain.GetSelectedStationFlowUseCase
import com.miravex.rmv30.domain.GetSelectedStationUseCase
import com.miravex.rmv30.domain.IsSparpassHolderUseCase
import com.miravex.rmv30.domain.JourneyResultState
import com.miravex.rmv30.legacy.design.R
import com.miravex.rmv30.ticketing.motics.IMotics
import com.miravex.rmv30.ticketing.motics.model.MoticsCertificateFailureResult
import com.miravex.rmv30.ticketing.motics.model.MoticsResult
import com.miravex.rmv30.ui.text.AnnotatedStringService
import com.miravex.rmv30.util.addingRequiredSource
import com.miravex.rmv30.util.timeprovider.TimeProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Date
import java.util.EnumSet
import java.util.HashSet
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Every collector and delayed job below runs in viewModelScope, so it is cancelled when the
 * ViewModel is cleared.
 */
@HiltViewModel
class CiboViewModel @Inject internal constructor(
    @ApplicationContext private val context: Context,
    private val ciboRepository: CiboRepository,
    isSparPassHolderUseCase: IsSparpassHolderUseCase,
    private val savedStateHandle: SavedStateHandle,
    private val getSelectedStationFlowUseCase: GetSelectedStationFlowUseCase,
    private val getSelectedStationUseCase: GetSelectedStationUseCase,
    private val userRepository: UserRepository,
    private val annotatedStringService: AnnotatedStringService,
    private val getJourneyResultStateFlowUseCase: GetJourneyResultStateFlowUseCase,
    private val timeProvider: TimeProvider,
    private val motics: IMotics,
) : ViewModel() {

    companion object {
        private const val TAG = "CiboViewModel"

        /**
         * Key under which hasOpenedNotificationSettings is mirrored into the SavedStateHandle, so
         * the flag survives process recreation.
         */
        const val STATE_HAS_OPENED_NOTIFICATION_SETTINGS = "STATE_HAS_OPENED_NOTIFICATION_SETTINGS"

        private const val STATE_TERM_CHECKED = "STATE_TERM_CHECKED"

        /**
         * Delay before the journey state is evaluated after an SDK state change.
         */
        private val TRANSITION_DELAY: Duration = 3000.toDuration(DurationUnit.MILLISECONDS)

        /**
         * Sentinel for acceptedTosVersion meaning no terms version has been recorded; checkIn
         * saves a version only when it differs from this value.
         */
        const val NON_ACCEPTED_VERSION = -1

        /**
         * Default wait in milliseconds before navigation is triggered, leaving time for the slider
         * animation to finish.
         */
        private const val SLIDER_ANIMATION_DELAY_TIME = 1000L
    }

    /**
     * User choice about the Spar pass; UserDidNotSelect is the starting value and then follows
     * whether the user holds an active pass.
     */
    sealed class SparPassSelection {
        data object NoSparPass : SparPassSelection()
        data object UseSparPass : SparPassSelection()
        data object UserDidNotSelect : SparPassSelection()
    }

    /**
     * A cold flow that does nothing until collected; initializeSdkState launches it, and each
     * emitted state is logged and passed to onCiboStateChange.
     */
    val sdkState: Flow<SdkState> = ciboRepository.sdkStateFlow
        .onEach { ciboSdkState ->
            Timber.d("Retrieved SDK State : $ciboSdkState")
            onCiboStateChange(ciboSdkState)
        }

    /**
     * Shared by several writers: the selected-station collector, initializeStartStation and the
     * NOT_READY branch of onCiboStateChange, so the last write wins.
     */
    val selectedStartStation = MutableLiveData<CiboStation?>(null)

    /**
     * Null until the first SDK state change, after which it holds the repository's current set of
     * reasons that block check-in.
     */
    private val _ciboCheckInBlockedReasons = MutableStateFlow<EnumSet<CiboCheckInBlockedReason>?>(null)
    val ciboCheckInBlockedReasons = _ciboCheckInBlockedReasons.asStateFlow()

    val journeyFlow: Flow<CiboJourney> = ciboRepository.journeyFlow.filterNotNull()

    val doesJourneyResultExists = MutableLiveData(false)

    /**
     * Set both from onCiboStateChange and from the repository's BeOut transition listener;
     * startBeOutCountDownProgress reads its planned times.
     */
    val beOutEvent = MutableLiveData<CiboBeOutEvent?>(null)
    /**
     * Percentage from 0 to 100, written by the timer from startBeOutCountDownProgress.
     */
    val beOutCountDownCurrentProgress = MutableLiveData(0)

    val isOnline = ciboRepository.isConnected.asLiveData()

    /**
     * Starts as DoNothing and becomes Navigate once triggerNavigationToResultWhenAnimationHasEnded
     * has waited its delay.
     */
    internal val _triggerNavigateToResult = MutableLiveData<TriggerNavigationToJourneyResult>(TriggerNavigationToJourneyResult.DoNothing)

    val triggerNavigationToJourneyResult: LiveData<TriggerNavigationToJourneyResult>
        get() = _triggerNavigateToResult

    // out of community
    val showOutOfCommunityDialogFlow: StateFlow<OutOfCommunityDialog> = stateInDefault(
        ciboRepository
            .outOfCommunityFlow
            .map { isOutOfCommunity ->
                if (isOutOfCommunity) OutOfCommunityDialog.Show else OutOfCommunityDialog.Hide
            },
        OutOfCommunityDialog.Hide,
    )

    var onOpenAGB: (() -> Unit)? = null
    var onOpenTerms: (() -> Unit)? = null

    /**
     * Changed only by useSparPassSelected and useNoSparPassSelected; combined with the pass-holder
     * flow below.
     */
    private val userSelectedSparPass = MutableStateFlow<SparPassSelection>(SparPassSelection.UserDidNotSelect)

    /**
     * Default passed to stateInDefault for doUserHasSparPass: no Spar pass selected and no info
     * box.
     */
    private val defaultSparPassOption = SparPassOption(
        noSparPassSelected = true,
        useSparPassSelected = false,
        infoBoxState = SparPassInfoBoxState(),
    )

    /**
     * Combines pass ownership with the user's choice; as a side effect it sets
     * useSparPassOnCheckIn, which checkIn reads. That flag is true only with an active pass and a
     * choice of UseSparPass or UserDidNotSelect; for example, an active pass with UserDidNotSelect
     * gives true, but NoSparPass gives false.
     */
    val doUserHasSparPass: StateFlow<SparPassOption> = stateInDefault(
        isSparPassHolderUseCase()
            .combine(userSelectedSparPass) { validSparPassInfo, selectedSparPassInfo ->
                useSparPassOnCheckIn = validSparPassInfo.hasActiveSparPass &&
                    (selectedSparPassInfo == SparPassSelection.UseSparPass || selectedSparPassInfo == SparPassSelection.UserDidNotSelect)

                // Choosing the pass without holding one says it cannot be used; a pass that is used
                // shows as applied with its one-ticket-per-ride note; otherwise the general
                // description of the Spar pass reduction shows.
                val boxState = SparPassInfoBoxState(
                    shouldShowSparPassCannotBeUsed = !validSparPassInfo.hasActiveSparPass &&
                        selectedSparPassInfo == SparPassSelection.UseSparPass,
                    shouldShowSparPassReductionInfo = !useSparPassOnCheckIn &&
                        selectedSparPassInfo != SparPassSelection.UseSparPass,
                    shouldShowSparPassReductionUsed = useSparPassOnCheckIn,
                    shouldShowSparPassReductionUsedPerRideInfo = useSparPassOnCheckIn,
                )

                // The radio-button flags come from the explicit choice; until until is copied from
                // the pass info in every case.
                when (selectedSparPassInfo) {
                    SparPassSelection.NoSparPass -> SparPassOption(
                        noSparPassSelected = true,
                        useSparPassSelected = false,
                        sparPassValidUntil = validSparPassInfo.validUntil,
                        infoBoxState = boxState,
                    )
                    SparPassSelection.UseSparPass -> SparPassOption(
                        noSparPassSelected = false,
                        useSparPassSelected = true,
                        sparPassValidUntil = validSparPassInfo.validUntil,
                        infoBoxState = boxState,
                    )
                    // With no choice made, the preselection follows ownership: an active pass
                    // preselects use, otherwise no pass is preselected.
                    SparPassSelection.UserDidNotSelect -> SparPassOption(
                        noSparPassSelected = !validSparPassInfo.hasActiveSparPass,
                        useSparPassSelected = validSparPassInfo.hasActiveSparPass,
                        sparPassValidUntil = validSparPassInfo.validUntil,
                        infoBoxState = boxState,
                    )
                }
            }.onEach {
                when (val result = it) {
                    is SparPassOption -> {
                        Timber.d("onEach: $result")
                    }
                }
            },
        defaultSparPassOption,
    )

    val deviceInBatterySaveMode: StateFlow<BatterySaveMode> = stateInDefault(
        ciboRepository
            .powerSaveModeFlow
            .map { isPowerSaveMode ->
                if (isPowerSaveMode) BatterySaveMode.On else BatterySaveMode.Off
            },
        BatterySaveMode.Off,
    )

    fun areNotificationsEnabled(): Boolean {
        return ciboRepository.areNotificationsEnabled()
    }

    fun shouldShowCheckoutReminderInfo() = ciboRepository.shouldShowCheckoutReminderInfo()

    fun increaseCheckoutReminderCounter() {
        ciboRepository.increaseCheckoutReminderCounter()
    }

    val showBluetoothDisabledWarning: StateFlow<BluetoothDisabledWarning> = stateInDefault(
        ciboRepository
            .disabledBluetoothFlow
            .map { isBluetoothDisabled ->
                if (isBluetoothDisabled) BluetoothDisabledWarning.Show else BluetoothDisabledWarning.Hide
            },
        BluetoothDisabledWarning.Hide,
    )

    val showBluetoothPermissionsWarning: StateFlow<BluetoothPermissionsWarning> = stateInDefault(
        ciboRepository
            .bluetoothPermissionsWarningFlow
            .map { showWarning ->
                if (showWarning) BluetoothPermissionsWarning.Show else BluetoothPermissionsWarning.Hide
            },
        BluetoothPermissionsWarning.Hide,
    )

    init {
        // Registers this ViewModel under TAG so BeOut transition events reach
        // onCiboBeOutTransitionStateChange; nothing in this class unregisters it.
        ciboRepository.registerBeOutTransitionStateChangeListener(TAG, ::onCiboBeOutTransitionStateChange)
    }

    /**
     * Written only by checkTransitionDelay, which shows the notice for a CLOSING journey and hides
     * it for a COMPLETE one.
     */
    private val _locationDataDelay = MutableStateFlow<LocationDataNotification>(LocationDataNotification.Hide)
    val locationCheckOutDelay: StateFlow<LocationDataNotification> = stateInDefault(_locationDataDelay, LocationDataNotification.Hide)

    /**
     * Has no replay, so an emit with no subscriber is dropped and an emit with subscribers
     * suspends until they receive it.
     */
    private val _checkoutWarningStateFlow = MutableSharedFlow<CheckoutWarningState>()
    /**
     * SHOW is the default passed to stateInDefault; onCiboStateChange emits HIDE once the journey
     * is complete.
     */
    val checkoutWarningStateFlow: StateFlow<CheckoutWarningState> = stateInDefault(_checkoutWarningStateFlow.asSharedFlow(), CheckoutWarningState.SHOW)

    /**
     * The initial value is read from the SavedStateHandle, and the setter writes each change back
     * so both stay equal.
     */
    var hasOpenedNotificationSettings: Boolean = savedStateHandle[STATE_HAS_OPENED_NOTIFICATION_SETTINGS] ?: false
        set(value) {
            field = value
            savedStateHandle[STATE_HAS_OPENED_NOTIFICATION_SETTINGS] = value
        }

    /**
     * The lambda clears the error to null; addingRequiredSource attaches it to
     * selectedStartStation, and validate sets the error message.
     */
    private val _startStationError = MediatorLiveData<String?>(null).addingRequiredSource(selectedStartStation) { mediator, _ ->
        mediator.value = null
    }
    val startStationError: LiveData<String?> = _startStationError

    val paymentMethodOptions = MutableLiveData(listOf(PaymentMethod.ACCOUNT))
    /**
     * Preselects the first payment option, which is ACCOUNT with the list given above.
     */
    val selectedPaymentMethod = MutableLiveData(paymentMethodOptions.value!!.first())

    private val _deactivationStateFlow = MutableSharedFlow<DeactivationState>()
    val deactivationStateFlow = _deactivationStateFlow.asSharedFlow()

    internal val _beOutRemainingTimeInMinutes = MutableStateFlow<String?>(null)
    val beOutRemainingTimeMinutes: StateFlow<String?> = _beOutRemainingTimeInMinutes

    /**
     * Drives the terms check in validate, which passes only while this is true. It is set by the
     * AGB mapping below and by markTermsAsAccepted, and it starts as true.
     */
    var userHasNotAcceptedTOS: Boolean = true
        private set

    /**
     * Records the version from AcceptUpdate, either in the AGB mapping or in markTermsAsAccepted,
     * so that checkIn can save it.
     */
    private var acceptedTosVersion: Int = NON_ACCEPTED_VERSION

    internal val _moticsGetCertificateError = MutableSharedFlow<MoticsGetCertificateError>()
    val moticsGetCertificateError = _moticsGetCertificateError.asSharedFlow()

    private val agbRequiredAction = MutableStateFlow<AgbActions>(AgbActions.None)
    /**
     * Visible for AcceptAlways and AcceptUpdate, hidden for None. The mapping also resets
     * userHasNotAcceptedTOS and acceptedTosVersion each time a new AGB action arrives, so those
     * fields follow the latest action.
     */
    val isTermsUserInputVisible: StateFlow<Boolean> = stateInDefault(
        agbRequiredAction.mapLatest {
            when (it) {
                is AgbActions.AcceptAlways -> {
                    userHasNotAcceptedTOS = true
                    true
                }
                is AgbActions.AcceptUpdate -> {
                    userHasNotAcceptedTOS = false
                    acceptedTosVersion = it.version
                    true
                }
                AgbActions.None -> {
                    userHasNotAcceptedTOS = true
                    false
                }
            }
        },
        false,
    )

    /**
     * The inverse of isTermsUserInputVisible, so exactly one of the two terms views is shown.
     */
    val isTermsAlreadyAcceptedVisible: StateFlow<Boolean> = stateInDefault(isTermsUserInputVisible.map { !it }, true)

    private val _hasTermsError = MutableStateFlow(false)
    val hasTermsError = _hasTermsError.asStateFlow()

    /**
     * Picks the first-time, updated or already-approved terms string for the action; each link
     * calls onOpenTerms only if the UI has set it.
     */
    val termsText: StateFlow<CharSequence> = stateInDefault(
        agbRequiredAction
            .mapLatest {
                when (it) {
                    is AgbActions.AcceptAlways -> {
                        annotatedStringService.getString(
                            R.string.ticket_terms_conditions_first_time,
                        ) {
                            onOpenTerms?.invoke()
                        }
                    }
                    is AgbActions.AcceptUpdate -> {
                        annotatedStringService.getString(
                            R.string.ticket_terms_conditions_updated,
                        ) {
                            onOpenTerms?.invoke()
                        }
                    }
                    AgbActions.None -> {
                        annotatedStringService.getString(
                            R.string.ticket_terms_conditions_approved,
                        ) {
                            onOpenTerms?.invoke()
                        }
                    }
                }
            },
        "",
    )

    /**
     * Switches the terms text to red while hasTermsError is true, otherwise it uses the secondary
     * blue.
     */
    val termsTextColor: StateFlow<Int> = stateInDefault(
        hasTermsError.map { hasError ->
            context.getColor(if (hasError) R.color.solidRed else R.color.solidBlueSecondary)
        },
        context.getColor(R.color.solidBlueSecondary),
    )

    /**
     * Throws IllegalStateException through error() when the account value is null, so read it only
     * while a user is logged in.
     */
    val userDetails: AccountResponse
        get() = userRepository.accountFlow.value ?: error(message = "No user logged in")

    val journey: CiboJourney?
        get() = ciboRepository.getJourney()

    /**
     * Only the combine in doUserHasSparPass writes this, and each write is logged.
     */
    internal var useSparPassOnCheckIn: Boolean = false
        private set(value) {
            field = value
            Timber.d("UseSparPassOnCheckIn was set to $value")
        }

    /**
     * Has no backing field; reads and writes go straight to the repository setting.
     */
    var isAutomaticCheckOutSelected: Boolean
        get() = ciboRepository.isAutomaticCheckoutEnabled()
        set(value) {
            ciboRepository.setAutomaticCheckoutEnabled(value)
        }

    var isFirstClassEnabled: Boolean = false

    /**
     * Stored only in the SavedStateHandle under STATE_TERM_CHECKED; false when nothing has been
     * saved yet.
     */
    var hasUserCheckedTOS: Boolean
        get() = savedStateHandle[STATE_TERM_CHECKED] ?: false
        private set(value) {
            savedStateHandle[STATE_TERM_CHECKED] = value
        }

    /**
     * Runs both checks before returning, so both error messages can appear at once. The result is
     * true only when the start station has a non-empty name and userHasNotAcceptedTOS is true.
     */
    fun validate(): Boolean {
        if (selectedStartStation.value?.name.isNullOrEmpty()) {
            _startStationError.value = context.getString(R.string.cibo_start_station_input_error)
        }
        val termsValid = userHasNotAcceptedTOS
        if (termsValid.not()) {
            _hasTermsError.value = true
        }
        return !(selectedStartStation.value?.name.isNullOrEmpty() || termsValid.not())
    }

    /**
     * Call validate first: the check throws IllegalStateException when the station name is null or
     * empty.
     */
    suspend fun checkIn() {
        check(!selectedStartStation.value?.name.isNullOrEmpty())
        val startStation = selectedStartStation.value ?: return
        // Options are added only for the features that are switched on, so an empty set is passed
        // when none of the three apply.
        val journeyOptions = HashSet<CiboJourneyOptions>()
        if (isFirstClassEnabled) {
            journeyOptions.add(CiboJourneyOptions.FIRST_CLASS_TRAVEL)
        }
        if (isAutomaticCheckOutSelected) {
            journeyOptions.add(CiboJourneyOptions.AUTOMATED_CHECKOUT)
        }
        if (useSparPassOnCheckIn) {
            journeyOptions.add(CiboJourneyOptions.SPAR_PASS)
        }

        // The MOTICS certificate id is looked up only when the feature is enabled; firstOrNull
        // gives null if the flow completes without a value.
        val selectedMoticsCertId = if (AppConfig.isMoticsEnabled) {
            ciboRepository.moticsSceId.firstOrNull()
        } else {
            null
        }
        ciboRepository.checkIn(startStation, journeyOptions, selectedMoticsCertId)

        // Saving the AGB happens only after the check-in call returns, so an exception from
        // checkIn skips it.
        if (userHasNotAcceptedTOS && acceptedTosVersion != NON_ACCEPTED_VERSION) {
            userRepository.acceptTicketPurchaseAgb(acceptedTosVersion)
            Timber.d("AGB Action : saved version $acceptedTosVersion")
        }
    }

    fun checkOut() {
        viewModelScope.launch {
            ciboRepository.checkOut()
        }
    }

    /**
     * Each call starts another collector; every value from the selected-station flow replaces the
     * start station and clears its error.
     */
    fun listenForSelectedStationUpdates() {
        viewModelScope.launch {
            getSelectedStationFlowUseCase().collect {
                selectedStartStation.value = it
                Timber.i("Selected station flow received value: $it")
                _startStationError.value = null
            }
        }
    }

    /**
     * Skips empty lists and sets the first station from every non-empty emission, which can
     * overwrite a station the user picked earlier.
     */
    fun initializeStartStation() {
        viewModelScope.launch {
            ciboRepository.checkInStationsFlow
                .filter { it.isNotEmpty() }
                .collect { checkInStations -> selectedStartStation.value = checkInStations.first() }
        }
    }

    /**
     * Collecting sdkState is what triggers onCiboStateChange, so no SDK state updates are
     * processed before this is called.
     */
    fun initializeSdkState() {
        sdkState.launchIn(viewModelScope)
    }

    /**
     * Navigation is set only after the delay, 1000 ms by default, so the result screen opens after
     * the slider animation.
     */
    fun triggerNavigationToResultWhenAnimationHasEnded(timeToWait: Long = SLIDER_ANIMATION_DELAY_TIME) {
        viewModelScope.launch {
            delay(timeToWait)
            _triggerNavigateToResult.value = TriggerNavigationToJourneyResult.MoveToResult
        }
    }

    /**
     * Refreshes blocked reasons and the BeOut event on every SDK state, whatever its value.
     */
    /**
     * Emits when the SDK falls back from CHECKING_IN to READY or NOT_READY, that is when a started
     * check-in did not lead to a journey; CiboFragment shows its check-in failed toast.
     */
    private val _checkInError = MutableSharedFlow<Unit>()
    val checkInError: SharedFlow<Unit> = _checkInError.asSharedFlow()
    private var previousSdkState: SdkState? = null

    fun onCiboStateChange(
        state: SdkState,
    ) {
        if (previousSdkState == SdkState.CHECKING_IN && (state == SdkState.READY || state == SdkState.NOT_READY)) {
            viewModelScope.launch { _checkInError.emit(Unit) }
        }
        previousSdkState = state
        _ciboCheckInBlockedReasons.value = ciboRepository.getCiboCheckInBlockedReasons()
        beOutEvent.value = ciboRepository.getSdkCiboBeOutEvent()

        // Each call starts its own delayed check, so several quick state changes lead to several
        // evaluations three seconds later.
        viewModelScope.launch {
            checkTransitionDelay()
        }

        // Hides the checkout warning once the repository's journey is COMPLETE; no journey means
        // no change.
        val isJourneyComplete = ciboRepository.getJourney()?.state == CiboJourneyState.COMPLETE
        if (isJourneyComplete) {
            viewModelScope.launch {
                _checkoutWarningStateFlow.emit(CheckoutWarningState.HIDE)
            }
        }
        when (state) {
            // NOT_READY clears the start station; READY and other states only log.
            SdkState.NOT_READY -> {
                selectedStartStation.value = null
            }
            SdkState.READY -> {
                // No actions available
            }
            else -> {
                Timber.d(state.name)
            }
        }
    }

    fun abortBeOut() {
        ciboRepository.abortBeOut()
    }

    /**
     * Publishes the BeOut transition event and logs it together with the current journey.
     */
    fun onCiboBeOutTransitionStateChange(ciboBeOutEvent: CiboBeOutEvent) {
        // postValue may be called from any thread and delivers on the main thread; a second post
        // before delivery replaces the first.
        beOutEvent.postValue(ciboBeOutEvent)
        val currentJourney = ciboRepository.getJourney()
        Timber.d("BeOut Transition State change $ciboBeOutEvent with journey:$currentJourney")
    }

    /**
     * Creates a countdown timer for the planned BeOut event and starts it.
     * @return the started [CountDownTimer] object, or null if no BeOut event is planned. [CountDownTimer.cancel] needs to be called when not required anymore.
     */
    fun startBeOutCountDownProgress(): CountDownTimer? {
        // Returns null when there is no event or no planned time. Example: plannedEventTime at 0,
        // plannedAt at 60000 and now at 20000 give totalMillis 60000 and a 40000 ms timer.
        val plannedAt = beOutEvent.value?.plannedAt ?: return null
        val millisSinceBeOutEventStarted = System.currentTimeMillis() - beOutEvent.value?.plannedEventTime?.time!!
        val totalMillis = plannedAt.time - beOutEvent.value?.plannedEventTime?.time!!
        val timer = object : CountDownTimer(totalMillis - millisSinceBeOutEventStarted, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                if (totalMillis > 0) {
                    // Progress is elapsed time over total time: with 30000 ms left out of 60000 it
                    // is (60000 − 30000) × 100 / 60000 = 50. The guard avoids division by zero.
                    beOutCountDownCurrentProgress.value = ((totalMillis - millisUntilFinished) * 100 / totalMillis).toInt()
                }
            }

            override fun onFinish() {
                // The final tick may come before the end, so onFinish sets the bar to a full 100.
                beOutCountDownCurrentProgress.value = 100
            }
        }
        timer.start()
        return timer
    }

    suspend fun deactivate() {
        ciboRepository.deactivate()
    }

    fun updateDeactivationState() {
        viewModelScope.launch {
            // A blocked Cibo state wins over an active journey; only when neither applies can the
            // user deactivate.
            val state = if (ciboRepository.getCiboState(true) == CiboState.CIBO_BLOCKED) {
                DeactivationState.CannotDeactivate(DeactivationState.Reason.CIBO_BLOCKED)
            } else if (ciboRepository.getJourney() != null) {
                DeactivationState.CannotDeactivate(DeactivationState.Reason.ACTIVE_JOURNEY)
            } else {
                DeactivationState.CanDeactivate
            }
            // Emitted on a shared flow with no replay, so the result reaches only current
            // collectors.
            _deactivationStateFlow.emit(state)
        }
    }

    /**
     * Waits TRANSITION_DELAY before reading the journey state, so the notice reflects the state
     * three seconds after the SDK change.
     */
    private suspend fun checkTransitionDelay() {
        delay(TRANSITION_DELAY)
        val currentJourneyState = ciboRepository.getJourney()?.state

        when (currentJourneyState) {
            CiboJourneyState.COMPLETE -> {
                _locationDataDelay.value = LocationDataNotification.Hide
            }
            CiboJourneyState.CLOSING -> {
                _locationDataDelay.value = LocationDataNotification.Show
            }
            else -> {
                // Do nothing
            }
        }
    }

    /**
     * Changing the selection re-runs the combine in doUserHasSparPass, which updates
     * useSparPassOnCheckIn.
     */
    fun useSparPassSelected() = viewModelScope.launch {
        userSelectedSparPass.value = SparPassSelection.UseSparPass
    }

    fun useNoSparPassSelected() = viewModelScope.launch {
        userSelectedSparPass.value = SparPassSelection.NoSparPass
    }

    /**
     * The repository call runs inside update, whose function may run again if the state changes
     * during the call.
     */
    fun determineAgbRequiredAction() {
        viewModelScope.launch {
            agbRequiredAction.update {
                userRepository.determineTicketPurchaseAgbRequiredAction()
                    .also { Timber.d("AGB Action: $it") }
            }
        }
    }

    fun markTermsAsAccepted(accepted: Boolean) {
        hasUserCheckedTOS = accepted
        viewModelScope.launch {
            // first() on a StateFlow returns the current action at once. Only AcceptUpdate copies
            // the checkbox into userHasNotAcceptedTOS, records the version and clears the error.
            when (val currentAgbState = agbRequiredAction.first()) {
                is AgbActions.AcceptUpdate -> {
                    userHasNotAcceptedTOS = accepted
                    acceptedTosVersion = currentAgbState.version
                    _hasTermsError.value = false
                }
                is AgbActions.AcceptAlways -> {
                    // Do nothing, already to true
                }
                AgbActions.None -> {
                    // Do nothing, already to true
                }
            }
        }
    }

    fun observeJourneyState() {
        viewModelScope.launch {
            getJourneyResultStateFlowUseCase.invoke()
                .filter { it != JourneyResultState.Empty }
                .distinctUntilChanged()
                .collect {
                    doesJourneyResultExists.value = true
                    triggerNavigationToResultWhenAnimationHasEnded()
                }
        }
    }

    fun startBeOutCountdown(plannedAt: Date) {
        viewModelScope.launch {
            // Recomputed from the time provider on each pass, not decremented, so delays in the
            // loop do not add up to drift.
            var remainingMillis = plannedAt.time - timeProvider.currentTimeMillis()
            while (remainingMillis > 0) {
                // Minutes are truncated: 125000 ms shows "2". The loop stops once time runs out
                // and leaves the last string in place.
                _beOutRemainingTimeInMinutes.value = TimeUnit.MILLISECONDS.toMinutes(remainingMillis).toString()
                delay(1000L)
                remainingMillis = plannedAt.time - timeProvider.currentTimeMillis()
            }
        }
    }

    /**
     * Reads the current value of the power-save flow; it stays false until that flow reports On.
     */
    val isBatterySaveModeEnabled: Boolean
        get() = deviceInBatterySaveMode.value == BatterySaveMode.On

    fun getMoticsCertificate() {
        viewModelScope.launch {
            // MoticsCertificateCollector maps each result to a MoticsGetCertificateError and emits
            // it to current collectors.
            motics.certificate.collect(MoticsCertificateCollector(this@CiboViewModel))
        }
    }

    /**
     * Returns the Job so a caller can wait for the repository call to finish or cancel it.
     */
    fun closeJourneyIfNeeded(): Job = viewModelScope.launch {
        ciboRepository.closeJourneyIfNeeded()
    }

    /**
     * Runs the repository callback in viewModelScope, so it is cancelled if the ViewModel is
     * cleared first.
     */
    fun onBluetoothPermissionsGranted() {
        viewModelScope.launch {
            ciboRepository.onBluetoothPermissionsGranted()
        }
    }
}
