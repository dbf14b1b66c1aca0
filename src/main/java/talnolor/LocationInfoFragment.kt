/*
 * Shows details for one location: messages, product lines, network maps, tariff links, a map
 * preview and buttons that hand the location to the trip planner. onAttach creates the
 * station-table view model. The first onCreateView inflates the layout, wires the views and tariff
 * bindings, then starts loading. Each tableResult emission runs updateLocation, which refills the
 * adapters, maps, tariffs, map selection and buttons. Because the instance is retained, the root
 * view and adapters stay on fields and are reused when the view is recreated, while setupMapScreen
 * rebinds the child MapScreen on every onCreateView.
 */
package talnolor

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.app.TalnolorViewNavigation
import de.talnolor.app.MainConfig
import de.talnolor.data.Location
import de.talnolor.map.screen.MapScreen
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.planner.PlannerScreen
import de.talnolor.tariff.ExternalLink
import de.talnolor.tariff.ExternalLinkHandler
import de.talnolor.tariff.TariffAdapter
import de.talnolor.tariff.TariffList
import de.talnolor.tariff.TariffListScreen
import de.talnolor.tracking.Webbug
import de.talnolor.ui.view.CustomListView
import de.talnolor.ui.view.EmptyAdapterView
import de.talnolor.utils.ViewUtils
import de.talnolor.utils.StringUtils
import de.talnolor.utils.JsonParcel
import de.talnolor.utils.isItTrue
import de.talnolor.utils.putLocation
import de.talnolor.utils.livedata.BindingUtils
import de.talnolor.utils.livedata.observeEvent
import haf.StationTableViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections

open class LocationInfoFragment : BaseFragment() {
    /**
     * Kept across onCreateView calls; once set, later calls reuse it instead of inflating and
     * binding again.
     */
    var rootView: ViewGroup? = null
    var headerMessageList: CustomListView? = null
    var messageList: CustomListView? = null
    var productsContainer: View? = null

    var mapsList: CustomListView? = null
    var mapsAdapter: MapsAdapter? = null

    var infoAdapter: InfoAdapter? = null
    /**
     * Set by each tableResult emission in updateLocation and null before the first one; click
     * handlers read it when clicked, not when bound.
     */
    var location: Location? = null

    // ViewModels
    var locationInfoViewModel: StationTableViewModel? = null
    var tariffViewModel: TariffViewModel2? = null
    var mapViewModel: MapViewModel? = null

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        retainInstance = true

        // The maps adapter is created only once, so a reattach keeps the maps it already holds.
        if (mapsAdapter == null) {
            mapsAdapter = MapsAdapter(this.context, ArrayList())
        }
        // Must run before onCreateView, which dereferences locationInfoViewModel with !!.
        locationInfoViewModel = StationTableViewModel.Factory.create(requireActivity(), this)
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (rootView == null) {
            rootView = inflater.inflate(
                R.layout.haf_screen_location_info,
                container,
                false
            ) as ViewGroup

            val noteTextView = rootView!!.findViewById<TextView?>(R.id.text_note)
            val noteText = StringUtils.getNoteText(requireContext())
            ViewUtils.setText(noteTextView, noteText)

            mapsList = rootView!!.findViewById(R.id.list_location_maps)
            mapsList?.let {
                mapsAdapter?.let { mapsAdapter ->
                    it.adapter = mapsAdapter
                    it.setOnItemClickListener(NetworkMapClickListener())
                }
            }

            // setupTariffViews must have created tariffViewModel before any tableResult emission
            // reaches updateLocation, which dereferences it with !!.
            initViews()
            setupTariffViews()
            val viewModel = locationInfoViewModel!!
            // Main.immediate starts loadLocations at once when already on the main thread; the job
            // belongs to the view model's scope, not to the view lifecycle.
            viewModel.viewModelScope.launch(Dispatchers.Main.immediate) {
                viewModel.loadLocations()
            }
        } else {
            // A reused root view can still be attached to the previous container, and returning it
            // with a parent would make the framework throw when adding it again.
            rootView?.let {
                if (it.parent != null) {
                    (it.parent as ViewGroup).removeView(it)
                }
            }
        }

        // Runs on both paths, so mapViewModel and the planner observer are bound to the current
        // view lifecycle each time.
        setupMapScreen()


