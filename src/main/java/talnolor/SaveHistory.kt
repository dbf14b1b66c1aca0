/*
 * Inserts a connection history entry through the view model's repository DAO, running the insert
 * on Dispatchers.Default.
 */
package talnolor

import de.talnolor.rmv.history.RmvConnectionHistoryEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveHistory(entry: RmvConnectionHistoryEntry, viewModel: RmvHistoryViewModel) {
    val historyRepository = viewModel.historyRepository
    withContext(Dispatchers.Default) {
        historyRepository.lookupDao.insert(entry)
    }
}
