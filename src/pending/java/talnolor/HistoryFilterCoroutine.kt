/*
 * Reads the first emission of the history DAO, keeps only the entries that are not favorites, then
 * closes the DAO.
 */
package talnolor

import de.talnolor.rmv.history.RmvConnectionHistoryEntry
import kotlinx.coroutines.flow.firstOrNull

/**
 * A coroutine for filtering from the history items which are not favorites.
 */
class HistoryFilterCoroutine(private val owner: HistoryRepository2) {
    suspend fun load(): List<RmvConnectionHistoryEntry> {
        // Only the first emitted list is used. An empty flow gives null, which becomes an empty
        // list.
        val entries = owner.lookupDao.getAll().firstOrNull()
        val filterednotNull = entries?.run {
            filter { rmvConnectionHistoryEntry: RmvConnectionHistoryEntry ->
                !rmvConnectionHistoryEntry.isFavorite
            }
        } ?: emptyList()
        // The DAO is closed after every load, even when nothing was emitted.
        owner.lookupDao.close()
        return filterednotNull
    }
}
