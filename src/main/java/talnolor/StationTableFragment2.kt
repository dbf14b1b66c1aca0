/*
 * Shows a station's departures or arrivals in a list, fed by a StationTableFacade held in
 * StationTableViewModel. onCreate creates a facade only when the matching view-model source is
 * still empty. onCreateView wires the views and observes that source, and each facade it delivers
 * goes to applyStationTableFacade, which binds status, results and messages and starts a search if
 * no results exist yet. onResume launches a timeout task that onPause cancels. Each displayed
 * combination of grouping and countdown mode is tracked once until the next resume.
 */
package talnolor

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.data.TalnolorDataTypes
import de.talnolor.data.MyCalendar
import de.talnolor.data.StationTableEntry
import de.talnolor.data.Status
import de.talnolor.data.request.stationtable.TalnolorStationTableRequestParams
import de.talnolor.tracking.Webbug
import de.talnolor.utils.DateTimeUtils
import de.talnolor.utils.StringUtils
import de.talnolor.utils.UiUtils
import de.talnolor.utils.extension.DateFormatType
import de.talnolor.utils.livedata.bindText
import de.talnolor.utils.livedata.bindVisibleOrGone
import de.talnolor.utils.livedata.bindVisibleOrGoneOnNull
import de.talnolor.utils.livedata.observeEvent
import de.talnolor.utils.material.SwipeRefreshLayoutUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.text.method.LinkMovementMethod
import haf.StationTableViewModel

open class StationTableFragment2 : BaseFragment() {

    /**
     * Lazy so requireContext is only reached on first use, once the fragment is attached.
     */
    private val formatterLazy = lazy { StationDateFormatter(requireContext()) }
    /**
     * Read once from the arguments; it picks the view-model source and configures the adapter.
     */
    private val isDepartureLazy = lazy { requireArguments().getBoolean("ARG_IS_DEPARTURE") }
    lateinit var adapter: StationBoardAdapter

    private var emptyView: TextView? = null
    private var offlineTextView: TextView? = null
    private var connectionDateView: TextView? = null
    var swipeRefreshLayout: SwipeRefreshLayout? = null
    var recyclerView: RecyclerView? = null
    /**
     * Mirrors whether the current facade status is LOADING.
     */
    var isRefreshing = false
    /**
     * While set, the swipe spinner stays hidden and the next pull only clears this flag instead of
     * searching.
     */
    var refreshPending = false
    /**
     * Epoch millis of the last status that was not LOADING.
     */
    var lastUpdateTime = 0L
    private var isCountdown = false
    var isGrouped = false
    /**
     * Last variant string sent to tracking; cleared in onResume so the current variant is tracked
     * again.
     */
    private var lastTrackedVariant: String? = null

    var stationTableFacade: StationTableFacade? = null
    /**
     * Set by onMoreClicked so that the next non-empty result can scroll a scrolled list back to
     * the top.
     */
    private var scrollToTopPending = false
    private lateinit var viewModel: StationTableViewModel
    /**
     * Assigned in onResume, which always runs before onPause cancels it.
     */
    private lateinit var onlineRefreshJob: Job

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = StationTableViewModel.Factory.create(requireActivity(), this)

