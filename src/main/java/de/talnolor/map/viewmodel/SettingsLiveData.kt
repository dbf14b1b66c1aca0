package de.talnolor.map.viewmodel

import androidx.lifecycle.MutableLiveData
import talnolor.FollowedTrain

/**
 * Persists the value before setting it if the map configuration asks to save settings persistently.
 */
class SettingsLiveData(private val model: MapViewModel) : MutableLiveData<FollowedTrain?>() {

    override fun setValue(value: FollowedTrain?) {
        // Saving happens before observers are notified. With no configuration loaded, nothing is
        // saved, but the value is still set.
        model.mapConfigLive.value?.let { cfg ->
            if (cfg.saveSettingsPersistent) {
                FollowedTrain.save(value, cfg)
            }
        }
        super.setValue(value)
    }

}
