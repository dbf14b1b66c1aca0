/*
 * Saves a connection history entry through the view model's repository on the IO dispatcher,
 * suspending until done; a null entry is skipped.
 */
package talnolor

import de.talnolor.rmv.history.RmvConnectionHistoryEntry

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveHistoryEntry(
    entry: RmvConnectionHistoryEntry?,
    viewModel: RmvHistoryViewModel
) {
    if (entry == null) return
    withContext(Dispatchers.IO) {
        viewModel.historyRepository.save(entry)
    }
}
