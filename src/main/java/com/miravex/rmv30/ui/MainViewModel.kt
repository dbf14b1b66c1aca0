package com.miravex.rmv30.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.miravex.rmv30.data.models.ConnectionInfo
import com.miravex.rmv30.data.repositories.MoreRepository
import com.miravex.rmv30.data.repositories.UserRepository
import com.miravex.rmv30.data.repositories.cibo.CiboRepository
import com.miravex.rmv30.data.services.auth.UserLoginFlowHelper
import com.miravex.rmv30.data.services.tracking.TrackingService
import com.miravex.rmv30.domain.GetJourneyStateFlowUseCase
import com.miravex.rmv30.domain.SetupSdkUseCase
import com.miravex.rmv30.firebase.crashlytics.ICrashlyticsHelper
import com.miravex.rmv30.util.StringProvider
import com.miravex.rmv30.util.coroutines.ConnectivityMonitor
import java.net.URI
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import com.miravex.rmv30.data.models.cibo.CiboState
import de.talnolor.rmv.external.InOutButtonState
import com.miravex.rmv30.legacy.design.R

/**
 * The activity-wide view model of the main screen, shared by MainFragment and the check-in
 * screens. Its constructor is the one MainViewModel_Factory calls; its members are the ones those
 * screens use.
 */
class MainViewModel(
    private val ciboRepository: CiboRepository,
    private val trackingService: TrackingService,
    private val stringProvider: StringProvider,
    private val userRepository: UserRepository,
    private val userLoginFlowHelper: UserLoginFlowHelper,
    private val moreRepository: MoreRepository,
    private val setupSdkUseCase: SetupSdkUseCase,
    private val getJourneyStateFlowUseCase: GetJourneyStateFlowUseCase,
    private val ioDispatcher: CoroutineDispatcher,
    private val networkMonitor: ConnectivityMonitor,
    private val crashlyticsHelper: ICrashlyticsHelper,
    state: SavedStateHandle,
) : ViewModel(), ContactUrlProvider {

    /**
     * The connection chosen for a ticket, kept in the saved state so it survives process death.
     */
    val connectionInfo: MutableLiveData<ConnectionInfo> = state.getLiveData("connectionInfo")

    /**
     * Set from a renewal reminder's tap; MainFragment then opens My tickets.
     */
    val renewalSubscriptionId = MutableLiveData<Int?>()

    /**
     * Read when the check-in screens are left: true goes back to where they were opened from,
     * false to the Trip tab.
     */
    var showTicketScreenWhenComingBackFromCibo: Boolean = false

    /**
     * The check-in SDK is set up once the main screen is there, with the stored sign-in's ID token (when check-in
     * is set up for the account), or, signed out, at the first sign-in.
     */
    init {
        viewModelScope.launch(ioDispatcher) {
            if (userRepository.getAccount() == null) userRepository.accountFlow.filterNotNull().first()
            setupSdkUseCase()
        }
    }

    /**
     * The map's In/Out button, from the check-in state: shown while check-in can be had for the signed-in account
     * (again after each sign-in or log out), active during a ride and a warning while the ride's tracking is hampered
     * (Bluetooth off or not permitted, the power saver). Worked out off the main thread (the state reads storage).
     */
    val inOutButtonState: Flow<InOutButtonState> = combine(
        userRepository.accountFlow,
        ciboRepository.sdkStateFlow,
        combine(ciboRepository.disabledBluetoothFlow, ciboRepository.bluetoothPermissionsWarningFlow, ciboRepository.powerSaveModeFlow) { a, b, c -> a || b || c },
    ) { _, sdkState, warning ->
        val riding = sdkState.isActiveJourney()
        InOutButtonState(
            visible = ciboRepository.getCiboState() != CiboState.NO_CIBO,
            text = stringProvider.getString(if (riding) R.string.cibo_cta_show_active_ride else R.string.cibo_in_out_button),
            state = when {
                riding && warning -> InOutButtonState.State.WARNING
                riding -> InOutButtonState.State.ACTIVE
                else -> InOutButtonState.State.READY
            },
        )
    }.flowOn(ioDispatcher)

    /**
     * Every URI the app is opened with is handed to tracking, which counts campaign links.
     */
    fun handleUri(uri: URI) {
        trackingService.track(uri)
    }

    /**
     * The contact page handed to the library's navigation delegate: the contact asset rendered with the app and
     * account details, as the More menu's contact entry shows it. The delegate drops failures (its onError
     * rethrows into its own runCatching), so a failure handed on here ends with it.
     */
    override fun getContactUrl(onSuccess: (String) -> Unit, onError: (Throwable) -> Unit) {
        viewModelScope.launch {
            runCatching { moreRepository.loadContact() }.onSuccess(onSuccess).onFailure { runCatching { onError(it) } }
        }
    }
}
