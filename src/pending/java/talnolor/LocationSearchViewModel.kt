package talnolor

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import de.talnolor.android.R
import de.talnolor.data.Location
import de.talnolor.data.request.location.TalnolorLocationRequestParams
import de.talnolor.utils.livedata.Event
import de.talnolor.utils.livedata.postEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.withContext

/**
 * The view model of the location search (RmvLocationSearchFragment), declared nowhere in the first commit and written
 * from that caller: the typed [query], the suggestions for it (the history through [suggestionRepository], the
 * locations the server finds for the query, and the action buttons while nothing is typed) and the location that was
 * resolved from the current position ([locationSelected]).
 */
class LocationSearchViewModel(application: Application) : AndroidViewModel(application) {

    /** The text in the search field. */
    val query = MutableLiveData<String>()

    /** The text the search starts with; the field's text is the query. */
    val queryInput: MutableLiveData<String>
        get() = query

    /** The history source; set by [defaultSearchOptions]. */
    lateinit var suggestionRepository: HistoryFilter
        private set

    /** The rows of the suggestion list; set by [defaultSearchOptions]. */
    lateinit var suggestions: LiveData<Resource<List<HistoryEntry>>>
        private set

    private val mutableLocationSelected = MutableLiveData<Event<Location>>()

    /** The location resolved from the current position. */
    val locationSelected: LiveData<Event<Location>> = mutableLocationSelected

    private var restrictToStations = false

    /**
     * Sets what the search offers, once per view model (a view model kept across a recreated screen keeps its
     * source): stations and addresses (or stations only), the history and the favourites, and the action buttons
     * (current position, pick on map, stations nearby) while the query is empty. Without local places (addresses and
     * points of interest) only stations are searched. [searchFlags] changes nothing here: no caller's flag is known.
     */
    fun defaultSearchOptions(
        includeStations: Boolean,
        includeLocal: Boolean,
        restrictToStations: Boolean,
        showActionButtons: Boolean,
        showCurrentPositionActionVisible: Boolean,
        showFavoriteStations: Boolean,
        showNearbyStationsActionVisible: Boolean,
        searchFlags: Int,
    ): LocationSearchViewModel {
        if (::suggestionRepository.isInitialized) return this
        this.restrictToStations = restrictToStations || !includeLocal && includeStations
        suggestionRepository = HistoryFilter(
            getApplication(),
            prefetchEnabled = false,
            stopsOnly = this.restrictToStations,
            showLocations = true,
            showConnections = false,
            includeUnnamedVia = false,
            showFavorites = showFavoriteStations,
            showHistoryTimes = false,
            showRecent = true,
            showPinned = false,
            showDuplicates = false,
            maxResults = Integer.MAX_VALUE,
            alwaysRefresh = false,
        )
        val history = suggestionRepository.observeCombined()
        val found = suggestionRepository.queryFlow.debounce(300L).distinctUntilChanged().searchLocations()
        suggestions = history.combine(found) { historyResult, foundResult ->
            val rows = buildList {
                if (showActionButtons && suggestionRepository.queryFlow.value.isEmpty()) {
                    add(ActionButtonsItem(showCurrentPositionActionVisible))
                }
                if (showNearbyStationsActionVisible && suggestionRepository.queryFlow.value.isEmpty()) {
                    add(StationsNearbyItem())
                }
                historyResult.data?.filter { it !is QueryListItem }?.let { addAll(it) }
                foundResult.data?.let { addAll(it) }
            }
            when {
                historyResult.state == Resource2.ResourceState.LOADING || foundResult.status == Resource.ResourceState.LOADING ->
                    Resource.loading(rows)
                foundResult.status == Resource.ResourceState.ERROR -> Resource.error(foundResult.message, rows)
                else -> Resource.success(rows)
            }
        }.asLiveData(viewModelScope.coroutineContext)
        return this
    }

    /** The locations the server finds for each query (none for an empty one). */
    private fun Flow<String>.searchLocations(): Flow<Resource<List<HistoryEntry>>> = transformLatest { text ->
        if (text.isBlank()) {
            emit(Resource.success(emptyList()))
            return@transformLatest
        }
        emit(Resource.loading(emptyList()))
        val params = TalnolorLocationRequestParams()
        params.setLocation(
            Location(name = text, type = if (restrictToStations) Location.TYP_STATION else Location.TYP_UNDEFINED)
        )
        val result = withContext(Dispatchers.IO) {
            TalnolorDataProvider.getLocationRepository(getApplication()).search(params)
        }
        emit(
            result.fold(
                onSuccess = { locations -> Resource.success(locations.map { LocationHistoryItem(it) }) },
                onFailure = { error -> Resource.error(error.message, emptyList()) },
            )
        )
    }

    /**
     * Resolves the device's position (last known, else a fresh fix) to a location and hands it on through
     * [locationSelected]; nothing is handed on when no position can be had.
     */
    suspend fun resolveCurrentPosition() {
        val context = getApplication<Application>()
        val position = withContext(Dispatchers.IO) { LastKnownLocationFetcher(context, true).fetch() } ?: return
        mutableLocationSelected.postEvent(
            Location(
                name = context.getString(R.string.haf_current_position),
                type = Location.TYP_COORDINATE,
                geoPoint = position.point,
                wasCurrentPosition = true,
                accuracyInMeters = position.accuracy,
            )
        )
    }
}

/** The row that opens the stations near the current position. */
class StationsNearbyItem : HistoryEntry(HistoryEntryType.STATIONS_NEARBY) {
    override fun isSameItem(other: HistoryEntry): Boolean = other is StationsNearbyItem
    override fun hasSameContent(other: HistoryEntry): Boolean = other is StationsNearbyItem
}
