package de.talnolor.map.viewmodel

import androidx.lifecycle.MediatorLiveData
import talnolor.FollowedTrain

/** The live map's state (its products, each selected or not, whether it zooms along by itself, ...). */
typealias LiveMapState = FollowedTrain

/**
 * The live map's state, made from the map configuration ([FollowedTrain.of]) once it is loaded (it follows the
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
                value = FollowedTrain.of(configuration)
            }
        }
    }
}
