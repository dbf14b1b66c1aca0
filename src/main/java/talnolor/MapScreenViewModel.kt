package talnolor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import de.talnolor.data.Location
import de.talnolor.utils.livedata.Event
import de.talnolor.utils.livedata.postEvent

/**
 * The map screen's activity-wide choice of a start location. The tab hands on the history location that was
 * tapped ([dispatchStartLocation]) and, as the location search's callback, the location chosen there
 * ([onLocationSelected]); the map screen plans from it ([startLocationEvent]).
 */
class MapScreenViewModel : ViewModel(), LocationCallbackViewModel {

    private val mutableStartLocationEvent = MutableLiveData<Event<Location>>()

    /** The start location chosen in the tab, once. */
    val startLocationEvent: LiveData<Event<Location>> = mutableStartLocationEvent

    fun dispatchStartLocation(startLocation: Location) {
        mutableStartLocationEvent.postEvent(startLocation)
    }

    override fun onLocationSelected(selectedLocation: Location) {
        dispatchStartLocation(selectedLocation)
    }
}
