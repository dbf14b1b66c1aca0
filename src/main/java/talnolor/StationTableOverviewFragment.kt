/*
 * Hosts a station table screen with tabs for departures, arrivals and station info, a location
 * head, an optional journey head, and an overlay of options next to a product filter bar. onAttach
 * builds the tab list and the tab position map, and onCreateView and its setup helpers need both,
 * so the view is only built after attachment. Countdown, grouping and the selected product mask
 * live in the view model. The views observe these values and write user changes back, so every
 * change passes through the view model before another view shows it.
 */
package talnolor

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.app.menu.actions.SimpleMenuAction
import de.talnolor.data.request.stationtable.TalnolorStationTableRequestParams
import de.talnolor.location.stationtable.StationTableOverviewOptions
import de.talnolor.location.stationtable.view.ProductFilterBar
import de.talnolor.trm.TrmLocationType
import de.talnolor.trm.TrmScreenDefinition
import de.talnolor.trm.TrmScreenName
import de.talnolor.ui.view.JourneyDirectionView
import de.talnolor.ui.view.LocationView
import de.talnolor.ui.view.OptionDescriptionView
import de.talnolor.ui.view.TabbedViewPagerHelper
import de.talnolor.utils.StringUtils
import de.talnolor.utils.ViewUtils
import de.talnolor.utils.isItTrue
import de.talnolor.utils.livedata.BindingUtils
import haf.StationTableViewModel
import java.util.Hashtable

public open class StationTableOverviewFragment : BaseFragment() {

    public companion object {
        /**
         * Evaluated once, when the class loads: the filter menu exists if grouping is on, if the
         * countdown switch is on (its default is on), or if the product filter type is OVERLAY.
         */
        @JvmField
        val FILTER_MENU_ENABLED = MainConfig.instance.getBoolean("GROUPED_DEPARTURES", false) || MainConfig.instance
            .getBoolean("STATIONTABLE_COUNTDOWN_SWITCH", true) || "OVERLAY" == MainConfig.instance.getString("STATION_TABLE_PRODUCT_FILTER_TYPE")
    }

    /**
     * True only when the product filter type is exactly OVERLAY; it decides whether the overlay
     * shows product options.
     */
    private val isOverlayFilter = "OVERLAY" == AppConfig.getInstance().getString("STATION_TABLE_PRODUCT_FILTER_TYPE")

    /**
     * Maps each table type to the index of its tab in tabItems. A type without a tab has no entry,
     * and InfoTabClickListener uses that to choose between switching tabs and opening another
     * screen.
     */
    private val tabPositions = Hashtable<MessageLevel, Int>()
    private lateinit var tabItems: List<RssTabEntry>
    private var overviewOptions: StationTableOverviewOptions? = null
    private lateinit var overviewContainer: View
    private var productFilterBar: ProductFilterBar? = null

    /**
     * Page to open when the tabs are set up. -1 means none is chosen yet, so onAttach takes the
     * builder's selected tab, and onDestroyView stores the pager's current page here.
     */
    private var selectedTabIndex = -1

    private lateinit var viewModel: StationTableViewModel
    private var tabbedHelper: TabbedViewPagerHelper? = null

    private var filterMenuAction: SimpleMenuAction? = null

    final override fun createTrmDefinition(): TrmScreenDefinition {
        return TrmScreenDefinition(
            TrmScreenName.valueOf(requireArguments().getString("ARGS_TRM_NAME")!!),
            TrmLocationType.DEPARTURE,
            viewModel.getStartLocation()
        )
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)

        // The view model must exist first, because the tabs read its request parameters and start
        // location.
        viewModel = StationTableViewModel.Factory.create(requireActivity(), this)

        val builder = requireArguments().getParcelable<StopEventBuilder>("ARG_TABS")!!
        val tabs = ArrayList<RssTabEntry>(MessageLevel.values().size)

