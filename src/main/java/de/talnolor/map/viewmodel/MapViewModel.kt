/*
 * Holds the state of one map screen: its configuration, loaded off the main thread, the data drawn
 * on the map, the selection and flyout, camera requests, the quick selection groups and layers,
 * and many view flags. Screens report input through methods such as select, zoom, moveCamera,
 * addToMapAsync and onCameraEvent. These update private LiveData and StateFlow holders. The public
 * properties expose those holders, or values derived from them with map, combine and
 * MediatorLiveData, for the views to observe. Each camera move goes through moveCamera, and
 * haitiLayers is rebuilt by updateLayers from the quick selection, the mobility map configuration
 * and the current zoom. Instances come from the companion, which writes a scope key into the
 * arguments and keys the store owner by it.
 */
package de.talnolor.map.viewmodel

import android.app.Application
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.data.ConSection
import de.talnolor.data.Connection
import de.talnolor.data.EventList
import de.talnolor.data.GeoPoint
import de.talnolor.data.GeoRect
import de.talnolor.data.Journey
import de.talnolor.data.Location
import de.talnolor.data.MapGeometry
import de.talnolor.data.history.SmartLocation
import de.talnolor.maps.LocationParams
import de.talnolor.maps.LocationParamsType
import de.talnolor.maps.MapLine
import de.talnolor.maps.component.ZoomPositionBuilder
import de.talnolor.maps.data.MapConfiguration
import de.talnolor.maps.data.MapData
import de.talnolor.maps.flyout.AbstractFlyout
import de.talnolor.maps.pojo.BaseHaitiLayer
import de.talnolor.maps.pojo.LiveMapProduct
import de.talnolor.maps.pojo.MapMode
import de.talnolor.maps.pojo.QuickSelectionGroup
import de.talnolor.maps.pojo.QuickSelectionItem
import de.talnolor.maps.utils.getGeoRect
import de.talnolor.proguard.Keep
import de.talnolor.utils.AppUtils
import de.talnolor.utils.EventResourceProvider
import de.talnolor.utils.getPointsForZoomInMap
import de.talnolor.utils.isPointInRect
import de.talnolor.utils.buildBoundingBox
import de.talnolor.utils.GraphicUtils
import de.talnolor.utils.LocationResourceProvider
import de.talnolor.utils.livedata.Event
import android.view.GestureDetector
import de.talnolor.maps.NearbyJourneyParams
import talnolor.AnimationPair
import talnolor.ZoomRequest
import de.talnolor.utils.livedata.postEvent
import de.talnolor.utils.livedata.multiMapLiveData
import de.talnolor.utils.viewmodel.BundledAndroidViewModel
import de.talnolor.utils.viewmodel.BundledAndroidViewModelFactory
import talnolor.ActiveMapMode
import talnolor.ChannelSubscriptionState
import talnolor.FlyoutRequest
import talnolor.HaitiLayerCollection
import talnolor.MapContent
import talnolor.MapDataEntry
import talnolor.MapDataStyling
import talnolor.MapEventSource
import talnolor.MapSelection
import talnolor.MapStorageFactory
import talnolor.MapViewState
import talnolor.MobilityMapState
import de.talnolor.maps.events.CameraEvent
import de.talnolor.maps.events.GeoEvent
import talnolor.ViewModelProviderHelper
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicLong

/**
 * Built from the Application and an arguments Bundle; the ARG_ keys below pick the configuration
 * name, the initial zoom, the flyout style and the scope the instance's store owner is keyed by.
 */
@Keep
class MapViewModel(application: Application, arguments: Bundle) : BundledAndroidViewModel(application, arguments) {

    /**
     * Argument keys and the factories that choose the store owner, and so decide which screens
     * share one instance.
     */
    companion object {
        const val ARG_CONFIG_NAME = "de.talnolor.map.ARG_CONFIG_NAME"
        const val ARG_DETAILED_FLYOUT = "de.talnolor.map.ARG_DETAILED_FLYOUT"
        /**
         * Read into zoomOnCurrentPosition, which is true when the key is absent.
         */
        const val ARG_HAS_INIT_ZOOM = "de.talnolor.map.ARG_ZOOM_INITIALLY_ON_CURRENT_POSITION"
        /**
         * Read into flyoutButtonMask, which is 0 when the key is absent.
         */
        const val ARG_SIMPLE_FLYOUT_BUTTON_MASK = "de.talnolor.map.ARG_SIMPLE_FLYOUT_BUTTON_MASK"
        /**
         * Both factories write the chosen scope back under this key, so the next lookup with the
         * same Bundle finds the scope directly instead of deriving it again.
         */
        const val ARG_VIEWMODEL_SCOPE = "de.talnolor.map.ARG_VIEWMODEL_SCOPE"

        @JvmStatic
        @JvmOverloads
        fun forScreen(activity: ComponentActivity, mapScreen: Fragment, lifecycleOwner: LifecycleOwner? = null): MapViewModel {
            val arguments = mapScreen.requireArguments()
            // The scope is chosen in this order: a stored scope, then the configuration name when
            // it is "mobilitymap" or "livemap", so every screen with that configuration shares one
            // instance, then the fragment's identity hash in hex, unique to that fragment.
            // Example: config "livemap" gives scope "livemap"; config "default" falls through to
            // the hash.
            val defaultScope = arguments.getString(ARG_VIEWMODEL_SCOPE)
                ?: arguments.getString(ARG_CONFIG_NAME).takeIf { it == "mobilitymap" || it == "livemap" }
                ?: Integer.toHexString(System.identityHashCode(mapScreen))
            val owner = lifecycleOwner ?: mapScreen
            // requireArguments returns the fragment's own arguments Bundle, so putString stores
            // the scope there, and a fragment restored with these arguments resolves to the same
            // scope.
            val scopedArguments = mapScreen.requireArguments().apply { putString(ARG_VIEWMODEL_SCOPE, defaultScope) }
            val viewModelStoreOwner = ViewModelProviderHelper.createScopedStoreOwner(activity, owner, defaultScope)
            // ViewModelProvider.get returns the instance already held by that store if there is
            // one; only otherwise does the factory build a new one from scopedArguments.
            return ViewModelProvider(
                viewModelStoreOwner,
                BundledAndroidViewModelFactory(activity.application, scopedArguments)
            ).get(MapViewModel::class.java)
        }

        /**
         * Same lookup as forScreen but without the identity-hash fallback. It throws
         * IllegalArgumentException when the bundle has neither a stored scope nor one of the two
         * shared configuration names.
         */
        @JvmStatic
        fun forBundle(activity: ComponentActivity, lifecycleOwner: LifecycleOwner, bundle: Bundle): MapViewModel {
            val defaultScope = bundle.getString(ARG_VIEWMODEL_SCOPE)
                ?: bundle.getString(ARG_CONFIG_NAME).takeIf { it == "mobilitymap" || it == "livemap" }

            return if (defaultScope != null) {
                bundle.putString(ARG_VIEWMODEL_SCOPE, defaultScope)
                val viewModelStoreOwner = ViewModelProviderHelper.createScopedStoreOwner(activity, lifecycleOwner, defaultScope)
                ViewModelProvider(
                    viewModelStoreOwner,
                    BundledAndroidViewModelFactory(activity.application, bundle)
                ).get(MapViewModel::class.java)
            } else {
                throw IllegalArgumentException("ViewModel scope not defined for this arguments")
            }
        }

        /** The map screen's name for [forScreen]: the view model of [mapScreen], kept while [lifecycleOwner] lives. */
        @JvmStatic
        fun obtain(activity: ComponentActivity, mapScreen: Fragment, lifecycleOwner: LifecycleOwner): MapViewModel =
            forScreen(activity, mapScreen, lifecycleOwner)
    }

