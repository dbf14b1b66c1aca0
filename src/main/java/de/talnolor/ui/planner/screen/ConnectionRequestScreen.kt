/*
 * Builds the trip planner's request screen, where the user sets start, target and time and starts
 * a connection search. onCreate reads the fragment arguments and creates a
 * ConnectionRequestViewModel and a ConnectionRequestActions object (stationProxy), both backed by
 * the shared ConnectionRequestStore, then adds the optional menu actions. onCreateView inflates
 * the layout, binds the header view and sets up drag and drop, the take-me-there bar, the history
 * tabs and the smart review. It then observes the search state, the store's params and the
 * location history, and each change refreshes the view model or the menu. Tab changes drive
 * tracking and the lazily created expanding map. Back presses first collapse an expanded map, then
 * cancel a running position lookup. onCreate must run before any other member touches the two
 * lateinit fields.
 */
package de.talnolor.ui.planner.screen

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.lifecycle.ViewModelProvider
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.app.SimpleConfig
import de.talnolor.app.menu.navigationactions.ConnectionSearch
import de.talnolor.data.Location
import de.talnolor.data.history.History
import de.talnolor.data.history.HistoryItem
import de.talnolor.data.history.SmartLocation
import de.talnolor.data.history.SmartLocationCandidate
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.map.viewmodel.LiveDataPosting
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.map.viewmodel.StationLocationListener
import de.talnolor.planner.PlannerScreen
import de.talnolor.proxy.location.INeedStation
import de.talnolor.reviews.view.SmartReviewView
import de.talnolor.tracking.Webbug
import de.talnolor.trm.TrmScreenDefinition
import de.talnolor.trm.TrmScreenName
import de.talnolor.ui.draganddrop.DragAndDropLayout
import de.talnolor.ui.history.listener.ConnectionTakeMeThereItemListener
import de.talnolor.ui.planner.view.ConnectionRequestHeaderView
import de.talnolor.ui.takemethere.view.TakeMeThereView
import de.talnolor.utils.AppUtils
import de.talnolor.utils.CurrentPositionResolver
import de.talnolor.utils.ExtendedGestureDetector
import de.talnolor.utils.TrackingUtils
import de.talnolor.utils.ViewUtils
import de.talnolor.utils.isItTrue
import de.talnolor.utils.livedata.Event
import de.talnolor.utils.livedata.observeEvent
import talnolor.AppConfig
import talnolor.TalnolorViewFragment
import talnolor.ConnectionRequestActions
import talnolor.ConnectionRequestStore
import talnolor.ConnectionRequestViewModel
import talnolor.DragAndDropLayoutUpdater
import talnolor.ExecutableNavigationAction
import talnolor.ExpandingMapController
import talnolor.LocationFavoriteHandler
import talnolor.HistoryItemOpener
import talnolor.HistoryViewModel2
import talnolor.HistoryViewProvider
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import talnolor.ViaLocationHandler
import talnolor.MapScreenHolder
import talnolor.MenuItem2
import talnolor.ProfileStorage
import talnolor.RequestTimeState
import talnolor.SelectedJourneyHolder
import talnolor.TakeMeThereHelper
import talnolor.TripPlannerConfiguration

class ConnectionRequestScreen : TalnolorViewFragment(), PlannerScreen {
    /**
     * Assigned in onCreate; the header view, the store observers and the history observer all use
     * it, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var requestViewModel: ConnectionRequestViewModel
    /**
     * Holds the location input, the request time, the params holder, the running position request
     * and search start; the other methods go through it rather than touching the store directly.
     */
    lateinit var stationProxy: ConnectionRequestActions

    /**
     * Stays null unless CONN_REQUEST_RESET_INPUT is true (the default), so every later use is a
     * safe call.
     */
    var clearInputMenuItem: MenuItem2? = null
    /**
     * Stays null unless MY_TRAIN_SHOW_USE_AS_DEPARTURE_ACTION_MENU is true; its visibility then
     * follows whether SelectedJourneyHolder has a journey.
     */
    var myTrainMenuItem: MenuItem2? = null
    var isCompactStyle = false