        return rootView
    }

    final override fun onResume() {
        super.onResume()
        val location = location
        // Only type 1 is tracked as "station"; any other type, or no location yet, is tracked as
        // "location".
        val param = if (location != null && location.type == 1) {
            "station"
        } else {
            "location"
        }
        Webbug.trackScreen(requireActivity(), "locationinfo", Webbug.Param("type", param))
    }

    fun initViews() {
        headerMessageList = rootView!!.findViewById(R.id.rt_location_info_header_message_list)
        messageList = rootView!!.findViewById(R.id.rt_location_info_message_list)
        productsContainer = rootView!!.findViewById(R.id.list_location_products_container)
        val messageListCustomListView =
            rootView!!.findViewById<CustomListView>(R.id.list_location_products)

        infoAdapter = InfoAdapter(context, AdapterListener())

        // Observers use the view lifecycle, so they stop with the view and are registered only on
        // the inflating path.
        locationInfoViewModel!!.tableResult.observe(this.viewLifecycleOwner) { locationItem ->
            updateLocation(
                locationItem
            )
        }

        locationInfoViewModel!!.progressVisible.observe(this.viewLifecycleOwner) {
            updateProgress(it)
        }

        messageListCustomListView?.let {
            it.isNestedScrollingEnabled = true
            it.adapter = infoAdapter
        }
    }

    /**
     * A null flag counts as false; the empty view is created once under the adapter lock with the
     * no-lines text and then only toggled between progress mode and that text.
     */
    private fun updateProgress(boolVisible: Boolean?) {
        val adapter = infoAdapter!!
        adapter.showProgress = boolVisible.isItTrue()
        synchronized(adapter) {
            if (adapter.emptyView == null) {
                val emptyView = EmptyAdapterView(adapter.context)
                adapter.emptyView = emptyView
                emptyView.setText(adapter.context.resources.getString(R.string.haf_location_no_lines))
            }
            adapter.emptyView!!.setProgressMode(adapter.showProgress)
        }
    }

    /**
     * Reacts to each loaded item: message lists, info adapter, maps, map selection, tariffs,
     * products and planner buttons are all refreshed from the new location.
     */
    fun updateLocation(locationItem: LocationItem) {
        location = locationItem.location

        showLocationMessages(
            headerMessageList,
            "StationBoardInfoHeader",
            location
        )
        showLocationMessages(
            messageList,
            "LocationInfo",
            location
        )

        val adapter = infoAdapter!!
        val currentLocation = location
        // Locks on the adapter, as updateProgress does, so location, tariff links and the refresh
        // are applied together.
        synchronized(adapter) {
            adapter.location = currentLocation
            if (currentLocation != null) {
                adapter.tariffLinks = TariffLinks.getLinks(
                    adapter.context,
                    TariffLinks.LinkTable.LOCATION_INFO,
                    currentLocation
                )
            } else {
                adapter.tariffLinks = Collections.emptyList()
            }
            adapter.notifyDataSetChanged()
        }

        // The remaining steps dereference location with !!, so they need the item to carry a
        // location.
        val maps = NetworkMapRepository.getMaps(requireContext(), null, location!!.stationNumber.toString())
        mapsAdapter!!.let {
            it.maps = maps
            it.notifyDataSetChanged()
        }
        // The maps list is shown only when at least one map exists for the station number.
        ViewUtils.setVisible(mapsList, maps.size > 0)

        // mapViewModel is null until setupMapScreen has run, and the map step is then skipped.
        mapViewModel?.let { mapViewModel ->
            // Clear the map selection if it still refers to this location
            val selection = mapViewModel.selection
            val selected = selection.value
            // Equality uses Location.equals, so an equal location selected elsewhere is also
            // cleared before this one is selected again without the true flag.
            val oldSelection = if (selected?.location == location) selection else null
            if (oldSelection != null) {
                oldSelection.value = null
            }
            location?.let { mapViewModel.selectLocation(it, false) }
        }

        val tariffs = TariffLinks.buildTariffResult(requireContext(), location!!.tariff, true, null)
        // postValue delivers on the main thread later, so the tariff bindings update after this
        // method returns; the second pair element is always null here.
        tariffViewModel!!.resultState.postValue(Pair(tariffs, null))

        // Products appear only for type 1 and only while the config flag, default true, is not
        // off.
        val showProducts = (location!!.type == 1
                && MainConfig.instance.getBoolean("LOCATIONINFO_SHOW_PROCUCTS", true))
        ViewUtils.setVisible(productsContainer, showProducts)

        var button =
            rootView!!.findViewById<Button>(R.id.button_location_as_start)
        // A missing button or a config that prevents trip search both lead to the hide branch.
        if (button != null && !AppConfig.config.isPreventTripSearchCall) {
            button.setOnClickListener(ButtonClickListener(BUTTON_START))
        } else {
            ViewUtils.setVisible(button, false)
        }


        button = rootView!!.findViewById<Button>(R.id.button_location_as_target)
        if (button != null && !AppConfig.config.isPreventTripSearchCall) {
            button.setOnClickListener(ButtonClickListener(BUTTON_DIST))
        } else {
            ViewUtils.setVisible(button, false)
        }


        button = rootView!!.findViewById<Button>(R.id.button_location_as_via)
        // Via is shown only when trip search is allowed, SHOW_VIA_BUTTON_LOCATION is true (default
        // false) and the location is type 1; the else branch then requires the button to exist.
        if (AppConfig.config.isPreventTripSearchCall
            || !AppConfig.config.getBoolean("SHOW_VIA_BUTTON_LOCATION", false)
            || location!!.type != 1
        ) {
            ViewUtils.setVisible(button, false)
        } else {
            button!!.setOnClickListener(ButtonClickListener(BUTTON_VIA))
        }
    }

    /**
     * Reuses a MapScreen already present in the child fragment manager, such as one restored after
     * recreation, otherwise adds a new preview one.
     */
    fun setupMapScreen() {
        val mapScreen: MapScreen
        val fragmentManager = childFragmentManager
        val fragmentById = fragmentManager.findFragmentById(R.id.fragment_map)
        mapScreen = if (fragmentById is MapScreen) {
            fragmentById
        } else {
            val mapScreen = MapScreen.create("preview", false, 30)
            fragmentManager
                .beginTransaction()
                .setReorderingAllowed(true)
                .replace(R.id.fragment_map, mapScreen)
                .commit()
            // Runs the commit at once, so the new MapScreen is already added when
            // MapViewModel.forScreen receives it.
            fragmentManager.executePendingTransactions()
            mapScreen
        }

        mapViewModel = MapViewModel.forScreen(requireActivity(), mapScreen, this)
        mapViewModel!!.previewMode.value = true
        val contentDescription = requireContext().getString(R.string.haf_descr_home_module_map)
        mapViewModel!!.previewMapContentDescription.value = contentDescription

        val viewModel = mapViewModel!!
        // Clear the map selection if it still refers to this location
        val selection = viewModel.selection
        val selected = selection.value
        val oldSelection = if (selected?.location == location) selection else null
        if (oldSelection != null) {
            oldSelection.value = null
        }
        // On the first onCreateView location is usually still null, so nothing is selected until
        // updateLocation runs; on reuse the current location is selected again.
        location?.let { viewModel.selectLocation(it, false) }

        // Planner requests from the map preview arrive as one-shot events tied to the view
        // lifecycle.
        mapViewModel!!.plannerRequestEvent.observeEvent(viewLifecycleOwner) {
            openPlanner(it)
        }
    }

    /**
     * Each call builds a new adapter from the message container for usageKey and hides the list
     * when it has no items; a null list view does nothing.
     */
    fun showLocationMessages(
        customListView: CustomListView?,
        usageKey: String?,
        station: Location?
    ) {
        if (customListView == null) return

        val connectionInfoAdapter = ConnectionInfoAdapter(
            requireContext(), IconRepository.getInstance(requireContext())
                .getMessageContainer(usageKey), station
        )
        customListView.adapter = connectionInfoAdapter
        customListView.setOnItemClickListener(ClickTrackingListener(requireContext()))

        // The item count is read under the adapter's lock.
        val listNonEmpty: Boolean = synchronized(connectionInfoAdapter) {
            connectionInfoAdapter.items.size > 0
        }
        ViewUtils.setVisible(customListView, listNonEmpty)
    }

    /**
     * Creates a fresh TariffViewModel2 held only by this fragment and binds the tariff widgets to
     * its LiveData; widgets missing from the layout are skipped, except where noted below.
     */
    fun setupTariffViews() {
        tariffViewModel = TariffViewModel2(requireActivity().application)

        val lifeCycleOwner = viewLifecycleOwner
        val tariffListRecycler =
            rootView!!.findViewById<RecyclerView>(R.id.list_overview_tariff)
        // In SIMPLE layout mode the recycler gets a transparent background, and this dereference
        // requires the recycler to exist in that mode.
        if (MainConfig.instance.tariffLayoutMode == MainConfig.TariffLayoutMode.SIMPLE) {
            tariffListRecycler!!.setBackgroundColor(
                DrawableUtils.getColor(
                    requireContext(),
                    R.color.haf_transparent
                )
            )
        }

        if (tariffListRecycler != null) {
            // The recycler's visibility follows showTariffListButton, the same value the list
            // button and the detail link button use.
            BindingUtils.bindVisibleOrGone(
                tariffListRecycler,
                this,
                tariffViewModel!!.showTariffListButton
            )
        }
        if (tariffListRecycler != null) {
            // Each tariffData emission replaces the recycler's adapter with a new one.
            tariffViewModel!!.tariffData.observe(lifeCycleOwner) {
                setupTariffList(tariffListRecycler, it)
            }
        }

        val showTariffListButton = rootView!!.findViewById<Button>(R.id.button_show_tariff_list)
        if (showTariffListButton != null) {
            BindingUtils.bindVisibleOrGone(
                showTariffListButton,
                this,
                tariffViewModel!!.showTariffListButton
            )
        }
        showTariffListButton?.setOnClickListener(TariffListClickListener())

        val detailLinkButton =
            rootView!!.findViewById<Button>(R.id.button_external_content)
        val stickyLinkButton =
            rootView!!.findViewById<Button>(R.id.button_external_content_sticky)

        val stickyLinkContainer =
            rootView!!.findViewById<View>(R.id.button_external_content_sticky_container)
        // The sticky container's visibility follows thirdLinkValue, while its button text follows
        // thirdLinkText.
        if (stickyLinkContainer != null) {
            BindingUtils.bindVisibleOrGone(
                stickyLinkContainer,
                this,
                tariffViewModel!!.thirdLinkValue
            )
        }

        if (detailLinkButton != null) {
            BindingUtils.bindVisibleOrGone(
                detailLinkButton,
                this,
                tariffViewModel!!.showTariffListButton
            )
        }

        if (detailLinkButton != null) {
            BindingUtils.bindText(
                detailLinkButton,
                this,
                tariffViewModel!!.detailLinkText
            )
        }
        if (stickyLinkButton != null) {
            BindingUtils.bindText(
                stickyLinkButton,
                this,
                tariffViewModel!!.thirdLinkText
            )
        }

        if (detailLinkButton != null) {
            // Each emission replaces the click listener; a null link yields a listener that does
            // nothing.
            tariffViewModel!!.detailLink.observe(lifeCycleOwner) { link ->
                this.bindExternalLinkButton(detailLinkButton, link)
            }
        }

        if (stickyLinkContainer != null) {
            // Registered whenever the container exists, and then assumes the sticky button exists
            // too.
            tariffViewModel!!.thirdLink.observe(lifeCycleOwner) { link ->
                this.bindStickyExternalLink(stickyLinkButton!!, link)
            }
        }

        val secondarySectionButton =
            rootView!!.findViewById<Button?>(R.id.button_location_tariffs)
        if (secondarySectionButton != null) {
            BindingUtils.bindVisibleOrGone(
                secondarySectionButton,
                this,
                tariffViewModel!!.hasSecondaryLink
            )
        }
        // tariffData has two observers: one rebuilds the recycler adapter, this one rebinds the
        // secondary button.
        if (secondarySectionButton != null) {
            tariffViewModel!!.tariffData.observe(lifeCycleOwner) {
                this.bindTariffButton(
                    secondarySectionButton, it
                )
            }
        }
    }

    /**
     * Uses the companion's tariffListMode, so every adapter in the process shares the same mode.
     */
    private fun setupTariffList(tariffList: RecyclerView, tariffs: TariffList?) {
        tariffList.adapter = TariffAdapter(
            requireActivity(),
            tariffs,
            false,
            null,
            ExternalLinkHandler(requireActivity(), createAppScope()),
            tariffListMode
        )
    }

    private fun bindExternalLinkButton(button: Button, link: ExternalLink?) {
        button.setOnClickListener { v -> onTariffLinkClicked(link, v) }
    }

    private fun bindStickyExternalLink(button: Button, link: ExternalLink?) {
        button.setOnClickListener { v -> onExternalLinkClicked(link, v) }
    }

    /**
     * Null tariffs or a missing external link leave the button's text and listener as they were.
     */
    fun bindTariffButton(button: Button, tariffs: TariffList?) {
        if (tariffs == null) {
            return
        }
        val externalLink: ExternalLink? = tariffs.externalLink
        if (externalLink != null) {
            button.text = externalLink.text
            button.setOnClickListener { v: View? ->
                onTariffBarLinkClicked(
                    externalLink,
                    v
                )
            }
        }
    }


    /**
     * Writes the current location into the link before opening it; with no link or no location
     * nothing happens. Tracked as "tariffcontent-pressed".
     */
    private fun onTariffLinkClicked(link: ExternalLink?, v: View?) {
        if (link != null) {
            val location = location
            if (location != null) {
                link.location = location
                TariffNavigator.openLinkDefault(
                    requireActivity(),
                    link,
                    createAppScope(),
                    "tariffcontent-pressed"
                )
            }
        }
    }

    /**
     * Same steps as the detail link, but tracked as "tariffcontent-bar-pressed".
     */
    private fun onTariffBarLinkClicked(link: ExternalLink?, v: View?) {
        if (link != null) {
            val location = location
            if (location != null) {
                link.location = location
                TariffNavigator.openLinkDefault(
                    requireActivity(),
                    link,
                    createAppScope(),
                    "tariffcontent-bar-pressed"
                )
            }
        }
    }

    /**
     * Reached from the sticky button; same steps and tracking key as the detail link.
     */
    private fun onExternalLinkClicked(link: ExternalLink?, v: View?) {
        if (link != null) {
            val location = location
            if (location != null) {
                link.location = location
                TariffNavigator.openLinkDefault(
                    requireActivity(),
                    link,
                    createAppScope(),
                    "tariffcontent-pressed"
                )
            }
        }
    }

    /**
     * With MAP_PLANNER true the planner screen opens showing the location, which may be null;
     * otherwise the activity's map view model, if found, selects the location with the true flag.
     */
    private fun openPlanner(event: Unit) {
        if (AppConfig.config.getBoolean(
                "MAP_PLANNER",
                false
            )
        ) {
            val plannerScreenConfiguration = MapPlannerConfiguration()
            plannerScreenConfiguration.locationToShow = location
            PlannerScreen.PlannerScreenLauncher(plannerScreenConfiguration)
                .show(createAppScope(), false)
        } else {
            // location ?: return leaves without selecting when no location is known; a null lookup
            // also does nothing.
            MapViewModelLookup.get(requireActivity(), createAppScope())
                ?.selectLocation(location ?: return, true)
        }
    }

    inner class AdapterListener : ProductListAdapter.Listener

    /**
     * location!! requires a loaded location; the tariff list screen receives it through its
     * arguments.
     */
    inner class TariffListClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            val arguments = Bundle()
            arguments.putLocation(
                "de.talnolor.tariff.TariffListScreen.EXTRA_LOCATION",
                location!!
            )
            val tariffListScreen = TariffListScreen()
            tariffListScreen.arguments = arguments
            createAppScope().changeView(tariffListScreen, 7)
        }
    }

    inner class NetworkMapClickListener : CustomListView.OnItemClickListener {
        internal fun showScreen(screen: NetworkMapFragment2, scope: ViewNavigation) {
            scope.changeView(screen, 7)
        }

        override fun onItemClick(
            parent: ViewGroup?, view: View?,
            pos: Int
        ) {
            val adapter = mapsAdapter!!
            // Positions outside the list give no map: with two maps, pos -1 or 2 opens nothing.
            val map: NetworkMap? = if (pos >= 0 && pos < adapter.maps.size) {
                adapter.maps[pos] as NetworkMap
            } else {
                null
            }
            if (null != map) {
                val screen = NetworkMapFragment2()
                val arguments = Bundle()
                // The map is serialized with its serializer into a JsonParcel under
                // EXTRA_NETWORK_MAP.
                arguments.putParcelable(
                    "EXTRA_NETWORK_MAP",
                    JsonParcel(JsonParcel.Payload.FromSerializableX(map, NetworkMap.serializer()))
                )
                screen.arguments = arguments
                showScreen(screen, createAppScope())
            }
        }
    }

    /**
     * Puts the location's main mast, or the location itself, into the stored connection request
     * and opens the planner. Flags: start gives 200, destination 100, via the default 200, any
     * other type 100.
     */
    inner class ButtonClickListener(val buttonType: Int) : View.OnClickListener {
        override fun onClick(v: View?) {
            val requestParams = ConnectionRequestStore.currentParams()
            val mainMastOrThis = location!!.mainMastOrThis
            var requestCode = 200
            when (buttonType) {
                BUTTON_START -> {
                    Webbug.trackEvent("locationinfo-start-pressed")
                    requestParams.setStartLocation(mainMastOrThis)
                    requestParams.resetStartOptions()
                }

                BUTTON_DIST -> {
                    Webbug.trackEvent("locationinfo-destination-pressed")
                    requestParams.setTargetLocation(mainMastOrThis)
                    requestCode = 100
                }

                BUTTON_VIA -> {
                    Webbug.trackEvent("locationinfo-via-pressed")
                    // Finds the first empty via slot: vias [A, null, null] give index 1; with
                    // every slot filled indexOf gives -1.
                    val nextFreeIndex: Int = Arrays.asList(*requestParams.getVias()).indexOf(null)
                    if (nextFreeIndex <= -1) {
                        // When no slot is free the dialog is shown and the method returns before
                        // the request is stored or the planner is opened.
                        AlertDialog.Builder(this@LocationInfoFragment.requireContext())
                            .setTitle(R.string.haf_via_count_exceeded_title)
                            .setMessage(R.string.haf_via_count_exceeded_descr)
                            .setNegativeButton(R.string.haf_ok) { dialog: DialogInterface, _: Int ->
                                dialog.dismiss()
                            }
                            .setPositiveButton(R.string.haf_via_count_exceeded_btn_to_search) { dialog: DialogInterface, which: Int ->
                                openPlannerFromDialog(dialog, which)
                            }
                            .create()
                            .show()
                        return
                    }
                    requestParams.setVia(nextFreeIndex, mainMastOrThis)
                }

                else -> {
                    requestCode = 100
                }
            }
            // Reached by every branch that did not return, so start, target and via all store the
            // request without a date.
            requestParams.date = null
            ConnectionRequestStore.set(requestParams)


            val launcher = PlannerScreen.PlannerScreenLauncher()
            launcher.connectionRequestParams = requestParams
            launcher
                .withFlags(requestCode)
                .show(createAppScope(), false)
        }

        /**
         * Opens the planner with a plain launcher, without the request params or flags the buttons
         * set.
         */
        fun openPlannerFromDialog(
            dialog: DialogInterface,
            which: Int,
        ) {
            PlannerScreen
                .PlannerScreenLauncher()
                .show(createAppScope(), false)
        }
    }

    companion object {
        /**
         * Evaluated once when the companion initializes; a config value that matches no enum name
         * exactly is logged and falls back to UNGROUPED, while a missing key gives "OFF".
         */
        @JvmField
        val tariffListMode: MainConfig.TariffListMode = try {
            MainConfig.TariffListMode.valueOf(
                MainConfig.instance.getStringWithDefault(
                    "LOCATIONINFO_TARIFF_LIST_MODE", "OFF"
                )
            )
        } catch (e: IllegalArgumentException) {
            Log.e("Config", "Illegal value for LOCATIONINFO_TARIFF_LIST_MODE", e)
            MainConfig.TariffListMode.UNGROUPED
        }

        /**
         * Button types passed to ButtonClickListener; they are separate from the request flags, so
         * BUTTON_START (100) still launches with flags 200.
         */
        private const val BUTTON_START = 100
        private const val BUTTON_DIST = 200
        private const val BUTTON_VIA = 300
    }
}