    /**
     * The dispatch methods use this listener first and fall back to pendingNavigationListener;
     * with neither set, the location is dropped.
     */
    var onNavigationListener: MapNavigationListener? = null
    var lastFlyoutRequest: FlyoutRequest? = null
    var pendingNavigationListener: MapNavigationListener? = null
    /**
     * Set to true by zoomToBoundingBox when boundsRect has no value yet, marking that the zoom to
     * the bounds was not done.
     */
    var zoomToBoundsPending = false

    /** Set by a screen while the camera moves to a location it selected, so that move is not taken for a new pick. */
    var isZoomPending = false
    var activeMapMode: ActiveMapMode? = null
    var selectedZoomLevel: Int = 0
    var mapInitialized = false
    var flyoutStateRestored = false

    /**
     * Its value is the MobilityMapState that applyConfiguration seeds and that setMapMode,
     * setGroupEnabled and setItemEnabled replace with copies.
     */
    private val quickSelectionLive = QuickSelectionLiveData(this)
    /**
     * Only the feature groups pass on; distinctUntilChanged drops a change whose list is equal to
     * the previous one, so a mode change alone does not rebuild the layers.
     */
    private val mapModesLive = quickSelectionLive.map { it?.featureGroups.orEmpty() }.distinctUntilChanged()
    private val configObserver = Observer<List<QuickSelectionGroup>> { updateLayers() }

    init {
        // observeForever has no lifecycle, so the observer stays attached until onCleared removes
        // it; each distinct group list calls updateLayers.
        mapModesLive.observeForever(configObserver)
    }

    /**
     * The configuration name is "default" when the argument is missing; forScreen compares it with
     * "mobilitymap" and "livemap".
     */
    val configName: String = arguments.getString(ARG_CONFIG_NAME, "default")
    val zoomOnCurrentPosition = arguments.getBoolean(ARG_HAS_INIT_ZOOM, true)
    val detailedFlyout = arguments.getBoolean(ARG_DETAILED_FLYOUT, true)
    val flyoutButtonMask = arguments.getInt(ARG_SIMPLE_FLYOUT_BUTTON_MASK, 0)

    /**
     * Combined with mapVisibleState in initialZoomRequest; on its own it does not trigger a zoom.
     */
    private val initialZoomState = MutableLiveData<Boolean>()
    private val selectRouter = SelectRouterLiveData(this)
    /**
     * Starts at -1, for which selectedQuickSelectionGroup resolves to null.
     */
    private val selectedZoomLevelLive = MutableLiveData(-1)
    val extraLayers = HaitiLayerCollection()
    val mapEventSource = MapEventSource()
    val mapEvents = mapEventSource.events()
    private val mapShapesFlow = MutableStateFlow<List<MapData>>(emptyList())
    val mapShapes = mapShapesFlow
    /**
     * Maps a haiti layer id to the set of keys to show from it and the layer object; updateLayers
     * replaces the whole map each time.
     */
    private val haitiLayersFlow = MutableStateFlow<Map<String, Pair<HashSet<String>, BaseHaitiLayer>>>(emptyMap())
    private val locationSearchState = MutableLiveData<Any>()
    private val mapVisibleState = MutableLiveData(true)
    private val mapPaddingRect = MutableLiveData(Rect())
    private val selectedLayersFlow = MutableStateFlow<Set<String>>(emptySet())
    val selectedLayers = selectedLayersFlow
    private val zoomRequestState = MutableLiveData<Event<ZoomPositionBuilder>>()
    /**
     * Set to the wall-clock millisecond time each time moveCamera posts a zoom request.
     */
    val lastZoomTimestamp = AtomicLong()
    private val mapReadyState = MutableLiveData<Any>()
    private val tapLocationState = MutableLiveData<Any>()
    private val longPressLocationState = MutableLiveData<Any>()
    val lastInteractionTime = AtomicLong()
    private val cameraPositionState = MutableLiveData<Any>()
    private val currentPositionState = MutableLiveData<Any>()
    private val startLocationState = MutableLiveData<Event<Unit>>()
    private val targetLocationState = MutableLiveData<Event<Unit>>()
    private val viaLocationState = MutableLiveData<Any>()
    private val connectionState = MutableLiveData<Event<Unit>>()
    private val journeyState = MutableLiveData<Any>()
    private val liveMapFilterState = MutableLiveData<Any>()
    private val networkMapState = MutableLiveData<Any>()
    private val searchTextState = MutableLiveData<Any>()
    private val mapClickEventState = MutableLiveData<Any>()
    private val mapViewState = MutableLiveData<Event<View?>>()
    private val overlayState = MutableLiveData<Any>()
    /**
     * Its initial value comes from the EXPANDING_MAP_WITH_CROSSHAIR setting, which is true when
     * unset.
     */
    private val expandingWithCrosshairState =
        MutableLiveData(MainConfig.getInstance().getBoolean("EXPANDING_MAP_WITH_CROSSHAIR", true))
    private val currentPositionButtonState = MutableLiveData(true)
    private val selectedLocationState = MutableLiveData<Any>()
    /**
     * Starts as an empty list, so hasMapOverlays starts as false.
     */
    private val mapOverlaysState = MutableLiveData<List<Any>>(ArrayList())
    private val legendState = MutableLiveData<Any>()
    val pendingCameraUpdate = MutableLiveData<Any>()
    private val mapModeSelectionState = MutableLiveData<ChannelSubscriptionState>()
    private val layerInfoState = MutableLiveData<Any>()
    private val maxBoundsRectState = MutableLiveData<GeoRect?>()
    private val boundsRectState = MutableLiveData<GeoRect?>()
    private val visibleRectState = MutableLiveData<GeoRect?>()
    private val animatedZoomState = MutableLiveData<Boolean>()
    private val followingState = MutableLiveData(false)
    /**
     * Keyed by the origin object given to addToMapAsync or updateMap, compared with equals. Adding
     * an origin equal to an existing key replaces that entry.
     */
    private val layerDataState = MutableLiveData<Map<Any?, MapData>>(emptyMap())
    private val mapCenterState = MutableLiveData<Any>()
    private val crosshairVisibleState = MutableLiveData(false)
    private val zoomLevelState = MutableLiveData<Float>()
    private val locationLayerVisibleState = MutableLiveData(true)

