package de.talnolor.map.viewmodel

import androidx.lifecycle.MutableLiveData
import talnolor.MobilityMapState

/**
 * Persists the state before setting it if the map configuration asks to save settings persistently.
 */
class QuickSelectionLiveData(private val model: MapViewModel) : MutableLiveData<MobilityMapState?>() {

    override fun setValue(it: MobilityMapState?) {
        // A null state is saved as well. Without a loaded configuration, the state is set but not
        // saved.
        model.mapConfigLive.value?.let { cfg ->
            if (cfg.saveSettingsPersistent) {
                MobilityMapState.MapStateStore.saveState(cfg, it)
            }
        }
        super.setValue(it)
    }

}
