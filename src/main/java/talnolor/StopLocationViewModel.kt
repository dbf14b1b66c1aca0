/*
 * Holds a selected journey and two stop indices, each mapped to that stop's location, or null
 * without a journey or for an index out of range; stopLocation also drops stops with a negative
 * departure time.
 */
package talnolor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import de.talnolor.data.Journey
import de.talnolor.data.Location

class StopLocationViewModel : BaseViewModel() {
    @JvmField
    val selectedJourney = MutableLiveData<Journey?>()
    @JvmField
    val stopIndex = MutableLiveData(0)
    @JvmField
    val stopLocation: LiveData<Location?> = stopIndex.map {
        selectedJourney.value?.stops?.let { stops ->
            stops.getOrNull(it)?.takeIf { it.departureTime >= 0 }?.location
        }
    }
    @JvmField
    val fallbackStopIndex = MutableLiveData(0)
    @JvmField
    val fallbackStopLocation = fallbackStopIndex.map {
        selectedJourney.value?.stops?.let { stops ->
            stops.getOrNull(it)?.location
        }
    }
}
