package talnolor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import de.talnolor.data.ClusterMode
import de.talnolor.data.Location
import de.talnolor.data.MapMarkerStyleConfig
import de.talnolor.data.MapMarkerStyles
import de.talnolor.data.MarkerSize
import de.talnolor.data.history.History
import de.talnolor.map.viewmodel.SelectRouterLiveData
import de.talnolor.maps.LocationParams
import de.talnolor.maps.LocationParamsType
import de.talnolor.maps.data.MapConfiguration
import de.talnolor.maps.data.MapData
import de.talnolor.maps.utils.createSelectedBitmap
import de.talnolor.utils.concurrency.ControlledRunner
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MapMarkersController(
    private val config: MapConfiguration, zoomLevel: ZoomLevelLiveData,
    selectionIntent: SelectRouterLiveData,
    mapMarkerStylesFlow: Flow<MapMarkerStyles?>
) : MapMarkersProvider {

    private val zoomLevelData: LiveData<Float> = zoomLevel
    private val selectionIntentData: LiveData<SelectionIntent?> = selectionIntent

    private var lifecycleOwner: LifecycleOwner? = null
    private var context: Context? = null

    private val updateRunner = ControlledRunner<Unit>()

    private val appearanceCache = AppearanceCache()
    private val markerStylesData: LiveData<MapMarkerStyles?> = mapMarkerStylesFlow.asLiveData()

    private var onItemsAdded: ((Set<MapData>) -> Unit)? = null
    private var onItemsRemoved: ((Set<MapData>) -> Unit)? = null

    /** The sources of the markers (the map screen adds them before it attaches this controller). */
    val selectionStates = ArrayList<LiveMapDataProvider>()

    /**
     * Keys are the MapData objects as the selection states deliver them; values are their styled
     * copies, so the next run can compare new styled data against the last styled data.
     */
    private val mapDataByLocation = LinkedHashMap<MapData, MapData>()

    private var isUpdating = false

    /**
     * Zoom Change Observer
     */
    private val zoomObserver: (Float?) -> Unit = { launchUpdate() }

    /**
     * MarkerStyles Observer
     */
    private val markerStylesObserver: (MapMarkerStyles?) -> Unit = { launchUpdate() }

    /**
     * Selection Observer
     */
    private val selectionObserver: (SelectionIntent?) -> Unit = { launchUpdate() }

    /**
     * Cluster settings, created lazily
     */
    private val styleSelector = lazy {
        MarkerClusterer.Settings(config)
    }

    /**
     * SelectionStates Observer
     */
    private val selectionStateObserver: (List<Any?>?) -> Unit = { launchUpdate() }

    /**
     * Returns without notifying anything while the zoom is unknown or nothing is attached.
     */
    private suspend fun updateMarkers() {

        // get the map's current zoom level
        val zoomLevel = zoomLevelData.value ?: return

        // get Activity's context or return, if null
        val context = this.context ?: return

        // merge the map data of all selection states
        // we flatten the data, because we have lists in lists
        val combinedMapData = selectionStates.mapNotNull {
            // Providers without a value contribute nothing; collecting into a set drops duplicate
            // MapData.
            it.liveData.value
        }.flatten().filterIsInstance<MapData>().toMutableSet()

        // create a set of the main masts of all favorite locations
        val favoriteLocations: HashSet<Location> = combinedMapData.flatMap { it.locations }.filter { params ->
            History.isFavorite(params.location)
        }.mapNotNull { params ->
            params.location.mainMast
        }.toHashSet()

        // cleanup map data that is no longer provided
        val removedMapData = (mapDataByLocation.keys - combinedMapData)
            .mapNotNull { mapDataByLocation.remove(it) }
            .toMutableSet()
        val addedMapData = LinkedHashSet<MapData>()

        // for each mapData
        combinedMapData.forEach { mapData ->

            val locations = ArrayList<LocationParams>()

            // drop favorite markers of locations that are favorites already, mark favorites and
            // split into params that need a styled marker and params that keep their own
            val (unstyledParams, fixedParams) = mapData.locations.filterNot {
                // This runs before applyFavoriteFlag, so only params that already arrived as
                // FAVORITE are dropped, not ones promoted below.
                it.type == LocationParamsType.FAVORITE && favoriteLocations.contains(it.location)
            }.map { applyFavoriteFlag(it) }.partition {
                (it.type == LocationParamsType.NORMAL || it.type == LocationParamsType.FAVORITE ||
                        it.type == LocationParamsType.RMV_MCP_STATION) && it.bitmap == null
            }
            // Params of other types, or with a bitmap of their own, bypass styling and clustering
            // unchanged.
            locations.addAll(fixedParams)

            // get the styledParams of the remaining locations
            val styledParamList: List<StyledParams> = unstyledParams.mapNotNull { params ->
                createStyledParams(params, zoomLevel)
            }

            // initially group styledParams by styleConfig.clusterMode and style
            val oldGroupedStyledParams =
                styledParamList.groupBy { styledParams: StyledParams ->
                    when(styledParams.style.clusterMode) {
                        // OFF and a missing template id both fall into the "" group, which is
                        // never clustered.
                        ClusterMode.OFF -> null
                        ClusterMode.ALL,
                        ClusterMode.KEY -> styledParams.params.location.mapMarkerContentStyleTemplateId
                    } ?: ""
                }

            // update styledParams Markers groups
            val newGroupedStyledParams = oldGroupedStyledParams.map { (key, styledParamsGroup) ->
                // only if we have a key we may group
                when(key.isNotEmpty()) {
                    // A new clusterer is made per group; only the lazily built Settings are
                    // shared.
                    true -> MarkerClusterer(styleSelector.value).cluster(styledParamsGroup, zoomLevel)
                    else -> styledParamsGroup
                }
            }

            // fill up locations with the marker bitmaps, loaded or taken from the cache
            val styledLocations =
                newGroupedStyledParams.flatten().map { styledParamsGroup: StyledParams ->
                    // create markerAppearance by passing styledParamsGroup and style
                    val markerAppearance: StyledMarkerAppearance = StyledMarkerAppearance.create(
                        context, styledParamsGroup.params, styledParamsGroup.style, isUpdating
                    )
                    // Rendering happens off the main thread and only on a cache miss; the result
                    // is cached under its appearance.
                    val markerBitmap: MarkerBitmap = appearanceCache.get(markerAppearance)
                        ?: withContext(DispatcherProvider.background()) {
                            markerAppearance.render(context)
                        }.also { appearanceCache.put(markerAppearance, it) }
                    styledParamsGroup.params.copy(
                        bitmap = markerBitmap.bitmap,
                        anchor = markerBitmap.anchor,
                        markerAppearance = markerAppearance
                    )
                }
            locations.addAll(styledLocations)

            // create mapData then put it into mapDataByLocation
            val newMapData =
                MapData(locations, mapData.mapShapes, mapData.mapDataOrigin, mapData.zoomLevelOfGeneration)
            // put returns the styled copy from the previous run, or null the first time this
            // source MapData is seen.
            val oldMapData = mapDataByLocation.put(mapData, newMapData)

            // only report map data whose markers changed
            val unchanged = oldMapData != null &&
                    newMapData.locations.map { it.markerAppearance } == oldMapData.locations.map { it.markerAppearance } &&
                    newMapData.locations.map { it.selected } == oldMapData.locations.map { it.selected }
            // An unchanged entry is reported neither as removed nor as added, so its markers stay
            // on the map untouched.
            if (!unchanged) {
                if (oldMapData != null) {
                    removedMapData += oldMapData
                }
                addedMapData += newMapData
            } else {
                // The map keeps the copy it was given, so that copy is the one removed later.
                mapDataByLocation[mapData] = oldMapData!!
            }
        }

        // add the marker of the current selection
        createSelectedMapData(context)?.let {
            // This entry is never part of combinedMapData, so the next run's key difference
            // removes it and reports it as removed before a fresh selection marker is added.
            mapDataByLocation[it] = it
            addedMapData += it
        }

        // notify list changes
        onItemsRemoved?.invoke(removedMapData)
        // Removals are reported before additions, so a changed entry's old copy goes away before
        // its new copy arrives.
        onItemsAdded?.invoke(addedMapData)
    }


    /**
     * Looks up the style configuration of the location's style template for the given zoom level.
     *
     * @return a styleConfig or null.
     */
    private fun getStyleConfig(
        params: LocationParams, zoomLevel: Float
    ): MapMarkerStyleConfig? {
        val styleId = params.location.mapMarkerContentStyleTemplateId ?: return null
        val style = markerStylesData.value?.getStyleConfig(styleId, zoomLevel)
        return when {
            // && binds tighter than ||: the defaults apply while styles are not loaded yet, or to
            // a favorite without a style for this zoom.
            markerStylesData.value == null || style == null && params.type == LocationParamsType.FAVORITE ->
                MapMarkerDefaults.STYLE
            // hidden favorites get no marker
            params.type == LocationParamsType.FAVORITE && style?.markerSize == MarkerSize.HIDDEN -> null
            else -> style ?: MapMarkerDefaults.STYLE
        }
    }


    private fun createStyledParams(
        params: LocationParams, zoomLevel: Float
    ): StyledParams? = (if (params.location.mapMarkerContentStyleTemplateId == null) {
        MapMarkerDefaults.STYLE
    } else {
        getStyleConfig(params, zoomLevel)
    })?.let { StyledParams(params, it) }


    override fun release() {
        context = null
        // With no lifecycle owner, launchUpdate does nothing until attach is called again.
        lifecycleOwner = null
        zoomLevelData.removeObserver(zoomObserver)
        markerStylesData.removeObserver(markerStylesObserver)
        selectionIntentData.removeObserver(selectionObserver)
        // Everything still shown (the styled copies) is reported as removed while the callback is
        // still set, before the callbacks and the map are cleared.
        onItemsRemoved?.invoke(mapDataByLocation.values.toSet())
        onItemsAdded = null
        onItemsRemoved = null
        mapDataByLocation.clear()
        selectionStates.forEach {
            it.liveData.removeObserver(selectionStateObserver)
            it.dispose()
        }
    }

    override fun attach(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        onItemsAdded: (Set<MapData>) -> Unit,
        onItemsRemoved: (Set<MapData>) -> Unit
    ) {

        // Fields are set before observing, because a LiveData observer can receive the current
        // value right away, which calls launchUpdate.
        this@MapMarkersController.context = context
        this@MapMarkersController.lifecycleOwner = lifecycleOwner
        this@MapMarkersController.onItemsAdded = onItemsAdded
        this@MapMarkersController.onItemsRemoved = onItemsRemoved

        zoomLevelData.observe(lifecycleOwner, zoomObserver)
        markerStylesData.observe(lifecycleOwner, markerStylesObserver)
        selectionIntentData.observe(lifecycleOwner, selectionObserver)

        selectionStates.forEach { provider: LiveMapDataProvider ->
            provider.observe(context, lifecycleOwner, {}, {})
            provider.liveData.observe(lifecycleOwner, selectionStateObserver)
        }
    }


    suspend fun createSelectedMapData(context: Context): MapData? {

        // select the most important unselected marker of the selected location
        val selected = mapDataByLocation.values.toSet()
            .flatMap { it.locations }
            .filter { it.location == currentSelection?.location && !it.selected }
            .sortedWith(LocationDistanceComparator(this))
            .maxByOrNull { it.iconPriority }

        // copy selectedParams as NORMAL params, or create them from the selected location
        val selectedParams =
            currentSelection?.let { selection ->
                (selection.selectedParams?.copy(type = LocationParamsType.NORMAL)
                    ?: LocationParams(location = selection.location, type = LocationParamsType.NORMAL)).also { params ->
                    params.markerAppearance = params.markerAppearance?.copy(markerType = LocationParamsType.NORMAL)
                        ?: StyledMarkerAppearance.create(context, params, MapMarkerDefaults.STYLE, false)
                }
            }

        // return, if null location not found
        val location = selected ?: selectedParams ?: return null

        // load the selected marker appearance bitmap off the main thread
        val markerAppearance: StyledMarkerAppearance? = location.markerAppearance
        // The selected rendering is not cached, unlike the markers in updateMarkers.
        val marker: MarkerBitmap? = if (markerAppearance == null) {
            null
        } else {
            val selectedMarkerAppearance = markerAppearance.copy(selected = true)
            withContext(DispatcherProvider.background()) {
                selectedMarkerAppearance.render(context)
            }
        }

        // Fallback order: rendered selected appearance, then the location's own bitmap, then the
        // selection's bitmap, then one drawn from the location itself.
        val bitmap: Bitmap? = marker?.bitmap
            ?: location.bitmap?.let {
                createSelectedBitmap(context, it, location.anchor.x, location.anchor.y)
            }
            ?: currentSelection?.selectedParams?.bitmap?.let {
                createSelectedBitmap(context, it, location.anchor.x, location.anchor.y)
            }
            ?: createSelectedBitmap(context, location)
        val anchor: PointF = marker?.anchor ?: location.anchor

        // The selection marker always carries iconPriority 4000 and selected = true.
        return MapData(
            locations = listOf(
                location.copy(
                    selected = true, bitmap = bitmap, anchor = anchor, iconPriority = 4000
                )
            )
        )
    }


    suspend fun applyFavoriteFlag(
        locationParams: LocationParams,
    ): LocationParams {
        return when {
            // no normal location or favorites disabled
            locationParams.type != LocationParamsType.NORMAL || !config.showFavorites -> locationParams
            // favorite
            LocationHistoryRepository.isFavoriteLocation(context, locationParams.location) -> {
                // FAVORITE only from zoom 12 upward; at 11.9, or with no zoom known yet, the
                // params stay NORMAL.
                when {
                    (zoomLevelData.value ?: return locationParams) >= 12f -> {
                        locationParams.copy(
                            type = LocationParamsType.FAVORITE
                        )
                    }
                    else -> locationParams
                }
            }
            // is not favorite
            else -> locationParams
        }
    }

    /**
     * Every observer ends up here, so each change in zoom, styles or selection launches a full
     * update through the shared runner.
     */
    fun launchUpdate() {
        lifecycleOwner?.lifecycleScope?.launch {
            updateRunner.waitForPreviousThenRun {
                updateMarkers()
            }
        }
    }

    val currentSelection: SelectionIntent?
        get() = selectionIntentData.value
}
