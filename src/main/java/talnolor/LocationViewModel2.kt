/*
 * Derives several LiveData from a location resource and the current positioning: the unwrapped
 * location, the distance between the position and the location, and two status flags. All of them
 * update from these two sources.
 */
package talnolor

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import de.talnolor.data.Location
import de.talnolor.positioning.GeoPositioning
import de.talnolor.utils.distance
import de.talnolor.utils.livedata.multiMapLiveData
import androidx.lifecycle.AndroidViewModel

open class LocationViewModel2(
    app: Application,
    val locationResource: LiveData<out Resource2<out Location?>?>,
    positioning: GeoPositioning?
) :
    AndroidViewModel(app) {
    val positioning = MutableLiveData(positioning)

    val location: LiveData<Location?> = locationResource.map { log: Resource2<out Location?>? -> log?.data }
    /**
     * Yields null whenever the position or the location has no point, so no distance is computed
     * from partial data.
     */
    val distanceMeters = multiMapLiveData(this.positioning, location) { pos: GeoPositioning?, loc: Location? ->
        val point = pos?.point
        val geoPoint = loc?.geoPoint
        if (point != null && geoPoint != null) {
            return@multiMapLiveData distance(point, geoPoint)
        }
        null
    }

    /**
     * True only once a distance exists and the resource is present and no longer LOADING. An ERROR
     * state with a known distance also counts as ready.
     */
    @JvmField
    val isLocationReady = multiMapLiveData(distanceMeters, locationResource) { integer: Int?, locationLog: Resource2<out Location?>? ->
        integer != null && locationLog != null && locationLog.status != Resource2.ResourceState.LOADING
    }

    /**
     * A null resource gives false, the same as a LOADING or failed state.
     */
    @JvmField
    val isLocationSuccess = locationResource.map { it?.status === Resource2.ResourceState.SUCCESS }

}
