package talnolor

import androidx.lifecycle.viewModelScope
import de.talnolor.android.R
import de.talnolor.data.Location
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.rmv.history.RmvConnectionHistoryEntry
import de.talnolor.rmv.history.RmvLocationHistoryEntry
import de.talnolor.utils.livedata.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

/*
 * What the result of a history entry's long-click menu (RmvSuggestionLongClickDialogResult) calls. The actions are
 * handed to `launch` as coroutine blocks; the last argument of each (the compiled form's continuation) is always
 * null.
 */

/**
 * The cached history repository (weakly held), as the menu's result reuses it: the one [LocationHistoryRepository.getInstance]
 * keeps, so the menu acts on the same database as the list it was opened from.
 */
var LocationHistoryRepository.Companion.instance: WeakReference<LocationHistoryRepository>?
    get() = instanceRef
    set(value) {
        instanceRef = value
    }

/** The history locations, in the history's order. */
fun LocationHistoryRepository.getAllSuggestionsEntries(): Flow<List<RmvLocationHistoryEntry>?> = allEntries

/** The history connections. */
fun LocationHistoryRepository.getAllConnectionEntries(): Flow<List<RmvConnectionHistoryEntry>?> = lookupDao.observeAll()

/** Makes a favourite location an ordinary history entry again, offering to undo it (in the location tab's list). */
@Suppress("UNUSED_PARAMETER")
fun RemoveLocationFavorite(
    entry: RmvLocationHistoryEntry,
    viewModel: LocationSearchViewModel,
    continuation: Nothing?,
): suspend CoroutineScope.() -> Unit = { viewModel.removeFavorite(entry) }

/** Deletes a location from the history, offering to undo it (in the location tab's list). */
@Suppress("UNUSED_PARAMETER")
fun DeleteLocationHistoryEntry(
    viewModel: LocationSearchViewModel,
    location: Location,
    continuation: Nothing?,
): suspend CoroutineScope.() -> Unit = { viewModel.deleteLocation(location) }

/** Deletes [entries] from the location history. Blocking: callers run it off the main thread. */
fun LocationHistoryRepository.deleteLocationEntries(entries: List<RmvLocationHistoryEntry>) {
    if (entries.isEmpty()) return
    val db = database.openHelper.writableDatabase
    entries.forEach { db.delete("rmv_location_history", "location_history_key = ?", arrayOf(it.key)) }
    database.invalidationTracker.refreshVersionsAsync()
}

/** Saves the request in the history (as a new search of it does) and tells the list. */
@Suppress("UNUSED_PARAMETER")
fun RequestConnectionsCoroutine(
    viewModel: RmvHistoryViewModel,
    params: TalnolorConnectionRequestParams,
    continuation: Nothing?,
): suspend CoroutineScope.() -> Unit = { viewModel.requestConnections(params) }

/** Makes a favourite connection an ordinary history entry again, offering to undo it. */
@Suppress("UNUSED_PARAMETER")
fun RemoveConnectionFavorite(
    entry: RmvConnectionHistoryEntry,
    viewModel: RmvHistoryViewModel,
    continuation: Nothing?,
): suspend CoroutineScope.() -> Unit = {
    val dao = viewModel.historyRepository.lookupDao
    withContext(Dispatchers.IO) {
        dao.insert(entry.copy(isFavorite = false, favoriteIndex = RmvConnectionHistoryEntry.NO_INDEX))
    }
    viewModel.mutableStatus.postValue(Event(UndoEntry(R.string.haf_rmv_favorite_removed_success) {
        viewModel.viewModelScope.launch(Dispatchers.IO) { dao.insert(entry) }
    }))
}

/** Deletes a connection from the history, offering to undo it. */
@Suppress("UNUSED_PARAMETER")
fun DeleteConnectionHistoryEntry(
    viewModel: RmvHistoryViewModel,
    params: TalnolorConnectionRequestParams,
    continuation: Nothing?,
): suspend CoroutineScope.() -> Unit = { DeleteConnectionHistoryEntry(viewModel, params).invoke() }

/** The background dispatcher as a property, as the history's request saver reads it (`DispatcherProvider.background`). */
val Dispatchers2.background: kotlinx.coroutines.CoroutineDispatcher
    get() = background()

/**
 * Stores a connection search in the connection history (or refreshes its time), keeping whether it is a favourite
 * and its place among the favourites. Blocking: callers run it off the main thread.
 */
fun LocationHistoryRepository.saveConnectionRequest(params: TalnolorConnectionRequestParams) {
    val key = HistoryKey.of(params)
    if (key.isEmpty()) return
    val existing = lookupDao.get(key)
    lookupDao.insert(
        RmvConnectionHistoryEntry(
            key,
            System.currentTimeMillis(),
            params,
            existing?.isFavorite ?: false,
            existing?.favoriteIndex ?: RmvConnectionHistoryEntry.NO_INDEX,
        )
    )
}

/**
 * Deletes the history entry of a connection search and gives back what was deleted (to undo it); a search that is
 * not in the history gives the entry it would have had. Blocking.
 */
fun deleteConnectionEntry(params: TalnolorConnectionRequestParams, repository: LocationHistoryRepository): RmvConnectionHistoryEntry {
    val key = HistoryKey.of(params)
    val entry = repository.lookupDao.get(key)
        ?: RmvConnectionHistoryEntry(key, System.currentTimeMillis(), params, false, RmvConnectionHistoryEntry.NO_INDEX)
    repository.lookupDao.deleteByKey(key)
    return entry
}

/** Stores a deleted connection entry again, as it was (the undo of a deletion). */
suspend fun HistoryEntrySaver(entry: RmvConnectionHistoryEntry, viewModel: RmvHistoryViewModel) {
    withContext(Dispatchers.IO) { viewModel.historyRepository.lookupDao.insert(entry) }
}
