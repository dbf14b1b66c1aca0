/*
 * Each call of setReferenceLocation starts one coroutine in viewModelScope, and that coroutine is
 * the only writer of nearbyLocations. It first posts loading. Then it turns the reference into a
 * point, builds the location request, and posts either the stations found or an error. Fetching
 * the device position and searching the repository both run on the IO dispatcher. The live data is
 * set back on the main dispatcher of viewModelScope, so the dialog may observe it directly.
 */
package talnolor

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import de.talnolor.data.Location
import de.talnolor.data.request.location.TalnolorLocationRequestParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The view model of the stations-nearby dialog (RmvStationsNearbyDialogFragment): the stations around a reference
 * location ([setReferenceLocation]); a reference of the current-position type (98) is the device's position.
 */
class NearbyLocationViewModel(application: Application) : AndroidViewModel(application) {

    private val mutableNearbyLocations = MutableLiveData<Resource2<List<Location>>>()

    /** The stations found, nearest first as the server sends them. */
    val nearbyLocations: LiveData<Resource2<List<Location>>> = mutableNearbyLocations

    /**
     * The search still running, if any; a newer reference cancels it.
     */
    private var job: Job? = null

    /** Searches the stations around [location]. */
    fun setReferenceLocation(location: Location) {
        // Cancelling first keeps a slower, older search from overwriting the result of this newer
        // reference once it returns.
        job?.cancel()
        job = viewModelScope.launch {
            mutableNearbyLocations.value = Resource2.loading(null)
            val context = getApplication<Application>()
            val point = if (location.type == Location.TYP_CURRENT_POS) {
                // A current-position reference is resolved to the last known device position;
                // without one, the point is null.
                withContext(Dispatchers.IO) { LastKnownLocationFetcher(context, true).fetch() }?.point
            } else {
                location.geoPoint
            }
            // Without a point there is nothing to search around, so the error carries no message.
            if (point == null) {
                mutableNearbyLocations.value = Resource2.error(null)
                return@launch
            }
            val params = TalnolorLocationRequestParams()
            // The search centres on a station-type location at the point, up to MAX_RADIUS metres
            // and MAX_LOCATIONS results.
            params.setLocation(Location(type = Location.TYP_STATION, geoPoint = point))
            params.setMaxRadius(MAX_RADIUS)
            params.setUseRegion(false)
            params.setLocatingType(2)
            params.setMaxLocations(MAX_LOCATIONS)
            val result = withContext(Dispatchers.IO) {
                TalnolorDataProvider.getLocationRepository(context).search(params)
            }
            // A failed search posts its exception's message; a successful one posts the list as
            // found.
            mutableNearbyLocations.value = result.fold(
                onSuccess = { Resource2.success(it) },
                onFailure = { Resource2.error(it.message) },
            )
        }
    }

    private companion object {
        /** Metres around the reference. */
        const val MAX_RADIUS = 1000
        const val MAX_LOCATIONS = 10
    }
}