        // Puts a new facade into the given source only when it holds none, so an existing facade
        // in the view model is reused.
        val applyData: (data: LiveData<StationTableFacade?>) -> Unit = { data ->
            if (data.value == null) {
                val requestParams = TalnolorStationTableRequestParams(viewModel.requestParams).apply {
                    // A missing argument yields -1, so any value not above 0 leaves date null,
                    // which the date header later shows as the current time.
                    val timeMillis: Long =
                        requireArguments().getLong("ARG_REQUEST_TIME", -1L)
                    date =
                        if (timeMillis > 0) MyCalendar(timeMillis) else null
                    isDeparture = isDepartureLazy.value
                }
                val facade = StationTableFacade(
                    requestParams, viewModel.getApplication(), viewModel.viewModelScope,
                    viewModel.maxCount, viewModel.pageInput, viewModel.headerVisible, viewModel.offlineOnly
                )
                // Same source choice as the call below: departures go to infoSourceInput, arrivals
                // to departureSource.
                if (requestParams.isDeparture) viewModel.infoSourceInput.value = facade else viewModel.departureSource.value = facade
            }
        }
        applyData(
            if (isDepartureLazy.value) {
                viewModel.infoSourceInput
            } else {
                viewModel.departureSource
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching, since the fragment host attaches the returned view.
        return (inflater.inflate(R.layout.haf_screen_stationtable_result, container, false)
                as ViewGroup).apply rootApply@{

            emptyView = this@rootApply.findViewById<TextView>(R.id.list_empty)?.also {
                it.movementMethod = LinkMovementMethod.getInstance()
            }

            swipeRefreshLayout = this@rootApply.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_stations)?.apply {
                // Pull-to-refresh works only when the config enables it and the search method is
                // not offline-only.
                isEnabled = MainConfig.mainInstance.isPullToRefresh && isOnlineAllowed
                setOnRefreshListener { onRefreshTriggered() }
                SwipeRefreshLayoutUtils.setSwipeRefreshColors(this)
            }

            offlineTextView = this@rootApply.findViewById(R.id.text_offline)
            connectionDateView = this@rootApply.findViewById(R.id.text_connection_date)

            this@rootApply.findViewById<TextView>(R.id.button_search_offline)?.apply {
                setOnClickListener { onOfflineSearchClicked(it) }
                bindVisibleOrGone(viewLifecycleOwner, viewModel.headerVisibleSource)
            }

            recyclerView = findViewById<RecyclerView>(R.id.list_station).apply {
                this@StationTableFragment2.adapter = StationBoardAdapter(
                    requireContext(), viewLifecycleOwner, isDepartureLazy.value,
                    { onMoreClicked(it) }, { onEntryClicked(it) }
                )
                adapter = this@StationTableFragment2.adapter
            }

            // The fragment's copy of the flag is used to build the tracked variant name.
            viewModel.countdownSource.observe(viewLifecycleOwner) { isCountDown ->
                adapter.isCountdown = isCountDown
                this@StationTableFragment2.isCountdown = isCountDown
            }

            viewModel.groupedSource.observe(viewLifecycleOwner, AdapterFlagUpdater(
                this@StationTableFragment2
            ))

            connectionDateView?.bindVisibleOrGone(viewLifecycleOwner, viewModel.groupedSource)

            // Observed with the view's lifecycle, so delivery stops when the view is destroyed;
            // null facades are ignored.
            val applyData: (data: LiveData<StationTableFacade?>) -> Unit = { data ->
                data.observe(viewLifecycleOwner) { facade ->
                    facade?.let(::applyStationTableFacade)
                }
            }

            applyData(
                if (isDepartureLazy.value) {
                    viewModel.infoSourceInput
                } else {
                    viewModel.departureSource
                }
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // The timeout task runs on the main dispatcher and is cancelled with this job in onPause.
        onlineRefreshJob = lifecycleScope.launch {
            withContext(Dispatchers2.main()) {
                SearchTimeoutTask(this@StationTableFragment2)()
            }
        }
        // Forces the current variant to be tracked again on every resume.
        lastTrackedVariant = null
        trackDisplayedOverview()
    }

    override fun onPause() {
        super.onPause()
        onlineRefreshJob.cancel()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onOfflineSearchClicked(view: View) {
        stationTableFacade?.runSearch(TalnolorDataTypes.SearchMode.OFFLINE_ONLY)
    }

    private fun applyStationTableFacade(facade: StationTableFacade) {
        stationTableFacade = facade

        Webbug.trackScreen(requireActivity(), "stationboard-overview", Webbug.Param("type", if (facade.requestParams.isDeparture) "departures" else "arrivals"))

        setTitle(facade.title)

        // Each status other than LOADING records the time, clears refreshPending and tracks the
        // variant; the spinner shows only while loading with no refresh pending.
        facade.statusState.observe(viewLifecycleOwner) { status ->
            isRefreshing = status == Status.LOADING
            if (!isRefreshing) {
                lastUpdateTime = DateTimeUtils.now().toEpochMilliseconds()
                refreshPending = false

                // context is null when detached, and then nothing is tracked.
                context?.let { loadedContext ->
                    lifecycleScope.launch {
                        onStationTableLoaded(loadedContext)
                    }
                }
            }
            swipeRefreshLayout?.isRefreshing = isRefreshing && !refreshPending
        }

        facade.mergedProducts.observe(viewLifecycleOwner) { result ->
            connectionDateView?.also {
                // A request without a date shows the current date.
                val date = facade.requestParams.date ?: MyCalendar()
                with(formatterLazy.value) {
                    it.text = StringUtils.getNiceDate(context, date, false, DateFormatType.NORMAL)
                    it.contentDescription =
                        StringUtils.getNiceDate(context, date, false, DateFormatType.DESCRIPTION)
                }
            }

            // A null result or null entries count as empty.
            val hasEntries = result?.entries?.isNotEmpty() ?: false

            // only scroll to top if there are entries to display
            if (scrollToTopPending && hasEntries) {
                // Any offset above 0 means the list is scrolled.
                val isScrolled = recyclerView?.computeVerticalScrollOffset()?.run { 0 < this } == true
                if (isScrolled) {
                    // The listener is set before the new result is handed over, and the pending
                    // flag is cleared only on this path.
                    adapter.onUpdateListener = { scrollToTop() }
                    adapter.tableGrouper.tableSource.setTable(result?.table)
                    adapter.setResult(result)
                    scrollToTopPending = false
                    return@observe
                } // otherwise the list is already at the top
                // Already at the top: the flag stays set, so a later non-empty result after
                // scrolling can still jump up.
                adapter.tableGrouper.tableSource.setTable(result?.table)
                adapter.setResult(result)
            } else {
                adapter.tableGrouper.tableSource.setTable(result?.table)
                adapter.setResult(result)
            }
        }

        // The offline notice shows the results text and is hidden while that text is null.
        offlineTextView?.let {
            it.bindText(viewLifecycleOwner, facade.resultsState)
            it.bindVisibleOrGoneOnNull(viewLifecycleOwner, facade.resultsState)
        }

        // The empty view shows the station filter text and is hidden while it is null.
        emptyView?.let {
            it.bindText(viewLifecycleOwner, facade.stationFilterState)
            it.bindVisibleOrGoneOnNull(viewLifecycleOwner, facade.stationFilterState)
        }

        // Each hint event is shown once as a toast.
        facade.hintState.observeEvent(viewLifecycleOwner) { message -> showMessage(message) }

        // moves the adapter's status observer over to the new facade
        adapter.statusSource?.removeObserver(adapter.statusObserver)
        // Reattached only if the adapter has a lifecycle owner; removing it first keeps it from
        // listening to two facades.
        adapter.lifecycleOwner?.let {
            adapter.statusSource = facade.statusState
            facade.statusState.observe(it, adapter.statusObserver)
        }

        // A facade that already has results is not searched again when reapplied.
        if (facade.mergedProducts.value == null) {
            facade.runSearch(facade.searchMode)
        }
    }

    /** The board's grouping changed: the displayed variant is tracked (once per variant). */
    fun updateContent() {
        trackDisplayedOverview()
    }

    /** A search of the board ended and its table shows: the displayed variant is tracked (once per variant). */
    private fun onStationTableLoaded(@Suppress("UNUSED_PARAMETER") context: Context) {
        trackDisplayedOverview()
    }

    private fun scrollToTop() {
        recyclerView?.post { scrollRecyclerToTop() }
    }

    private fun scrollRecyclerToTop() {
        recyclerView?.scrollToPosition(0)
    }

    private fun trackDisplayedOverview() {
        // With isGrouped true and isCountdown false this yields "grouped + bytime".
        val variant = "${if (isGrouped) "grouped" else "chronological"} + ${if (isCountdown) "countdown" else "bytime"}"
        if (variant == lastTrackedVariant) {
            return
        }
        lastTrackedVariant = variant
        Webbug.trackEvent("stationboard-overview-displayed", Webbug.Param("type", variant))
    }

    private fun showMessage(message: String) {
        UiUtils.showToast(context, message)
    }

    private fun onRefreshTriggered() {
        // Synchronized on the fragment so the flag checks and the search start happen together.
        synchronized(this) {
            Webbug.trackEvent("stationboard-request-triggered", Webbug.Param("type", "refresh"))
            // A pending refresh is only cleared, showing the spinner just if loading; otherwise an
            // online-preferred search starts unless one is already loading.
            when {
                refreshPending -> {
                    refreshPending = false
                    swipeRefreshLayout?.isRefreshing = isRefreshing
                }
                !isRefreshing -> {
                    stationTableFacade?.runSearch(TalnolorDataTypes.SearchMode.ONLINE_PREFERRED)
                }
            }
        }
    }

    private fun onEntryClicked(entry: StationTableEntry) {
        // Entries whose journey has no stops do nothing on click.
        if (entry.journey.isStopsAvailable) {
            createAppScope().changeView(JourneyDetailsScreen2.newInstance(entry.journey, entry.stop), 7)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onMoreClicked(view: View) {
        Webbug.trackEvent("stationboard-overview-more-pressed")
        stationTableFacade?.let { facade ->
            facade.loadMoreStatus.value = Status.LOADING
            facade.coroutineScope.launch { facade.loadMore() }
        }
        scrollToTopPending = true
    }

    companion object {
        /**
         * The config value is in seconds: 30 gives 30000 ms, and a missing key gives 0.
         */
        val autoRefreshIntervalMillis = MainConfig.mainInstance.getInt(
            "STATIONTABLE_AUTO_REFRESH_INTERVAL", 0
        ) * 1000L

        /**
         * Evaluated once when the companion is first used, so later config changes are not seen.
         */
        val isOnlineAllowed = MainConfig.mainInstance.searchMethod != MainConfig.SearchMethod.OFFLINE
    }

}
