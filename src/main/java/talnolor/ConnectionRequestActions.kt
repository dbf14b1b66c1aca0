package talnolor

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.Snackbar
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.app.TalnolorViewNavigation
import de.talnolor.app.dataflow.FragmentResultManager
import de.talnolor.data.Location
import de.talnolor.data.history.History
import de.talnolor.data.request.TalnolorRequestParams
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.locationsearch.LocationSearch
import de.talnolor.proxy.location.FavoriteStationProxy
import de.talnolor.utils.ErrorMessageFormatter
import de.talnolor.utils.LocationUtils

/**
 * What the connection request form does: it puts a chosen location into the start (field 100), the target (200) or a
 * via (300 + n) of the request in [paramsHolder] ([setStation]; 10000 is the field that has the focus), opens the
 * location search for start and target and takes its answer, asks for the current position, and starts a search
 * ([startSearch]): a [ConnectionRequestGuard] checks the input and resolves the current position on its own thread,
 * then the ready request goes into the request store and the connection history, and the connection overview's
 * view model of this form's scope ([RESULT_SCOPE]) searches its connections. [viewModel] shows the request;
 * [startMode] says when a search starts by itself: never ([MainConfig.TripSearchStartMode.MANUAL_ONLY]), on any
 * input ([MainConfig.TripSearchStartMode.ANY_INPUT]) or once start and target are set
 * ([MainConfig.TripSearchStartMode.AUTOMATIC_START]).
 */
