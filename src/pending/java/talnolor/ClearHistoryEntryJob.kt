/*
 * Deletes the given connection history entry from the view model's repository on the IO dispatcher
 * and suspends until the deletion completes.
 */
package talnolor

import de.talnolor.rmv.history.RmvConnectionHistoryEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClearHistoryEntryJob(
    private val viewModel: ViaPlannerViewModel,
    private val entry: RmvConnectionHistoryEntry
) {

    suspend operator fun invoke() {
        val repository = viewModel.repository

        withContext(Dispatchers.IO) {
            repository.delete(entry)
        }
    }
}
