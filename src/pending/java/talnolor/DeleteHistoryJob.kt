/*
 * Deletes the history with an undo option: it loads all history stations on the IO dispatcher,
 * syncs the history manager with an empty list and that list, then posts an event whose undo syncs
 * again with the two lists swapped.
 */
package talnolor

import androidx.lifecycle.viewModelScope
import de.talnolor.android.R
import de.talnolor.utils.livedata.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeleteHistoryJob(private val viewModel: HistoryViewModel) {

    suspend fun run() {
        val repository = viewModel.repository
        val historyList = withContext(Dispatchers.IO) { repository.allHistoryStationsAsList }
        withContext(Dispatchers.IO) { repository.syncToHistoryManager(emptyList(), historyList) }
        viewModel.deletedEvent.postValue(
            Event(
                UndoEntry(
                    R.string.haf_rmv_history_deleted
                ) {
                    // Undo runs in the view model's scope, so clearing the view model cancels it.
                    viewModel.viewModelScope.launch {
                        repository.syncToHistoryManager(historyList, emptyList())
                    }
                }
            )
        )
    }
}
