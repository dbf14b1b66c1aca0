/*
 * Shows the details of one connection as a screen with a child map screen, a bottom sheet and
 * several action observers. The factory keeps the connection in memory and also writes it as JSON
 * to a Room-backed parameter store under a random nonzero id, then puts that id, the serialized
 * request parameters and the request time into the arguments. onCreate feeds the connection into
 * viewModel.requestTrigger and connectionMapViewModel, taken from memory when present and
 * otherwise loaded back from the store by id. onResume attaches the map and may rerun the last
 * request, onPause detaches the map, and onViewCreated binds the views, the observers and a
 * staleness timer, while the reload button swaps in a refreshing source.
 */
package talnolor

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.room.Room
import androidx.transition.Slide
import com.google.android.material.floatingactionbutton.FloatingActionButton
import de.talnolor.android.R
import de.talnolor.data.Connection
import de.talnolor.data.request.TalnolorRequestParams
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.map.screen.MapScreen
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.maps.component.RmvMapComponent
import de.talnolor.rmv.TalnolorLibraryDelegates
import de.talnolor.rmv.navigation.Navigation
import de.talnolor.rmv.ui.RmvMapCompassView
import de.talnolor.rmv.utils.LifecycleAwareTimer
import de.talnolor.rmv.utils.parameterstorage.RmvParameterDb
import de.talnolor.utils.livedata.observeEvent
import de.talnolor.utils.livedata.postEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlin.random.Random

/** 
 * RouteDetailsFragment implements the main screen for connection details.
 */
internal class RouteDetailsFragment : Fragment() {
    /**
     * Taken in onCreate from a view model store that ViewModelScopes gives for this fragment and a
     * fixed scope key, not from the fragment's own store, so its lifetime follows that scope.
     */
    internal lateinit var viewModel: ConnectionDetailsViewModel
    /**
     * Created in onCreate from the activity, mapFragment and this fragment, with padding taken
     * from dimension resources.
     */
    internal lateinit var mapViewModel: MapViewModel
    /**
     * Scoped to this fragment; it holds the connection used by the more button and by the
     * connection actions set up in onViewCreated.
     */
    internal val connectionMapViewModel by viewModels<ConnectionMapViewModel>()

