package de.talnolor.map.screen

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import de.talnolor.data.GeoPoint
import de.talnolor.maps.data.MapConfiguration
import de.talnolor.maps.flyout.Flyout
import talnolor.FlyoutState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import talnolor.GeoRequestBase
import talnolor.PermissionLauncher
import talnolor.TalnolorViewFragment
import talnolor.reverseLocationLookup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import de.talnolor.data.MapGeometry
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.maps.component.MapComponent
import de.talnolor.maps.events.CameraEvent
import de.talnolor.maps.events.GeoEvent
import de.talnolor.maps.events.JourneyGeoEvent
import de.talnolor.maps.events.LocationGeoEvent
import de.talnolor.maps.listener.MapEventCallback
import de.talnolor.maps.marker.MapMarker
import de.talnolor.maps.view.BasicMapContent
import de.talnolor.mapboxmap.component.MapboxMapComponent
import talnolor.AppConfigurationImpl
import talnolor.MapMarkersController
import talnolor.MobilityMapSource
import de.talnolor.utils.livedata.observeEvent

/**
 * The fragment that shows one map. Its arguments ([createArguments]) name the map configuration and the scope of its
 * [MapViewModel]; once the configuration is loaded it puts the Mapbox map component in its view, configures it, moves
 * its camera on the view model's zoom requests and reports the component's taps and camera moves to the view model.
 */
open class MapScreen : TalnolorViewFragment() {

    companion object {
        /**
         * @param configName the map configuration to show ("mobilitymap", "rmv_planner_details", ...)
         * @param flyoutButtonMask the buttons of the simple flyout
         * @param zoomInitiallyOnCurrentPosition whether the map starts at the current position
         * @param detailedFlyout whether a tapped location opens the detailed flyout
         * @param viewModelScope the scope shared with other screens, or null for the configuration's default
         * The defaults are those the view model reads when an argument is missing.
         */
        @JvmStatic
        fun createArguments(
            configName: String,
            flyoutButtonMask: Int = 0,
            zoomInitiallyOnCurrentPosition: Boolean = true,
            detailedFlyout: Boolean = true,
            viewModelScope: String? = null,
        ): Bundle = Bundle().apply {
            putString(MapViewModel.ARG_CONFIG_NAME, configName)
            putInt(MapViewModel.ARG_SIMPLE_FLYOUT_BUTTON_MASK, flyoutButtonMask)
            putBoolean(MapViewModel.ARG_HAS_INIT_ZOOM, zoomInitiallyOnCurrentPosition)
            putBoolean(MapViewModel.ARG_DETAILED_FLYOUT, detailedFlyout)
            if (viewModelScope != null) putString(MapViewModel.ARG_VIEWMODEL_SCOPE, viewModelScope)
        }

        /** The name some hosts use for [createArguments]. */
        @JvmStatic
        fun buildArguments(
            configName: String,
            flyoutButtonMask: Int,
            zoomInitiallyOnCurrentPosition: Boolean,
            detailedFlyout: Boolean,
            viewModelScope: String?,
        ): Bundle = createArguments(configName, flyoutButtonMask, zoomInitiallyOnCurrentPosition, detailedFlyout, viewModelScope)
    }

    /** Whether the map fills the screen, and the switch between the two layouts. */
    class LayoutBehavior {
        internal val state = MutableLiveData(false)

        /** true while the map is shown full screen. */
        val layoutState: LiveData<Boolean> get() = state
    }

    /** Switches the map between its normal and its full-screen layout. */
    inner class FullscreenController {
        /** The wanted mode; [applyMode] puts it into effect. */
        var isFullscreen: Boolean = false

        fun applyMode() {
            layoutBehavior.state.value = isFullscreen
        }
    }

    lateinit var viewModel: MapViewModel
        private set

    /** The name the map's hosts use for [viewModel]. */
    val mapViewModel: MapViewModel get() = viewModel

    val layoutBehavior = LayoutBehavior()
    private val fullscreenController = FullscreenController()

    // The component stands as long as this screen: its hosts talk to it from their own start on (the map is visible
    // from the start, before this screen is even added), and it queues what needs the loaded map.
    private var mapComponent: MapComponent? = MapboxMapComponent()
    private var container: FrameLayout? = null

    /** The id of the view the component is put in; it stays the same when the view is created again. */
    private var containerId = View.NO_ID

    /** Puts the markers of the map's layers (the mobility map's sharing locations) on the map while the view stands. */
    private var markersController: MapMarkersController? = null

    /** The component showing the map; it shows once the configuration is loaded. */
    val currentMapComponent: MapComponent? get() = mapComponent

    fun getMapComponent(): MapComponent? = mapComponent

    fun getFullscreenController(): FullscreenController = fullscreenController

    /** The view showing the flyout the view model asks for ([MapViewModel.flyoutRequest]), once the map is configured. */
    var currentFlyout: Flyout? = null
        private set

