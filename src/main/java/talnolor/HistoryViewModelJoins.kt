package talnolor

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import de.talnolor.android.R
import de.talnolor.rmv.history.RmvConnectionHistoryEntry
import de.talnolor.utils.livedata.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.serialization.KSerializer
import de.talnolor.data.json.reflectiveSerializer

/*
 * Other names the connection history's view model (RmvHistoryViewModel) and its fragment (ConnectionHistoryFragment)
 * use for the app's classes, and what the fragment calls on the view model.
 */

/** The history's source of suggestions: the history filter. */
typealias HistorySource = HistoryFilter

/** The fragment's names for the view model's source and its suggestions. */
var RmvHistoryViewModel.suggestionRepository: HistoryFilter
    get() = source
    set(value) {
        source = value
    }

@Suppress("UNCHECKED_CAST")
var RmvHistoryViewModel.suggestions: LiveData<Resource2<out List<HistoryEntry>>>
    get() = historySeq as LiveData<Resource2<out List<HistoryEntry>>>
    set(value) {
        historySeq = value
    }

/** The events under the names their posters use (the same instances). */
val RmvHistoryViewModel.mutableEntries get() = entries
val RmvHistoryViewModel.mutableStatus get() = status

/** Deletes the connection history (the favourites stay), offering to undo it. */
fun RmvHistoryViewModel.clearHistory() {
    viewModelScope.launch(Dispatchers.IO) {
        val dao = historyRepository.lookupDao
        val removed = dao.observeAll().first().filter { !it.isFavorite }
        if (removed.isEmpty()) return@launch
        removed.forEach { dao.deleteByKey(it.key) }
        mutableStatus.postValue(Event(UndoEntry(R.string.haf_rmv_history_entry_deleted) {
            viewModelScope.launch(Dispatchers.IO) { dao.insertAll(ArrayList(removed)) }
        }))
    }
}

/** Deletes one connection of the history, offering to undo it. */
fun RmvHistoryViewModel.deleteEntry(entry: RmvConnectionHistoryEntry) {
    viewModelScope.launch(Dispatchers.IO) {
        val dao = historyRepository.lookupDao
        dao.deleteByKey(entry.key)
        mutableStatus.postValue(Event(UndoEntry(R.string.haf_rmv_history_entry_deleted) {
            viewModelScope.launch(Dispatchers.IO) { dao.insert(entry) }
        }))
    }
}

/** What the long-click dialog on a history entry answers, under the fragment's name. */
typealias SuggestionLongClickResult = RmvSuggestionLongClickDialogResult

/** Its serializer, read from the class's declarations (no serialization plugin runs). */
fun RmvSuggestionLongClickDialogResult.Companion.serializer(): KSerializer<RmvSuggestionLongClickDialogResult> =
    reflectiveSerializer()
