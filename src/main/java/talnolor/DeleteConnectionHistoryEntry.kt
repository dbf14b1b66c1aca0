/*
 * Deletes the connection history entry for the given request parameters on the IO dispatcher. It
 * then posts a one-shot undo event whose action passes the removed entry to HistoryEntrySaver
 * inside the view model's scope.
 */
package talnolor

import androidx.lifecycle.viewModelScope
import de.talnolor.android.R
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.rmv.history.RmvConnectionHistoryEntry
import de.talnolor.utils.livedata.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeleteConnectionHistoryEntry(
    private val viewModel: RmvHistoryViewModel,
    private val params: TalnolorConnectionRequestParams
) {

    suspend operator fun invoke() {
        val historyRepository = viewModel.historyRepository

        val entry: RmvConnectionHistoryEntry = withContext(Dispatchers.IO) {
            deleteConnectionEntry(params, historyRepository)
        }
        // postValue works from any thread, so posting here does not depend on the caller's
        // dispatcher.
        viewModel.mutableStatus.postValue(
            Event(UndoEntry(R.string.haf_rmv_history_entry_deleted) {
                viewModel.viewModelScope.launch {
                    HistoryEntrySaver(entry, viewModel)
                }
            })
        )
    }
}
