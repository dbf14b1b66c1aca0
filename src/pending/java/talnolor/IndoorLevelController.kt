/*
 * Picks an indoor building near the map camera, offers its floor levels as tile layers, and
 * fetches connections for the selected data view. The constructor subscribes to the locations
 * shown on the map, camera events and the flyout state. Location and camera changes pass
 * getLocationsInView into updateIndoorLocations, which chooses a location, stores it in
 * indoorLocation and publishes its sorted levels through the view model's config flow. Flyout
 * changes go to onDataViewChanged, which serves a cached connection or starts a search whose
 * ConnectionCallback fills connectionCache. showIndoorLayer removes the layer it added last before
 * adding another.
 */
package talnolor

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import de.talnolor.data.Connection
import de.talnolor.data.ConnectionHolder
import de.talnolor.data.DataView
import de.talnolor.data.GeoPoint
import de.talnolor.data.GeoRect
import de.talnolor.data.Location
import de.talnolor.data.request.RequestError
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.maps.LocationParams
import de.talnolor.maps.component.MapComponent
import de.talnolor.maps.data.MapConfiguration
import de.talnolor.maps.events.CameraEvent
import de.talnolor.maps.pojo.MobilityMap
import de.talnolor.utils.AppUtils
import de.talnolor.utils.ErrorMessageFormatter
import de.talnolor.utils.GeoUtils
import de.talnolor.utils.UiUtils
import de.talnolor.utils.isItTrue
import de.talnolor.utils.livedata.observeEvent
import java.util.Collections
import java.util.LinkedList
import kotlin.math.min
import kotlinx.coroutines.launch

/**
 * context may be null; then updateIndoorLocations changes nothing, showIndoorLayer adds no layer
 * and search errors are not shown.
 */
