/*
 * Makes a history entry transient on the IO dispatcher, then posts an undo event to the view model
 * whose action restores that entry.
 */
package talnolor

import de.talnolor.android.R
import de.talnolor.rmv.history.RmvLocationHistoryEntry
import de.talnolor.utils.livedata.Event
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun removeFromFavorites(entry: RmvLocationHistoryEntry, viewModel: LocationHistoryViewModel) {
    val repository = viewModel.repository
    val key = entry.key
    // The repository write runs off the caller's thread, and the event is posted only after it
    // returns.
    withContext(Dispatchers.IO) {
        repository.makeTransient(key)
    }
    // Undo action: restores the removed entry
    val event = UndoEntry(R.string.haf_rmv_favorite_removed_success) {
        // Restoring runs in viewModelScope, so it outlives the calling coroutine but is cancelled
        // once the view model is cleared.
        viewModel.viewModelScope.launch {
            restoreEntry(entry, viewModel)
        }
    }

    viewModel.events.postValue(
        Event(event),
    )
}
