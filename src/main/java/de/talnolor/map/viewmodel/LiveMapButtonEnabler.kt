package de.talnolor.map.viewmodel

import androidx.lifecycle.MediatorLiveData
import de.talnolor.maps.data.MapConfiguration

/**
 * Shows the live map button if it is configured and not both filters are active.
 */
class LiveMapButtonEnabler(private val buttonLive: MediatorLiveData<Boolean>)
    : Function1<MapConfiguration, Unit> {

    override fun invoke(configuration: MapConfiguration) {
        val lmc = configuration.liveMapConfiguration
        // Hidden without a live map configuration and whenever both filters are switched on at
        // once.
        buttonLive.value = lmc != null && lmc.livemapButton &&
                (!lmc.connectionFilter || !lmc.journeyFilter)
    }

}