internal class IndoorLevelController(
    val context: Context?,
    val mapViewModel: MapViewModel,
    locationsInMap: MutableLiveData<List<LocationParams?>>,
    val mapComponent: MapComponent,
    lifecycleOwner: LifecycleProvider
) {
    /**
     * Connections found per data-view key; written from search callbacks and read in
     * onDataViewChanged, each time under its own lock.
     */
    val connectionCache: HashMap<String, Connection?> = HashMap<String, Connection?>()

    /**
     * The location whose floors were last offered; kept between updates so the fallback in
     * updateIndoorLocations can reuse it when nothing in view qualifies.
     */
    @Volatile
    var indoorLocation: Location? = null
    /**
     * Last camera event; its bounds, zoom and centre drive the selection, and it is null until the
     * first event arrives.
     */
    var cameraEvent: CameraEvent? = null
    /**
     * Callback registered for the latest search, kept so the next data-view change can detach it.
     */
    var connectionCallback: ConnectionCallback? = null
    /**
     * One search task reused for every connection search this controller starts.
     */
    val connectionLoader: ConnectionSearchTask = ConnectionSearchTask(ConnectionDataSources.create(context), null)
    /**
     * The tile layer this controller currently has on the map, or null.
     */
    var indoorLayer: OnlineTileUrlProvider? = null

    /**
     * All three observers are bound to lifecycleOwner, so updates arrive only while it is active.
     */
    init {
        locationsInMap.observe(lifecycleOwner, Observer { locations: List<LocationParams?>? -> this.onLocationsChanged(locations) })
        observeEvent<CameraEvent?>(mapViewModel.getBoundsLive(), lifecycleOwner, IndoorLevelController::class.java.getName()) { event: CameraEvent? -> this.onCameraChanged(event) }
        mapViewModel.getFlyoutState().observe(lifecycleOwner, Observer { dataView: DataView? ->
            this.onDataViewChanged(dataView)
            Unit
        })
    }

    /**
     * Returns a copy of the given locations followed by every map location whose point lies inside
     * the current camera bounds; with no map entry or without two non-null bound corners only the
     * copy is returned, which is empty for null input.
     */
    fun getLocationsInView(locationParamsList: List<LocationParams?>?): LinkedList<LocationParams?> {
        val locations = LinkedList<LocationParams?>()
        if (locationParamsList != null) {
            locations.addAll(locationParamsList)
        }
        val entry: MapEntry? = FlowLiveDataUtils.asLiveData(ConnectionFlow(mapViewModel.mapStateFlow)).value
        if (entry != null) {
            val mapLocations = entry.locationHolder.getLocations()
            val bounds: Array<GeoPoint?>? = (if (this.cameraEvent == null) null else this.cameraEvent!!.bounds)
            if (bounds != null && bounds.size == 2 && bounds[0] != null && bounds[1] != null) {
                val rect = GeoRect(bounds[1]!!, bounds[0]!!)
                for (locationParams in mapLocations) {
                    if (GeoUtils.isPointInRect(locationParams.getLocation().getGeoPoint(), rect)) {
                        locations.add(locationParams)
                    }
                }
            }
        }
        return locations
    }

    /**
     * Shows the flyout's data view as a layer and brings the map connection up to date for it,
     * from cache when possible.
     */
    fun onDataViewChanged(dataView: DataView?) {
        val entry: MapEntry? = FlowLiveDataUtils.asLiveData(ConnectionFlow(mapViewModel.mapStateFlow)).value
        // The cache is also written from the search's thread by ConnectionCallback, hence the
        // lock; a null dataView never reads it.
        val connection = if (dataView == null) null else synchronized(this.connectionCache) { this.connectionCache.get(dataView.toKey()) }
        if (connection != null) {
            // A cached result redraws the map at once, pairing the entry's current connection with
            // the cached one, and no search is started.
            mapViewModel.updateMap(if (entry == null) null else entry.connectionHolder.getConnection(), connection)
        } else if (entry != null) {
            val localConnectionCallback: ConnectionCallback? = this.connectionCallback
            // Detaching the previous callback before cancelling keeps a still-running search for
            // an earlier data view from caching or drawing its result.
            if (localConnectionCallback != null) {
                synchronized(this.connectionLoader) {
                    this.connectionLoader.getCallbacks().remove(localConnectionCallback)
                }
                this.connectionLoader.getControlledRunner().cancel()
            }
            // With a null dataView the callback's key is null, so its result updates the map but
            // is not cached.
            this.connectionLoader.addCallback(ConnectionCallback(if (dataView == null) null else dataView.toKey()).also { this.connectionCallback = it })
            // The search runs on DefaultDispatcher with the entry's current connection and the
            // data view; results return through the callback.
            DefaultDispatcher.launch(block = connectionSearchBlock(this.connectionLoader, entry.connectionHolder.getConnection(), null, dataView))
        }
        // Runs in every branch, so the tile layer follows the flyout even when no search starts.
        showIndoorLayer(dataView)
    }

    /**
     * The event is stored before any check so later updates see the latest bounds, zoom and centre
     * even when this call returns early.
     */
    fun onCameraChanged(event: CameraEvent?) {
        this.cameraEvent = event
        val value: MapConfiguration? = mapViewModel.getMapConfigLive().getValue()
        if (value == null) {
            return
        }
        val mobilityMapConfiguration: MobilityMap? = value.getMobilityMapConfiguration()
        // Recomputes only when a mobility map configuration exists and its enabled flag is not
        // true; passing null means only map locations inside the bounds are considered.
        if (mobilityMapConfiguration != null && !mobilityMapConfiguration.getEnabled().isItTrue()) {
            updateIndoorLocations(getLocationsInView(null))
        }
    }

    /**
     * Chooses an indoor location from locationsInView, then shows the matching layer, toggles the
     * map's own indoor display and posts the level list; without a context or while offline
     * nothing changes, not even the current layer.
     */
    fun updateIndoorLocations(locationsInView: LinkedList<LocationParams?>) {
        val currentIndoorLocation: Location?
        var dist: Long
        if (this.context != null && AppUtils.isDeviceOnline(this.context)) {
            var focusedIndoorLevels: MutableList<DataView>? = null
            // Below zoom 12, or before any camera event, focusedIndoorLevels stays null, so the
            // layer is removed and an empty list is posted.
            if (this.cameraEvent != null && !(this.cameraEvent!!.zoom < 12.0f)) {
                var bestLocation: Location? = null
                var bestDiff = Int.MAX_VALUE
                val locIdx = locationsInView.iterator()
                while (locIdx.hasNext()) {
                    val locParams = locIdx.next()
                    if (locParams == null) {
                        continue
                    }
                    val loc = locParams.getLocation()
                    if (loc == null) {
                        continue
                    }
                    // A location's main mast, when present, supplies the floor info and becomes
                    // the candidate.
                    val indoorLoc = if (loc.getMainMast() != null) loc.getMainMast() else loc
                    val floorInfo = indoorLoc.getFloorInfo()
                    if (floorInfo == null) {
                        continue
                    }
                    val flatIndoorLevels = floorInfo.flatten()
                    if (flatIndoorLevels == null) {
                        continue
                    }
                    // This pass counts runs of equal group index (each change from the previous
                    // level adds one), finds the smallest sub-group index, and notes whether any
                    // level leaves group 0 or sub-group 0.
                    var currentGroupIdx = Int.Companion.MIN_VALUE
                    var isInConsistent = false
                    var indoorLevelCount = 0
                    var minSubGroupIdx = Int.Companion.MAX_VALUE
                    for (dataView in flatIndoorLevels) {
                        if (dataView == null) {
                            continue
                        }
                        if (dataView.getGroupIndex() != currentGroupIdx) {
                            currentGroupIdx = dataView.getGroupIndex()
                            indoorLevelCount++
                        }
                        minSubGroupIdx = min(minSubGroupIdx, dataView.getSubGroupIndex())
                        if (dataView.getGroupIndex() != 0 || dataView.getSubGroupIndex() != 0) {
                            isInConsistent = true
                        }
                    }
                    // A candidate needs exactly one group run and a level outside (0, 0). Example:
                    // groups 0,0,0 with sub-groups 0,1,1 pass with minSubGroupIdx 0; groups 0,1
                    // form two runs and are skipped, as are levels all at (0, 0).
                    if (!isInConsistent || indoorLevelCount > 1) {
                        continue
                    }
                    // The location counts only if a level in its lowest sub-group has a non-zero
                    // index; the loop stops at the first such level whether or not the location
                    // wins.
                    for (dataView in flatIndoorLevels) {
                        if (dataView == null || dataView.getSubGroupIndex() != minSubGroupIdx || dataView.getIndex() == 0) {
                            continue
                        }
                        if (bestLocation != null) {
                            // A missing point or centre counts as Long.MAX_VALUE, so such a
                            // candidate never replaces an earlier one; a tie also keeps the
                            // earlier one.
                            val mastGeo2 = if (indoorLoc.getGeoPoint() == null || cameraEvent!!.center == null)
                                Long.MAX_VALUE
                            else
                                GeoUtils.distance(indoorLoc.getGeoPoint(), cameraEvent!!.center)
                            val prevGeo2 = if (bestLocation.getGeoPoint() == null || cameraEvent!!.center == null)
                                Long.MAX_VALUE
                            else
                                GeoUtils.distance(bestLocation.getGeoPoint(), cameraEvent!!.center)
                            if (mastGeo2 >= prevGeo2) {
                                break
                            }
                        }
                        bestLocation = indoorLoc
                        // bestDiff records the sub-group whose levels will be offered.
                        bestDiff = minSubGroupIdx
                        break
                    }
                }
                currentIndoorLocation = this.indoorLocation
                // When nothing in view qualifies, the previous choice is kept while the centre is
                // closer than 2000 to it, with bestDiff set to its smallest sub-group index;
                // farther away it is forgotten, and without floor info it is neither used nor
                // cleared.
                if (bestLocation == null && currentIndoorLocation != null) {
                    dist = (if (currentIndoorLocation.getGeoPoint() == null || cameraEvent!!.center == null)
                        Long.MAX_VALUE
                    else
                        GeoUtils.distance(currentIndoorLocation.getGeoPoint(), cameraEvent!!.center))
                    if (dist < 2000L) {
                        val floorInfo = currentIndoorLocation.getFloorInfo()
                        if (floorInfo != null) {
                            val indoorLevels = floorInfo.flatten()
                            if (indoorLevels != null) {
                                for (dataView in indoorLevels) {
                                    bestDiff = min(bestDiff, dataView.getSubGroupIndex())
                                }
                            }
                            bestLocation = currentIndoorLocation
                        }
                    } else {
                        this.indoorLocation = null
                    }
                }
                if (bestLocation != null) {
                    // Stored so the fallback above can reuse this choice on later updates.
                    this.indoorLocation = bestLocation
                    focusedIndoorLevels = LinkedList<DataView>()
                    val floorInfo = bestLocation.getFloorInfo()
                    if (floorInfo != null) {
                        val flatIndoorLevels = floorInfo.flatten()
                        if (flatIndoorLevels != null) {
                            for (dataView in flatIndoorLevels) {
                                // Only levels in the chosen sub-group with a non-zero index are
                                // offered, the same filter used when picking candidates in view.
                                if (dataView != null && dataView.getSubGroupIndex() == bestDiff && dataView.getIndex() != 0) {
                                    (focusedIndoorLevels as LinkedList<DataView>).add(dataView)
                                }
                            }
                        } else {
                            focusedIndoorLevels = null
                        }
                    } else {
                        focusedIndoorLevels = null
                    }
                }
            }

            val toggleLayersCommand: ConfigCommandFlow = mapViewModel.getConfigFlow()
            if (focusedIndoorLevels != null) {
                // A single level is shown directly, whatever layer was selected before.
                if (focusedIndoorLevels.size == 1) {
                    showIndoorLayer(focusedIndoorLevels.get(0))
                } else if (focusedIndoorLevels.size > 1) {
                    // check if the previously selected layer is part of the current short list
                    var selectedLayerContainedInShortList = false
                    val selectedLayer = toggleLayersCommand.getSelectedLayer().getValue()
                    if (selectedLayer != null) {
                        for (dataViewInShortList in focusedIndoorLevels) {
                            if (dataViewInShortList.toKey().equals(selectedLayer.toKey())) {
                                selectedLayerContainedInShortList = true
                                break
                            }
                        }
                    }
                    // A selection that is still offered stays on screen; otherwise the selection
                    // is reset and the layer removed.
                    if (selectedLayerContainedInShortList) {
                        showIndoorLayer(toggleLayersCommand.getSelectedLayer().getValue())
                    } else {
                        // if it isn't part of the short list, reset selected layer to main layer
                        toggleLayersCommand.getSelectedLayer().postValue(null)
                        showIndoorLayer(null)
                    }
                } else {
                    showIndoorLayer(null)
                }
            } else {
                showIndoorLayer(null)
            }

            if (mapComponent != null) {
                // The map's own indoor display is on only while this controller offers no levels.
                mapComponent.setIndoorEnabled(focusedIndoorLevels == null || focusedIndoorLevels.size == 0)
            }

            // With no levels an empty list is posted, so observers of getLayers see none; a
            // non-empty list is sorted in place by DataView's natural order.
            val sortedIndoorLevels: MutableList<DataView> = focusedIndoorLevels ?: ArrayList()
            Collections.sort(sortedIndoorLevels)
            toggleLayersCommand.getLayers().postValue(sortedIndoorLevels)
        }
    }

    /**
     * Removing first means null clears the layer and repeating a data view rebuilds its layer;
     * without a context nothing new is added.
     */
    fun showIndoorLayer(dataView: DataView?) {
        val currentLayer = this.indoorLayer
        if (currentLayer != null) {
            mapComponent.removeLayer(currentLayer)
            this.indoorLayer = null
        }

        if (dataView != null && this.context != null) {
            val layer = OnlineTileUrlProvider(dataView, this.context)
            this.indoorLayer = layer
            mapComponent.addLayer(layer)
        }
    }

    /**
     * Location changes always trigger a recompute, whereas camera changes depend on the mobility
     * map setting.
     */
    fun onLocationsChanged(locations: List<LocationParams?>?) {
        updateIndoorLocations(getLocationsInView(locations))
    }

    /**
     * Receives one search's result for a data-view key; both handlers hand UI work to the UI
     * thread because the search runs on DefaultDispatcher.
     */
    internal inner class ConnectionCallback(private val connectionKey: String?) : ConnectionRefresher() {
        override fun onError(requestError: RequestError?) {
            AppUtils.runOnUiThread(Runnable { this.showError(requestError) })
        }

        override fun onConnectionReceived(connectionHolder: ConnectionHolder?, connection: Connection) {
            synchronized(connectionCache) {
                // The first result per key wins; later results for the same key still update the
                // map but leave the cached connection as it is.
                if (this.connectionKey != null && !connectionCache.containsKey(this.connectionKey)) {
                    connectionCache.put(this.connectionKey, connection)
                }
            }
            AppUtils.runOnUiThread(Runnable { this.updateMap(connection) })
        }

        fun updateMap(connection: Connection) {
            // The received connection is passed as both arguments, whereas the cached path in
            // onDataViewChanged passes the entry's current connection first.
            mapViewModel.updateMap(connection, connection)
        }

        fun showError(requestError: RequestError?) {
            // Without a context the error is not shown.
            if (context != null) {
                UiUtils.showToast(context, ErrorMessageFormatter.formatErrorForOutput(context, requestError))
            }
        }
    }
}
