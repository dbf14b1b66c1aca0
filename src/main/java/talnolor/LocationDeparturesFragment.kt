/*
 * Shows the departures of one location as a page: a header with the location and its direction
 * from the last known position, and a list fed by a station-table search started when the view is
 * first built. Filter changes arrive through updateFilterCount, which applies them to the shared
 * adapter under its lock, or parks the count until onStart while the fragment is not added.
 * Clicking the page or any list item records an optional tracking event, adds the location to
 * history and runs a location request on a new thread that navigates to the full station table.
 */
package talnolor

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import de.talnolor.android.R
import de.talnolor.app.TalnolorViewNavigation
import de.talnolor.data.Location
import de.talnolor.data.MyCalendar
import de.talnolor.data.history.History
import de.talnolor.data.request.TalnolorRequestParams
import de.talnolor.data.request.stationtable.TalnolorStationTableRequestParams
import de.talnolor.positioning.ContinuationLocationCallback
import de.talnolor.positioning.GeoPositioning
import de.talnolor.positioning.LocationServiceFactory
import de.talnolor.tracking.Webbug
import de.talnolor.tracking.data.TrackingParam
import de.talnolor.ui.view.LocationView
import de.talnolor.utils.AppUtils
import de.talnolor.utils.ErrorMessageFormatter
import de.talnolor.utils.MemoryLeakFragmentCounter
import de.talnolor.utils.UiUtils
import de.talnolor.utils.getLocation
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.Serializable

class LocationDeparturesFragment : Fragment() {
    /**
     * Created once per fragment and kept when the view is rebuilt; the countdown style comes from
     * the app config flag read in the companion.
     */
    val adapter: ProductListAdapter = ProductListAdapter(COUNTDOWN_DEPARTURES)
    /**
     * Read lazily on first use; a missing key gives null, which turns tracking off in trackClick.
     */
    private val trackingEventArg = lazy { requireArguments().getString("de.talnolor.arguments.TRACKING_EVENT") }
    /**
     * A stored value that is not a TrackingParam is treated as absent.
     */
    private val trackingParamArg = lazy {
        val serializable: Serializable? = requireArguments().getSerializable("de.talnolor.arguments.TRACKING_PARAM")
        if (serializable is TrackingParam) serializable else null
         // fragment arg TRACKING_PARAM
    }

    /**
     * Required argument: the first access throws IllegalArgumentException when the location is
     * missing, and requireArguments throws when no arguments bundle was set.
     */
    private val locationArg = lazy {
        val args = requireArguments()
        return@lazy args.getLocation("de.talnolor.arguments.LOCATION") ?: throw IllegalArgumentException("missing required argument de.talnolor.arguments.LOCATION, please use builder")
    }

    var locationHead: LocationView? = null
    private var rootView: ViewGroup? = null
    private var departuresList: ListView? = null
    private var loadingView: View? = null
    private var errorText: TextView? = null
    private var noListLayout: FrameLayout? = null

    var locationViewModel: NearbyLocationItem? = null

