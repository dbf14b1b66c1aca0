/*
 * Holds the editing state for choosing and saving a favorite location. Selections come in through
 * onLocationSelected, which updates the selected location and may replace the entered name. Each
 * selection also starts a background check that posts a message if the location is already a
 * favorite. saveFavoriteLocation then reads the selection and entered name, touches the history
 * entry of a replaced location, and stores the favorite. Messages for the UI are delivered as
 * one-off Event values.
 */
package talnolor

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import de.talnolor.android.R
import de.talnolor.data.Location
import de.talnolor.rmv.suggestions.RmvLocationFavoriteSuggestion
import de.talnolor.utils.livedata.Event
import de.talnolor.utils.livedata.multiMapLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

class FavoriteLocationViewModel(
    application: Application
) : AndroidViewModel(application), LocationCallbackViewModel {

    /**
     * Both messages are resolved once at construction so they can be posted later without a
     * context.
     */
    private val noLocationError = application.getString(R.string.haf_rmv_favorite_error_no_location)
    private val duplicateLocationError =
        application.getString(R.string.haf_rmv_favorite_error_location_duplicate)

    private val repository = LocationHistoryRepository.getInstance(application)

    /**
     * Location being edited before this session; saveFavoriteLocation compares it by identity with
     * the new selection to detect a replacement.
     */
    var currentLocation: Location? = null

    /**
     * Reads the bundled JSON on the IO dispatcher, decodes it as a list, sorts it ascending by
     * suggestionOrder and emits it once.
     */
    val suggestions = liveData {
        withContext(Dispatchers.IO) {
            application
                .resources
                .openRawResource(R.raw.haf_rmv_location_favorite_suggestions)
                .reader()
                .use { it.readText() }
                .let { text ->
                    Json.decodeFromString(
                        ListSerializer(RmvLocationFavoriteSuggestion.serializer()),
                        text
                    ).sortedBy(RmvLocationFavoriteSuggestion::suggestionOrder)
                }.let { response -> emit(response) }
        }
    }

    private val selectedLocation = MutableLiveData<Location?>(null)
    val selectedLocationFlow = selectedLocation as LiveData<Location?>

    private val locationNameText = MutableLiveData<String?>(null)
    /**
     * Repeated equal names are dropped first, so each distinct name reaches observers as a single
     * Event.
     */
    val locationNameLive = locationNameText
        .distinctUntilChanged()
        .map { Event(it) }

    private val favoriteName = MutableLiveData<String?>(null)
    /**
     * Combines both sources into a pair with the favorite name first and the location second.
     */
    val selectedLocationWithName =
        multiMapLiveData(selectedLocationFlow, favoriteName) { location, name ->
            name to location
        }

    private val lastName = MutableLiveData<String?>(null)
    val lastNameFlow = lastName as LiveData<String?>

    private val pendingSearch = MutableLiveData<Unit?>(null)
    val pendingSearchFlow = pendingSearch as LiveData<Unit?>
    private val messageEvent = MutableLiveData<Event<String>>()
    val messageFlow = messageEvent as LiveData<Event<String>>

    override fun onLocationSelected(selectedLocation: Location) {
        // A new selection is ignored if it is the same instance or has the same geoPoint as the
        // current one.
        if (selectedLocation === this.selectedLocation.value || selectedLocation.geoPoint == this.selectedLocation.value?.geoPoint) return
        // take over the name of the new location unless a custom name was entered.
        val priorName = selectedLocation.name
            .takeIf { locationNameText.value.isNullOrBlank() || this.selectedLocation.value?.name == locationNameText.value }
        if (priorName != null) locationNameText.postValue(priorName)
        // The duplicate check runs in the background and never blocks or cancels the selection
        // itself.
        viewModelScope.launch {
            val location = repository.entryDao.observeEntry(selectedLocation.historyKey).first()
            if (location?.isFavorite == true) messageEvent.postValue(Event(duplicateLocationError))
        }
        // postValue applies the value later on the main thread, so selectedLocation.value may
        // still return the old location directly after this call.
        this.selectedLocation.postValue(selectedLocation)
    }


    /**
     * Returns false and posts the no-location message when nothing is selected; otherwise returns
     * true after the store finishes.
     */
    suspend fun saveFavoriteLocation(): Boolean {
        if (selectedLocation.value == null) {
            messageEvent.postValue(Event(noLocationError))
            return false
        }
        // moving a location is recognized as old location distinct to the one currently selected.
        val previous = currentLocation
        val selected = selectedLocation.value
        // previous !== selected uses identity, so even an equal but separate Location instance
        // counts as a replacement.
        if (previous != null && selected != null && previous !== selected) {
            val key = previous.historyKey
            withContext(Dispatchers.IO) {
                UpdateHistoryTimestamp.touchEntry(repository, key)
            }
        }
        // only allow names which are different to the current location.
        val locationName = locationNameText.value
            .takeIf { !it.isNullOrBlank() }
            ?.takeIf { it != selectedLocation.value?.name }

        // store location as favorite.
        selectedLocation.value?.let { location ->
            val name = favoriteName.value
            // The store runs on the IO dispatcher with the location, the custom name (possibly
            // null) and the current favoriteName value.
            withContext(Dispatchers.IO) {
                saveAsFavorite(repository, location, locationName, name)
            }
        }

        return true
    }
}