        val requestParams = viewModel.requestParams
        // show a different title in case fetcher is configured
        val hasFetcher =
            MainConfig.instance.getBoolean("LOCATIONINFO_SHOW_FEEDER_AND_FETCHER", false) && requestParams.mceRequestParams != null
        // Each index is recorded before the tab is added, so tabPositions[type] equals the tab's
        // position. For example, builder tabs ARRIVAL, INFO give ARRIVAL 0 and INFO 1. Other types
        // are skipped.
        for (type in builder.tabs) {
            when (type) {
                MessageLevel.DEPARTURE -> {
                    val arguments = createTabFragment(requestParams, true)
                    val tabTitle = if (hasFetcher) R.string.haf_title_stationtable_fetcher else R.string.haf_title_stationtable_dep
                    val tab = RssTabEntry("DEPARTURE", tabTitle, 0, arguments)
                    tabPositions[MessageLevel.DEPARTURE] = tabs.size
                    tabs += tab
                }
                MessageLevel.ARRIVAL -> {
                    val arguments = createTabFragment(requestParams, false)
                    val tabTitle = if (hasFetcher) R.string.haf_title_stationtable_feeder else R.string.haf_title_stationtable_arr
                    val tab = RssTabEntry("ARRIVAL", tabTitle, 0, arguments)
                    tabPositions[MessageLevel.ARRIVAL] = tabs.size
                    tabs += tab
                }
                MessageLevel.INFO -> {
                    tabPositions[MessageLevel.INFO] = tabs.size
                    // Copied into a local because inside apply the name arguments refers to the
                    // new LocationInfoFragment; this way the info tab receives this fragment's own
                    // arguments.
                    val infoArguments = arguments
                    tabs += RssTabEntry("INFO", R.string.haf_title_station_info, 0, LocationInfoFragment().apply {
                        this.arguments = infoArguments
                    })
                }
                else -> Unit
            }
        }
        tabItems = tabs

        val selectedTab = builder.selectedTab
        if (selectedTabIndex < 0) {
            // Throws if the builder's selected type produced no tab, because the map then has no
            // entry for it.
            selectedTabIndex = tabPositions[selectedTab]!!
        }

        defaultMenuActionsAdded = true
        // While the overlay is visible, back hides it first; hideOverviewIfShown returns false
        // when there is nothing to hide.
        registerBackAction(::hideOverviewIfShown)