    private var activityResultLauncher: PermissionLauncher? = null
    /**
     * Filter count received while the fragment was not added; onStart applies it and resets it to
     * null.
     */
    private var pendingFilterCount: Int? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        adapter.mode = 3
        // Registered in onAttach, before the fragment is created, as the result API requires;
        // onDestroy drops it, after which openStationTable starts no request.
        activityResultLauncher = registerForActivityResult(PermissionRequestContract()) { result: Map<String, Boolean> ->
            onActivityResultReceived(result)
        }
        MemoryLeakFragmentCounter.getInstance().add(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The root view and everything inside this block are built only once per fragment, so a
        // later onCreateView returns the cached view and does not start a second search.
        if (rootView == null) {
            val root = inflater.inflate(R.layout.haf_fragment_location_departures_page, container, false) as ViewGroup
            rootView = root
            // A click anywhere on the page does the same as a click on a list item: track, then
            // open the station table.
            root.setOnClickListener(TrackingClickListener())
            val locationHeadView = root.findViewById<LocationView?>(R.id.location_head)
            if (locationHeadView != null) {
                val viewModel = NearbyLocationItem(
                    requireContext(),
                    locationArg.value
                )
                locationViewModel = viewModel
                locationHeadView.viewModel = viewModel
                val locationService = LocationServiceFactory.getLocationService(requireContext())
                // Tied to the view lifecycle, so the position lookup ends when the view is
                // destroyed.
                viewLifecycleOwner.lifecycleScope.launch {
                    // Wait for the last known position; the request is cancelled together with the coroutine
                    val geoPositioning = suspendCancellableCoroutine<GeoPositioning?> { continuation ->
                        val job = locationService.getLastLocation(ContinuationLocationCallback(continuation))
                        continuation.invokeOnCancellation { job.cancel() }
                    }
                    // When no position is available the header gets a null position, then
                    // recomputes its direction.
                    locationHeadView.viewModel?.position = geoPositioning?.point
                    locationHeadView.updateDirection()
                }
            }
            locationHead = locationHeadView
            this.departuresList = root.findViewById(R.id.list_location_products)
            val departuresList = this.departuresList
            if (departuresList != null) {
                departuresList.setAdapter(adapter)
            }
            this.departuresList?.setOnItemClickListener(TrackingItemClickListener())
            this.noListLayout = root.findViewById(R.id.layout_no_list)
            // The empty layout and the loading indicator stay visible until showState hides them.
            noListLayout?.visibility = View.VISIBLE
            this.loadingView = root.findViewById(R.id.list_empty_loading)
            loadingView?.visibility = View.VISIBLE
            this.errorText = root.findViewById(R.id.text_stationtable_error)

            // Launched on the fragment's lifecycle scope with the location argument and the
            // current time; the rootView check above keeps it to one search per fragment.
            lifecycleScope.launch { StationTableSearch(this@LocationDeparturesFragment, TalnolorStationTableRequestParams(locationArg.value, MyCalendar(), true)).run() }
        }
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        activityResultLauncher = null
    }

    @Synchronized
    fun updateFilterCount(filterCount: Int) {
        val update = update@{
            // Before the fragment is added only the latest count is kept; for example counts 1
            // then 2 leave 2 for onStart.
            if (!isAdded) {
                pendingFilterCount = filterCount
                return@update
            }
            val adapter = this.adapter
            // The adapter's lock covers setting the filter, applying it and reading the size, so
            // no other holder of that lock can change the list between these steps; with no
            // matching items the size is 0 and the filter hint is shown.
            val hasResults = synchronized(adapter) {
                adapter.filter = filterCount
                adapter.applyFilter()
                adapter.filteredItems.size > 0
            }
            if (hasResults) {
                showState(true, "")
            } else {
                showState(
                    false, getString(R.string.haf_hint_stationlist_no_result_matching_filter)
                )
            }
        }
        AppUtils.runOnUiThread(update)
    }

    /**
     * Can be called from any thread since the changes are posted to the UI thread; the loading
     * indicator is always hidden, then either the list or the empty layout with its message is
     * shown.
     */
    fun showState(hasResults: Boolean, message: CharSequence) {
        val update: () -> Unit = {
            loadingView?.let {
                it.visibility = View.GONE
            }
            if (hasResults) {
                noListLayout?.let {
                    it.visibility = View.GONE
                }
                errorText?.let {
                    it.visibility = View.GONE
                }
                departuresList?.let {
                    it.visibility = View.VISIBLE
                }
            } else {
                noListLayout?.let {
                    it.visibility = View.VISIBLE
                }
                errorText?.let {
                    it.visibility = View.VISIBLE
                }
                errorText?.let {
                    it.text = message
                }
                departuresList?.let {
                    it.visibility = View.GONE
                }
            }
        }
        AppUtils.runOnUiThread(update)
    }

    /**
     * Applies a count that updateFilterCount parked while the fragment was not added, with the
     * same locked steps, then clears it so it is applied once.
     */
    override fun onStart() {
        super.onStart()
        val filterCount = pendingFilterCount
        if (filterCount != null) {
            val adapter = this.adapter
            val hasResults = synchronized(adapter) {
                adapter.filter = filterCount
                adapter.applyFilter()
                adapter.filteredItems.size > 0
            }
            if (hasResults) {
                showState(true, "")
            } else {
                showState(
                    false, getString(R.string.haf_hint_stationlist_no_result_matching_filter)
                )
            }
            pendingFilterCount = null
        }
    }

