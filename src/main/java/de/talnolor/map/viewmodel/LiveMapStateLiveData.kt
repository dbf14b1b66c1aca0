package de.talnolor.map.viewmodel

import androidx.lifecycle.MediatorLiveData
import de.talnolor.maps.pojo.LiveMapProduct

/** The live map's products (each selected or not) and whether it zooms along by itself. */
data class LiveMapState(val products: List<LiveMapProduct>, val autoZoomEnabled: Boolean)

/**
 * The live map's state, taken from the map configuration's live map products once it is loaded (it follows the
 * configuration from its first observer on, as the view model's configuration is made after this live data); the
 * view model changes it from there.
 */
class LiveMapStateLiveData(private val model: MapViewModel) : MediatorLiveData<LiveMapState?>() {
    private var followsConfiguration = false

    override fun onActive() {
        super.onActive()
        if (followsConfiguration) return
        followsConfiguration = true
        addSource(model.mapConfiguration) { configuration ->
            val liveMap = configuration?.liveMapConfiguration
            if (value == null && liveMap != null) {
                value = LiveMapState(liveMap.products, autoZoomEnabled = false)
            }
        }
    }
}
