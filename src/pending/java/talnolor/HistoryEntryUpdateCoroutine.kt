/*
 * Hands the view model's repository and the entry to an update block that runs on the background
 * dispatcher.
 */
package talnolor

import de.talnolor.rmv.history.RmvLocationHistoryEntry

internal suspend fun updateHistoryEntry(viewModel: LocationHistoryViewModel, historyEntry: RmvLocationHistoryEntry) {
    val repository = viewModel.repository
    CoroutineBuilders.withDispatcher(
        DispatcherProvider.background(),
        HistoryEntryUpdateBlock(repository, historyEntry, null)
    )
}