    /**
     * With replay = 1, a hint emitted while nothing collects is kept for the next collector.
     */
    private val messageFlow = MutableSharedFlow<CharSequence>(replay = 1)
    /**
     * onEach clears the replay cache as soon as a hint reaches a collector, so a collector that
     * starts later does not get the same hint again.
     */
    val hintFlowNotification: Flow<CharSequence> = messageFlow.onEach { messageFlow.resetReplayCache() }

    private val liveMapStateLive = LiveMapStateLiveData(this)

    /**
     * The liveData block starts when the LiveData first gets an active observer. It loads the
     * configuration on Dispatchers.IO and emits it once, so every derived value below stays empty
     * until then.
     */
    val mapConfiguration: LiveData<MapConfiguration> = liveData {
        emit(withContext(Dispatchers.IO) { loadMapConfiguration() })
    }

    val viewState = MapViewState()

    val mapModes = mapConfiguration.map { it.mapModes }
    val materialSwitcherEnabled = mapConfiguration.map { it.isMaterialSwitcherEnabled }
    val networkLayer = mapConfiguration.map { it.networkLayer }

    // The switcher is shown if more than one map mode can be chosen or a network layer exists
    val mapModeSwitchVisible = mapConfiguration.map { configuration ->
        configuration.isMaterialSwitcherEnabled && (mapConfiguration.value?.mapModes ?: emptyList()).size > 1 ||
                configuration.networkLayer != null
    }
    val mobilityMapConfiguration = mapConfiguration.map { it.mobilityMapConfiguration }
    val boundingBox = mapConfiguration.map { it.boundingBox }
    val boundingBoxMax = mapConfiguration.map { it.boundingBoxMax }
    val hasMapModes = mapConfiguration.map { it.mapModes.isNotEmpty() }

    /** Whether the configuration offers trip search on the map (its trip search button; the map planner's header). */
    val layerLive: LiveData<Boolean> = mapConfiguration.map(TripSearchEnabledSelector)

    /**
     * True only when both holders are true; a missing value in either counts as false.
     */
    val initialZoomRequest = multiMapLiveData(initialZoomState, mapVisibleState) { zoom, visible ->
        zoom == true && visible == true
    }

    val selectedZoomLevelState = selectedZoomLevelLive
    val haitiLayers = haitiLayersFlow
    val selection = selectRouter
    val locationSearch = locationSearchState
    val mapPadding = mapPaddingRect
    val mapVisible = mapVisibleState
    val zoomRequests = zoomRequestState
    val mapReady = mapReadyState
    val tapLocation = tapLocationState
    val longPressLocation = longPressLocationState
    val cameraPosition = cameraPositionState
    val currentPosition = currentPositionState
    val startLocation = startLocationState
    val targetLocation = targetLocationState
    val viaLocation = viaLocationState
    val connection = connectionState
    val journey = journeyState
    val liveMapFilter = liveMapFilterState
    val networkMap = networkMapState
    val searchText = searchTextState
    val mapClickEvent = mapClickEventState
    val mapView = mapViewState
    val overlay = overlayState
    val expandingWithCrosshair = expandingWithCrosshairState
    val currentPositionButtonVisible = currentPositionButtonState
    val selectedLocation = selectedLocationState
    val hasMapOverlays = mapOverlaysState.map { it.isNotEmpty() }
    val legend = legendState
    val layerInfo = layerInfoState
    /** The layer the map's layer toggle shows, null for none (the navigation map clears it before it moves the camera). */
    val layerToggleState = MutableLiveData<Any?>()
    val mapResetEvent = MutableLiveData(Event(false))
    val mapModeSelection = mapModeSelectionState
    val maxBoundsRect = maxBoundsRectState
    val boundsRect = boundsRectState
    val visibleRect = visibleRectState
    private val serviceAreaState = MutableLiveData<List<MapGeometry>>(emptyList())

    /** The geometries of the service area the map shows (set by a service area layer, [setServiceArea]). */
    val serviceArea: LiveData<List<MapGeometry>> = serviceAreaState
    val selectedItem = MutableLiveData<Any>()
    val quickSelectionState = quickSelectionLive
    /**
     * getOrNull covers a level of -1, a null level and a level past the end, all of which give
     * null.
     */
    val selectedQuickSelectionGroup = multiMapLiveData(selectedZoomLevelState, quickSelectionState) { level, state ->
        state?.featureGroups?.getOrNull(level ?: -1)
    }
    val liveMapState = liveMapStateLive
    val following = followingState
    val layerData = layerDataState
    val mapCenter = mapCenterState
    val crosshairVisible = crosshairVisibleState
    val zoomLevel = zoomLevelState
    val locationLayerVisible = locationLayerVisibleState

    /**
     * Selected ids with no entry in haitiLayers are dropped. The list follows the iteration order
     * of the selected id set, and asLiveData collects only while observed.
     */
    val selectedLayerItems: LiveData<List<BaseHaitiLayer>> = selectedLayersFlow
        .combine(haitiLayersFlow) { ids, layers -> ids.mapNotNull { layers[it]?.second } }
        .asLiveData()

    /**
     * A configuration without a mobility map clears the list. Layer updates pass only once a
     * configuration with a mobility map is loaded.
     */
    val activeLayers: MediatorLiveData<List<BaseHaitiLayer>> = MediatorLiveData<List<BaseHaitiLayer>>().apply {
        addSource(mapConfiguration) { configuration ->
            if (configuration.mobilityMapConfiguration == null) value = emptyList()
        }
        addSource(selectedLayerItems) { layers ->
            if (mapConfiguration.value?.mobilityMapConfiguration != null) value = layers
        }
    }

    /**
     * Gives the map centre only once mapReady has any value and no animated zoom is running.
     * zoom(MapData) sets the animation flag, and onCameraEvent clears it.
     */
    val cameraState = multiMapLiveData(mapReady, mapCenter, animatedZoomState) { ready, center, animated ->
        if (ready != null && animated != true) center else null
    }

    private val flyoutRequestLive = FlyoutLiveData(this)
    val flyoutRequest = flyoutRequestLive

