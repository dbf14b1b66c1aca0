/*
 * Runs the station-board request screen, where a station, time and options are picked and the
 * timetable search is started. Every action reads or replaces the shared requestParams holder.
 * Locations chosen in the search screen come back through FragmentResultManager keys. Nearby and
 * current-position picks and history picks go through the StationTablePresenter, which hands new
 * params to submitRequest. StationRequestViewModel exposes those params as LiveData that
 * bindLiveData attaches to the views. A search copies the params and runs
 * LocationRequestController on its own thread, and its listener opens the result screen, records
 * history and persists the request. Lifecycle order matters: onAttach builds presenter2 and
 * onCreate builds locationHandler before onCreateView uses both.
 */
package talnolor

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import de.talnolor.android.R
import de.talnolor.app.TalnolorViewNavigation
import de.talnolor.app.MainConfig
import de.talnolor.app.dataflow.FragmentResultManager
import de.talnolor.app.permission.LocationPermissionChecker
import de.talnolor.data.Location
import de.talnolor.data.history.History
import de.talnolor.data.history.HistoryItem
import de.talnolor.data.history.SmartLocation
import de.talnolor.data.request.TalnolorRequestParams
import de.talnolor.data.request.stationtable.TalnolorStationTableRequestParams
import de.talnolor.map.viewmodel.LiveDataUtils
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.positioning.LocationService
import de.talnolor.positioning.LocationServiceFactory
import de.talnolor.proxy.location.INeedStation
import de.talnolor.tracking.Webbug
import de.talnolor.trm.TrmScreenDefinition
import de.talnolor.trm.TrmScreenName
import de.talnolor.ui.view.OnlineOfflineSearchButton
import de.talnolor.ui.view.OptionDescriptionView
import de.talnolor.utils.AppUtils
import de.talnolor.utils.CurrentPositionResolver
import de.talnolor.utils.ErrorMessageFormatter
import de.talnolor.utils.ExtendedGestureDetector
import de.talnolor.utils.GraphicUtils
import de.talnolor.utils.JsonParcel
import de.talnolor.utils.LocationUtils
import de.talnolor.utils.PermissionSnackbarUtils
import de.talnolor.utils.TrackingUtils
import de.talnolor.utils.UiUtils
import de.talnolor.utils.ViewUtils
import de.talnolor.utils.getLocation
import de.talnolor.utils.livedata.BindingUtils
import de.talnolor.utils.livedata.observeEvent
import de.talnolor.utils.material.SnackbarUtils
import de.talnolor.utils.options.RequestOptionsUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class StationTableRequestFragment : TalnolorViewFragment() {
    private var nearbyButton: ImageButton? = null
    private var currentPositionButton: ImageButton? = null
    private var stationInput: TextView? = null
    private var nowButton: TextView? = null
    private var directionButton: Button? = null
    private var optionsButton: Button? = null
    private var searchButton: OnlineOfflineSearchButton? = null
    /**
     * Built once in onCreateView from requestParams. It is refreshed on resume, on the now button
     * and when the input is cleared, so the time widgets follow the params.
     */
    private var timeState: RequestTimeState? = null
    private var optionDescriptionView: OptionDescriptionView? = null

    /**
     * Created in onAttach, because its factory needs the context. It must exist before
     * bindLiveData and the click handlers post to its focus flags.
     */
    private lateinit var presenter2: StationRequestViewModel
    /**
     * Kept across view destruction, so onCreateView inflates it only once and afterwards
     * reattaches the same tree.
     */
    private lateinit var rootView: ViewGroup
    private lateinit var permissionChecker: LocationPermissionChecker
    /**
     * Created in onCreate and handed to the history tabs and location callbacks. Stations it
     * resolves end up in submitRequest.
     */
    private lateinit var locationHandler: StationTablePresenter

    /**
     * The single params holder for the screen. copy and params are read, and setParams is the only
     * way this fragment changes the request.
     */
    private val requestParams = StationTableRequest
    /**
     * Serialized into the arguments of the options screen so that screen works on the same params
     * scope.
     */
    private val scope: RequestParamsScopes.Scope = RequestParamsScopes.Scope.Default
    private val compactStyle = AppConfig.getInstance().getBoolean("REQUEST_COMPACT_STYLE", true)
    /**
     * When true, onCreateView picks the expanding-map root layout and calls setupMap.
     */
    private val expandingMap =
        AppConfig.getInstance().getBoolean("STATIONTABLE_REQUEST_EXPANDING_MAP", false)

    /**
     * Created on the first setupMap call and reused on later view creations, so the map fragment
     * and its view model persist.
     */
    private var mapPicker: MapScreenHolder? = null
    private var historyTabs: HistoryTabsHelper? = null
    /**
     * Last tab reported to tracking, used to skip duplicate events. onStop clears it so the tab is
     * reported again after the screen returns.
     */
    private var selectedTab: String? = null

    /**
     * At most one resolver runs: the previous one is cancelled before a new one is made, and
     * onStop cancels it too.
     */
    private var currentPositionResolver: CurrentPositionResolver? = null

    override fun createTrmDefinition(): TrmScreenDefinition {
        return TrmScreenDefinition(TrmScreenName.DEPARTURE_REQUEST)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Params are passed as a lambda, so the presenter reads a fresh copy of requestParams on
        // every use instead of a snapshot taken now.
        locationHandler = StationTablePresenter(
            this,
            createAppScope(),
            { requestParams.copy },
            ::submitRequest
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        presenter2 = StationRequestViewModel(requestParams.liveParamsView, TalnolorViewModelFactory(context))

        // All three result keys go to one handler. The key decides the default result type and
        // which control gets focus back.
        FragmentResultManager.register("stationBoardLocation", this, this::onLocationSearchResult)
        FragmentResultManager.register("stationBoardDirection", this, this::onLocationSearchResult)
        FragmentResultManager.register(
            "StationTableLocationProxyNearbyLocation", this,
            this::onLocationSearchResult
        )

        permissionChecker = LocationPermissionChecker(requireContext())

        defaultMenuActionsAdded = true
        // Tied to this fragment's lifecycle. The callback starts disabled and is switched on only
        // while the map is expanded, via setBackCallbackEnabled.
        requireActivity().onBackPressedDispatcher.addCallback(this, mapBackPressCallback)

        // The clear-input menu action is added unless STATIONTABLE_REQUEST_RESET_INPUT is set to
        // false.
        if (AppConfig.instance.getBoolean("STATIONTABLE_REQUEST_RESET_INPUT", true)) {
            addSimpleMenuAction(R.string.haf_action_clear_input, 5) {
                clearInput()
            }.setShowAsActionIfRoom(false)
        }

        setTitle(R.string.haf_nav_title_timetable)
    }

    /**
     * While enabled, back collapses the expanded map instead of leaving the screen.
     */
    private val mapBackPressCallback = object : OnBackCallback(false) {
        override fun handleOnBackPressed() {
            mapPicker?.mapViewModel?.requestExpanded(false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A view can have only one parent. On the first call the tree is inflated and set up. On
        // later calls the kept tree is removed from its old parent before it is returned again.
        if (!::rootView.isInitialized) {
            rootView = if (expandingMap) {
                inflater.inflate(
                    R.layout.haf_screen_stationtable_request_root_expanding_map,
                    container, false
                ) as ViewGroup
            } else {
                // choose scrolling layout for "short" screens
                val resources: Resources = requireContext().resources
                // Compares the display height with a dimension threshold. For example, a height of
                // 1200 px with a threshold of 1400 px selects the scrolling root layout, and 1600
                // px selects the non-scrolling one.
                val height = resources.displayMetrics.heightPixels
                val fullScreen = resources.getDimensionPixelSize(
                    R.dimen.haf_station_table_request_scrolling_height_threshold
                )
                inflater.inflate(
                    if (height < fullScreen) R.layout.haf_root_layout_scrolling else R.layout.haf_root_layout_non_scrolling,
                    container,
                    false
                ) as ViewGroup
            }

            val screenContainer = rootView.findViewById<ViewGroup>(R.id.request_screen_container)
            if (compactStyle) {
                // The compact style is forced onto the context's theme before inflating, so the
                // compact layout resolves its attributes from that style.
                requireContext().theme.applyStyle(R.style.HaConTheme_CompactStyle, true)

                inflater.inflate(
                    R.layout.haf_screen_stationtable_request_compact,
                    screenContainer,
                    true
                )
            } else {
                inflater.inflate(
                    R.layout.haf_screen_stationtable_request,
                    screenContainer,
                    true
                )
            }

            stationInput = rootView.findViewById(R.id.input_station)
            nearbyButton = rootView.findViewById(R.id.button_nearby_locations)
            GraphicUtils.invalidateVectorCache(nearbyButton)

            currentPositionButton = rootView.findViewById(R.id.button_current_position)
            GraphicUtils.invalidateVectorCache(currentPositionButton)

            // Only one of the two location buttons is made visible here: current position in
            // multi-station mode, nearby otherwise.
            if (AppConfig.instance.isMultiStationTableEnabled) {
                currentPositionButton?.visibility = View.VISIBLE
            } else {
                nearbyButton?.visibility = View.VISIBLE
            }

            nowButton = rootView.findViewById(R.id.button_now)

            rootView.findViewById<ViewStub>(R.id.button_options)
                ?.let {
                    // In direction-only mode a toggle button layout is used, and optionsButton and
                    // directionButton point to the same view, labelled as direction.
                    if (AppConfig.instance.getBoolean("ANAB_OPT_DIRECTION_ONLY", false)) {
                        it.layoutResource = R.layout.haf_view_togglebutton_options

                        optionsButton = it.inflate().findViewById(R.id.button_options)
                        directionButton = optionsButton

                        directionButton?.setText(R.string.haf_title_stationlist_direction)
                    } else {
                        it.layoutResource = R.layout.haf_view_imagebutton_options
                        // Otherwise the image-button layout is inflated and directionButton stays
                        // null, which the visibility logic below relies on.
                        optionsButton = it.inflate() as Button
                    }
                }

            searchButton = rootView.findViewById(R.id.button_search)
            optionDescriptionView = rootView.findViewById(R.id.options_description)

            optionDescriptionView?.let {
                // The description stays visible only when REQUEST_SHOW_OPTION_DESCRIPTION is true
                // and the request options are not disabled.
                if (!AppConfig.instance.getBoolean("REQUEST_SHOW_OPTION_DESCRIPTION", false)
                    || AppConfig.instance.getBoolean("DISABLE_STATIONTABLE_REQUEST_OPTIONS", false)
                ) {
                    it.visibility = View.GONE
                }
            }

            // Its reset button is kept only in direction-only mode.
            if (!AppConfig.instance.getBoolean("ANAB_OPT_DIRECTION_ONLY", false)) {
                optionDescriptionView!!.setResetButtonVisibility(View.GONE)
            }

            directionButton?.let {

                // In direction-only mode the disable flag sets the direction button's visibility
                // outright. Otherwise the options button is only ever hidden, never shown, here.
                it.visibility = if (AppConfig.instance.getBoolean("DISABLE_STATIONTABLE_REQUEST_OPTIONS", false))
                    View.GONE else View.VISIBLE

            } ?: run {
                if (optionsButton != null && AppConfig.instance.getBoolean("DISABLE_STATIONTABLE_REQUEST_OPTIONS", false)) {
                    optionsButton?.visibility = View.GONE
                }
            }

            // The spacer is visible exactly when the request options are disabled.
            ViewUtils.setVisible(
                rootView.findViewById<View>(R.id.spacer),
                AppConfig.instance.getBoolean("DISABLE_STATIONTABLE_REQUEST_OPTIONS", false)
            )

            // Listeners are attached only on first inflation, because the same views are reused
            // afterwards.
            setupClickListeners()

            // Init the time state with the request params
            val builder = RequestTimeState.Builder(requireContext())
            builder.owner = this
            builder.requestParams = requestParams
            // The same holder object serves as both request params and params holder of the time
            // state.
            builder.paramsHolder = requestParams
            builder.compactStyle = compactStyle
            val timeState = RequestTimeState(builder)

            val config: MainConfig = AppConfig.instance
            val depArr = config.hasStationTableTab("DEPARTURE")
            val arrDep = config.hasStationTableTab("ARRIVAL")
            // Throws IllegalArgumentException when neither tab is configured. With only DEPARTURE
            // configured, departureEnabled becomes true and arrivalEnabled false.
            require(!(!depArr && !arrDep)) { "At least departure or arrival must be enabled" }
            timeState.departureEnabled = depArr
            timeState.arrivalEnabled = arrDep

            this.timeState = timeState
        } else {
            (rootView.parent as? ViewGroup)?.removeView(rootView)
        }

        // History and map are set up on every view creation, because their observers are tied to
        // the new viewLifecycleOwner.
        setupHistory()

        if (expandingMap) setupMap()


        // setup station hint
        stationInput?.hint = if (AppConfig.instance.isMultiStationTableEnabled) {
            getString(R.string.haf_hint_station_multi_departure)
        } else {
            getString(R.string.haf_hint_station)
        }

        // make TextView#setSelected work to enable marquee text animation
        stationInput?.isSelected = true

        // Bindings run after all view fields are found, and each one is skipped when its view is
        // missing.
        bindLiveData()

        return rootView
    }

    /**
     * The view model is scoped to the fragment, so it survives view recreation. Clicks on tab
     * items go to vm.onItemClicked, and selections arrive here through vm.itemSelected. The
     * history ViewStub is found only before its first inflation, so the tab host is tagged once.
     * ARG_TABS_KEYS in the arguments takes precedence over the STATIONTABLE_HISTORY_TABS setting.
     */
    fun setupHistory() {
        val vm = ViewModelProvider(this)[HistoryViewModel2::class.java]
        vm.itemSelected.observeEvent(viewLifecycleOwner) { onHistoryItemSelected(it!!) }

        rootView.findViewById<ViewStub>(R.id.viewstub_history)?.let {
            it.inflate().findViewById<View>(R.id.tabhost_history).setTag(
                R.id.tag_expanding_map_trans_part,
                true
            )
        }

        historyTabs = HistoryTabsHelper(this) { vm.onItemClicked(it) }.also {
            val tabKeys: Array<String>? =
                if (arguments == null) null else requireArguments().getStringArray("ARG_TABS_KEYS")
            it.setup(
                this@StationTableRequestFragment, rootView, R.id.tabhost_history,
                requireActivity(), locationHandler,
                tabKeys ?: AppConfig.instance.getStringArray("STATIONTABLE_HISTORY_TABS", "")
            )

            it.observeTabChanges(viewLifecycleOwner, ::onTabChanged)
        }
    }

    /**
     * Tracks whether a favorite or a plain history entry was chosen, then passes its location with
     * result id 10000 to the presenter. The item data must be a SmartLocation, or the cast throws.
     */
    private fun onHistoryItemSelected(item: HistoryItem<*>) {
        Webbug.trackEvent(if (item.isFavorite) "favorite-location-selected" else "history-location-selected")
        locationHandler.setStation((item.data as SmartLocation).location, 10000)
    }

    /**
     * Returns early when the layout has no map container. The map holder and its gesture detector
     * are created only once; the gesture detector is set to null before the new one is stored. On
     * every call the expanding flag is pushed, mapExpanded is observed to toggle the back
     * callback, and the map screen is placed into the container.
     */
    fun setupMap() {
        if (rootView.findViewById<View>(R.id.container_map) == null) return
        val content = rootView.findViewById<View>(R.id.request_screen_container)

        val expanding = ExpandingMapController(this, content, requireActivity())

        if (mapPicker == null) {
            val registeredScreens = MapConfigCache.configs

            // create the holder
            mapPicker = expanding.createMapFragment("picker_station_board")

            expanding.registerMapViewModel(mapPicker!!.mapViewModel)

            val mapViewModel: MapViewModel = mapPicker!!.mapViewModel
            val gestureListener = ExpandingMapController.MapGestureListener(mapViewModel, content)
            LiveDataUtils.update(mapViewModel.gestureDetector, null)
            LiveDataUtils.update(
                mapViewModel.gestureDetector,
                ExtendedGestureDetector(content.context, gestureListener),
            )

            expanding.observeMapViewModel(mapPicker!!.mapViewModel)
        }

        val map: MapViewModel = mapPicker!!.mapViewModel

        LiveDataUtils.update(
            map.expandingEnabled,
            expandingMap,
        )

        map.mapExpanded.observe(viewLifecycleOwner, ::setBackCallbackEnabled)

        childFragmentManager.beginTransaction().setReorderingAllowed(true).replace(R.id.container_map, mapPicker!!.mapScreen).commit()
    }

    /**
     * The map is visible only while the "map" tab is selected. A tracking event is sent only when
     * the tab differs from the last one reported.
     */
    private fun onTabChanged(tab: String) {
        mapPicker?.let {
            LiveDataUtils.update(
                it.mapViewModel.mapVisible,
                "map" == tab,
            )
        }

        if (tab != selectedTab) {
            selectedTab = tab

            Webbug.trackEvent(
                "stationboard-tab-displayed",
                Webbug.Param("type", TrackingUtils.getTrackingParamForTab(tab))
            )
        }
    }

    /**
     * Listeners are method references. In direction-only mode the options and direction buttons
     * are the same view, so both assignments target it.
     */
    fun setupClickListeners() {
        searchButton?.setOnSearchListener(::onSearchFocusChanged)
        stationInput?.setOnClickListener(::onStationInputClick)
        nearbyButton?.setOnClickListener(::onNearbyClick)
        currentPositionButton?.setOnClickListener(::onCurrentPositionClick)
        nowButton?.setOnClickListener(::onNowClick)
        optionsButton?.setOnClickListener(::onOptionsClick)
        directionButton?.setOnClickListener(::onOptionsClick)
        optionDescriptionView?.let {
            it.setOnClickListener(::onOptionsClick)
            it.setResetClickListener(::onResetOptionsClick)
            it.setOnSwipeListener(::onSwipeDeleteOption)
        }
    }

    /**
     * The boolean from the search button is passed on as startRequest's offline flag.
     */
    private fun onSearchFocusChanged(view: View?, hasFocus: Boolean) {
        startRequest(hasFocus)
    }

    /**
     * Resolves the current position and hands it on as a nearby stations location.
     */
    private fun onNearbyClick(view: View) {
        // cancel any current resolver
        currentPositionResolver?.cancel()

        // The NearbyLocationCallback holds only weak references and renames the result as nearby
        // stations. The resolver runs on its own thread without a wait dialog, and any error is
        // shown in a dialog.
        currentPositionResolver = CurrentPositionResolver(
            requireActivity(),
            getPermissionsRequest()!!,
            null,
            NearbyLocationCallback(
                locationHandler, nearbyButton, requireContext().applicationContext
            ),
            0
        ).setShowWaitDialog(false)
            .setShowErrorDialog(true)
            .also { it.startOnNewThread() }

        // Disabled until the callback re-enables it on the UI thread, or until onResume does.
        nearbyButton?.isEnabled = false
    }

    /**
     * Without location permission only a snackbar is shown. Otherwise the presenter's callback is
     * set to one wrapping the presenter itself, so the button is re-enabled once a station is set.
     * The current position is then set with result id 600.
     */
    private fun onCurrentPositionClick(view: View) {
        if (permissionChecker.areAllPermissionsGranted()) {
            val currentPosition = LocationUtils.createCurrentPosition(view.context)

            locationHandler.callback = WeakLocationCallback(
                locationHandler,
                currentPositionButton
            )
            locationHandler.setStation(currentPosition, 600)

            presenter2.stationInputFocused.postValue(true)

            // With the default value true of REQUEST_RESOLVE_CURRENT_POS_INSTANTLY the button is
            // disabled until the callback or onResume enables it again.
            currentPositionButton?.isEnabled =
                !AppConfig.instance.getBoolean("REQUEST_RESOLVE_CURRENT_POS_INSTANTLY", true)
        } else {
            PermissionSnackbarUtils.showLocationPermissionSnackbar(rootView, requireContext())
        }
    }

    /**
     * Opens the location search. In multi-station mode several stations may be selected and the
     * multi hint is shown.
     */
    private fun onStationInputClick(view: View) {
        val fragment = LocationSearchFragment2()
        val config = LocationSearchConfig()
        config.setSingleSelection(AppConfig.instance.isMultiStationTableEnabled.not())
        config.hint = getString(
            when {
                AppConfig.instance.isMultiStationTableEnabled -> R.string.haf_hint_station_multi_departure
                else -> R.string.haf_hint_station
            }
        )

        val start = (requestParams.copy as TalnolorStationTableRequestParams).startLocation
        // The current station name is prefilled unless there is no start or its type is 98, the
        // same type onStart checks.
        config.initialText = if (start != null && start.type != 98) start.name else null

        // The result returns under the "stationBoardLocation" key with 600 as the default result
        // id.
        LocationSearchArguments.put(fragment, config, "stationBoardLocation", 600)

        fragment.setTitle(getString(R.string.haf_hint_station))
        createAppScope().navigate(fragment, null, 7)
    }

    /**
     * In direction-only mode the button opens a single-selection search whose result returns under
     * "stationBoardDirection" with 700. Otherwise it opens StationTableFragment with the params
     * scope serialized, a null UI group and a null request code.
     */
    private fun onOptionsClick(view: View) {
        Webbug.trackEvent("stationboard-options-pressed")
        if (AppConfig.instance.getBoolean("ANAB_OPT_DIRECTION_ONLY", false)) {
            val fragment = LocationSearchFragment2()
            val config = LocationSearchConfig()
            config.setSingleSelection(true)
            config.hint = requireContext().getString(R.string.haf_hint_station)
            LocationSearchArguments.put(fragment, config, "stationBoardDirection", 700)
            createAppScope().navigate(fragment, null, 7)
        } else {
            val fragment: TalnolorViewFragment = StationTableFragment()
            val arguments = Bundle()
            val serializer = RequestParamsScopes.Scope.serializer()
            arguments.putParcelable(
                "de.talnolor.arguments.VM_SCOPE",
                JsonParcel(JsonParcel.Payload.FromSerializableX(scope, serializer))
            )
            val gson: Gson = RequestOptionsUtils.parser.gson
            arguments.putParcelable(
                "de.talnolor.arguments.UI_GROUP",
                JsonParcel(JsonParcel.Payload.FromGsonable(null, gson))
            )
            arguments.putString("de.talnolor.fragmentarguments.RQ_CODE", null)

            fragment.arguments = arguments
            createAppScope().navigate(fragment, null, 7)
        }
    }

    /**
     * Rebuilds the params from start location, date and direction only, which drops every other
     * option.
     */
    private fun onResetOptionsClick(view: View) {
        val value = requestParams.params as TalnolorStationTableRequestParams

        // keep the location and the date!
        requestParams.setParams(
            TalnolorStationTableRequestParams(
                value.startLocation,
                value.date,
                value.isDeparture
            )
        )
    }

    private fun onSwipeDeleteOption(view: View) {
        // A copy is taken before the reset so the undo action can restore the full previous
        // params.
        val oldValue = requestParams.copy as TalnolorStationTableRequestParams
        val value = requestParams.params as TalnolorStationTableRequestParams

        // keep the location and the date!
        requestParams.setParams(
            TalnolorStationTableRequestParams(
                value.startLocation,
                value.date,
                value.isDeparture
            )
        )

        val snackbar = SnackbarUtils.createSnackbar(
            rootView,
            resources.getText(R.string.haf_undo_delete_option),
            -1
        )

        // Undo goes through resubmitRequest with the saved copy.
        snackbar.setAction(R.string.haf_undo) { snackBar: View? -> resubmitRequest(oldValue, snackBar) }

        snackbar.show()
    }

    /**
     * Clears the chosen date and time. If "now" is not already selected it is selected and the
     * state refreshed, and a final update runs either way.
     */
    private fun onNowClick(view: View) {
        Webbug.trackEvent("stationboard-now-pressed")
        timeState?.setDateTime(null)

        timeState?.let {
            if (!it.nowSelection.isSelected()) {
                it.nowSelection.setSelected(true)
                it.update()
            }
        }

        timeState?.update()
    }

    private fun setBackCallbackEnabled(enabled: Boolean?) {
        // A null from LiveData counts as false, so the callback is enabled only for true.
        mapBackPressCallback.isEnabled = enabled == true
    }

    private fun showDescription(description: String) {
        optionDescriptionView?.setDescriptionText(description)
    }

    /**
     * The button shows an activated state and a matching description when advanced options are
     * set. Swipe-to-delete is enabled only when advanced is true and
     * REQUEST_OPTION_SWIPE_TO_DELETE is true. For example, advanced true with the flag false gives
     * !(false || true), which is false.
     */
    private fun updateOptionsButton(isAdvanced: Boolean?) {
        val advanced = isAdvanced == true
        optionsButton?.isActivated = advanced
        optionsButton?.contentDescription =
            if (advanced) {
                getString(R.string.haf_descr_options_extended_search_options_checked)
            } else {
                getString(R.string.haf_descr_options_extended_search_options)
            }
        optionDescriptionView?.setSwipeEnabled(
            !(!advanced || !AppConfig.instance.getBoolean("REQUEST_OPTION_SWIPE_TO_DELETE", false))
        )
    }

    override fun onPermissionsResult(state: Map<String, Boolean>) {
        // Hands a mutable copy of the map to the running resolver. The call does nothing when no
        // resolver exists.
        currentPositionResolver?.onPermissionStateChange(state.toMutableMap())
    }

    /**
     * Handles the result of an external location search.
     */
    fun onLocationSearchResult(requestId: String, resultBundle: Bundle) {
        // When the search was cancelled, focus goes back to the control that opened it; the
        // direction search gets no focus back.
        if (resultBundle.getBoolean("LocationSearch.Canceled")) {
            when (requestId) {
                "stationBoardLocation" ->
                    presenter2.stationInputFocused.postValue(true)
                "StationTableLocationProxyNearbyLocation" ->
                    presenter2.nearbyButtonFocused.postValue(true)
            }
            return
        }

        // If no result id was delivered, 700 is used for the direction search and 600 for the
        // other keys.
        val locationType = resultBundle.getInt(
            "LocationSearch.ResultId",
            if ("stationBoardDirection" == requestId) 700 else 600
        )

        val location = resultBundle.getLocation("LocationSearch.ResultLocation")

        // put the selected station as new input
        locationHandler.setStation(location, locationType)
        // After a direction or nearby result, focus moves to the station input. For the station
        // search no focus is posted.
        if ("stationBoardLocation" != requestId) presenter2.stationInputFocused.postValue(true)
    }

    override fun onResume() {
        super.onResume()

        Webbug.trackScreen(requireActivity(), "stationboard-main")

        // The time state and the tracked tab are refreshed each time the screen becomes visible
        // again.
        timeState?.update()

        refreshOnUi()

        historyTabs?.currentTabKey?.let {
            if (it != selectedTab) {
                selectedTab = it

                Webbug.trackEvent(
                    "stationboard-tab-displayed",
                    Webbug.Param("type", TrackingUtils.getTrackingParamForTab(it))
                )
            }
        }

        // Re-enables buttons that a pending resolver may have left disabled.
        nearbyButton?.isEnabled = true
        currentPositionButton?.isEnabled = true

        val arguments = arguments
        if (arguments != null && arguments.getBoolean("ARG_STATION_TABLE_START_SEARCH", false)) {
            // The flag is removed before searching, so a pending search runs only once and not on
            // every resume.
            arguments.remove("ARG_STATION_TABLE_START_SEARCH")
            startRequest(arguments.getBoolean("ARG_STATION_TABLE_OFFLINE", false))
        }
    }

    override fun onStart() {
        super.onStart()
        // if current location was preselected before then fetch the current position
        val start = (requestParams.copy as TalnolorStationTableRequestParams).startLocation
        // When the start is type 98, a location is requested from the location service. A shared
        // default request is created lazily and reused.
        if (start != null && start.type == 98) {
            val service: LocationService = LocationServiceFactory.getLocationService(requireContext())

            if (StationLocationRequest.defaultRequest == null) {
                StationLocationRequest.defaultRequest = StationLocationRequest(StationLocationRequest.Builder())
            }

            service.requestLocation(StationLocationRequest.defaultRequest)
        }
    }

    override fun onStop() {
        super.onStop()
        selectedTab = null
        // Stops any position lookup still running, so it cannot deliver after the screen stops.
        currentPositionResolver?.cancel()
    }

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)

        // start a search right away if requested while this fragment is resumed
        if (isResumed) {
            // A resumed fragment will not pass through onResume again, so the start flag is
            // handled here and removed so that onResume does not repeat it.
            val arguments = arguments
            if (arguments != null && arguments.getBoolean("ARG_STATION_TABLE_START_SEARCH", false)) {
                arguments.remove("ARG_STATION_TABLE_START_SEARCH")
                startRequest(arguments.getBoolean("ARG_STATION_TABLE_OFFLINE", false))
            }
        }
    }

    /**
     * Starts the station table search with the current request params on a new thread.
     */
    fun startRequest(offline: Boolean) {
        val context = requireActivity()
        val navigation = createAppScope()

        // Passes a copy of the params, so later edits on the screen do not change the running
        // request. The controller runs on a plain thread, and getPermissionsRequest must not
        // return null, or the !! throws.
        Webbug.trackEvent("stationboard-request-triggered", Webbug.Param("type", "initial"))

        LocationRequestController(
            context,
            this,
            navigation,
            getPermissionsRequest()!!,
            requestParams.copy as TalnolorStationTableRequestParams,
            SearchRequestListener(context, navigation, offline)
        ).also { Thread(it).start() }
    }

    /**
     * Inner class so it can update requestParams and check isVisible of the fragment.
     */
    inner class SearchRequestListener(
        activity: FragmentActivity,
        private val navigation: TalnolorViewNavigation,
        private val offline: Boolean
    ) : LocationRequestController.LocationRequestListener {
        private val context: Context = activity

        override fun onRequestStarted(request: TalnolorRequestParams) {
            val params = request as TalnolorStationTableRequestParams
            // Navigates to the result screen first, then stores the params, adds them to history
            // and persists them. The persist coroutine uses its own scope, so it is not cancelled
            // with the fragment.
            val screen = StopActionHandler.createScreen(null, params, false, offline)

            navigation.navigate(screen, null, 7)

            requestParams.setParams(params)
            History.add(params)

            // persist the new request in the background
            val locationSaver = LocationSaver(context)
            CoroutineScope(AppDispatchers.background()).launch {
                locationSaver.persist(params)
            }
        }

        override fun onRequestError(
            request: TalnolorRequestParams, errorCode: RequestErrorReason, errorMessage: Location?
        ) {
            // A toast is shown only when the fragment is visible and the formatted message is not
            // empty.
            val message = ErrorMessageFormatter.formatErrorForOutput(context, errorCode, errorMessage)
            if (isVisible && !TextUtils.isEmpty(message)) {
                UiUtils.showToast(context, message, Toast.LENGTH_LONG)
            }
        }
    }

    /**
     * Refreshes the time state.
     */
    private fun refreshController() {
        timeState?.update()
    }

    fun bindLiveData() {
        stationInput?.let { BindingUtils.bindText(it, this, presenter2.stationName) }
        stationInput?.let { BindingUtils.bindFocussed(it, this, presenter2.stationInputFocused) }
        nearbyButton?.let { BindingUtils.bindFocussed(it, this, presenter2.nearbyButtonFocused) }
        stationInput?.let { BindingUtils.bindContentDescription(it, this, presenter2.stationDescription) }
        nowButton?.let { BindingUtils.bindVisibleOrGone(it, this, presenter2.nowButtonVisible) }

        // The option description is bound when either the description setting or direction-only
        // mode is on, and only if the view exists.
        if (optionDescriptionView != null
            && (AppConfig.instance.getBoolean("REQUEST_SHOW_OPTION_DESCRIPTION", false)
                    || AppConfig.instance.getBoolean("ANAB_OPT_DIRECTION_ONLY", false))
        ) {
            optionDescriptionView?.let {
                BindingUtils.bindVisibleOrGone(it, this, presenter2.optionDescriptionVisible)
            }
            presenter2.optionDescription.observe(viewLifecycleOwner, ::showDescription)
        }

        // Advanced-option state is observed only when an options button was inflated.
        if (optionsButton != null) {
            presenter2.advancedOptionsSet.observe(viewLifecycleOwner, ::updateOptionsButton)
        }
    }

    fun refreshOnUi() {
        // Posts the refresh to the UI thread, so callers on any thread may use it.
        AppUtils.runOnUiThread { refreshController() }
    }

    /**
     * Clear all request information and go back to empty state.
     */
    fun clearInput() {
        // Resets to no station, no date and departure mode, then refreshes the time state both
        // directly and through the UI thread.
        val value = TalnolorStationTableRequestParams(null, null, true)
        requestParams.setParams(value)

        timeState?.update()
        refreshOnUi()
    }

    /**
     * Applies the given request params.
     */
    fun submitRequest(requestParams: TalnolorStationTableRequestParams): Unit { this.requestParams.setParams(requestParams) }

    /**
     * Restores previous request params.
     */
    fun resubmitRequest(value: TalnolorStationTableRequestParams, view: View?) { requestParams.setParams(value) }

    /**
     * A callback which is composed together with an INeedStation instance which is weakly referenced.
     */
    open class WeakLocationCallback(
        locationHandler: StationTablePresenter?,
        button: ImageButton?,
    ) : INeedStation {
        // weak references
        private val locationRef = WeakReference(locationHandler)
        private val buttonRef = WeakReference(button)

        override fun setStation(location: Location?, resultId: Int) {
            // forward to the handler if it still exists
            val handler = locationRef.get()

            handler?.setStation(location, resultId)
            AppUtils.runOnUiThread { this.enableButton() }
        }

        private fun enableButton() {
            val button = buttonRef.get()
            button?.isEnabled = true
        }
    }

    /**
     * Renames a copy of the location to the nearby-stations label and always reports result id
     * 500, replacing the caller's id. With a null location or a collected context the location is
     * passed through unchanged.
     */
    class NearbyLocationCallback(
        locationHandler: StationTablePresenter,
        button: ImageButton?,
        context: Context
    ) : WeakLocationCallback(locationHandler, button) {
        // weak reference to the application context
        private val contextRef = WeakReference(context)

        override fun setStation(location: Location?, resultId: Int) {
            // build a copy of the location labelled as nearby stations
            val context = contextRef.get()
            val station = if (location != null && context != null) {
                val builder = Location.Builder(location)
                builder.setName(context.getString(R.string.haf_nearby_stations))
                builder.build()
            } else location

            super.setStation(station, 500)
        }
    }

    companion object {
        const val REQUEST_NONE: Int = 0
    }
}