        if (FILTER_MENU_ENABLED) {
            // The action is kept so that its icon and visibility can follow the product filter and
            // the table mode.
            filterMenuAction = addSimpleMenuAction(R.string.haf_options, R.drawable.haf_action_stationtable_filter, 0, ::toggleOverview)
        }
    }

    /**
     * Builds a departure or arrival board for the view model's start location. Only the date comes
     * from params. Countdown and grouping are read as they are now, so later changes do not reach
     * these arguments.
     */
    public fun createTabFragment(params: TalnolorStationTableRequestParams, isDeparture: Boolean): StationboardFragment {
        val stop = viewModel.getStartLocation()
        val date = params.date
        val showCountdown = viewModel.countdownSource.value.isItTrue()
        val showGrouped = viewModel.groupedSource.value.isItTrue()
        val offlineOnlyRequest = viewModel.offlineOnly
        return StationboardFragment().apply {
            // Without a date, the request time is stored as -1.
            arguments = bundleOf(
                "ARG_IS_DEPARTURE" to isDeparture,
                "ARG_REQUEST_PARAMS" to TalnolorStationTableRequestParams(stop, date, isDeparture).serialize(),
                "ARG_REQUEST_TIME" to (date?.timeInMillis ?: -1L),
                "ARG_OFFLINE_ONLY_REQUEST" to offlineOnlyRequest,
                "ARG_COUNTDOWN_ENABLED" to showCountdown,
                "ARG_GROUPED_ENABLED" to showGrouped
            )
            // This runs after arguments is set above, so requireArguments() on the new fragment
            // succeeds; the child gets the same scope name as this fragment.
            requireArguments().putString("ScopedViewModels.scopeName", this@StationTableOverviewFragment.requireArguments().getString("ScopedViewModels.scopeName"))
        }
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.haf_screen_location_overview, container, false)
        overviewContainer = view.findViewById<View>(R.id.location_overview_container)!!
        setupTabs(view)

        // a single tab gives the screen its title
        if (tabItems.size == 1) {
            setTitle(tabItems[0].titleRes)
        } else {
            ViewUtils.setVisible(view.findViewById<View>(R.id.divider_top_of_product_subitems), true)
            setTitle(R.string.haf_title_stationtable_result)
        }

        // The order matters, because bindProductFilter dereferences overviewOptions, which
        // setupOverviewOptions assigns.
        setupOverviewOptions(view)
        setupLocationHead(view)
        bindDescriptionView(view)
        bindProductFilter(view)

        // head with journey
        view.findViewById<JourneyDirectionView>(R.id.journey_details_head)?.also { head ->
            val journey = viewModel.journey
            ViewUtils.setVisible(head, journey != null)
            head.setJourney(journey, false)

            val context = requireContext()
            val stop = viewModel.requestParams.referenceStop
            // Example: with arrival 10:02 and departure 10:05, both phrases are joined by a comma.
            // With only one time, the other phrase is left out. With neither, the pass-through
            // text is used, and without a reference stop no text is set.
            val depArrTimes = if (stop == null) {
                null
            } else {
                val builder = StringBuilder()
                val arrivalTime = StringUtils.getStopTime(context, stop.arrivalTime, false)
                val departureTime = StringUtils.getStopTime(context, stop.departureTime, false)
                if (arrivalTime!!.isNotEmpty()) {
                    builder.append(context.getString(R.string.haf_stationtable_journey_arr_time, arrivalTime))
                }
                if (departureTime!!.isNotEmpty()) {
                    if (builder.isNotEmpty()) {
                        builder.append(", ")
                    }
                    builder.append(context.getString(R.string.haf_stationtable_journey_dep_time, departureTime))
                }
                // neither arrival nor departure time: the journey passes through
                if (builder.isEmpty()) {
                    builder.append(context.getString(R.string.haf_stationtable_journey_pass_through))
                }
                builder.toString()
            }
            head.setDepArrTimes(depArrTimes)
        }
        return view
    }

    /**
     * Puts the grouping value into the overlay's line option, checked only when isItTrue holds,
     * then refreshes the check states.
     */
    private fun applyGroupedSetting(grouped: Boolean?) {
        val overviewOptions = overviewOptions!!
        if (grouped.isItTrue()) {
            overviewOptions.lineSelected = true
            overviewOptions.syncCheckStates()

        } else {
            overviewOptions.lineSelected = false
            overviewOptions.syncCheckStates()
        }
    }

    /**
     * Does the same for the countdown option.
     */
    private fun applyCountdownSetting(countdown: Boolean?) {
        val overviewOptions = overviewOptions!!
        if (countdown.isItTrue()) {
            overviewOptions.countdownSelected = true
            overviewOptions.syncCheckStates()

        } else {
            overviewOptions.countdownSelected = false
            overviewOptions.syncCheckStates()
        }
    }

    private fun updateAccessibility(visibility: Int) {
        // if the overlay is visible, we disable accessibility for all views
        // which are below the overlay.
        overviewContainer.importantForAccessibility = if (visibility == View.VISIBLE) {
            View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        } else {
            View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
        }
    }

    private fun updateAvailableProducts(productsFilter: Int?) {
        val productsFilter = productsFilter ?: 0
        // The bar always gets the mask. The overlay's product section shows only for a positive
        // mask with the OVERLAY type, so mask 0 hides it even in overlay mode.
        productFilterBar!!.setAvailableProducts(productsFilter, ProductFilterProvider.FilterMode.STB_GROUPS)
        // don't show overlay options when productsFilter is empty
        overviewOptions!!.setProductFilterVisibilty(productsFilter > 0 && isOverlayFilter)
        overviewOptions!!.setAvailableProducts(productsFilter)
    }

    /**
     * Both the bar and the overlay get the mask, so they stay in step whichever of them changed
     * it.
     */
    public fun updateSelectedProducts(selectedProductFilter: Int?) {
        val selectedProductFilter = selectedProductFilter ?: 0
        productFilterBar!!.setSelectedProducts(selectedProductFilter)
        overviewOptions!!.setSelectedProducts(selectedProductFilter)
        // Any non-zero mask switches the menu icon to its active variant, and
        // invalidateOptionsMenu makes the new icon appear.
        val isActiveProductFilter = selectedProductFilter != 0

        filterMenuAction?.apply {
            setIconResId(
                if (isActiveProductFilter) {
                    R.drawable.haf_action_stationtable_filter_active
                } else {
                    R.drawable.haf_action_stationtable_filter
                }
            )
        }

        requireActivity().invalidateOptionsMenu()
    }

    /**
     * If the layout has the description widget, its visibility follows descriptionVisible and its
     * text follows descriptionText.
     */
    public fun bindDescriptionView(view: View) {
        view.findViewById<OptionDescriptionView>(R.id.options_description)?.also { descriptionView ->
            // description visible
            BindingUtils.bindVisibleOrGone(descriptionView, this, viewModel.descriptionVisible)

            // description text
            viewModel.descriptionText.observe(viewLifecycleOwner) { descriptionText ->
                descriptionView.setDescriptionText(descriptionText)
            }
        }
    }

    /**
     * Binds the product filter both ways: maxCount sets the available products and page sets the
     * selection. User changes in the bar or the overlay go to viewModel.setPage and come back to
     * both views through the page observer.
     */
    public fun bindProductFilter(view: View) {

        productFilterBar = view.findViewById(R.id.check_products_filter)
        val bottomHorizontalDivider = view.findViewById<View>(R.id.divider_top_of_product_subitems)
        productFilterBar?.let { BindingUtils.bindVisibleOrGone(it, this, viewModel.hasEntries) }

        // With a single tab, the divider follows hasEntries; with several tabs, onCreateView has
        // already made it visible.
        if (tabItems.size == 1) {
            bottomHorizontalDivider?.let { BindingUtils.bindVisibleOrGone(it, this, viewModel.hasEntries) }
        }


        // Hidden until the first maxCount update decides.
        overviewOptions!!.setProductFilterVisibilty(false)
        viewModel.maxCount.observe(viewLifecycleOwner) { count -> updateAvailableProducts(count) }
        viewModel.page.observe(viewLifecycleOwner) { selectedProducts -> updateSelectedProducts(selectedProducts) }

        productFilterBar!!.setStretchItems(true)
        viewModel.page.value?.also {
            productFilterBar!!.setSelectedProducts(it)
        }

        productFilterBar!!.setSelectionChangedListener { viewModel.setPage(it) }
        overviewOptions!!.setOnSelectionChangedListener { viewModel.setPage(it) }
    }

    /**
     * Clicking the head leads to station info. Its visibility follows typeFilterResult, position
     * updates redraw its direction, and mode changes update the filter menu.
     */
    public fun setupLocationHead(view: View) {
        view.findViewById<LocationView>(R.id.root_location_head)!!.also { locationHead ->
            locationHead.setOnClickListener(InfoTabClickListener())
            BindingUtils.bindVisibleOrGone(locationHead, this, viewModel.typeFilterResult)

            viewModel.tableResult.observe(viewLifecycleOwner) { location ->
                locationHead.setViewModel(location)
            }

            viewModel.positionFlow.observe(viewLifecycleOwner) {
                locationHead.updateDirection()
            }

            viewModel.mode.observe(viewLifecycleOwner) { mode -> updateMenuVisibility(mode) }
        }
    }

    /**
     * Sets up a pager with fixed tabs and opens selectedTabIndex without animation; each page
     * change goes to selectTab.
     */
    public fun setupTabs(view: View) {
        tabbedHelper = TabbedViewPagerHelper(this)
        tabbedHelper!!.showTabs = true
        tabbedHelper!!.dynamicTabs = false
        tabbedHelper!!.setup(view, R.id.tabHost_view_stationtable, tabItems)
        tabbedHelper!!.pager?.setCurrentItem(selectedTabIndex, false)

        tabbedHelper!!.observePageChanges(viewLifecycleOwner) { tab ->
            selectTab(tab)
        }
    }

    /**
     * The methods below assert that overviewOptions is set, so they expect the layout to contain
     * this overlay.
     */
    public fun setupOverviewOptions(view: View) {
        overviewOptions = view.findViewById(R.id.opts_overlay)

        overviewOptions?.also { overviewOptions ->
            viewModel.groupedSource.observe(viewLifecycleOwner) { grouped ->
                applyGroupedSetting(grouped)
            }

            viewModel.countdownSource.observe(viewLifecycleOwner) { countdown ->
                applyCountdownSetting(countdown)
            }

            // User choices are written to the view model, and the observers above then sync the
            // check states.
            overviewOptions.setCallback(object : StationTableOverviewOptions.OptionsCallback {
                override fun onCountdownSelected(selected: Boolean) {
                    viewModel.countdownSource.value = selected
                }

                override fun onLineSelected(selected: Boolean) {
                    viewModel.groupedSource.value = selected
                }
            })

            // Each option uses the same flag and default as FILTER_MENU_ENABLED.
            overviewOptions.setCountdownVisibility(MainConfig.instance.getBoolean("STATIONTABLE_COUNTDOWN_SWITCH", true))
            overviewOptions.setGroupVisibilty(MainConfig.instance.getBoolean("GROUPED_DEPARTURES", false))
            overviewOptions.setVisibilityCallback { visibility -> updateAccessibility(visibility) }
        }
    }

    /**
     * Turns a tab key such as DEPARTURE into its table type; an unknown key throws
     * IllegalArgumentException carrying the key.
     */
    public fun selectTab(tab: String) {
        val tableType = MessageLevel.byKey[tab] ?: throw IllegalArgumentException(tab)
        viewModel.modeInput.value = tableType
    }

    /**
     * The filter menu is hidden only in INFO mode; it is shown for every other mode, including
     * null.
     */
    public fun updateMenuVisibility(mode: MessageLevel?) {
        val visible = mode != MessageLevel.INFO

        filterMenuAction?.also {
            filterMenuAction?.setVisible(visible)
            requireActivity().invalidateOptionsMenu()
        }
    }

    final override fun onDestroyView() {
        // Detaches the selection listeners so the destroyed views no longer call into the view
        // model.
        if (view != null) {
            overviewOptions?.setOnSelectionChangedListener(null)
            productFilterBar?.setSelectionChangedListener(null)
        }
        super.onDestroyView()

        // remember the selected tab for the next view
        selectedTabIndex = tabbedHelper!!.pager?.currentItem ?: -1
    }

    /**
     * Returns true only when it actually hid a visible overlay; otherwise it changes nothing.
     */
    public fun hideOverviewIfShown(): Boolean {
        val overviewOptions = overviewOptions!!
        return if (overviewOptions.visibility == View.VISIBLE) {
            overviewOptions.visibility = View.GONE
            true

        } else {
            false
        }
    }

    /**
     * A visible overlay becomes GONE; a GONE or INVISIBLE one becomes VISIBLE.
     */
    public fun toggleOverview() {
        val overviewOptions = overviewOptions!!
        if (overviewOptions.visibility == View.VISIBLE) {
            overviewOptions.visibility = View.GONE

        } else {
            overviewOptions.visibility = View.VISIBLE
        }
    }

    /**
     * With an info tab, the pager switches to it. Otherwise location info opens with the same
     * request parameters and offline setting, and this screen closes.
     */
    inner class InfoTabClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            val tab = tabPositions[MessageLevel.INFO]
            if (tab != null) {
                // redirect to tab
                tabbedHelper!!.pager?.setCurrentItem(tab, false)
            } else {
                // redirect to location info
                val builder = StopEventBuilder(null, MessageLevel.INFO)
                StopActionHandler.open(createAppScope(), builder, viewModel.requestParams, false, viewModel.offlineOnly)
                close()
            }
        }
    }
}