    fun onActivityResultReceived(result: Map<String, Boolean>) {

    }

    /**
     * Listener for the background location request: on start it replaces the current view with the
     * station table screen built from the request params, on error it may show a toast.
     */
    class StationTableRequestCallback(val context: Context, talnolorViewNavigation: ViewNavigation) :
        LocationRequestController.LocationRequestListener {
        val navigation: TalnolorViewNavigation

        init {
            navigation = talnolorViewNavigation
        }

        override fun onRequestStarted(params: TalnolorRequestParams) {
            // The params are cast to station-table params; any other type throws
            // ClassCastException here.
            val fragment = StopActionHandler.createScreen(
                null,
                (params as TalnolorStationTableRequestParams),
                false,
                null
            )
            navigation.changeView(fragment, 7)
        }

        override fun onRequestError(params: TalnolorRequestParams, reason: RequestErrorReason, payload: Location?) {
            val message = ErrorMessageFormatter.formatErrorForOutput(context, reason, null)
            // Cancelled requests and errors whose formatted message is empty show no toast.
            if (reason != RequestErrorReason.CANCELED && !TextUtils.isEmpty(message)) {
                UiUtils.showToast(context, message, Toast.LENGTH_SHORT)
            }
        }
    }

    inner class TrackingClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            LocationDeparturesFragment.trackClick(this@LocationDeparturesFragment)
            LocationDeparturesFragment.openStationTable(this@LocationDeparturesFragment)
        }
    }

    inner class TrackingItemClickListener : AdapterView.OnItemClickListener {
        /**
         * The clicked position is ignored: every item opens the same station table for the page's
         * location.
         */
        override fun onItemClick(parent: AdapterView<*>?, view: View,
                                 position: Int, id: Long) {
            LocationDeparturesFragment.trackClick(this@LocationDeparturesFragment)
            LocationDeparturesFragment.openStationTable(this@LocationDeparturesFragment)
        }
    }

    companion object {
        /**
         * Read once when the companion is initialised; false when the config has no such key.
         */
        val COUNTDOWN_DEPARTURES = AppConfig.instance.getBoolean(
            "HOME_MODUL_NEARBY_DEPARTURES_COUNTDOWN_DEPARTURES",
            false
        )

        /**
         * Sends an event only when a tracking event argument was given, attaching its name and
         * value when a TrackingParam is present.
         */
        fun trackClick(locationDeparturesPage: LocationDeparturesFragment) {
            val trackingEvent = locationDeparturesPage.trackingEventArg.value
            if (trackingEvent != null) {
                val trackingParam = locationDeparturesPage.trackingParamArg.value
                Webbug.trackEvent(trackingEvent, trackingParam?.let { Webbug.Param(it.name, it.value) })
            }
        }

        fun openStationTable(locationDeparturesPage: LocationDeparturesFragment) {
            // Locations of type 102 are not recorded in the history
            if (locationDeparturesPage.locationArg.value.type != 102) {
                History.add(locationDeparturesPage.locationArg.value)
            }
            val params = TalnolorStationTableRequestParams(locationDeparturesPage.locationArg.value, MyCalendar(), true)
            // checkNotNull throws IllegalStateException when the activity has no navigation stack.
            val viewNavigation = checkNotNull(NavigationStackManager.of(locationDeparturesPage.requireActivity()))
            val launcher = locationDeparturesPage.activityResultLauncher
            // Without a launcher, as after onDestroy, the location is still added to history but
            // no request starts.
            if (launcher != null) {
                val activity = locationDeparturesPage.requireActivity()
                val callback = StationTableRequestCallback(locationDeparturesPage.requireContext(), viewNavigation)
                // The controller runs as a Runnable on a new plain thread, not on the UI thread.
                Thread(
                    LocationRequestController(activity, locationDeparturesPage, viewNavigation, launcher, params, callback)
                ).start()
            }
        }
    }

}
