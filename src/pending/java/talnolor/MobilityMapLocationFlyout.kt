/*
 * Builds the map flyout for a selected location: a header with the location view and reachability
 * legend, a footer of action buttons, and an expanded body that holds either content from the
 * first provider able to render the location or a departures fragment for stations. refresh() is
 * the central path. It rebuilds the view model, picks the expanded body, recomputes each footer
 * button from configuration and location properties, and pushes the result to the host flyout when
 * this flyout is its current provider. Footer clicks and reachability progress go through
 * FlyoutActionHandler, whose listeners update the legend and header. onResume and refresh start
 * server layer loading on a background thread. onClose cancels reachability, the quick walk task
 * and any attached service area request, and serverLayerLock with serverLayersClosed orders the
 * loading and closing sides.
 */
package talnolor

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import de.talnolor.android.R
import de.talnolor.app.TalnolorViewNavigation
import de.talnolor.app.MainConfig
import de.talnolor.data.TalnolorDataTypes
import de.talnolor.data.Location
import de.talnolor.data.MyCalendar
import de.talnolor.data.request.stationtable.TalnolorStationTableRequestParams
import de.talnolor.map.viewmodel.LiveDataPosting
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.maps.component.MapComponent
import de.talnolor.maps.data.MapConfiguration
import de.talnolor.maps.flyout.FlyoutExpandedContentProvider
import de.talnolor.maps.pojo.Reachability
import de.talnolor.maps.view.ReachabilityLegendView
import de.talnolor.positioning.GeoPositioning
import de.talnolor.tariff.ExternalLink
import de.talnolor.ui.view.FlyoutFooterButton
import de.talnolor.ui.view.LocationView
import de.talnolor.utils.ConcurrencyUtils
import de.talnolor.utils.GeoUtils
import de.talnolor.utils.SimpleCurrentPositionResolver
import de.talnolor.utils.ViewUtils

/**
 * Read once when the file loads. When true, the departures request carries no fixed time (now is
 * null, request time -1L); when false, it carries the current calendar time.
 */
private val requestNowSetsNowMode = MainConfig.getInstance().getBoolean("REQUEST_NOW_SETS_NOW_MODE", true)