    /**
     * Set in onCreateView; it is true only when the screen is standalone and REQUEST_EXPANDING_MAP
     * is on. It selects the expanding-map layout and lets the map tab build the map container.
     */
    var isExpandingMap = false
    /**
     * Null until setupMapContainer first runs; later calls reuse the same holder and re-attach it
     * instead of creating a new map fragment.
     */
    var mapHolder: MapScreenHolder? = null
    var dragAndDropLayout: DragAndDropLayout? = null
    /**
     * Read from the arguments in onCreate. When true, history tabs are skipped, screen tracking in
     * onResume is suppressed and clearInput navigates back.
     */
    var isUsedAsHeader = false
    var rootView: ViewGroup? = null
    /**
     * Remains null when history tabs are disabled, when the screen is a header, or when the layout
     * has no history stub.
     */
    var tabHelper: HistoryViewProvider? = null
    /**
     * Last tab reported to tracking. onStop clears it, so the next onResume reports the selected
     * tab once more.
     */
    var currentTab: String? = null

    override fun getSuggestedStack(): ExecutableNavigationAction = ConnectionSearch

    override fun createTrmDefinition(): TrmScreenDefinition? {
        return TrmScreenDefinition(TrmScreenName.CONNECTION_REQUEST)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered before stationProxy is assigned, which is why handleBackPressed checks
        // isInitialized before touching it.
        registerBackAction { handleBackPressed() }

        val arguments = requireArguments()
        // A missing search trigger falls back to MANUAL_ONLY; a stored name that is not an enum
        // constant makes valueOf throw.
        isUsedAsHeader = arguments.getBoolean(ARG_USED_AS_HEADER_IN_RESULT, false)
        val searchTriggerMode = MainConfig.TripSearchStartMode.valueOf(
            arguments.getString(ARG_SEARCH_TRIGGER, MainConfig.TripSearchStartMode.MANUAL_ONLY.name)!!
        )

        // The view model and the actions share ConnectionRequestStore, so params set through
        // either one are seen by both and by liveParamsView below.
        requestViewModel = ConnectionRequestViewModel(
            requireContext(),
            ConnectionRequestStore
        )
        stationProxy = ConnectionRequestActions(
            requestViewModel,
            this,
            searchTriggerMode,
            requireActivity(),
            createAppScope(),
            ConnectionRequestStore
        )
        setTitle(getString(R.string.haf_nav_title_planner))

        // Only read here; onCreateView uses it to choose the compact layout and theme overlay.
        isCompactStyle = AppConfig.instance.getBoolean("REQUEST_COMPACT_STYLE", false)

        markDefaultMenuActions()

        //setup menu items
        val resetInput = AppConfig.instance.getBoolean("CONN_REQUEST_RESET_INPUT", true)
        if (resetInput) {
            clearInputMenuItem = addSimpleMenuAction(R.string.haf_action_clear_input, 20) {
                clearInput()
            }.setShowAsActionIfRoom(false)
        }

        val showMyTrainAction = AppConfig.instance.getBoolean("MY_TRAIN_SHOW_USE_AS_DEPARTURE_ACTION_MENU", false)
        if (showMyTrainAction) {
            myTrainMenuItem = addSimpleMenuAction(R.string.haf_action_my_train_as_departure, 0) {
                useJourneyAsDeparture()
            }.setShowAsActionIfRoom(false)
        }
    }

