/*
 * Supplies mobility map markers through a live map data provider, and is active only when the
 * mobility configuration is enabled. Changes to zoom, layer selection, quick selection or visible
 * area in the view model each trigger a new load. A new load interrupts the previous loader and
 * may run a new MapLocationLoader on its own thread. Values set on resultData become one-item
 * lists for getLiveSource. loadItem turns each item into MapData, and keyOf identifies it. Loading
 * state is published on resourceData.
 */
package talnolor

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import de.talnolor.data.Resource
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.maps.LocationParams
import de.talnolor.maps.data.MapConfiguration
import de.talnolor.maps.data.MapData

class MobilityMapSource(
    val mapViewModel: MapViewModel,
    private val config: MapConfiguration
) : LiveMapDataProvider() {

    /**
     * This is true only when a mobility configuration exists and its enabled flag is true. A
     * missing configuration counts as disabled.
     */
    private val mobilityEnabled: Boolean = config.mobilityMapConfiguration?.enabled == true
    /**
     * Holds the last loader created. It is interrupted before the next load starts and on dispose.
     */
    private var currentTask: MapLocationLoader? = null

    val pendingData: MutableLiveData<Any?> = MutableLiveData()
    val resultData: MutableLiveData<Any?> = MutableLiveData()
    private val exposedData: LiveData<Any?> = pendingData
    val resourceData: MutableLiveData<Resource<*>> = MutableLiveData()

    /**
     * Every result list is one item, the markers of one load; no result (nothing to load) is no item.
     */
    private val dataStream: LiveData<List<Any>> = resultData.map { listOfNotNull(it) }

    override fun isActive(): Boolean = mobilityEnabled

    private fun startMobilityLoad(context: Context) {
        val mobilityConfig = config.mobilityMapConfiguration
        val mobilityState = mapViewModel.quickSelectionAlias.value
        val mapZoom = mapViewModel.zoomLevelState.value

        // If any input is missing, the method returns before interrupting anything, so an earlier
        // loader keeps running.
        if (mobilityConfig == null || mobilityState == null || mapZoom == null) {
            return
        }

        currentTask?.interrupt()

        // Loading is posted before the loader is built, so observers see it even when no thread is
        // started.
        resourceData.postValue(Resource.loading(null))

        val loaderAction = LocationClusterAction(this, mapZoom, context)

        val mapView = mapViewModel.locationVisibleState.value
        val loader = MapLocationLoader(
            context, loaderAction, mobilityConfig, mobilityState, mapView, mapZoom
        )

        val layerState = mapViewModel.layerSelectionAlias.value
        // The thread starts only when buildRequests returns true. The loader is still stored below
        // either way, so the next load or dispose interrupts it.
        if (loader.buildRequests()) {
            Thread(loader).start()
        }

        currentTask = loader
    }

    override fun dispose() {
        super.dispose()
        // Shut down Mobility loader if running
        currentTask?.interrupt()
    }

    override fun observe(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        onItemsAdded: (List<Any?>) -> Unit,
        onItemsRemoved: (List<Any?>) -> Unit
    ) {
        super.observe(context, lifecycleOwner, onItemsAdded, onItemsRemoved)

        // Each of the four sources restarts the whole load. Their initial values can start several
        // loads in a row, and each one interrupts the one before.
        mapViewModel.zoomLevelState.observe(lifecycleOwner) { startMobilityLoad(context) }
        mapViewModel.layerSelectionAlias.observe(lifecycleOwner) { startMobilityLoad(context) }
        mapViewModel.quickSelectionAlias.observe(lifecycleOwner) { startMobilityLoad(context) }
        mapViewModel.locationVisibleState.observe(lifecycleOwner) { startMobilityLoad(context) }
    }

    override suspend fun loadItem(context: Context, param: Any): Any? {
        param as List<LocationParams>
        return MapData(locations = param)
    }

    /**
     * Because the key pairs the location list with its marker template ids, the same locations
     * with a changed template give a different key.
     */
    override fun Any.keyOf(): Any {
        val item = this as List<LocationParams>

        return Pair(item, item.map { it.location.mapMarkerContentStyleTemplateId })
    }

    override fun getLiveSource(): LiveData<List<Any>> = dataStream
}
