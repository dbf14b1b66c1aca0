package talnolor

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import de.talnolor.data.GeoPoint
import de.talnolor.data.Location
import de.talnolor.positioning.GeoPositioning
import de.talnolor.utils.distance

/**
 * The base of the view models of a screen that shows one selected location on a map ([ApplicationViewModel] for
 * the location details, [LocationViewModel3]). It keeps the device's position and the map's camera, and tells
 * whether the map is centred on the position. What a selection is, each subclass decides in [selectLocation].
 */
abstract class LocationViewModel4(application: Application) : AndroidViewModel(application) {

    val historyRepository: LocationHistoryRepository = LocationHistoryRepository.getInstance(application)

    /** The device's current position, as the screen's position handler reports it. */
    val location = MutableLiveData<GeoPositioning?>()

    /** The map's camera centre and zoom, as the map reports them after each move. */
    val mapCenter = MutableLiveData<GeoPoint?>()
    val mapZoom = MutableLiveData<Float?>()

    /**
     * True while the map centre lies within [CURRENT_POSITION_RADIUS_METERS] of the current position, so the
     * position button shows as on.
     */
    val currentPositionActive: LiveData<Boolean> = MediatorLiveData(false).apply {
        val update = {
            val center = mapCenter.value
            val position = location.value?.point
            value = center != null && position != null && distance(center, position) <= CURRENT_POSITION_RADIUS_METERS
        }
        addSource(mapCenter) { update() }
        addSource(location) { update() }
    }

    /** Selects [location]; the screen passes the location it was opened for. */
    fun setLocation(location: Location) {
        selectLocation(location)
    }

    abstract fun selectLocation(selectedLocation: Location)

    companion object {
        const val CURRENT_POSITION_RADIUS_METERS = 50
    }
}