    override fun onPermissionsResult(permissions: Map<String, Boolean>) {
        stationProxy.currentRequest?.currentPositionResolver?.let { currentPositionUtil: CurrentPositionResolver? ->
            if (currentPositionUtil != null) {
                currentPositionUtil.onPermissionStateChange(permissions.toMutableMap())
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Evaluated before inflation because it picks the root layout. With the expanding map off,
        // a display whose pixel height is below the threshold dimension gets the scrolling root,
        // and any taller display gets the non-scrolling one.
        isExpandingMap = !isUsedAsHeader && AppConfig.instance.getBoolean("REQUEST_EXPANDING_MAP", false)
        val layoutRes: Int
        if (isExpandingMap) {
            layoutRes = R.layout.haf_request_screen_root_expanding_map
        } else {
            val displayMetrics = resources.displayMetrics
            val isScrollView = displayMetrics.heightPixels < resources.getDimensionPixelSize(R.dimen.haf_connection_request_scrolling_height_threshold)
            layoutRes = if (isScrollView) R.layout.haf_root_layout_scrolling else R.layout.haf_root_layout_non_scrolling
        }

        val root = inflater.inflate(layoutRes, container, false) as ViewGroup
        rootView = root
        val contentRoot = root.findViewById<ViewGroup>(R.id.request_screen_container)
        if (isCompactStyle) {
            // The compact style is applied to the context theme before inflating, so the compact
            // layout resolves its attributes from the overlaid theme.
            requireContext().theme.applyStyle(R.style.HaConTheme_CompactStyle, true)
            inflater.inflate(R.layout.haf_screen_connection_request_compact, contentRoot, true)
        } else {
            inflater.inflate(R.layout.haf_screen_connection_request, contentRoot, true)
        }

        // May be null when the layout has no drag-and-drop container; every later use is
        // null-safe.
        dragAndDropLayout = root.findViewById(R.id.drag_and_drop_container)

        //initializes UI elements
        val headerContainer = root.findViewById<ConnectionRequestHeaderView>(R.id.connection_request_header)!!
        headerContainer.setViewModel(requestViewModel, this)
        headerContainer.setActions(stationProxy)

        // Tells the view model whether the screen stands alone (true) or sits as the header of the
        // result screen (false).
        requestViewModel.isStandalone.value = !isUsedAsHeader

        // Marked only after the header is bound to the view model and the actions.
        requestViewModel.viewReady = true

        setupDragAndDrop()

        // Show take me there bar only if enabled and ...
        val showTakeMeThere = AppConfig.instance.isTakeMeThereEnabled() && (
                // ... not used as header and the bar style is set
                (!isUsedAsHeader && AppConfig.instance.getTakeMeThereBarPosition() == 2)
                        // ... or used as header and take me there bar in unified planner is enabled
                        || (isUsedAsHeader && AppConfig.instance.getBoolean("TAKEMETHERE_BAR_IN_UNIFIED_PLANNER", false))
                )
        val listTakeMeThere = root.findViewById<TakeMeThereView>(R.id.list_take_me_there)
        val viewTakeMeThereContainer = root.findViewById<View>(R.id.tmt_container)

        // Layouts without the list skip the bar entirely. Otherwise the list and its container are
        // shown or hidden together, and a listener is attached only when shown.
        if (listTakeMeThere != null) {
            ViewUtils.setVisible(listTakeMeThere, showTakeMeThere)
            ViewUtils.setVisible(viewTakeMeThereContainer, showTakeMeThere)
            if (showTakeMeThere) {
                listTakeMeThere.setListener(
                    ConnectionTakeMeThereItemListener(
                        requireContext(), createAppScope(), this, 1
                    ), TakeMeThereHelper(requireContext()), "tripplanner")
            }
        }

        // Both setup calls read rootView, so they must run after it is assigned above.
        setupHistoryTabs()
        setupSmartReview()

        // Runs after the header has been given the actions, so the header is bound before the
        // actions initialize.
        stationProxy.initialize()
        // While a search runs, the menu items are disabled. updateMenuEnabledAsync hops to the UI
        // thread because the value may be set with postValue.
        requestViewModel.searching.observe(viewLifecycleOwner) { isOnSearch ->
            updateMenuEnabledAsync(isOnSearch)
        }
        // Every new params object in the store refreshes the view model and the time display.
        ConnectionRequestStore.liveParamsView.observe(viewLifecycleOwner) { talnolorConnectionRequestParams ->
            onRequestParamsUpdated(talnolorConnectionRequestParams)
        }
        // The history list itself is ignored; any change only triggers a view model refresh.
        History.getLocationHistory().liveItems.observe(viewLifecycleOwner) { historyItems -> onHistoryChanged(historyItems) }
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the layout's listener so a view kept after destruction no longer calls into this
        // fragment.
        dragAndDropLayout?.setDragAndDropEventListener(null)
    }

    override fun onResume() {
        super.onResume()
        // The main trip planner screen is tracked only when standalone.
        if (!isUsedAsHeader) {
            // don't track this screen when used as header
            Webbug.trackScreen(requireActivity(), "tripplanner-main")
        }

        // Refreshes the time display on every resume.
        stationProxy.requestTime.update()

        // Reports a tab only when it differs from currentTab. Since onStop clears currentTab, each
        // return to the foreground reports the selected tab exactly once.
        tabHelper?.getSelectedTag()?.takeIf { tabName -> tabName != currentTab }?.let { tabName ->
            // track the selected tab if it changed
            currentTab = tabName
            Webbug.trackEvent(
                    "tripplanner-tab-displayed", Webbug.Param(
                    "type",
                    TrackingUtils.getTrackingParamForTab(tabName)
            ))
        }
    }

    override fun onStop() {
        super.onStop()
        currentTab = null
    }

    /**
     * Resets profile, both locations, focus and time, then stores empty params. When the screen is
     * a header, it also leaves.
     */
    fun clearInput() {
        // reset profile
        if (MainConfig.mainInstance.isConnOptionsProfilesEnabled()) {
            ProfileStorage.getStorage().setActiveProfile(null)
        }

        // Empty params whose null start, target and date are copied into the inputs below.
        val requestParams = TalnolorConnectionRequestParams(null, null, null)
        // clear request locations
        stationProxy.locationInput.setLocation(requestParams.startLocation, 100)
        stationProxy.locationInput.setLocation(requestParams.targetLocation, 200)
        // Focus returns to the field code that was passed with the start location above.
        stationProxy.locationInput.focusedField = 100
        stationProxy.notifyInputChanged()
        // clear request time
        stationProxy.requestTime.let { requestTimeDisplayView: RequestTimeState ->
            if (!requestTimeDisplayView.nowSelection.isSelected()) {
                requestTimeDisplayView.nowSelection.setSelected(true)
                requestTimeDisplayView.update()
            }
            requestTimeDisplayView.setDateTime(requestParams.date)
        }
        // The empty params are stored last, after the inputs already show the cleared state.
        stationProxy.paramsHolder.setParams(requestParams)

        if (isUsedAsHeader) handleBackAction()
    }

    /**
     * Does nothing unless the current layout has a map container. On the first call it creates the
     * map fragment and routes station picks to onStationPicked. Later calls clear the old map
     * layers, re-attach the existing view model to a fresh controller and gesture detector, and
     * reset the map state afterwards. Both paths then set the expanding flag and place the map
     * fragment in the container.
     */
    fun setupMapContainer() {
        val root = rootView
        if (root != null && root.findViewById<View>(R.id.container_map) != null) {
            val requestContainer = root.findViewById<View>(R.id.request_screen_container)!!
            val controller = ExpandingMapController(
                this@ConnectionRequestScreen,
                requestContainer,
                requireActivity()
            )
            val oldMapHolder = mapHolder
            if (oldMapHolder == null) {
                // store map reference
                val holder = controller.createMapFragment("picker")
                mapHolder = holder
                val vm = holder.mapViewModel
                val stationSetter = INeedStation { station, stationType -> onStationPicked(vm, station, stationType) }
                vm.onNavigationListener = StationLocationListener(stationSetter)
            } else {
                // clear contents of the map view model
                LiveDataPosting.update(oldMapHolder.mapViewModel.layerData, emptyMap())
                // Same object as oldMapHolder; the holder is only ever replaced in the branch
                // above.
                val vm = mapHolder!!.mapViewModel
                // attach map to controller
                with(controller) { vm.attachLayoutListener() }
                // set new map controllers
                with(controller) { vm.registerAnimators() }

                // attach new gesture detector
                val gestureListener = ExpandingMapController.MapGestureListener(vm, requestContainer)
                // The detector is cleared before the new one, built on the request container, is
                // posted.
                LiveDataPosting.update(vm.gestureDetector, null)
                LiveDataPosting.update(vm.gestureDetector, ExtendedGestureDetector(requestContainer.context, gestureListener))

                // Deferred to a later pass of the current thread's looper, so the reset runs after
                // this method and the fragment transaction below are queued.
                Handler().post {
                    resetMapState()
                }
            }
            // set map to expanding state
            LiveDataPosting.update(mapHolder!!.mapViewModel.expandingEnabled, isExpandingMap)
            // replace swaps out any map fragment already in the container, so repeated calls leave
            // one map screen.
            childFragmentManager.beginTransaction().setReorderingAllowed(true).replace(R.id.container_map, mapHolder!!.mapScreen).commit()
        }
    }

    fun onTakeMeThereClicked(itemListener: ConnectionTakeMeThereItemListener, location: SmartLocationCandidate) {
        itemListener.onItemSelected(requireView(), location)
    }

    /**
     * Sets up the drag and drop behaviour. Upon a drop event, the dropped locations are applied and a search is started.
     */
    fun setupDragAndDrop() {
        dragAndDropLayout?.setDragAndDropEventListener { departureLocation: Location?, arrivalLocation: Location? ->
            applyLocationsAndSearch(
                departureLocation,
                arrivalLocation
            )
        }
    }

    /**
     * Skips tabs when the arguments disable them or the screen is a header.
     */
    fun setupHistoryTabs() {
        // Do not add tabhost if it is disabled in args
        if (requireArguments().getBoolean(ARG_HISTORY_TABS_DISABLED, false)) {
            return
        }
        if (isUsedAsHeader) return

        // A ViewStub removes itself from the hierarchy after inflate, so on an already inflated
        // root this lookup returns null and nothing is set up twice.
        rootView!!.findViewById<ViewStub>(R.id.viewstub_history)?.also { tabStub ->
            tabStub.inflate().also { tabView ->
                tabView.findViewById<View>(R.id.tabhost_history)!!.apply {
                    // mark tabhost as part of transparent views for expandmap feature
                    setTag(R.id.tag_expanding_map_trans_part, true)
                }
                tabHelper = HistoryViewProvider(this)
                // The view model is scoped to the fragment and outlives the view, while every
                // observer is bound to viewLifecycleOwner and is registered again for each new
                // view.
                ViewModelProvider(this).get(HistoryViewModel2::class.java).also { cvm ->
                    cvm.connectionHistoryItemClicked.observeEvent(viewLifecycleOwner) { historyItem -> showHistoryLocationAction(historyItem) }
                    // This listener is bound to the view lifecycle, unlike the take-me-there bar
                    // listener in onCreateView, which gets the fragment itself.
                    ConnectionTakeMeThereItemListener(
                        requireContext(), createAppScope(), viewLifecycleOwner, 1).also { itemListener ->
                        cvm.candidateClicked.observeEvent(viewLifecycleOwner) { candidate ->
                            onTakeMeThereClicked(itemListener, candidate)
                        }
                    }
                    cvm.locationHistoryItemClicked.observeEvent(viewLifecycleOwner) { historyItem -> onHistoryLocationSelected(historyItem) }
                    cvm.historyItemClicked.observeEvent(viewLifecycleOwner) { historyItem -> onHistoryItemInfoShown(historyItem) }
                    cvm.candidateSelected.observeEvent(viewLifecycleOwner) { candidate -> showCandidateLocationAction(candidate) }

                    // The history views receive stationProxy for both location actions and the
                    // params holder, so selections feed the same request.
                    tabHelper?.addHistoryViews(viewLifecycleOwner, rootView!!, R.id.tabhost_history, requireActivity(), stationProxy, stationProxy.paramsHolder)
                    tabHelper?.observePageChanges(viewLifecycleOwner, { tabName: String -> onTabSelected(tabName) })
                }
            }
        }
    }

    /**
     * Called on each page change of the history tabs.
     */
    fun onTabSelected(tabName: String) {
        if (dragAndDropLayout != null) {
            // The layout learns whether the drag-and-drop tab is active; the updater is then run
            // on the UI thread.
            dragAndDropLayout!!.dragAndDropTabActive = "drag_and_drop" == tabName
            AppUtils.runOnUiThread(DragAndDropLayoutUpdater(dragAndDropLayout!!))
        }
        if ("map" == tabName) {
            Webbug.trackScreen(requireActivity(), "locationsearch-frommap")
        }
        // The map is built only when its tab is shown in the expanding layout, so the map fragment
        // is created lazily.
        if ("map" == tabName && isExpandingMap) {
            setupMapContainer()
        }
        // tell the map whether its tab is shown
        mapHolder?.also { holder ->
            LiveDataPosting.update(holder.mapViewModel.mapVisible, "map" == tabName)
        }

        // Tab tracking happens here and in onResume; the shared currentTab keeps them from both
        // reporting the same unchanged tab.
        if (tabName != currentTab) {
            currentTab = tabName
            Webbug.trackEvent(
                    "tripplanner-tab-displayed", Webbug.Param(
                    "type",
                    TrackingUtils.getTrackingParamForTab(tabName)
            ))
        }
    }

    /**
     * Applies the initial visibility and tracks a display only if the view ends up visible. Later
     * state changes re-apply the same visibility rule.
     */
    fun setupSmartReview() {
        val root = rootView ?: return
        root.findViewById<SmartReviewView?>(R.id.view_smartreview)?.also { smartReviewView ->
            updateSmartReviewVisibility(smartReviewView, smartReviewView.visibility)
            if (smartReviewView.visibility == View.VISIBLE) {
                Webbug.trackEvent("smartratings-displayed")
            }
            smartReviewView.setStateChangedListener { state ->
                updateSmartReviewVisibility(smartReviewView, state)
            }
        }
    }

    /**
     * Returns true when it consumed the back press. Collapsing an expanded map takes priority over
     * cancelling a lookup; with neither, it returns false.
     */
    fun handleBackPressed(): Boolean {
        if (mapHolder != null && mapHolder!!.mapViewModel.mapExpanded.value.isItTrue()) {
            mapHolder!!.mapViewModel.requestExpanded(false)
            return true
        }
        if (::stationProxy.isInitialized) {
            // cancel a running position lookup
            stationProxy.currentRequest?.also { lookup ->
                lookup.canceled = true
                stationProxy.currentRequest = null
                stationProxy.handler.removeCallbacksAndMessages(null)
                stationProxy.viewModel.searching.postValue(false)
                return true
            }
        }
        return false
    }

    /**
     * The expanded map is collapsed first, then the picked station is handed to stationProxy with
     * the given type.
     */
    fun onStationPicked(vm: MapViewModel, station: Location?, stationType: Int) {
        vm.requestExpanded(false)
        stationProxy.setStation(station, stationType)
    }

    /**
     * Work is deferred to the lifecycle's ON_CREATE, which is dispatched after this fragment's
     * onCreate has set stationProxy. An observer added later still receives ON_CREATE immediately.
     * It removes itself, so it runs once.
     */
    override fun applyConfiguration(conf: TripPlannerConfiguration) {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                lifecycle.removeObserver(this)
                val procedureType = conf.nextLocation

                // A nextLocation of -1 or null leaves the focus unchanged.
                procedureType?.takeIf { it != -1 }?.also {
                    stationProxy.locationInput.focusedField = it
                    stationProxy.notifyInputChanged()
                }

                // Menu visibility is updated only once a view exists.
                rootView?.also {
                    updateMenuVisibilityAsync()
                }
                if (conf.autoStartSearch) {
                    stationProxy.startSearch(conf.offline)
                }
            }
        })
    }

    fun updateMenuEnabledAsync(enable: Boolean) {
        AppUtils.runOnUiThread { updateMenuEnabled(enable) }
    }

    fun updateMenuVisibilityAsync() {
        AppUtils.runOnUiThread { updateMenuVisibility() }
    }

    /**
     * While loading, both optional items are disabled, and the options menu is invalidated so the
     * change is redrawn.
     */
    private fun updateMenuEnabled(isLoading: Boolean) {
        clearInputMenuItem?.apply {
            setEnabled(!isLoading)
        }

        myTrainMenuItem?.apply {
            setEnabled(!isLoading)
        }

        activity?.invalidateOptionsMenu()
    }

    private fun updateMenuVisibility() {
        myTrainMenuItem?.apply {
            setVisible(SelectedJourneyHolder.journey != null)
        }
    }

    /**
     * Updates ui after a new history items list was set
     * @param historyItems newest historyitemlist
     */
    private fun onHistoryChanged(historyItems: List<HistoryItem<*>?>?) {
        requestViewModel.refresh()
    }

    /**
     * Callback after new request params have been set
     * @param requestParams newest request params
     */
    private fun onRequestParamsUpdated(requestParams: TalnolorConnectionRequestParams?) {
        requestViewModel.refresh()
        stationProxy.requestTime.update()
    }

    /**
     * Tracks whether a favorite or a plain history entry was picked.
     * HISTORY_PROMPT_LOCATION_ACTION (default true) chooses between the via prompt and the
     * favorite handler. The item's data must be a SmartLocation, or the cast throws.
     */
    fun onHistoryLocationSelected(historyItem: HistoryItem<*>) {
        Webbug.trackEvent(if (historyItem.isFavorite) "favorite-location-selected" else "history-location-selected")
        val activity = requireActivity()
        val holder = stationProxy.paramsHolder
        val lifecycleOwner = viewLifecycleOwner
        val promptAction = if (SimpleConfig.getCurrent().getBoolean("HISTORY_PROMPT_LOCATION_ACTION", true)) {
            ViaLocationHandler(activity, lifecycleOwner, holder, stationProxy)
        } else {
            LocationFavoriteHandler(stationProxy)
        }
        promptAction.invoke((historyItem.data as SmartLocation).location, true)
    }

    fun onHistoryItemInfoShown(historyItem: HistoryItem<*>) {
        HistoryItemOpener.showOfflineConnectionDetails(requireActivity(), createAppScope(), historyItem)
    }

    /**
     * Does nothing without a selected journey. Otherwise it stores params whose start is the
     * location of the journey's first stop, with the journey attached, and moves focus to the
     * field code used for the target. Null stops or an empty stop list throw.
     */
    fun useJourneyAsDeparture() {
        val selectedJourney = SelectedJourneyHolder.journey ?: return
        TalnolorConnectionRequestParams(selectedJourney.stops!![0].location, null, null).also { params ->
            params.setJourney(selectedJourney)
            ConnectionRequestStore.setParams(params)
        }
        stationProxy.apply { locationInput.focusedField = 200 }.notifyInputChanged()
        rootView?.also {
            updateMenuVisibilityAsync()
        }
    }

    /**
     * Sets both locations at once and starts a search.
     */
    private fun applyLocationsAndSearch(departureLocation: Location?, arrivalLocation: Location?) {
        val connParams = ConnectionRequestStore.currentParams()

        connParams.setStartLocation(departureLocation)
        connParams.setTargetLocation(arrivalLocation)
        ConnectionRequestStore.setParams(connParams)

        // Passes false in the slot that applyConfiguration fills from its offline flag.
        stationProxy.startSearch(false)
    }

    /**
     * Shows the actions for the given history item.
     */
    fun showHistoryLocationAction(smartLocation: HistoryItem<*>) {
        HistoryItemOpener.openHistoryConnection(createAppScope(), smartLocation)
    }

    /**
     * Opens the location prompt for the given search candidate.
     */
    private fun showCandidateLocationAction(candidate: SmartLocationCandidate) {
        val activity = requireActivity()
        val holder = stationProxy.paramsHolder
        val lifecycleOwner = viewLifecycleOwner
        val promptAction = if (SimpleConfig.getCurrent().getBoolean("HISTORY_PROMPT_LOCATION_ACTION", true)) {
            ViaLocationHandler(activity, lifecycleOwner, holder, stationProxy)
        } else {
            LocationFavoriteHandler(stationProxy)
        }
        promptAction.invoke(candidate.location ?: return, true)
    }

    /**
     * Only posted by setupMapContainer on the reuse path, where mapHolder is already set, so the
     * assertion holds there.
     */
    private fun resetMapState() {
        LiveDataPosting.update(mapHolder!!.mapViewModel.mapStateEvent, Event(false))
    }

    companion object {
        /**
         * Holds the TripSearchStartMode name; onCreate parses it back with valueOf.
         */
        const val ARG_SEARCH_TRIGGER = "ConnectionRequestScreen.ARG_SEARCH_TRIGGER"

        /**
         * Whether the screen is used as header of the result screen.
         */
        const val ARG_USED_AS_HEADER_IN_RESULT = "ConnectionRequestScreen.ARG_USED_AS_HEADER_IN_RESULT"

        /**
         * Set to true if history tabs should not be used.
         */
        const val ARG_HISTORY_TABS_DISABLED = "ConnectionRequestScreen.ARG_HISTORY_TABS_DISABLED"

        /**
         * Preferred way to build the screen, since onCreate calls requireArguments and throws when
         * no bundle is set.
         */
        @JvmStatic
        fun newInstance(
            searchTrigger: MainConfig.TripSearchStartMode,
            historyTabsDisabled: Boolean,
            usedAsHeader: Boolean
        ): ConnectionRequestScreen {
            val screen = ConnectionRequestScreen()
            val bundle = Bundle()
            bundle.putString(ARG_SEARCH_TRIGGER, searchTrigger.name)
            bundle.putBoolean(ARG_HISTORY_TABS_DISABLED, historyTabsDisabled)
            bundle.putBoolean(ARG_USED_AS_HEADER_IN_RESULT, usedAsHeader)
            screen.arguments = bundle
            return screen
        }

        /**
         * The view is set GONE if reviews show as a dialog, if no Play Store is available, if the
         * review manager has no database or its condition is unmet, or if the view's own state is
         * GONE. Otherwise it is set VISIBLE.
         */
        @JvmStatic
        fun updateSmartReviewVisibility(smartReviewView: SmartReviewView, state: Int) {
            // do not show if using SmartReviewView as dialog, no play store is available or the review does not apply
            val visibility = if (AppConfig.instance.getBoolean("SMARTREVIEW_AS_DIALOG", false) ||
                !AppUtils.isPlayStoreAvailable(smartReviewView.reviewManager.context) ||
                smartReviewView.reviewManager.database.let { database ->
                    database == null || !smartReviewView.reviewManager.condition.isFulfilled(database)
                } ||
                smartReviewView.state == View.GONE
            ) View.GONE else View.VISIBLE
            smartReviewView.visibility = visibility
        }
    }
}
