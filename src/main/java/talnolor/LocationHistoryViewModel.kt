package talnolor

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import de.talnolor.android.R
import de.talnolor.data.Location
import de.talnolor.positioning.GeoPositioning
import de.talnolor.rmv.history.RmvLocationHistoryEntry
import de.talnolor.utils.livedata.Event
import de.talnolor.utils.livedata.multiMapLiveData

class LocationHistoryViewModel(
    val viewModelScopeId: String,
    application: Application,
    locationResource: LiveData<Resource2<Location>?>,
    positioning: GeoPositioning?,
    val historyEnabled: Boolean = true,
) : LocationViewModel2(application, locationResource, positioning) {

    private val historyService = UniversalLinkUrls(application)
    val repository = LocationHistoryRepository.getInstance(application)

    private val locationSource = SourceSwitchingLiveData<Resource2<ShareData>>()
    val eventLiveData: LiveData<Event<Resource2<ShareData>?>> = locationSource.map { Event(it) }

    /**
     * distinctUntilChanged stops the DAO flow from being resubscribed when the same location is
     * emitted again. A null location maps to an empty LiveData, so the history entry stays unset.
     */
    private val historyTitleState: LiveData<RmvLocationHistoryEntry?> = location.distinctUntilChanged().switchMap {
        it?.let { location ->
            repository.entryDao.getByHistoryKey(location.historyKey).asLiveData(viewModelScope.coroutineContext)
        } ?: MutableLiveData()
    }
    /**
     * A stored alias is shown as the name, and the entry's real location name becomes actualName.
     * For example, alias "Home" is shown over "Main St 5". Missing parts become empty strings, so
     * the description format always gets three arguments.
     */
    val titleLiveData = multiMapLiveData(location, historyTitleState) { location, historyEntry ->
        val placeholderName = historyEntry?.alias ?: location?.name ?: ""
        val actualName = if (historyEntry?.alias != null) historyEntry.location.name else null
        val description = location?.description

        // Location type 1 is a station, everything else is titled as an address
        val isStation = location?.type == 1

        LocationTitle(
            name = placeholderName,
            actualName = actualName,
            description = description,
            contentDescription = application.getString(
                if (isStation) R.string.haf_rmv_alt_text_location_bottom_sheet_station_title else R.string.haf_rmv_alt_text_location_bottom_sheet_address_title,
                placeholderName,
                actualName.orEmpty(),
                description.orEmpty(),
            ),
        )
    }

    private val mutableState = MutableLiveData<Any?>()
    val state: LiveData<Any?> = mutableState

    /** The sheet's location, as the station table follows it. */
    val locationLiveData: LiveData<Resource2<Location>?> = locationResource

    /** The history entry of the sheet's location: its favourite state and alias; a location not in the history is no favourite yet. */
    val historyTitleLiveData: LiveData<RmvLocationHistoryEntry?> = historyTitleState.map { entry ->
        entry ?: location.value?.let { RmvLocationHistoryEntry(it.historyKey, 0L, it, false, RmvLocationHistoryEntry.NO_INDEX, null, null) }
    }

    /** A favourite can be set once the location has loaded, and only where the history is on. */
    val favoriteEnabledData: LiveData<Boolean> = isLocationSuccess.map { it && historyEnabled }

    /** The undo offers of removed favourites. */
    val events = MutableLiveData<Event<UndoEntry>>()
    val results: LiveData<Event<UndoEntry>> = events

    /** The key of the view-model scope the sheet's station table lives in. */
    val stationTableViewModelScope: String get() = viewModelScopeId

    /** The running share of the sheet's location; its results reach [eventLiveData]. */
    val exportResult: SourceSwitchingLiveData<Resource2<ShareData>> get() = locationSource

    suspend fun removeFavorite(entry: RmvLocationHistoryEntry) = removeFromFavorites(entry, this)
}
