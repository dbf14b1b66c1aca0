package talnolor

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map as mapLiveData
import androidx.lifecycle.viewModelScope
import de.talnolor.android.R
import de.talnolor.data.Location
import de.talnolor.data.request.location.TalnolorLocationRequestParams
import de.talnolor.rmv.history.RmvLocationHistoryEntry
import de.talnolor.utils.livedata.Event
import de.talnolor.utils.livedata.postEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The view model of the location search (RmvLocationSearchFragment): the typed [query], the suggestions for it (the
 * history through [suggestionRepository], the locations the server finds for the query, and the action buttons while
 * nothing is typed) and the location that was resolved from the current position ([locationSelected]). The map
 * sheet's location tab (LocationSearchFragment) uses it as its history list ([configure]): it lists the history
 * locations, deletes them ([deleteLocationEntry], [clearHistory], [removeFavorite]) and offers to undo each deletion
 * through [events].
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

    /** The server's search for the current query while it runs. */
    private var searchJob: Job? = null

    /** The location history. */
    val repository: LocationHistoryRepository = LocationHistoryRepository.getInstance(application)

    /** The undo offers of deleted history locations and removed favourites. */
    val events = MutableLiveData<Event<UndoEntry>>()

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
        searchJob = currentCoroutineContext()[Job]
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

    /** Searches for [text] (LocationSearchFragment2's input). */
    fun setQuery(text: String) {
        query.value = text
        suggestionRepository.queryFlow.value = text
    }

    /** The suggestions' locations (LocationSearchFragment2's rows). */
    val suggestionList: LiveData<SuggestionList>
        get() = suggestions.mapLiveData { SuggestionList.of(it.data.orEmpty()) }

    /** The message of a failed search; null while none failed. */
    val errorMessage: LiveData<CharSequence?>
        get() = suggestions.mapLiveData { if (it.status == Resource.ResourceState.ERROR) it.message else null }

    /** Whether the suggestions are being loaded. */
    val loadingState: LiveData<Boolean>
        get() = suggestions.mapLiveData { it.status == Resource.ResourceState.LOADING }

    /** Stops the server's search for the current query (its locations are not listed). */
    fun cancel() {
        searchJob?.cancel()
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

    /** Deletes [entry] from the history, offering to undo it. */
    fun deleteLocationEntry(entry: RmvLocationHistoryEntry) {
        viewModelScope.launch { deleteLocation(entry.location) }
    }

    /** Deletes [location] from the history (nothing when it is not in it), offering to undo it. */
    suspend fun deleteLocation(location: Location) {
        val removed = withContext(Dispatchers.IO) {
            repository.entryDao.findByKey(location.historyKey)?.also { repository.deleteLocationEntries(listOf(it)) }
        } ?: return
        events.postValue(Event(UndoEntry(R.string.haf_rmv_history_entry_deleted) { restore(listOf(removed)) }))
    }

    /** Deletes the location history (the favourites stay), offering to undo it. */
    fun clearHistory() {
        viewModelScope.launch {
            val removed = withContext(Dispatchers.IO) {
                repository.entryDao.getAll().first().filter { !it.isFavorite }.also { repository.deleteLocationEntries(it) }
            }
            if (removed.isEmpty()) return@launch
            events.postValue(Event(UndoEntry(R.string.haf_rmv_history_deleted) { restore(removed) }))
        }
    }

    /** Makes the favourite [entry] an ordinary history entry again, offering to undo it. */
    suspend fun removeFavorite(entry: RmvLocationHistoryEntry) {
        withContext(Dispatchers.IO) { repository.makeTransient(entry.key) }
        events.postValue(Event(UndoEntry(R.string.haf_rmv_favorite_removed_success) { restore(listOf(entry)) }))
    }

    /** Stores [entries] again as they were (the undo of a deletion). */
    private fun restore(entries: List<RmvLocationHistoryEntry>) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) { entries.forEach { repository.entryDao.save(it) } }
        }
    }

    /** Reads the history list again (the history filter reads the history once per query and loading state). */
    private fun refresh() {
        if (::suggestionRepository.isInitialized) {
            suggestionRepository.loadingFlow.value = !suggestionRepository.loadingFlow.value
        }
    }

    companion object {
        /**
         * Sets [viewModel] up as a list of the location history, once per view model, and gives it back: the history
         * filter with these flags (history locations, no connections: the map sheet's location tab) and, as the
         * suggestions, the filter's rows. [maxResults] caps the rows while nothing is typed; with [alwaysRefresh] an
         * edit of the list reads the history again. The order of the flags is read from the one caller's values
         * (locations on, connections off); [flags] changes nothing here: no caller's meaning of it is known.
         */
        @Suppress("UNUSED_PARAMETER")
        fun configure(
            viewModel: LocationSearchViewModel,
            prefetchEnabled: Boolean,
            showLocations: Boolean,
            showConnections: Boolean,
            stopsOnly: Boolean,
            includeUnnamedVia: Boolean,
            showFavorites: Boolean,
            showRecent: Boolean,
            showDuplicates: Boolean,
            maxResults: Int,
            alwaysRefresh: Boolean,
            flags: Int,
        ): LocationSearchViewModel = viewModel.apply {
            if (::suggestionRepository.isInitialized) return@apply
            suggestionRepository = HistoryFilter(
                getApplication(),
                prefetchEnabled = prefetchEnabled,
                stopsOnly = stopsOnly,
                showLocations = showLocations,
                showConnections = showConnections,
                includeUnnamedVia = includeUnnamedVia,
                showFavorites = showFavorites,
                showHistoryTimes = false,
                showRecent = showRecent,
                showPinned = false,
                showDuplicates = showDuplicates,
                maxResults = maxResults,
                alwaysRefresh = alwaysRefresh,
            )
            suggestions = suggestionRepository.observeCombined().map { result ->
                val rows: List<HistoryEntry>? = result.data
                when (result.state) {
                    Resource2.ResourceState.LOADING -> Resource.loading(rows)
                    Resource2.ResourceState.ERROR -> Resource.error(result.message, rows)
                    else -> Resource.success(rows)
                }
            }.asLiveData(viewModelScope.coroutineContext)
            // The filter reads the history once per query and loading state: each change of the stored history (a
            // deletion or its undo here, a favourite saved in its sheet) has it read again.
            viewModelScope.launch { repository.entryDao.getAll().drop(1).collect { refresh() } }
        }
    }
}

/** The row that opens the stations near the current position. */
class StationsNearbyItem : HistoryEntry(HistoryEntryType.STATIONS_NEARBY) {
    override fun isSameItem(other: HistoryEntry): Boolean = other is StationsNearbyItem
    override fun hasSameContent(other: HistoryEntry): Boolean = other is StationsNearbyItem
}