    // Connection handed over by the factory; null when the fragment was recreated.
    private var connection: Connection? = null
    /**
     * Created once per onCreate and reused, so each onResume reattaches the same MapScreen
     * instance that onPause removed.
     */
    private lateinit var mapFragment: MapScreen
    /**
     * These view references are set in onViewCreated and nulled in onDestroyView, so they are null
     * whenever no view exists.
     */
    private var notificationContainer: CoordinatorLayout? = null
    private var bottomSheetContainer: CoordinatorLayout? = null
    private var alarmBottomSheetContainer: CoordinatorLayout? = null
    private var bottomSheetController: ConnectionDetailsBottomSheet? = null
    private var mapCompassView: RmvMapCompassView? = null
    /**
     * Internal and nullable like tooltipController, so any reader must handle the time between
     * onDestroyView and the next onViewCreated.
     */
    internal var fabReloadConnectionDetails: FloatingActionButton? = null
    internal var tooltipController: TooltipController? = null
    private var dimmerView: View? = null
    /**
     * Forwards the connection's user input data, with dbTicketPrice replaced by the wrapper's
     * value, to the library-wide ticket listener; when no listener is registered the click does
     * nothing.
     */
    private val ticketButtonHandler: (ConnectionWrapper) -> Unit = { connectionWrapper: ConnectionWrapper ->
        TalnolorLibraryDelegates.ticketButtonClickListener?.onTicketButtonClicked(
            connectionWrapper.connection.createUserInputData().copy(
                dbTicketPrice = connectionWrapper.dbTicketPrice
            )
        )
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    object RouteDetailsFactory {
        /**
         * Creates the fragment. The connection is stored in the parameter database and
         * referenced by its id in the arguments.
         */
        fun newInstance(
            context: Context,
            connection: Connection,
            requestTime: Long,
            requestParams: TalnolorConnectionRequestParams
        ): RouteDetailsFragment {
            // The in-memory connection only reaches this instance; a fragment recreated by the
            // system gets no connection and must read it back through the id in the arguments.
            val rl = RouteDetailsFragment()
            rl.connection = connection

            val connectionFragmentArguments = Bundle()
            Json.encodeToString(Connection.serializer(), connection).let { connectionAsJson ->
                var paramStore = ParameterStore.instance
                // Creates the shared ParameterStore on first use. onCreate repeats the same code
                // with the same database name, so whichever runs first creates the instance the
                // other reuses.
                if (paramStore == null) {
                    val db = Room.databaseBuilder(
                        context.applicationContext,
                        RmvParameterDb::class.java,
                        "rmv_parameter_db"
                    ).build()
                    paramStore = ParameterStore(db)
                    ParameterStore.instance = paramStore
                }
                // 0 marks a missing id when the arguments are read
                var random = 0L
                // Zero is reserved as the missing-id marker read in onCreate, so a nextLong result
                // of 0 is drawn again.
                while (random == 0L) {
                    random = Random.nextLong()
                }
                // The write runs in a coroutine that is not awaited, so newInstance returns before
                // the stored row exists.
                GlobalScope.launch {
                    paramStore.storeParameterData(random, connectionAsJson)
                }
                connectionFragmentArguments.putLong("ARG_CONNECTION", random)
            }
            // Read back in onCreate only when the view model has no request parameters yet.
            connectionFragmentArguments.putString("ARG_REQUESTPARAMS", requestParams.serialize())
            connectionFragmentArguments.putLong("ARG_REQUEST_TIME", requestTime)

            rl.arguments = connectionFragmentArguments

            return rl
        }
    }

    /**
     * Adapts any function of T to a LiveData Observer, which lets the action and filter objects
     * below be passed as observers.
     */
    internal class LiveDataObserver<T>(
        private val function: (T) -> Unit
    ) : Observer<T> {
        override fun onChanged(value: T) = function.invoke(value)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each onCreate builds a new MapScreen with its own arguments, which onResume and onPause
        // attach and detach.
        mapFragment = MapScreen().apply {
            arguments = MapScreen.createArguments(
                "rmv_planner_details",
                0,
                true,
                true,
                null
            )
        }
        mapViewModel = MapViewModel.create(
            requireActivity(),
            mapFragment,
            this
        ).also { mvm ->
            mvm.setMapPadding(
                left = resources.getDimensionPixelSize(R.dimen.haf_rmv_spacing_s),
                top = resources.getDimensionPixelSize(R.dimen.haf_rmv_map_padding_top_connection_details),
                right = resources.getDimensionPixelSize(R.dimen.haf_rmv_spacing_s),
                bottom = resources.getDimensionPixelSize(R.dimen.haf_rmv_map_padding_bottom_connection_details)
            )
        }

        val activity = requireActivity()
        // The scope key string and this fragment select the store, so another caller using the
        // same key and owner gets the same ConnectionDetailsViewModel.
        val scopedStore = ViewModelProvider(activity)[ViewModelScopes::class.java]
            .getScope(this, "de.talnolor.rmv.connectiondetails.RmvConnectionDetailsViewModel#CONNECTION_DETAIL_SCOPE")
            .viewModelStore
        viewModel = ViewModelProvider(
            scopedStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(activity.application)
        )[ConnectionDetailsViewModel::class.java]

        val args = requireArguments()
        // A local copy of the field, so the null check below smart-casts it.
        val connection = connection

        val requestTime = args.getLong("ARG_REQUEST_TIME")
        // Fast path: the factory's connection is still in memory, so no store lookup or JSON
        // decoding is needed.
        if (connection != null) {
            viewModel.requestTrigger.setSource(MutableLiveData(Resource.of(connection)), true)
            viewModel.requestTime.value = requestTime
            connectionMapViewModel.connectionLiveData.value = connection
        } else {
            // Tied to the fragment lifecycle; if the fragment is destroyed before the lookup
            // finishes, the coroutine is cancelled and nothing is set.
            lifecycleScope.launch {
                val context = requireContext()
                // Maps 0 back to null, matching the factory's rule that a real id is never 0.
                val parameterId = args.getLong("ARG_CONNECTION").let { if (it == 0L) null else it }
                val connectionAsJson = if (parameterId != null) {
                    var paramStore = ParameterStore.instance
                    if (paramStore == null) {
                        val db = Room.databaseBuilder(
                            context.applicationContext,
                            RmvParameterDb::class.java,
                            "rmv_parameter_db"
                        ).build()
                        paramStore = ParameterStore(db)
                        ParameterStore.instance = paramStore
                    }
                    // When no row is found, this yields null and the view model's trigger, time
                    // and map connection stay as they were.
                    paramStore.fetchParameterData(parameterId)
                } else {
                    null
                }
                if (connectionAsJson != null) {
                    // Decoding runs on the Default dispatcher; the coroutine then returns to
                    // lifecycleScope's main dispatcher, where the LiveData values below can be set
                    // directly.
                    val connectionFromJson: Connection = withContext(Dispatchers.Default) {
                        Json.decodeFromString(Connection.serializer(), connectionAsJson)
                    }
                    viewModel.requestTrigger.setSource(
                        MutableLiveData(Resource.of(connectionFromJson)),
                        true
                    )
                    viewModel.requestTime.value = requestTime
                    connectionMapViewModel.connectionLiveData.value = connectionFromJson
                }
            }
        }

        // A view model kept across fragment recreation keeps its earlier parameters; the safe cast
        // leaves null when the deserialized value is of another type.
        if (viewModel.requestParams == null) {
            val requestParamsSerialized: String? = args.getString("ARG_REQUESTPARAMS")
            viewModel.requestParams =
                requestParamsSerialized?.let {
                    TalnolorRequestParams.deserializeAs(TalnolorConnectionRequestParams::class.java, it) as? TalnolorConnectionRequestParams
                }
        }

        // Slides only the bottom sheet container in from the bottom over 600 ms when the fragment
        // enters.
        enterTransition =
            Slide(Gravity.BOTTOM).apply {
                setDuration(600L)
                setInterpolator(EasingInterpolator(0.5f, 0.7f))
                targetIds.add(R.id.connection_details_bottom_sheet_container)
            }

        RmvStartBookingHintDialog.registerResultListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(
            R.layout.haf_rmv_fragment_connection_details,
            container,
            false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        notificationContainer = null
        bottomSheetContainer = null
        alarmBottomSheetContainer = null
        bottomSheetController = null
        mapCompassView = null
        fabReloadConnectionDetails = null
        // Removes any shown tooltip from the window and resets the controller's state before
        // dropping it, so no tooltip outlives the view.
        tooltipController?.also { controller ->
            controller.tooltipView?.also(TooltipViews::removeTooltip)
            controller.tooltipView = null
            controller.isShowing = false
        }
        tooltipController = null
        dimmerView = null
    }

    override fun onPause() {
        super.onPause()
        // Detaches the map screen on each pause; the commit is asynchronous, so the removal takes
        // effect after onPause returns.
        childFragmentManager.beginTransaction().also { ft ->
            ft.remove(mapFragment)
            ft.commit()
        }
    }

    override fun onResume() {
        super.onResume()
        // Replace puts mapFragment into map_container on each resume.
        childFragmentManager.beginTransaction().also { ft ->
            ft.replace(R.id.map_container, mapFragment)
            ft.commit()
        }
        // When initialized is false, the last source is set again so the request runs anew. The
        // flag is then cleared, so the next resume reruns the request unless something sets the
        // flag to true in between.
        if (!viewModel.initialized) {
            // Re-attach the last request source so that it runs again
            val trigger = viewModel.requestTrigger
            trigger.source?.let { trigger.setSource(it, true) }
        }
        viewModel.initialized = false
        maybeShowReviewPrompt()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        trackScreen("Routes", "RouteDetails")

        // While the view lifecycle is active, the pending action checks staleness: with
        // lastRequestTime 1,000,000 and a current time of 1,061,000, the difference of 61,000 ms
        // exceeds 60,000, so requestLiveData becomes true. It is only set when not already true,
        // so observers are not notified again.
        LifecycleAwareTimer(viewLifecycleOwner).apply {
            running = true
            pendingAction = {
                if (System.currentTimeMillis() - viewModel.lastRequestTime > 60_000L) {
                    if (viewModel.requestLiveData.value != true) {
                        viewModel.requestLiveData.value = true
                    }
                }
            }
        }

        // Stays null when the activity has no window, so all uses go through the nullable field.
        tooltipController = requireActivity().window?.let { window ->
            TooltipController(
                window,
                TooltipConfig(
                    R.array.haf_rmv_tooltips_keys,
                    R.array.haf_rmv_tooltips_texts,
                    R.array.haf_rmv_tooltips_count_limit,
                    R.array.haf_tooltip_side_drawer_items_to_highlight
                )
            )
        }

        TalnolorLibraryDelegates.menuDelegate?.openMenu(true)

        // Each event from the map view model turns the attribution margin on or off through
        // applyAttributionMargin.
        mapViewModel.eventState
            .observeEvent(viewLifecycleOwner) { isApplyAttributionMargin ->
                applyAttributionMargin(isApplyAttributionMargin)
            }
        mapViewModel.zoomLevelState.observe(
            viewLifecycleOwner,
            LiveDataObserver(MapItemFilter(requireContext(), mapViewModel))
        )

        notificationContainer = view.findViewById(R.id.notification_container)
        bottomSheetContainer = view.findViewById(R.id.connection_details_bottom_sheet_container)
        alarmBottomSheetContainer = view.findViewById(R.id.connection_details_alarm_bottom_sheet_container)
        mapCompassView = view.findViewById(R.id.map_compass_view)
        fabReloadConnectionDetails = view.findViewById(R.id.fab_reload_connection_details)
        dimmerView = view.findViewById(R.id.top_on_connection_details_dimmer_view)

        // The bottom shadow is hidden when dark mode is on and shown otherwise.
        view.findViewById<View>(R.id.shadow_bottom)?.let { shadow ->
            shadow.setVisibleOrGone(!shadow.context.isDarkModeEnabled())
        }

        view.findViewById<View>(R.id.button_back)?.setOnClickListener(::onBackClicked)

        view.findViewById<View>(R.id.button_more)?.setOnClickListener(::onMoreClicked)

        fabReloadConnectionDetails?.setOnClickListener(::onReloadClicked)

        // The bottom sheet is built only when the view model already holds bottomSheetData;
        // otherwise no controller exists for this view.
        bottomSheetContainer?.let { bc ->
            viewModel.bottomSheetData?.also { data ->
                bottomSheetController = ConnectionDetailsBottomSheet(
                    bc,
                    data,
                    viewModel,
                    this
                ).also {
                    it.ticketClickCallback = ticketButtonHandler
                    it.show()
                }
            }
        }

        mapCompassView?.setMapViewModel(mapViewModel)

        // The result, connection and retry observers each wrap an action object that receives this
        // fragment.
        viewModel.connectionResult.observe(
            viewLifecycleOwner,
            LiveDataObserver(ConnectionResultAction(this))
        )
        viewModel.connection.observe(
            viewLifecycleOwner,
            LiveDataObserver(ConnectionSourceAction(this))
        )
        viewModel.canRetry.observe(
            viewLifecycleOwner,
            LiveDataObserver(FabVisibilityAction(this))
        )

        // The connection actions need all three containers; if the layout lacks any of them the
        // actions are not observed, and the !! operators below rely on this check.
        if (alarmBottomSheetContainer != null && notificationContainer != null && dimmerView != null) {
            connectionMapViewModel
                .observeConnectionActions(
                    this,
                    alarmBottomSheetContainer!!,
                    notificationContainer!!,
                    dimmerView!!,
                    false,
                    viewModel,
                    ConnectionRefreshAction(this),
                )
        }
    }

    private fun applyAttributionMargin(isApplyAttributionMargin: Boolean) {
        // The margin is applied only when the event asks for it and the fragment is still
        // attached, since resources need a context. The cast requires the map component to be an
        // RmvMapComponent.
        if (isApplyAttributionMargin && isAdded) {
            val offsetBottom = resources.getDimensionPixelSize(
                R.dimen.haf_rmv_map_attribution_margin_flyout_minimal_state
            )
            ((mapFragment.getMapComponent() as RmvMapComponent).setAttributionMarginBottom(
                offsetBottom
            )
            )
        }
    }

    private fun onBackClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        Navigation.findStackNavigationController(this).popBackStack()
    }

    private fun onMoreClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        // Posts the current connection as an event on errorTrigger; with no connection loaded, the
        // click does nothing.
        connectionMapViewModel.connectionLiveData.value?.let { conn ->
            connectionMapViewModel.errorTrigger.postEvent(conn)
        }
    }

    private fun onReloadClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        trackEvent("RouteDetails", "34_E_UpdateRoute", "Click auf Aktualisieren")
        // Refreshes only when a result with a connection exists. It builds a cold flow that emits
        // loader.refresh on the loader's dispatcher and turns it into LiveData in the view model's
        // scope, so the refresh runs once the trigger observes this new source.
        viewModel.connectionResult.value?.data?.connection?.also { c ->
            val loader = viewModel.connectionLoader
            val refreshedData = flow {
                emit(loader.refresh(c))
            }.flowOn(loader.dispatcher)
                .asLiveData(viewModel.viewModelScope.coroutineContext)
            viewModel.requestTrigger.setSource(refreshedData, true)
            viewModel.requestTime.value = System.currentTimeMillis()
        }
        // Runs even when there was nothing to refresh: it restarts the 60-second staleness window
        // and clears the stale flag set by the timer.
        viewModel.lastRequestTime = System.currentTimeMillis()
        viewModel.requestLiveData.value = false
    }
}
