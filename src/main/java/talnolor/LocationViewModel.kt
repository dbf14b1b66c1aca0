package talnolor

import android.app.Application
import androidx.lifecycle.LiveData
import de.talnolor.data.Location
import de.talnolor.positioning.GeoPositioning
import de.talnolor.utils.livedata.multiMapLiveData

/**
 * View model providing the child locations of the location, with the selected one marked.
 */
class LocationViewModel(
    application: Application,
    locationResource: LiveData<Resource2<Location>?>,
    positioning: GeoPositioning?,
) : LocationViewModel2(application, locationResource, positioning) {

    /**
     * Set this to the index of the selected child location.
     */
    val locationSource: SettableLiveData<Int?> = SettableLiveData(null)

    /**
     * ChildLocationsMapper receives the current location resource and the index from
     * locationSource. A null index leaves every child unselected.
     */
    val mappedLocations =
        multiMapLiveData(locationResource, locationSource, ChildLocationsMapper)
}
