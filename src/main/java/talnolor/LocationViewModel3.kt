package talnolor

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import de.talnolor.data.GeoPoint
import de.talnolor.data.Location
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.utils.livedata.Event
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transformLatest

/**
 * Holds the current location selection and derives its display title and description.
 */
class LocationViewModel3(application: Application) : LocationViewModel4(application) {

    val locationSource = SourceSwitchingLiveData<Location>()
    /**
     * Every value from locationSource is wrapped in a new Event.
     */
    val locationEvents: LiveData<Event<Location>> = locationSource.map { Event(it) }

    val selectedLocation: MutableLiveData<Location?> = MutableLiveData()

    var selectedGeoPoint: GeoPoint? = null
    var selectedRadius: Float? = null

    /**
     * Title and description of the selected location, taken from its history entry if there is one.
     */
    val historyEntries: LiveData<Pair<String, String>?> = selectedLocation.asFlow().transformLatest { location ->
        emitAll(flow {
            // A null selection emits null. Because of transformLatest, a new selection cancels any
            // lookup still running for the previous one.
            val title = if (location == null) {
                null
            } else {
                // Only the first value of the history lookup is used, so later edits to the entry
                // have no effect until the selection changes.
                val entry = historyRepository.entryDao.getEntry(location.historyKey).firstOrNull()
                if (entry == null) {
                    location.name to (location.description ?: "")
                } else {
                    // With an alias, the description is the location name followed by its
                    // description on a new line, e.g. "Main St\nBerlin". Without an alias, it is
                    // only the description.
                    val hasAlias = !entry.alias.isNullOrBlank()
                    entry.title() to buildString {
                        if (hasAlias) {
                            append(entry.location.name)
                        }
                        entry.location.description?.let { description ->
                            if (hasAlias) {
                                append('\n')
                            }
                            append(description)
                        }
                    }
                }
            }
            emit(title)
        })
    }.asLiveData(viewModelScope.coroutineContext)

    override fun selectLocation(selectedLocation: Location) {
        // Sets the value directly, so this must be called on the main thread.
        this.selectedLocation.value = selectedLocation
    }

    fun clearSelection() {
        selectedLocation.value = null
    }

    /**
     * The camera has settled (the screen calls this 100 ms after each camera event): the camera move that a tapped
     * location started (`isZoomPending`, set when the location was tapped) is over, so later moves look up the name
     * at the map's centre again.
     */
    fun onCameraSettled(mapViewModel: MapViewModel) {
        mapViewModel.isZoomPending = false
    }

}