class ConnectionRequestActions(
    val viewModel: ConnectionRequestViewModel,
    val fragment: Fragment,
    var startMode: MainConfig.TripSearchStartMode,
    val activity: FragmentActivity,
    val navigation: TalnolorViewNavigation,
    val paramsHolder: RequestParamsHolder<TalnolorConnectionRequestParams>,
) : FavoriteStationProxy {

    val context: Context = activity.applicationContext

    /** Runs the delayed "searching" flag of a running search; cleared when the search ends or is given up. */
    val handler = Handler(Looper.getMainLooper())

    /** The input check of the running search, while one runs. */
    var locationRequestController: LocationRequestController? = null

    val locationPermissionChecker = lazy(LocationPermissionFactory(this))

    /** The request's date and time, and its departure or arrival, as the form shows them. */
    val requestTime: RequestTimeState = RequestTimeState(RequestTimeState.Builder(context).apply {
        owner = fragment
        dateTimeData = viewModel
        paramsHolder = viewModel
        compactStyle = AppConfig.instance.getBoolean("REQUEST_COMPACT_STYLE", false)
    })

    /** The field a chosen location goes to when no field is named. */
    val locationInput = LocationInput()

    /** The field a screen reader is to focus next ([applyAccessibilityFocus]). */
    val accessibilityFocus = AccessibilityFocus()

    /** The key under which the via editor hands back the edited request. */
    val requestCode: String = "ConnectionRequestActions.RQ_CODE." + Integer.toHexString(System.identityHashCode(this))

    /** A reset of the options keeps the vias when the form shows them apart from the options. */
    val keepVias: Boolean
        get() = viewModel.excludeVias

    /** The snackbar that offers to undo the last reset of the options. */
    var snackbar: Snackbar? = null

    private var resultsViewModel: ConnectionOverviewViewModel? = null

    private val permissionLauncher: PermissionLauncher by lazy {
        (fragment as? BaseFragment2)?.getPermissionsRequest()
            ?: activity.activityResultRegistry.register(requestCode, ActivityResultContracts.RequestMultiplePermissions()) { result ->
                locationRequestController?.currentPositionResolver?.onPermissionStateChange(result.toMutableMap())
            }
    }

    inner class LocationInput {
        var focusedField: Int = 100

        /** Puts [location] into [field] (100 start, 200 target, 300 + n the via n) of the request. */
        fun setLocation(location: Location?, field: Int) {
            val params = paramsHolder.copy
            when {
                field == 100 -> params.setStartLocation(location)
                field == 200 -> params.setTargetLocation(location)
                field >= 300 && field - 300 < params.viaCount -> params.setVia(field - 300, location)
                else -> return
            }
            paramsHolder.setParams(params)
        }
    }

    inner class AccessibilityFocus {
        var request: Int? = null
    }

    /**
     * Shows the request and takes the answers of the location searches ([ConnectionNavigator]) and of the via editor
     * ([requestCode]) while [fragment] lives.
     */
    fun initialize() {
        val listener = object : LocationSearch.LocationListener {
            override fun onLocationFound(location: Location, requestId: Int) {
                setStation(location, requestId)
            }
        }
        for (key in listOf(ConnectionNavigator.KEY_START_SELECTION, ConnectionNavigator.KEY_TARGET_SELECTION)) {
            FragmentResultManager.register(key, fragment) { requestKey, result ->
                FragmentLocationSearch.onLocationSearchResult(listener, requestKey, result)
            }
        }
        FragmentResultManager.register(requestCode, fragment) { _, result -> onViaEditResult(result) }
        requestTime.refresh()
        notifyInputChanged()
    }

    private fun onViaEditResult(result: Bundle) {
        val serialized = result.getString("de.talnolor.fragmentresults.RQ_PARAMS") ?: return
        val params = TalnolorRequestParams.deserializeAs(TalnolorConnectionRequestParams::class.java, serialized)
                as TalnolorConnectionRequestParams? ?: return
        paramsHolder.setParams(params)
        notifyInputChanged()
    }

    /** The request has changed: the form shows it again, and a search starts if [startMode] asks for one. */
    fun notifyInputChanged() {
        viewModel.refresh()
        requestTime.refresh()
        val params = paramsHolder.copy
        val complete = (params.startLocation != null || params.journey != null) && params.targetLocation != null
        when (startMode) {
            MainConfig.TripSearchStartMode.ANY_INPUT -> if (complete) startSearch(false)
            MainConfig.TripSearchStartMode.AUTOMATIC_START -> if (complete && locationInput.focusedField != 100) startSearch(false)
            MainConfig.TripSearchStartMode.MANUAL_ONLY -> {}
        }
    }

    /**
     * Puts [location] into the field [field] (10000: the focused one); a start moves the focus on to the target.
     */
    override fun setStation(location: Location?, field: Int) {
        val target = if (field == 10000) locationInput.focusedField else field
        locationInput.setLocation(location, target)
        locationInput.focusedField = if (target == 100) 200 else target
        notifyInputChanged()
    }

    /** Puts the current position (resolved when the search starts) into [field]. */
    fun requestCurrentPosition(field: Int) {
        setStation(LocationUtils.createCurrentPosition(context), field)
    }

    /** Lets a screen reader focus the start or target field named in [accessibilityFocus]. */
    fun applyAccessibilityFocus() {
        val field = accessibilityFocus.request ?: return
        accessibilityFocus.request = null
        val id = if (field == 200) R.id.input_target else R.id.input_start
        fragment.view?.findViewById<View>(id)?.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
    }

    /** Opens the route options of the request; the options chosen there become the request's. */
    fun showOptions() {
        fragment.childFragmentManager.setFragmentResultListener(OPTIONS_REQUEST_KEY, fragment) { _, result ->
            (TalnolorRequestParams.deserializeAs(
                TalnolorConnectionRequestParams::class.java, result.getString(OPTIONS_RESULT_KEY)
            ) as TalnolorConnectionRequestParams?)?.let {
                paramsHolder.setParams(it)
                notifyInputChanged()
            }
        }
        RouteOptionsBottomSheet().apply {
            arguments = Bundle().apply { putString("ARG_CURRENT_REQUEST_PARAMS", paramsHolder.copy.serialize()) }
        }.show(fragment.childFragmentManager, null)
    }

    /**
     * Checks the request and resolves the current position ([ConnectionRequestGuard]) on its own thread, cancelling a
     * running one. While it runs the view model shows that a search runs: at once when [immediate] (a search the user
     * asked for and waits on), else once it takes more than a moment.
     */
    fun startSearch(immediate: Boolean) {
        locationRequestController?.let {
            it.canceled = true
            handler.removeCallbacksAndMessages(null)
        }
        val params = paramsHolder.copy
        val guard = ConnectionRequestGuard(activity, fragment, navigation, permissionLauncher, params, SearchListener())
        locationRequestController = guard
        if (immediate) viewModel.searching.postValue(true)
        else handler.postDelayed({ viewModel.searching.postValue(true) }, SEARCHING_DELAY)
        Thread(guard).start()
    }

    /** Loads the results of the form's request again, once a search has shown them. */
    fun reload() {
        resultsViewModel?.requestParams?.value = Resource2.success(paramsHolder.copy)
    }

    private inner class SearchListener : LocationRequestController.LocationRequestListener {
        override fun onRequestSuccess(params: TalnolorRequestParams) {
            endSearch()
            val request = params as TalnolorConnectionRequestParams
            paramsHolder.setParams(request)
            History.add(request)
            val scope = ViewModelProvider(activity)[LifecycleScopeRegistry::class.java].getScope(fragment, RESULT_SCOPE)
            val results = ViewModelProvider(scope.viewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(activity.application))[ConnectionOverviewViewModel::class.java]
            resultsViewModel = results
            results.requestParams.value = Resource2.success(request)
        }

        override fun onRequestError(params: TalnolorRequestParams, reason: RequestErrorReason, payload: Location?) {
            endSearch()
            Toast.makeText(context, ErrorMessageFormatter.formatErrorForOutput(context, reason, payload), Toast.LENGTH_LONG).show()
        }
    }

    private fun endSearch() {
        locationRequestController = null
        handler.removeCallbacksAndMessages(null)
        viewModel.searching.postValue(false)
    }

    companion object {
        /** The scope key of the connection overview view model that gets the form's searches. */
        const val RESULT_SCOPE = "ConnectionRequestScreen"
        private const val SEARCHING_DELAY = 300L
        private const val OPTIONS_REQUEST_KEY = "RmvRouteOptionsComposeBottomSheet#REQUEST_KEY"
        private const val OPTIONS_RESULT_KEY = "RmvRouteOptionsComposeBottomSheet#RESULT_KEY"
    }
}