    /** The height of the collapsed flyout (0: as tall as its views). */
    var flyoutHeight: Int = 0
        set(value) {
            field = value
            currentFlyout?.peekHeight = value
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = MapViewModel.forScreen(requireActivity(), this)
    }

    /**
     * The view over the map with the screen's own controls (the navigation map's cards), or null when the screen has
     * none. Once the map is configured it is put over the map and set up with this screen's view model.
     */
    open val mapContent: BasicMapContent?
        get() = null

    /** The view the map is drawn in. */
    val mapContainer: View
        get() = requireView()

    /** The view holding the screen's controls over the map: its [mapContent], else the screen's view. */
    val contentView: View
        get() = mapContent ?: requireView()

    /** The space at the bottom of the map that views over it take (the map's padding). */
    val bottomPadding: Int
        get() = viewModel.mapPadding.value?.bottom ?: 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        FrameLayout(inflater.context).apply {
            if (containerId == View.NO_ID) containerId =
                savedInstanceState?.getInt(CONTAINER_ID_KEY, View.NO_ID)?.takeIf { it != View.NO_ID } ?: View.generateViewId()
            id = containerId
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }.also { this.container = it }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(CONTAINER_ID_KEY, containerId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The component is configured and put in the view once the configuration is loaded, because it reads the
        // configuration when it is created. A restored one is used as it is.
        (childFragmentManager.findFragmentByTag(MAP_COMPONENT_TAG) as? MapboxMapComponent)?.let { mapComponent = it }
        val component = mapComponent as MapboxMapComponent
        component.setMapCallback(EventForwarder())
        var configured = false
        viewModel.mapConfiguration.observe(viewLifecycleOwner) { configuration ->
            if (configuration == null || configured) return@observe
            configured = true
            onMapConfigured(configuration)
        }
        viewModel.zoomRequests.observeEvent(viewLifecycleOwner) { request ->
            mapComponent?.zoom(request)
        }
        viewModel.previewMode.observe(viewLifecycleOwner) { describePreview(view) }
        viewModel.previewMapContentDescription.observe(viewLifecycleOwner) { describePreview(view) }
    }

    /** A preview map has the description its screen gives; a full map has none of its own. */
    private fun describePreview(view: View) {
        view.contentDescription = viewModel.previewMapContentDescription.value.takeIf { viewModel.previewMode.value == true }
    }

