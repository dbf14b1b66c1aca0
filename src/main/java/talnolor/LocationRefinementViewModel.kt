package talnolor

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import de.talnolor.data.GeoPoint
import de.talnolor.data.Location
import de.talnolor.data.request.location.TalnolorLocationRequestParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.withContext

/**
 * The view model of the refinement step of the location search (RmvLocationRefinementFragment): a location that is
 * not exact enough (a street without a house number, say) is searched again together with what the user types
 * ([searchText]), near the reference point if one was given; [searchResults] are the locations found,
 * [locationName] is the location being refined.
 */
class LocationRefinementViewModel(application: Application) : AndroidViewModel(application) {

    /** What the user adds to the location (a house number, say). */
    val searchText = MutableLiveData<String>()

    private val mutableLocationName = MutableLiveData<Location?>()

    /** The location being refined. */
    val locationName: LiveData<Location?> = mutableLocationName

    private var locationToRefine: Location? = null
    private var referencePoint: GeoPoint? = null

    /** The locations found for the location and the text, as rows of the suggestion list. */
    val searchResults: LiveData<Resource2<*>?> = searchText.asFlow()
        .debounce(300L)
        .map { it to locationToRefine }
        .distinctUntilChanged()
        .transformLatest<Pair<String?, Location?>, Resource2<*>?> { (text, _) ->
            val location = locationToRefine ?: return@transformLatest
            emit(Resource2.loading(emptyList<LocationHistoryItem>()))
            val params = TalnolorLocationRequestParams()
            params.setLocation(Location(name = listOf(location.name, text.orEmpty().trim()).filter { it.isNotEmpty() }.joinToString(" ")))
            referencePoint?.let { params.setPerimeterFilterCoordinate(it) }
            val result = withContext(Dispatchers.IO) {
                TalnolorDataProvider.getLocationRepository(getApplication()).search(params)
            }
            emit(
                result.fold(
                    onSuccess = { found -> Resource2.success(found.map { LocationHistoryItem(it) }) },
                    onFailure = { error -> Resource2.error<List<LocationHistoryItem>>(error.message) },
                )
            )
        }
        .asLiveData(viewModelScope.coroutineContext)

    /** Sets the location to refine and searches its refinements at once (with the text typed so far). */
    fun setLocationToRefine(location: Location, referencePoint: GeoPoint?) {
        locationToRefine = location
        this.referencePoint = referencePoint
        mutableLocationName.value = location
        searchText.value = searchText.value.orEmpty()
    }
}
