/*
 * Posts true only while visibility is true and the map config enables the settings screen; null
 * counts as false.
 */
package de.talnolor.map.viewmodel

import androidx.lifecycle.MediatorLiveData

class SettingsScreenFlagCalculator(private val liveData: MediatorLiveData<Boolean>, private val owner: MapViewModel) :
    () -> Unit {

    override fun invoke() {
        val isEnabled =
            owner.visibilityState.value == true && owner.mapConfigLive.value?.isSettingsScreenEnabled == true
        liveData.postNow(isEnabled)
    }
}