    /**
     * Shows the map of [configuration] once it is loaded: puts the configured component in the view, draws it in the
     * quick selection's map mode and puts the layers' markers on it.
     */
    open fun onMapConfigured(configuration: MapConfiguration) {
        val view = requireView()
        val component = mapComponent as MapboxMapComponent
        viewModel.applyConfiguration(configuration)
        if (!component.isAdded) {
            component.configure(configuration)
            childFragmentManager.beginTransaction().replace(view.id, component, MAP_COMPONENT_TAG).commitNow()
        }
        // The component draws the map in the quick selection's map mode (its style) and follows its changes.
        viewModel.quickSelection.map { it?.currentMode }.distinctUntilChanged().observe(viewLifecycleOwner) { mode ->
            mode?.let { component.setMapMode(it) }
        }
        mapContent?.let { content ->
            if (content.parent == null) {
                container?.addView(content, FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
            content.setUpContent(viewLifecycleOwner, childFragmentManager, viewModel, createAppScope())
        }
        markersController = MapMarkersController(
            configuration, viewModel.zoomLevel, viewModel.selection, AppConfigurationImpl.getTariffInfo()
        ).also { controller ->
            controller.selectionStates += MobilityMapSource(viewModel, configuration)
            controller.attach(requireContext(), viewLifecycleOwner,
                { added -> added.forEach { component.addMapData(it) } },
                { removed -> removed.forEach { component.removeMapData(it) } })
        }
        // The service area the view model holds (a service area layer's geometries) replaces the one drawn before.
        var shownServiceArea = emptyList<MapGeometry>()
        viewModel.serviceArea.observe(viewLifecycleOwner) { area ->
            shownServiceArea.forEach { component.removeMapGeometry(it) }
            area.forEach { component.addMapGeometry(it) }
            shownServiceArea = area
        }
        attachFlyout(configuration)
        viewModel.mapReady.value = Unit
    }

    /**
     * Puts the flyout view at the bottom of the map and shows in it each flyout the view model asks for; a closed
     * request shows the view model's standing flyout ([MapViewModel.lastFlyoutRequest]) again, if it has one.
     */
    private fun attachFlyout(configuration: MapConfiguration) {
        val flyout = Flyout(requireContext())
        container?.addView(flyout, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        flyout.peekHeight = flyoutHeight
        currentFlyout = flyout
        onFlyoutAttached(configuration, flyout)
        viewModel.flyoutRequest.observe(viewLifecycleOwner) { state ->
            flyout.show(state?.flyout, viewLifecycleOwner)
            onFlyoutStateChanged(state)
        }
        requireView().findViewById<View>(de.talnolor.android.R.id.button_map_trip_search)
            ?.setOnClickListener { onShowMapPlannerPressed() }
    }

    /** The flyout view is in the map's view; the map's flyouts show in [flyout]. */
    open fun onFlyoutAttached(configuration: MapConfiguration, flyout: Flyout) {
        // Empty by base class.
    }

    /** The view model asked for another flyout ([state]; null: none). While one shows, back closes it. */
    open fun onFlyoutStateChanged(state: FlyoutState?) {
        registerBackAction(if (currentFlyout?.content != null) BackAction { onBackPressed() } else null)
    }

    /** The map component has drawn the map of [configuration] (after [onMapConfigured]). */
    open fun onMapLoaded(configuration: MapConfiguration) {
        // Empty by base class.
    }

    /** The map's trip search button was pressed. */
    open fun onShowMapPlannerPressed() {
        // Empty by base class.
    }

    /**
     * Back was pressed while a flyout shows: an expanded flyout collapses, else a dismissable one gives way to the
     * view model's standing flyout. Returns whether the back press was used.
     */
    open fun onBackPressed(): Boolean {
        val flyout = currentFlyout ?: return false
        val content = flyout.content ?: return false
        if (flyout.state == Flyout.State.EXPANDED && content.isCollapsible) {
            flyout.setState(Flyout.State.COLLAPSED)
            return true
        }
        if (content.isDismissable && content !== viewModel.lastFlyoutRequest?.flyout) {
            viewModel.showFlyout(null)
            return true
        }
        return false
    }

    /** A tap, long tap or marker drag the component reports; the view model hands it on. */
    open fun onGeoEvent(geoEvent: GeoEvent) {
        viewModel.onGeoEvent(geoEvent)
    }

    /** Asks for permissions; the answer comes to [onPermissionsResult] and [onPermissionsChanged]. */
    private val permissionsRequest: PermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { onPermissionsResult(it) }

    override fun getPermissionsRequest(): PermissionLauncher = permissionsRequest

    override fun onPermissionsResult(permission: Map<String, Boolean>) {
        super.onPermissionsResult(permission)
        onPermissionsChanged(permission)
    }

    /** The answer to [permissionsRequest]: each permission asked for, with whether it was granted. */
    open fun onPermissionsChanged(permissions: Map<String, Boolean>) {
        // A granted location permission shows the device's position on the map.
        if (permissions.any { it.key.contains("LOCATION") && it.value }) viewModel.locationLayerVisible.value = true
    }

    /** The lookup of the place at the map's centre that [updateCenter] started, while it runs. */
    var pendingJob: Job? = null

    /**
     * Looks up the place at [center] (the point itself when none is found) and selects it on the map, opening its
     * flyout when [openFlyout]. A newer call cancels the lookup of an older one.
     */
    fun updateCenter(center: GeoPoint?, openFlyout: Boolean) {
        pendingJob?.cancel()
        if (center == null) return
        val context = requireContext().applicationContext
        pendingJob = viewLifecycleOwner.lifecycleScope.launch {
            val request = object : GeoRequestBase(0, context, center, null) {}
            val location = withContext(Dispatchers.IO) { reverseLocationLookup(request) }
                ?: GeoRequestBase.createFallbackLocation(context, center, 0)
            viewModel.select(location, false, openFlyout)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        markersController?.release()
        markersController = null
        currentFlyout?.close()
        currentFlyout = null
        container = null
    }

    /** Hands the component's taps and camera moves to the view model. */
    private inner class EventForwarder : MapEventCallback {
        override fun onMapReady() {
            viewModel.mapConfiguration.value?.let { onMapLoaded(it) }
        }

        override fun onMarkerDragged(mapMarker: MapMarker, geoEvent: GeoEvent) = onGeoEvent(geoEvent)

        override fun onMapClicked(geoEvent: GeoEvent) = onGeoEvent(geoEvent)

        override fun onMapLongClicked(geoEvent: GeoEvent) = onGeoEvent(geoEvent)

        override fun onCameraChangeWithoutPadding(cameraEvent: CameraEvent) = Unit

        override fun onCameraChange(cameraEvent: CameraEvent) = viewModel.onCameraEvent(cameraEvent)

        override fun onCameraMoveListener() = Unit

        override fun onMapGeometryClicked(geometry: MapGeometry) = Unit

        override fun onLocationClicked(geoEvent: LocationGeoEvent) = onGeoEvent(geoEvent)

        override fun onJourneyClicked(geoEvent: JourneyGeoEvent) = onGeoEvent(geoEvent)
    }
}

private const val MAP_COMPONENT_TAG = "de.talnolor.map.screen.MapScreen#MAP_COMPONENT"
private const val CONTAINER_ID_KEY = "de.talnolor.map.screen.MapScreen#CONTAINER_ID"
