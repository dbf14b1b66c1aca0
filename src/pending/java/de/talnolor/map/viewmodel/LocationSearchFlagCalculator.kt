/*
 * Posts true when the config enables location search, or when visibility and the material switcher
 * are both true.
 */
package de.talnolor.map.viewmodel

import androidx.lifecycle.MediatorLiveData

class LocationSearchFlagCalculator(private val liveData: MediatorLiveData<Boolean>, private val owner: MapViewModel) :
    () -> Unit {

    override fun invoke() {
        // Null values count as false.
        val isEnabled = owner.mapConfigLive.value?.isLocationSearchEnabled == true || (owner.visibilityState.value == true && owner.materialSwitcherState.value == true)
        liveData.postNow(isEnabled)
    }
}
