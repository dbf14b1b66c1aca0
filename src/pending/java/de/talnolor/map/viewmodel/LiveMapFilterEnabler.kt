package de.talnolor.map.viewmodel

import androidx.lifecycle.MediatorLiveData
import talnolor.TripData

/**
 * Shows the live map button if it is configured and a filter is inactive or has an element to filter by.
 */
class LiveMapFilterEnabler(private val filterLive: MediatorLiveData<Boolean>,
                                   private val model: MapViewModel)
    : Function1<TripData, Unit> {

    override fun invoke(tripData: TripData) {
        // If the configuration has not loaded yet, the filter stays hidden.
        val lmc = model.mapConfigLive.value?.liveMapConfiguration
        // Unlike the button, it stays visible with both filters on when the trip data holds a
        // connection or journey filter element.
        filterLive.value =  (lmc != null && lmc.livemapButton &&
                (!lmc.connectionFilter || !lmc.journeyFilter ||
                        tripData.connectionFilterElement != null || tripData.journeyFilterElement != null))
    }

}
