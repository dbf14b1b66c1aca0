package talnolor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import de.talnolor.data.Journey
import de.talnolor.data.Location

class StopLocationViewModel : BaseViewModel() {
    val selectedJourney = MutableLiveData<Journey?>()
    val stopIndex = MutableLiveData(0)
    /**
     * Recomputed only when stopIndex is set; null for an out-of-range index or a stop with a
     * negative departureTime.
     */
    val stopLocation: LiveData<Location?> = stopIndex.map {
        selectedJourney.value?.stops?.let { stops ->
            stops.getOrNull(it)?.takeIf { it.departureTime >= 0 }?.location
        }
    }
    val fallbackStopIndex = MutableLiveData(0)
    /**
     * Same lookup, without the departure-time check.
     */
    val fallbackStopLocation = fallbackStopIndex.map {
        selectedJourney.value?.stops?.let { stops ->
            stops.getOrNull(it)?.location
        }
    }
}
