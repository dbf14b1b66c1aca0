package de.talnolor.map.viewmodel

import androidx.lifecycle.MutableLiveData
import talnolor.ZoomRequest

/**
 * Ignores repeated requests; clearing the request sets the location pick state to true.
 */
class ZoomRequestLiveData(private val model: MapViewModel) : MutableLiveData<ZoomRequest?>() {

    override  fun setValue(newRequest: ZoomRequest?) {
        // Equal requests are ignored, including null after null, which leaves the location pick
        // state untouched.
        if (newRequest != super.getValue()) {
            if (newRequest == null) {
                // Set before the request is cleared, so its observers run first.
                model.locationPickState.value = true
            }
            super.setValue(newRequest)
        }
    }

}
