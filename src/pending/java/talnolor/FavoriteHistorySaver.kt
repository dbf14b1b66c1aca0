package talnolor

import kotlinx.coroutines.withContext

suspend fun VMRepository.saveFavoriteHistory(items: List<ConnectionHistoryItem2>) {

    val historyRepository = this.mHistoryRepository
    val favoriteEntries = items.filter { it.historyEntry.isFavorite }
    // Renumbers the favorite entries by their position in the filtered list before saving them.
    favoriteEntries
        .mapIndexed { index, connection ->
            connection.historyEntry.copy(index = index)
        }
        .also {

            // The function suspends until saving finishes on the IO dispatcher. With no favorites,
            // an empty list is still passed to saveEntries.
            withContext(DispatcherProvider.io()) {
                historyRepository.saveEntries(it)
            }

        }

}
