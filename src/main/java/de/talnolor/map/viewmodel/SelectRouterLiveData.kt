package de.talnolor.map.viewmodel

import androidx.lifecycle.MutableLiveData
import talnolor.MapSelection

/**
 * The selection of the map. Selecting the location already selected, with the same presentation, is not passed on
 * again, so the map does not zoom or open the flyout a second time.
 */
class SelectRouterLiveData(private val model: MapViewModel) : MutableLiveData<MapSelection?>() {
    override fun setValue(value: MapSelection?) {
        if (value != super.getValue()) {
            super.setValue(value)
        }
    }
}
