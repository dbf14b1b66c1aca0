/*
 * Feeds device positions into LiveData only while a lifecycle owner is resumed. onResume starts
 * the request, onPause cancels it, and each found position is posted to location, which
 * positioning also exposes. Errors and timeouts are ignored, so observers see only successful
 * fixes.
 */
package de.talnolor.rmv.map

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import de.talnolor.positioning.GeoPositioning
import de.talnolor.positioning.LocationService
import de.talnolor.positioning.LocationServiceFactory
import de.talnolor.positioning.PositioningListener
import talnolor.DefaultLocationProvider
import talnolor.LocationRequest2

/**
 * Requests location updates while the lifecycle owner is resumed.
 */
class RmvCurrentPositionHandler(context: Context) : DefaultLifecycleObserver, PositioningListener {
    val locationService: LocationService = LocationServiceFactory.getLocationService(context)
    /**
     * The same request instance is started in onResume and cancelled in onPause.
     */
    val request = LocationRequest2(this).apply {
        interval = 1_000
        setProvider(DefaultLocationProvider())
    }

    val location = MutableLiveData<GeoPositioning>()

    /** The map screen's name for [location]. */
    val positioning: MutableLiveData<GeoPositioning> get() = location

    override fun onLocationFound(location: GeoPositioning) {
        // postValue may be called from any thread and delivers the value on the main thread. If
        // several positions arrive before delivery, observers get only the newest.
        this.location.postValue(location)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        locationService.cancelRequest(request)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        locationService.requestLocation(request)
    }

    override fun onError(errorType: PositioningListener.ErrorType?) = Unit

    override fun onTimeout() = Unit
}