class MobilityMapLocationFlyout(
    activity: FragmentActivity,
    viewNavigation: ViewNavigation,
    location: Location,
    activityResultLauncher: PermissionLauncher,
    mapViewModel: MapViewModel,
    private val mapConfiguration: MapConfiguration,
    mapComponent: MapComponent,
    private val expandedContentProviders: List<@JvmSuppressWildcards FlyoutExpandedContentProvider>,
) : LocationFlyout(activity, location, mapViewModel), OnboardingPageCallbacks {

    override val flyoutType: TalnolorDataTypes.FlyoutType
        get() = TalnolorDataTypes.FlyoutType.LOCATION

    private val activity: ComponentActivity
    private val headerView: View
    private val footerView: View
    private val viewNavigation: TalnolorViewNavigation = viewNavigation
    private val locationView: LocationView?
    private val reachabilityLegend: ReachabilityLegendView?
    private val reachabilityButton: View?
    private val externalLinkButton: TextView?
    private val currentPositionHelper: QuickWalkController
    private val flyoutActionHandler: FlyoutActionHandler
    // Computed once in init. It is true only when the live map has a station filter configured as
    // a button and the view model's filter state is active. It drives the livemap filter footer
    // button and stops init from enabling the crosshair.
    private val livemapFilterActive: Boolean

    // Set by any touch on the header and cleared on resume. While it is false, refresh may post a
    // toast or message event based on location.shouldExpand().
    private var touched = false
    // Location the current departures fragment was built for. refresh keeps the fragment while the
    // location is unchanged.
    private var lastLocation: Location? = null
    // Set only when no expanded content provider handled the location and a station table was
    // created. createView then returns null so that the fragment is shown instead.
    private var departureFragment: StationTableFragment2? = null
    private var expandedContent: ExpandedContent? = null
    private var positionViewModel: LocationFlyoutModel? = null
    // True while reachability is being computed. onResume requests it again if it is still set,
    // and a failed load clears it.
    private var reachabilityLoading = false
    // Guarded by serverLayerLock, so at most one request is attached to the map view model at a
    // time.
    private var serviceAreaRequest: ServiceAreaRequest? = null
    private val serverLayerLock = Any()
    // Set by onClose and cleared by startServerLayers. A background load that finishes after a
    // close sees true and does not attach its request.
    private var serverLayersClosed = false

    init {
        this.activity = activity

        currentPositionHelper = QuickWalkController(activity, activityResultLauncher, mapViewModel)
        // The action handler takes the quick walk controller as a dependency, so it is built after
        // it. It becomes the click listener of every visible footer button.
        flyoutActionHandler = FlyoutActionHandler(activity, viewNavigation, mapComponent, mapViewModel, currentPositionHelper, location)

        livemapFilterActive = mapConfiguration.liveMapConfiguration?.stationFilter == true && mapConfiguration.liveMapConfiguration?.stationFilterAsButton == true && (mapViewModel.stationFilterState.value?.isActive() == true)

        // Inflated without a parent. refresh later strips the footer from any parent before adding
        // it to the host container.
        headerView = View.inflate(context, R.layout.haf_flyout_mobilitymap_location_header, null)

        locationView = headerView.findViewById(R.id.view_map_flyout_mobilitymap_header)
        reachabilityLegend = headerView.findViewById(R.id.view_map_flyout_mobilitymap_reachability_legend)

        progressView = headerView.findViewById(R.id.progress_location_loading)
        // Returns false, so the touch is only recorded and still reaches the header's normal
        // handling.
        headerView.setOnTouchListener { view, event ->
            touched = true
            false
        }

        // Only sets the legend's maximum duration. A null reachability config leaves the legend
        // untouched.
        applyReachability(mapConfiguration.reachability)

        footerView = View.inflate(context, R.layout.haf_flyout_mobilitymap_location_footer, null)

        reachabilityButton = footerView.findViewById(R.id.button_map_flyout_mobilitymap_reachability)
        externalLinkButton = footerView.findViewById(R.id.button_map_flyout_mobilitymap_external_link)

        // Loading changes show or hide the legend with its spinner. The header is refreshed only
        // when this flyout is the host's current provider.
        flyoutActionHandler.setOnReachabilityLoadingListener {
            reachabilityLoading = it
            reachabilityLegend?.setLoading(it)
            ViewUtils.setVisible(reachabilityLegend, it)
            flyout?.takeIf { it.currentProvider == this }?.updateHeader(this)
        }
        // On success only the spinner stops and the legend stays visible. On failure the legend is
        // hidden, loading is cleared and the button is deselected.
        flyoutActionHandler.setOnReachabilityLoadedListener {
            if (it) {
                reachabilityLegend?.setLoading(false)
            } else {
                reachabilityLoading = false
                ViewUtils.setVisible(reachabilityLegend, false)
                flyout?.takeIf { it.currentProvider == this }?.updateHeader(this)
                reachabilityButton?.isSelected = false
            }
        }
        // If a station filter exists but is not active as a button filter, the crosshair is
        // switched on as soon as the flyout is created.
        if (mapConfiguration.liveMapConfiguration?.stationFilter == true && !livemapFilterActive) {
            mapViewModel.setCrosshairEnabled(true)
        }

        // Called last, so all views and handler listeners already exist when the location is
        // applied.
        this.setLocation(location)
    }

    override fun onPermissionStateChange(result: Map<String, Boolean>) {
        // Forwards permission results to the resolver of the running quick walk task. If there is
        // no task, nothing happens.
        currentPositionHelper.task?.positionResolver?.onPermissionStateChange(result)
    }

    override fun createView(parent: ViewGroup): View? {
        // Returns the expanded content's view only when no departures fragment is set. Otherwise
        // it returns null and leaves the body to createFragment.
        return if (departureFragment != null || expandedContent == null) {
            null
        } else expandedContent!!.view
    }

    override fun onResume(lifecycleOwner: LifecycleOwner) {
        super.onResume(lifecycleOwner)

        // Touch tracking restarts on each resume, so the toast and message events in refresh can
        // fire again.
        touched = false

        startServerLayers()

        // A reachability computation still marked as loading is requested again, and its progress
        // is routed through onReachabilityLoadingChanged.
        if (reachabilityLoading) {
            flyoutActionHandler.reachabilityOverlay.requestReachability(location) { loading ->
                onReachabilityLoadingChanged(loading)
            }
        }
    }

    override fun onClose(animate: Boolean, force: Boolean) {
        super.onClose(animate, force)

        val liveMapConfiguration = mapConfiguration.liveMapConfiguration
        // Example: with the station filter on and stationFilterAsButton false, the crosshair is
        // enabled regardless of details state. With the filter as a button, it is enabled only if
        // detailsStateAlias is true.
        if (liveMapConfiguration?.stationFilter == true && (!liveMapConfiguration.stationFilterAsButton || mapViewModel.detailsStateAlias.value == true)) {
            mapViewModel.setCrosshairEnabled(true)
        }

        // Sets the overlay's cancelled flag. If a reachability layer exists, it also removes the
        // tile layer and style and posts the configured EXPANDING_MAP_WITH_CROSSHAIR value as the
        // crosshair state.
        flyoutActionHandler.reachabilityOverlay?.let { reachabilityOverlay ->
            reachabilityOverlay.cancelled = true

            if (reachabilityOverlay.hasReachability()) {
                reachabilityOverlay.tileProvider?.let { reachabilityOverlay.mapComponent.removeLayer(it) }
                reachabilityOverlay.tileProvider = null
                reachabilityOverlay.style = null

                LiveDataPosting.postValue(reachabilityOverlay.mapViewModel.crosshairEnabledState, MainConfig.getInstance().getBoolean("EXPANDING_MAP_WITH_CROSSHAIR", true))
            }
        }
        // Flags the quick walk task as cancelled, cancels its active request runner and counts
        // down its latch before dropping the task.
        currentPositionHelper.task?.let {
            it.cancelled = true
            it.activeRequest?.controlledRunner?.cancel()
            it.latch.countDown()
        }
        currentPositionHelper.task = null

        // Closing is recorded under the lock before detaching. A concurrent loadServerLayers
        // therefore either has its request detached here or sees serverLayersClosed and never
        // attaches.
        synchronized(serverLayerLock) {
            serverLayersClosed = true
            serviceAreaRequest?.let {
                it.detach(mapViewModel)
                serviceAreaRequest = null
            }
        }
    }

    override fun createFragment(): Fragment? {
        return departureFragment
    }

    override fun getCollapsedView(): View {
        return footerView
    }

    override fun getExpandedView(): View {
        return headerView
    }

    override fun getTypeName(): String? {
        // Prefers the expanded content's own title and falls back to the location's type name.
        return if (expandedContent != null && expandedContent!!.title != null) {
            expandedContent!!.title
        } else location.getTypeAsNameString()
    }

    override fun isAvailable(): Boolean {
        // The flyout has a body only if refresh found provider content or built a departures
        // table.
        return expandedContent != null || departureFragment != null
    }

    override fun isDismissable(): Boolean {
        // Only web view content can be dismissed.
        return expandedContent is WebViewFlyout
    }

    override fun onCollapsed() {
        super.onCollapsed()

        expandedContent?.onCollapsed()
    }

    override fun onExpanded() {
        super.onExpanded()

        expandedContent?.onExpanded()
    }

    override fun isCollapsible(): Boolean {
        return false
    }

    override fun refresh() {
        // Copied to a local, so the position callback below works on the location as it was at
        // this refresh.
        val location = this.location
        flyoutActionHandler.setLocation(location)

        // shouldExpand is a nullable Boolean. Null posts nothing, true posts a toast event and
        // false posts a message event, and each happens only before the user touches the header.
        val shouldExpand = location.shouldExpand()
        if (!touched && shouldExpand != null) {
            if (shouldExpand) {
                LiveDataPosting.postUnitEvent(mapViewModel.toastState)
            } else {
                LiveDataPosting.postUnitEvent(mapViewModel.messageState)
            }
        }

        // A new view model is created on every refresh and replaces the previous one in the
        // location view.
        positionViewModel = LocationFlyoutModel(context, location)
        locationView?.setViewModel(positionViewModel)

        var handled = false
        // The first provider that returns content wins. Its subtitle (or an empty string) goes
        // into the view model, and the content's relayout requests are forwarded to the host
        // flyout. If no provider matches, expandedContent ends as null.
        for (provider in expandedContentProviders) {
            expandedContent = provider.createView(location)
            if (expandedContent != null) {
                departureFragment = null
                positionViewModel?.selection?.value = provider.getSubtitle(location) ?: ""
                locationView?.scheduleUpdate()
                expandedContent!!.listener = object : ExpandedContentListener {
                    override fun onRequestRelayout(view: View) {
                        flyout?.onPageUpdate(this@MobilityMapLocationFlyout)
                    }
                }
                handled = true
                break
            }
        }

        if (!handled) {
            // A departures table is built only for type 1 locations not hidden by configuration,
            // and only if there is none yet or the location changed. Otherwise the existing
            // fragment is kept.
            if (mapConfiguration.mobilityMapConfiguration?.hideFlyoutStationtable != true && location.getType() == 1 && (departureFragment == null || lastLocation != location)) {
                val now: MyCalendar? = if (!requestNowSetsNowMode) MyCalendar() else null
                lastLocation = location
                val countdownDepartures = stationFlyoutCountdownDepartures
                val groupedDepartures = stationFlyoutGroupedDepartures
                departureFragment = StationTableFragment2().apply {
                    arguments = BundleBuilder.build(
                            PairFactory.pair("ARG_IS_DEPARTURE", true),
                            PairFactory.pair("ARG_REQUEST_PARAMS", TalnolorStationTableRequestParams(location, now, true).serialize2()),
                            PairFactory.pair("ARG_REQUEST_TIME", now?.timeMillis ?: -1L),
                            PairFactory.pair("ARG_OFFLINE_ONLY_REQUEST", false),
                            PairFactory.pair("ARG_COUNTDOWN_ENABLED", countdownDepartures),
                            PairFactory.pair("ARG_GROUPED_ENABLED", groupedDepartures))
                }
            }
        }

        // PREVENT_STATIONTABLE_CALL hides the departures button. Every action below requires
        // isMapSelectable except via, which instead needs type 1 and SHOW_VIA_BUTTON_FLYOUT.
        val showDepartures = !MainConfig.getInstance().getBoolean("PREVENT_STATIONTABLE_CALL", false) && location.getType() == 1 && location.isMapSelectable
        val showReachability = location.isMapSelectable && mapConfiguration.reachability != null
        ViewUtils.setVisible(reachabilityButton, showReachability)

        val showDestination = !MainConfig.getInstance().isPreventTripSearchCall && location.isMapSelectable
        val showStart = !MainConfig.getInstance().isPreventTripSearchCall && location.isMapSelectable
        val showVia = !MainConfig.getInstance().isPreventTripSearchCall && MainConfig.getInstance().getBoolean("SHOW_VIA_BUTTON_FLYOUT", false) && location.getType() == 1

        // A tariff button appears only when the location's tariff has tariff content, and that
        // link's text becomes the button label.
        val tariffSelector = TariffSelector(activity, viewNavigation)
        val tariffContent = location.getTariff()?.tariffContent
        val tariffLink: TariffSelector.ContentLink? = if (tariffContent != null) {
            val link: ExternalLink = ExternalLinkFactory.create(tariffContent, null)
            link.setLocation(location)
            tariffSelector.ContentLink(link)
        } else null
        val showTariffs = tariffLink != null

        // buttonVisible is placed after || so that every setFooterButtonVisible call still runs.
        // With the operands reversed, short-circuiting would skip the remaining buttons once one
        // was visible.
        var buttonVisible = false
        buttonVisible = setFooterButtonVisible(R.id.button_map_flyout_mobilitymap_stboard, showDepartures) || buttonVisible
        buttonVisible = setFooterButtonVisible(R.id.button_map_flyout_mobilitymap_reachability, showReachability) || buttonVisible
        buttonVisible = setFooterButtonVisible(R.id.button_map_flyout_mobilitymap_as_destination, showDestination) || buttonVisible
        buttonVisible = setFooterButtonVisible(R.id.button_map_flyout_mobilitymap_as_start, showStart) || buttonVisible
        buttonVisible = setFooterButtonVisible(R.id.button_map_flyout_mobilitymap_as_via, showVia) || buttonVisible
        buttonVisible = setFooterButtonVisible(R.id.button_map_flyout_mobilitymap_livemap_filter, livemapFilterActive) || buttonVisible
        buttonVisible = setFooterButtonVisible(R.id.button_map_flyout_mobilitymap_tariffs, showTariffs, tariffLink) || buttonVisible
        // The footer is shown when any button is visible; the quick walk callback below can also
        // re-show it.
        if (!buttonVisible) {
            footerView.visibility = GONE
        } else {
            footerView.visibility = VISIBLE
        }

        // The callback receives the last known position, which may be null. It updates the
        // direction indicator and decides whether the quick walk button is shown.
        SimpleCurrentPositionResolver(context).getLastPosition { positioning ->
            positionViewModel?.setPosition(positioning?.point)

            locationView?.updateDirection()

            if (mapConfiguration.isQuickWalkButtonEnabled && location.isMapSelectable) {
                // Example: an accuracy of 30 m and a distance of 800 m show the button. Accuracy
                // in other units, 60 m accuracy, a 1200 m distance or a location that was the
                // current position hide it.
                val canGoFrom = if (positioning != null && !location.wasCurrentPosition) {
                    val isAccurate = (positioning.accuracyType == GeoPositioning.AccuracyType.METERS
                            && positioning.accuracy <= 50)
                    val point = location.geoPoint
                    isAccurate && point != null && GeoUtils.distance(positioning.point, point) <= 1000
                } else false
                // The footer may have been hidden above when no other button was visible, so it is
                // shown again if the quick walk button is visible.
                val hadVisibleFooterButton = setFooterButtonVisible(R.id.button_map_flyout_mobilitymap_quickwalk, canGoFrom)
                if (hadVisibleFooterButton && footerView.visibility != VISIBLE) {
                    footerView.visibility = VISIBLE
                }
            }
        }

        // The external link reuses the tariff mechanism with externalContent. The button is hidden
        // when there is none, and clicking it opens the link.
        val externalLinkSelector = TariffSelector(activity, viewNavigation)
        val externalContent = location.getTariff()?.externalContent
        val tariff: TariffSelector.ContentLink? = if (externalContent != null) {
            val link: ExternalLink = ExternalLinkFactory.create(externalContent, null)
            link.setLocation(location)
            externalLinkSelector.ContentLink(link)
        } else null
        ViewUtils.setVisible(externalLinkButton, tariff != null)
        ViewUtils.setText(externalLinkButton, tariff?.link?.getText())
        ViewUtils.setOnClickListener(externalLinkButton) { _ -> tariff?.open() }

        // Server layers are restarted on every refresh, which reopens loading after an earlier
        // close.
        startServerLayers()

        // Each host update is skipped unless this flyout is the current provider. The footer
        // container is emptied and refilled with the footer view, detached from any earlier
        // parent.
        flyout?.takeIf { it.currentProvider == this }?.updateHeader(this)
        flyout?.takeIf { it.currentProvider == this }?.updateContent(this)
        flyout?.takeIf { it.currentProvider == this }?.let {
            val collapsed = getCollapsedView()
            it.footerPlaceholder?.visibility = GONE
            it.footerContainer.removeAllViews()
            if (collapsed != null) it.footerContainer.addView(ViewUtils.stripFromParent(collapsed))
        }
    }

    /**
     * Sets a footer buttons visibility
     * and attaches an OnClickListener
     *
     * This (obviously) does nothing, if the [MobilityMapLocationFlyout.footerView] doesn't have a
     * button with the given `id`.
     *
     * @param id The id of the button
     * @param visible Whether the button should be visible
     * @return `true` if the button is visible
     * after calling this method, `false` otherwise
     */
    private fun setFooterButtonVisible(@IdRes id: Int, visible: Boolean): Boolean {
        val button: FlyoutFooterButton = footerView.findViewById(id) ?: return false
        if (visible) {
            button.setOnClickListener(flyoutActionHandler)
            button.visibility = VISIBLE
        } else {
            button.visibility = GONE
        }
        return button.visibility == VISIBLE
    }

    // Same as above, but also shows the text of the given link on the button
    private fun setFooterButtonVisible(@IdRes id: Int, visible: Boolean, action: TariffSelector.ContentLink?): Boolean {
        // The label comes from the link's text, so a null action sets a null text.
        val button: FlyoutFooterButton = footerView.findViewById(id) ?: return false
        if (visible) {
            button.setText(action?.link?.getText())
            button.setOnClickListener(flyoutActionHandler)
            button.visibility = VISIBLE
        } else {
            button.visibility = GONE
        }
        return button.visibility == VISIBLE
    }

    // Handles progress of the reachability request made on resume. When loading is false, the
    // legend is hidden, loading is cleared, the header is refreshed and the footer's reachability
    // button is deselected.
    private fun onReachabilityLoadingChanged(loading: Boolean) {
        val reachabilityButton = footerView.findViewById<View>(R.id.button_map_flyout_mobilitymap_reachability)
        if (loading) {
            reachabilityLegend?.setLoading(false)
        } else {
            reachabilityLoading = false
            ViewUtils.setVisible(reachabilityLegend, false)
            flyout?.takeIf { it.currentProvider == this }?.updateHeader(this)
            reachabilityButton?.isSelected = false
        }
    }

    private fun applyReachability(config: Reachability?) {
        if (config != null) {
            reachabilityLegend?.setMaxDuration(config.maxDuration)
        }
    }

    private fun startServerLayers() {
        // The provider is read on the calling thread before the background load starts.
        val provider = location.getProvider()
        synchronized(serverLayerLock) {
            // Reopens loading so that a load started after a close can attach its request.
            serverLayersClosed = false
        }
        // Server layers load only when MAP_USE_SERVER_LAYERS is enabled, and the load runs on a
        // background thread.
        if (MainConfig.getInstance().getBoolean("MAP_USE_SERVER_LAYERS", false)) {
            ConcurrencyUtils.runOnBackgroundThread(Runnable { loadServerLayers(provider) })
        }
    }

    private fun loadServerLayers(provider: String?) {
        // The request is created outside the lock. Under the lock, any previous request is
        // detached first, so only the newest one is attached.
        val request = ServiceAreaRequestFactory.create(context, mapConfiguration.getName(), provider, location.getServiceAreaQuery())
        synchronized(serverLayerLock) {
            serviceAreaRequest?.let { request ->
                request.detach(mapViewModel)
                this.serviceAreaRequest = null
            }

            // If onClose ran in the meantime, the new request is dropped without being attached;
            // the old one was already detached above.
            if (serverLayersClosed) return
            serviceAreaRequest = request
            request.attach(mapViewModel)
        }
    }

    companion object {
        /**
         * Read once and shared by all instances. These values are passed to the departures
         * fragment as the countdown and grouped flags.
         */
        private val stationFlyoutCountdownDepartures =
            MainConfig.getInstance().getBoolean("STATION_FLYOUT_COUNTDOWN_DEPARTURES", false)
        private val stationFlyoutGroupedDepartures =
            MainConfig.getInstance().getBoolean("STATION_FLYOUT_GROUPED_DEPARTURES", true)
    }
}