    private val searchRequestState = MutableLiveData<Any>()
    val searchRequest = searchRequestState
    private val mapScreenshotState = MutableLiveData<Any>()
    val mapScreenshot = mapScreenshotState
    private val focusState = MutableLiveData<Any>()
    val focus = focusState
    private val clearSelectionEventState = MutableLiveData<Event<Unit>>()
    val clearSelectionEvent = clearSelectionEventState
    private val infoTextState = MutableLiveData<Any>()
    val infoText = infoTextState
    private val layerVisibleFlagState = MutableLiveData(false)
    val layerVisibleFlag = layerVisibleFlagState
    private val quickSelectionVisibleState = MutableLiveData(true)
    val quickSelectionVisible = quickSelectionVisibleState
    private val trackingState = MutableLiveData<Any>()
    val tracking = trackingState
    private val scaleBarState = MutableLiveData<Any>()
    val scaleBar = scaleBarState

    /**
     * Recomputed from the current values whenever any source changes. The button shows only when
     * the mobility map is enabled, quick selection is visible and the layer flag is not true.
     */
    val quickSelectionButtonVisible: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        val update = {
            value = mapConfiguration.value?.mobilityMapConfiguration?.enabled == true &&
                    quickSelectionVisible.value == true && layerVisibleFlag.value != true
        }
        addSource(mapConfiguration.map { it.mobilityMapConfiguration }) { update() }
        addSource(quickSelectionVisible) { update() }
        addSource(layerVisibleFlag) { update() }
    }

    /**
     * Shows only when the configuration has more than one map mode and quick selection is visible;
     * before the configuration loads, the mode count counts as 0.
     */
    val mapModeButtonVisible: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        val update = {
            value = (mapConfiguration.value?.mapModes?.size ?: 0) > 1 && quickSelectionVisible.value == true
        }
        addSource(mapConfiguration.map { it.mapModes }) { update() }
        addSource(quickSelectionVisible) { update() }
    }

    private val detailsVisibleState = MutableLiveData(false)
    /**
     * debounce(50) passes only a value that stays unchanged for 50 ms. Example: true and then
     * false within 20 ms delivers only false.
     */
    val detailsVisible = detailsVisibleState.asFlow().debounce(50L).asLiveData()

    /**
     * Converts one supported object into MapData by its runtime type; any other type gives null,
     * so callers add nothing for it.
     */
    private suspend fun createMapData(entry: MapDataEntry): MapData? {
        val application = getApplication<Application>()
        return when (val data = entry.data) {
            is MapContent -> MapData.forMapContent(application, data)
            is SmartLocation -> MapData.forSmartLocation(application, data, LocationParamsType.NORMAL)
            is EventList -> {
                // Each location gets the icon of the first event at that location. If there is no
                // such event, or it has no icon, the location's own map bitmap is used.
                val locations = data.locations.map { location ->
                    val event = data.events.firstOrNull { it.location == location }
                    val bitmap = event?.let { EventResourceProvider(application).getIcon(it) }
                        ?.let { GraphicUtils.toBitmap(it) }
                        ?: LocationResourceProvider(application, location).mapBitmap
                    LocationParams(
                        location = location,
                        type = LocationParamsType.NORMAL,
                        bitmap = bitmap,
                        zIndex = 4000f
                    )
                }
                // Locations without a geoPoint are filtered out only after their LocationParams
                // are built.
                MapData(locations = locations.filter { it.location.geoPoint != null })
            }
            is Connection -> MapData.forConnection(application, data, zoomLevel.value ?: 0f)
            is Journey -> MapData.forJourney(application, data, entry.styling.highlighted)
            is Location -> {
                val locationParamsType = entry.styling.locationParamsType
                if (data.geoPoint == null) {
                    // An empty MapData rather than null, so addToMapAsync and updateMap still
                    // store an entry for a location without coordinates.
                    MapData()
                } else {
                    // Start and destination markers use fixed resource names; any other type uses
                    // the location's own resource. The marker is not clickable.
                    val provider = when (locationParamsType) {
                        LocationParamsType.START -> LocationResourceProvider(application, "location_start")
                        LocationParamsType.DESTINATION -> LocationResourceProvider(application, "location_target")
                        else -> LocationResourceProvider(application, data)
                    }
                    MapData(
                        locations = listOf(
                            LocationParams(
                                location = data,
                                type = locationParamsType,
                                bitmap = provider.mapBitmap,
                                clickable = false
                            )
                        )
                    )
                }
            }
            else -> null
        }
    }

    /**
     * The new value is a fresh map with origin to data added. A null result, from an unsupported
     * type, leaves layerData unchanged; the styling affects only how the data is built, not the
     * key.
     */
    fun addToMapAsync(mapDataOrigin: Any, styling: MapDataStyling = MapDataStyling()): Deferred<MapData?> {
        // viewModelScope's job is a SupervisorJob, so a failure in createMapData ends up in the
        // returned Deferred instead of cancelling viewModelScope.
        return viewModelScope.async {
            val mapData = createMapData(MapDataEntry(mapDataOrigin, styling))
            if (mapData != null) {
                layerDataState.setValueSafe(layerDataState.value.orEmpty() + (mapDataOrigin to mapData))
            }
            mapData
        }
    }

    /**
     * Removes the entry whose key equals mapDataOrigin, which may be null. The Deferred completes
     * once the new map is set.
     */
    fun removeFromMap(mapDataOrigin: Any?, styling: MapDataStyling = MapDataStyling()): Deferred<Unit> {
        return viewModelScope.async {
            layerDataState.setValueSafe(layerDataState.value.orEmpty() - mapDataOrigin)
        }
    }

    fun select(
        location: Location?,
        isSelected: Boolean = false,
        selectedViaLocation: Boolean = false,
        showFlyout: Boolean = true,
        locationParams: LocationParams? = null,
        zoomLevel: Float = ZoomPositionBuilder.DEFAULT_ZOOM_LEVEL,
    ) {
        // A null location sets a null selection, which clears it. Otherwise the arguments go into
        // MapSelection with the zoom level first.
        selectRouter.setValueSafe(
            if (location != null) {
                MapSelection(zoomLevel, location, locationParams, isSelected, showFlyout, selectedViaLocation)
            } else null
        )
    }

    fun showFlyout(
        flyout: AbstractFlyout?,
        isSelected: Boolean = true,
        isVisible: Boolean? = null,
    ) {
        // A null flyout clears the request, and getFlyout then returns null.
        flyoutRequestLive.setValueSafe(if (flyout != null) FlyoutRequest(flyout, isSelected, isVisible) else null)
    }

    /**
     * The old entry's removal and the new entry's addition happen in one assignment, so observers
     * never see both entries or neither. If newData gives no MapData, the old entry is still
     * removed. The callback runs after the assignment, on viewModelScope.
     */
    fun updateMap(
        oldData: Any?,
        newData: Any,
        styling: MapDataStyling = MapDataStyling(),
        onNewMapData: (MapData?) -> Unit = { },
    ) {
        viewModelScope.launch {
            val mapData = createMapData(MapDataEntry(newData, styling))
            val layers = layerDataState.value.orEmpty() - oldData
            layerDataState.setValueSafe(if (mapData != null) layers + (newData to mapData) else layers)
            onNewMapData(mapData)
        }
    }

    /**
     * One bounds point, so moveCamera lets it through only when that point lies in maxBoundsRect.
     */
    fun zoom(location: Location, zoom: Float = ZoomPositionBuilder.DEFAULT_ZOOM_LEVEL, animated: Boolean = false) {
        moveCamera(
            ZoomPositionBuilder()
                .setBoundsValue(location.geoPoint)
                .setZoomValue(zoom)
                .setIsAnimated(animated)
        )
    }

    /**
     * Starts the animation flag before moving, so cameraState gives null until the next camera
     * event.
     */
    fun zoom(mapData: MapData, animated: Boolean = true, padding: Int? = null) {
        val points = mutableListOf<GeoPoint>()
        if (animated) {
            animatedZoomState.setValueSafe(true)
        }
        for (prim in mapData.mapShapes) {
            if (prim is MapLine) {
                points.addAll(prim.lineAsList)
            }
        }
        for (locItem in mapData.locations) {
            locItem.location.geoPoint?.let {
                points.add(it)
            }
        }
        moveCamera(
            ZoomPositionBuilder()
                .setZoomValue(if (points.size > 1) null else ZoomPositionBuilder.DEFAULT_ZOOM_LEVEL)
                .setIsAnimated(animated)
                .setBoundsValue(*points.toTypedArray())
                .setPadding(padding)
        )
    }

    fun zoom(section: ConSection, animated: Boolean = true, padding: Int? = null) {
        val builder = ZoomPositionBuilder().setIsAnimated(animated)
        val points = section.getPointsForZoomInMap()
        moveCamera(builder.setBoundsValue(*points).setPadding(padding))
    }

    fun setAutoZoomEnabled(isAutoZoomEnabled: Boolean) {
        // With no live map state yet, the null-safe copy yields null, so the value stays null.
        liveMapStateLive.setValueSafe(liveMapStateLive.value?.copy(autoZoomEnabled = isAutoZoomEnabled))
    }

    fun getFlyout(): AbstractFlyout? {
        return flyoutRequestLive.value?.flyout
    }

    fun setCrosshairEnabled(isEnabled: Boolean) {
        crosshairVisibleState.setValueSafe(isEnabled)
    }

    fun setDetailsVisible(isVisible: Boolean) {
        detailsVisibleState.setValueSafe(isVisible)
    }

    /**
     * Nothing is emitted unless the quick selection, the mobility map configuration and a zoom
     * level are all known.
     */
    fun updateLayers() {
        val quickSelection = quickSelectionState.value
        val mobilityMapConfiguration = mapConfiguration.value?.mobilityMapConfiguration
        val currentZoom = zoomLevel.value
        if (quickSelection != null && mobilityMapConfiguration != null && currentZoom != null) {
            val haitiIdToLayers = HashMap<String, Pair<HashSet<String>, BaseHaitiLayer>>()
            if (mobilityMapConfiguration.enabled) {
                // Groups count when their button changes settings or they are enabled. Items need
                // a layerRef and a haitiRef, and the group must accept them through isItemEnabled.
                quickSelection.featureGroups.filter { it.buttonModifiesSettings || it.enabled }
                    .flatMap { group -> group.quickSelectionItem.map { Pair(it, group) } }.filter {
                        it.first.layerRef != null && it.first.haitiRef != null &&
                                (it.first.haitiRef?.maxZoomlevel ?: Int.MAX_VALUE).toFloat() > currentZoom &&
                                it.second.isItemEnabled(it.first)
                    }.forEach {
                        val item = it.first
                        val haitiRef = item.haitiRef ?: return@forEach
                        // Items sharing a haitiRef id merge into one entry: their keys go into one
                        // set, and the first item's haitiRef stays as the layer.
                        val value = haitiIdToLayers.getOrPut(haitiRef.id) { Pair(HashSet(), haitiRef) }
                        item.layerRef?.haitiKey?.let { haitiKey ->
                            value.first.add(haitiKey)
                        }
                    }
            }
            // Extra layers are added even when the mobility map is disabled, each under its own id
            // as both map key and layer key. An id that is already present only adds its key to
            // the existing entry.
            for (layer in extraLayers) {
                val value = haitiIdToLayers.getOrPut(layer.id) { Pair(HashSet(), layer) }
                value.first.add(layer.id)
            }

            viewModelScope.launch {
                // MutableStateFlow skips a map equal to its current value, so an unchanged layer
                // set does not notify collectors.
                haitiLayersFlow.emit(haitiIdToLayers)
            }
        }
    }

    /**
     * Zooms to the corners of boundsRect with no padding; when boundsRect has no value, no move is
     * made and zoomToBoundsPending is set instead.
     */
    fun zoomToBoundingBox() {
        val builder = ZoomPositionBuilder()
        boundsRect.value?.let {
            builder.setBoundsValue(*it.toArray()).setPadding(0)
        }
        if (builder.bounds.isNotEmpty()) {
            moveCamera(builder)
        } else {
            zoomToBoundsPending = true
        }
    }

    /**
     * The listener is chosen on the calling thread, and only the callback is run through
     * runOnUiThread.
     */
    fun dispatchStartLocation(startLocation: Location) {
        (onNavigationListener ?: pendingNavigationListener)?.let { listener ->
            AppUtils.runOnUiThread { listener.onStartLocationSelected(startLocation) }
        }
    }

    fun clearSelection() {
        // The clear event is posted before the selection and the flyout are set to null.
        clearSelectionEventState.postEmptyEvent()
        select(null)
        flyoutRequestLive.setValueSafe(null)
    }

    fun postMessage(message: Int) {
        viewModelScope.launch {
            // The string resource is resolved when the coroutine runs and then emitted to
            // hintFlowNotification.
            messageFlow.emit(getApplication<Application>().getString(message))
        }
    }

    fun setMapPadding(left: Int, top: Int, right: Int, bottom: Int) {
        mapPaddingRect.setValueSafe(Rect(left, top, right, bottom))
    }

    /** Shows the map geometries of [area] as the service area; null or an empty list clears it. */
    fun setServiceArea(area: List<Any?>?) {
        // Entries that are not MapGeometry, nulls included, are dropped. Example: [geometry, null,
        // "x"] gives [geometry].
        serviceAreaState.setValueSafe(area.orEmpty().filterIsInstance<MapGeometry>())
    }

    fun setMapView(mapView: View) {
        mapViewState.postEvent(mapView)
    }

    fun dispatchViaLocation(viaLocation: Location, index: Int) {
        (onNavigationListener ?: pendingNavigationListener)?.let { listener ->
            AppUtils.runOnUiThread { listener.onViaLocationSelected(viaLocation, index) }
        }
    }

    fun selectLocation(location: Location, isSelected: Boolean) {
        select(location, isSelected)
    }

    override fun onCleared() {
        super.onCleared()
        // Detaches the observer added in init; without this, mapModesLive would keep calling
        // updateLayers after the view model is cleared.
        mapModesLive.removeObserver(configObserver)
    }

    /**
     * Posts the zoom request or refuses it; each posted request also stamps lastZoomTimestamp.
     */
    fun moveCamera(builder: ZoomPositionBuilder) {
        val bounds = builder.bounds
        if (bounds.isNotEmpty()) {
            // Several points are always posted. A single point is posted only when isPointInRect
            // accepts it against maxBoundsRect; otherwise the user gets the hint that the position
            // is outside and the camera stays.
            if (bounds.size > 1 || isPointInRect(bounds[0], maxBoundsRect.value)) {
                zoomRequestState.postEvent(builder)
                lastZoomTimestamp.set(System.currentTimeMillis())
            } else {
                postMessage(R.string.haf_map_notification_position_outside)
            }
        } else if (builder.zoomCurrentPosition()) {
            boundsRect.value?.let {
                builder.setBoundsValue(*it.toArray()).setPadding(0)
            }
            zoomRequestState.postEvent(builder)
            lastZoomTimestamp.set(System.currentTimeMillis())
        }
    }

    fun setProductSelected(product: LiveMapProduct, isSelected: Boolean) {
        // Only products equal to the given one change their enabled flag; with no live map state,
        // the value stays null.
        val value = liveMapStateLive.value
        liveMapStateLive.setValueSafe(
            value?.copy(
                products = liveMapStateLive.value?.products?.map { p ->
                    if (p == product) p.copy(enabled = isSelected) else p
                } ?: emptyList()
            )
        )
    }

    /**
     * Records the mode in the quick selection state. A null state stays null here;
     * applyConfiguration sets its state right after this call.
     */
    fun setMapMode(mode: MapMode) {
        quickSelectionLive.setValueSafe(quickSelectionLive.value?.copy(currentMode = mode))
        // For a mode that is neither the system map nor satellite, a subscription (mode, true) is
        // posted unless the active mode already has that id. For system modes, (mode, false) is
        // posted only when the mode differs from the current selection.
        if (!mode.systemModeMap && !mode.systemModeSatellite) {
            if (mode.id != activeMapMode?.mode?.id) {
                mapModeSelectionState.setValueSafe(ChannelSubscriptionState(mode, true))
            }
        } else if (mode != mapModeSelectionState.value?.selectedMapMode) {
            mapModeSelectionState.setValueSafe(ChannelSubscriptionState(mode, false))
        }
        // The mode's own bounding boxes come first; the configuration's are used when the mode has
        // none.
        boundsRectState.setValueSafe((mode.boundingBox ?: mapConfiguration.value?.boundingBox).getGeoRect())
        maxBoundsRectState.setValueSafe((mode.boundingBoxMax ?: mapConfiguration.value?.boundingBoxMax).getGeoRect())
    }

    @Keep
    fun setMapPaddingTop(top: Int) {
        // Keeps the other three sides of the current padding, using 0 for a side when no padding
        // rect exists.
        setMapPadding(
            mapPaddingRect.value?.left ?: 0,
            top, mapPaddingRect.value?.right ?: 0,
            mapPaddingRect.value?.bottom ?: 0
        )
    }

    /**
     * Finds the group by equality and returns without change when there is no quick selection or
     * no matching group.
     */
    fun setGroupEnabled(group: QuickSelectionGroup?, isEnabled: Boolean) {
        val quickSelection = quickSelectionLive.value ?: return
        val groupList = quickSelection.featureGroups
        val mappedGroup = groupList.firstOrNull { it == group } ?: return
        // For a group whose button changes settings, each item goes through setItemEnabled, which
        // replaces the whole quick selection state once per item.
        if (group?.buttonModifiesSettings == true) {
            mappedGroup.quickSelectionItem.forEach { item ->
                setItemEnabled(item, isEnabled)
            }
        }
        // The group is rebuilt from mappedGroup, the state read before those calls, with every
        // item set to isEnabled when its button changes settings; otherwise only its enabled flag
        // changes.
        val mappedItems = if (group?.buttonModifiesSettings == true) mappedGroup.quickSelectionItem.map {
            it.copy(isEnabled = isEnabled)
        } else mappedGroup.quickSelectionItem
        val updatedGroup = mappedGroup.copy(quickSelectionItem = mappedItems, enabled = isEnabled)
        quickSelectionLive.setValueSafe(
            quickSelectionLive.value?.copy(
                featureGroups = quickSelectionLive.value?.featureGroups?.map { g ->
                    if (g == group) updatedGroup else g
                } ?: emptyList()
            )
        )
    }

    /**
     * Every group that contains an item equal to [item] gets that item replaced with the new flag;
     * other groups stay the same object.
     */
    fun setItemEnabled(
        item: QuickSelectionItem,
        isEnabled: Boolean,
    ) {
        quickSelectionLive.setValueSafe(
            quickSelectionLive.value?.copy(
                featureGroups = quickSelectionLive.value
                    ?.featureGroups
                    ?.map { group ->
                        if (group.quickSelectionItem.indexOf(item) >= 0) {
                            val updatedItem = group.quickSelectionItem.map {
                                if (it == item) it.copy(isEnabled = isEnabled) else it
                            }
                            val updatedBase = group.copy(quickSelectionItem = updatedItem)
                            // A group whose button changes settings takes its enabled flag from
                            // allItemsEnabled after the change. Example: items A on and B off,
                            // enabling B makes the group enabled if allItemsEnabled then holds;
                            // other groups keep their own flag.
                            updatedBase
                                .copy(enabled =
                                if (group.buttonModifiesSettings) updatedBase.allItemsEnabled else updatedBase.enabled
                                )
                        } else group
                    } ?: emptyList()
            )
        )
    }

    fun setLayerVisibleFlag(isEnabled: Boolean) {
        layerVisibleFlagState.setValueSafe(isEnabled)
    }

    // Moves the camera back into the allowed area if the given points lie outside of it
    fun fitPoints(arrayOfPoints: Array<GeoPoint>, zoomLevel: Float?): Boolean {
        // Only the first two points are used; fewer than two points or no maxBoundsRect returns
        // false without moving.
        var changed = false
        if (arrayOfPoints.size <= 1) return false
        val geoRect = maxBoundsRect.value ?: return false
        // left and top hold the latitudes of the lower-left and upper-right corners; right and
        // bottom hold their longitudes, and width is the longitude span.
        val left = geoRect.lowerLeft.latitudeE6
        val top = geoRect.upperRight.latitudeE6
        val right = geoRect.lowerLeft.longitudeE6
        val bottom = geoRect.upperRight.longitudeE6

        val width = bottom - right
        val minLat = arrayOfPoints[0].latitudeE6.coerceAtMost(arrayOfPoints[1].latitudeE6)
        val maxLat = arrayOfPoints[0].latitudeE6.coerceAtLeast(arrayOfPoints[1].latitudeE6)
        val minLon = arrayOfPoints[0].longitudeE6.coerceAtMost(arrayOfPoints[1].longitudeE6)
        val maxLon = arrayOfPoints[0].longitudeE6.coerceAtLeast(arrayOfPoints[1].longitudeE6)
        val pathLatitude = maxLat - minLat
        val pathLongitude = maxLon - minLon
        val halfPathLatitude = pathLatitude / 2

        // When half the path's latitude span exceeds the rect's latitude span, and half its
        // longitude span exceeds the rect's longitude span, the camera shows the whole rect. The
        // corner GeoPoints get the latitude value first.
        if (halfPathLatitude > top - left && pathLongitude / 2 > width) {
            moveCamera(
                ZoomPositionBuilder()
                    .setBoundsValue(GeoPoint(left, right), GeoPoint(top, bottom))
                    .setPadding(0)
            )
            changed = true
        } else if (maxLat < left || minLat > top || maxLon < right || minLon > bottom) {
            val centerLat = minLat + halfPathLatitude
            val centerLon = pathLongitude / 2 + minLon
            // A centre coordinate outside the rect is pulled to one tenth of the path's span
            // inside the near edge. Example in E6 with a rect of 0..1,000,000 on both axes and
            // points (2,000,000, 500,000) and (2,400,000, 600,000): centerLat 2,200,000 exceeds
            // top, so newLat is 1,000,000 - 40,000 = 960,000, and centerLon 550,000 stays.
            var newLat = if (centerLat < left) pathLatitude / 10 + left else centerLat
            if (centerLat > top) {
                newLat = top - pathLatitude / 10
            }
            var newLon = if (centerLon < right) pathLongitude / 10 + right else centerLon
            if (centerLon > bottom) {
                newLon = bottom - pathLongitude / 10
            }
            // The move has no animation, keeps the given zoom level and has no padding. The hint
            // is posted only when one of the two branches moved the camera.
            if (centerLat != newLat || centerLon != newLon) {
                moveCamera(
                    ZoomPositionBuilder()
                        .setBoundsValue(GeoPoint(newLat, newLon))
                        .setZoomValue(zoomLevel)
                        .setIsAnimated(false)
                        .setPadding(0)
                )
                changed = true
            }
        }
        if (changed) {
            postMessage(R.string.haf_map_reset_to_area)
        }
        return changed
    }

    fun dispatchTargetLocation(targetLocation: Location) {
        (onNavigationListener ?: pendingNavigationListener)?.let { listener ->
            AppUtils.runOnUiThread { listener.onTargetLocationSelected(targetLocation) }
        }
    }

    // ---- the members the Trip tab's MapFragment uses ----

    /** The user's layer settings (the line network layer); the settings sheet changes them. */
    val layerSettings = MutableLiveData(LayerSettings())
    /**
     * The same holder as layerSettings, typed as read-only LiveData.
     */
    val layerSettingsState: LiveData<LayerSettings> get() = layerSettings

    /** The quick selection groups with their items' states, as the filter buttons and settings show them. */
    val quickSelection: LiveData<MobilityMapState?> get() = quickSelectionState

    /** Whether the map is shown, as a one-time event per change; each observer (each view of a screen) gets its own. */
    val mapVisibility: LiveData<Event<Boolean>> get() = mapVisibleState.map { Event(it) }

    /**
     * Set at once by onGeoEvent; read through geoEvents.
     */
    private val geoEventState = MutableLiveData<Event<GeoEvent>>()
    private val cameraEventState = MutableLiveData<Event<CameraEvent>>()

    /** Taps on map objects (locations, clusters, journeys) that the map component reports. */
    val geoEvents: LiveData<Event<GeoEvent>> = geoEventState

    /** Camera moves the map component reports; the centre is kept in [mapCenter]. */
    val cameraEvents: LiveData<Event<CameraEvent>> = cameraEventState

    /** Whether this map expands over its screen and collapses back (the planner's map). */
    val expandableMap = MutableLiveData(false)

    /** Whether touching the map may expand it. */
    val expandingEnabled = MutableLiveData(false)

    /** Whether the expandable map is expanded; [requestExpanded] changes it. */
    val mapExpanded = MutableLiveData(false)

    /** Re-applies the map's expanded or collapsed state, animated when the event's value is true. */
    val mapStateEvent = MutableLiveData<Event<Boolean>>()

    /** A zoom request that expands the map; null while none waits. */
    val zoomRequest = MutableLiveData<ZoomRequest?>()

    /** The detector that gets the touches on the expanded map's minimize bar. */
    val gestureDetector = MutableLiveData<GestureDetector?>()

    /** Animations of the map's hosts, run when the map expands (hide) and collapses (show). */
    val additionalAnimations = MutableLiveData<List<AnimationPair>?>()

    /** A nearby journey request waiting to be shown on the map. */
    val nearbyJourneyParamsEvent = MutableLiveData<Event<NearbyJourneyParams>?>()

    /** Set to let the next camera move pass without taking its centre as the picked location. */
    var ignoreNextCameraEvent = false

    fun requestExpanded(expanded: Boolean) {
        // Only stores the flag; the views observing mapExpanded do the expanding.
        mapExpanded.setValueSafe(expanded)
    }

    fun onGeoEvent(event: GeoEvent) {
        // Set at once, not posted: a tap reports the marker and then the map under it, and a posted value would be
        // replaced by the next before it is delivered.
        geoEventState.postEventNow(event)
    }

    fun onCameraEvent(event: CameraEvent) {
        // postValue hands values to the main thread, and several posts before it runs keep only
        // the latest, so a fast series of camera moves delivers the last centre.
        mapCenterState.postValue(event.center)
        // Ends the animated-zoom phase, so cameraState gives the centre again.
        animatedZoomState.postValue(false)
        event.zoom?.let { zoomLevelState.postValue(it) }
        // The visible rect is updated only when at least two non-null bounds points are reported;
        // the first two entries from buildBoundingBox become its corners.
        event.bounds?.filterNotNull()?.takeIf { it.size > 1 }?.let { points ->
            visibleRectState.postValue(buildBoundingBox(*points.toTypedArray()).let { GeoRect(it[0], it[1]) })
        }
        event.bearing?.let { bearingState.postValue(it.toDouble()) }
        // The event itself is posted last, after the derived values.
        cameraEventState.postEvent(event)
    }

    /** The map screens' and settings' name for [mapConfiguration]. */
    val mapConfigLive: LiveData<MapConfiguration> get() = mapConfiguration

    /**
     * Starts at 0.0 and is updated only from camera events that report a bearing.
     */
    private val bearingState = MutableLiveData(0.0)

    /** The map's rotation in degrees (0: north up), from the camera moves the map reports; the compass follows it. */
    val selectionStateAlias: LiveData<Double> get() = bearingState

    /** Asks the map to turn north up again (the compass was tapped). */
    val dataState = MutableLiveData<Event<Unit>>()

    /** The map shows as a small preview (a location's info screen has one): its screen describes it as one element. */
    val previewMode = MutableLiveData(false)

    /** What a screen reader says for the map while [previewMode] is on. */
    val previewMapContentDescription = MutableLiveData<String?>()

    /**
     * The map's trip search was asked for: the map content's trip search button posts a unit event to [startLocation];
     * the screen around the map opens the planner.
     */
    @Suppress("UNCHECKED_CAST")
    val plannerRequestEvent: LiveData<Event<Unit>>
        get() = startLocationState as LiveData<Event<Unit>>

    /*
     * The default map content's buttons (DefaultMapContent): what a button's visibility is bound to (unset: the
     * layout's own visibility stays) and the events its click posts for the screen around the map. The trip search,
     * QR code and map mode buttons post to [startLocation], [targetLocation] and [connection].
     */
    val listFlyoutState = MutableLiveData<Boolean?>()
    val showSearchBarLive = MutableLiveData<Boolean?>()
    val hasFlyoutLive = MutableLiveData<Boolean?>()
    val bookTaxiState = MutableLiveData<Boolean?>()
    val coveredVehicleState = MutableLiveData<Boolean?>()

    /** The bounding box button shows while there are bounds for [zoomToBoundingBox]. */
    val boundingBoxState: LiveData<Boolean> = boundsRect.map { it != null }

    /** Whether the map is loading (the map content's loading indicator). */
    val followLive = MutableLiveData<Boolean?>()

    /** Clicks of the side drawer, settings, list flyout and book taxi buttons. */
    val groupStateFlow = MutableLiveData<Event<Unit>>()
    val crosshairState = MutableLiveData<Event<Unit>>()
    val routeState = MutableLiveData<Event<Unit>>()
    val itemStateFlow = MutableLiveData<Event<Unit>>()

    /** A product list request waiting for the map; a location picked in the map's search drops it. */
    val productListState = MutableLiveData<Event<Any?>?>()

    /**
     * Same as setMapPadding.
     */
    fun setPadding(left: Int, top: Int, right: Int, bottom: Int) = setMapPadding(left, top, right, bottom)

    /**
     * Same as moveCamera.
     */
    fun zoom(builder: ZoomPositionBuilder) = moveCamera(builder)

    /** Selects [location] (null clears), moving the camera to it when [zoom] is set. */
    fun select(location: Location?, zoom: Boolean, openFlyout: Boolean = true) {
        // The selection is made first, at the default zoom level. The camera moves, animated to
        // the default level, only when zoom is set and the location has coordinates.
        select(location, showFlyout = openFlyout)
        if (zoom && location?.geoPoint != null) {
            moveCamera(
                ZoomPositionBuilder()
                    .setBoundsValue(location.geoPoint)
                    .setZoomValue(ZoomPositionBuilder.DEFAULT_ZOOM_LEVEL)
                    .setIsAnimated(true)
            )
        }
    }

    /**
     * Same as setItemEnabled.
     */
    fun setQuickSelectionItemEnabled(item: QuickSelectionItem, isEnabled: Boolean) = setItemEnabled(item, isEnabled)

    /**
     * Same as setGroupEnabled.
     */
    fun setQuickSelectionGroupEnabled(group: QuickSelectionGroup, isEnabled: Boolean) = setGroupEnabled(group, isEnabled)

    /**
     * What MapConfigurationHandler (not compiled) seeds that the app's map screen needs: once the
     * configuration is loaded, the map mode and the quick selection (the mobility map's groups, with the states last
     * saved when the configuration keeps its settings) are set, unless a quick selection is already there.
     */
    fun applyConfiguration(mapConfiguration: MapConfiguration) {
        // Returns early once a quick selection exists, so a later configuration does not replace
        // the current groups and their states.
        if (quickSelectionLive.value != null) return
        // A disabled mobility map counts as none, so the state then starts with no groups.
        val mobilityMapConfiguration = mapConfiguration.mobilityMapConfiguration?.takeIf { it.enabled }
        var mapState = MobilityMapState(
            mobilityMapConfiguration?.quickSelectionGroup.orEmpty(),
            mapConfiguration.walkCircles?.enabled ?: false,
            mapConfiguration.getDefaultMapMode(null)
        )
        if (mobilityMapConfiguration != null && mapConfiguration.saveSettingsPersistent) {
            // As MobilityMapState.MapStateStore saved them: "id#enabled" items, the mode id and the walk circles flag.
            val storage = MapStorageFactory.create(mapConfiguration, "mobilitymapsettings")
            // The "featurelist" value is split at commas and each entry at '#'. Example:
            // "bus#true,tram#false" gives {bus: true, tram: false}; a flag other than "true",
            // ignoring case, reads as false.
            val featureList = storage.get("featurelist")?.takeIf { it.isNotEmpty() }?.split(",")
                ?.map { it.split("#") }?.associate { it[0] to it[1].toBoolean() } ?: emptyMap()
            mapState = MobilityMapState(
                mapState.featureGroups.map { group ->
                    group.copy(quickSelectionItem = group.quickSelectionItem.map { item ->
                        item.copy(isEnabled = featureList[item.layerRef?.id ?: item.settingsRef?.id] ?: item.isEnabled)
                    })
                },
                storage.get("walk_circles_enabled")?.toBoolean() ?: mapState.walkCirclesEnabled,
                mapConfiguration.getDefaultMapMode(storage.get("currentmode"))
            )
        }
        // setMapMode runs first, posting the subscription and bounds for the mode. Its quick
        // selection copy is null at this point, so the next line supplies the full state,
        // including the mode.
        setMapMode(mapState.currentMode)
        quickSelectionLive.setValueSafe(mapState)
    }

    /**
     * The dispatch methods call these callbacks through runOnUiThread, with the via index passed
     * on unchanged.
     */
    interface MapNavigationListener {
        fun onViaLocationSelected(location: Location, viaPosition: Int)
        fun onTargetLocationSelected(location: Location)
        fun onStartLocationSelected(location: Location)
    }
}
