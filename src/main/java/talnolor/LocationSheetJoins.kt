package talnolor

import de.talnolor.rmv.history.RmvLocationHistoryEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/*
 * What the location sheet (LocationBottomSheet) and its favourite removal name.
 */

/**
 * Makes the history entry under [key] an ordinary (non-favourite) entry again; an unknown key changes nothing.
 * Blocking: callers run it on the IO dispatcher.
 */
fun LocationHistoryRepository.makeTransient(key: String) {
    val entry = entryDao.findByKey(key) ?: return
    entryDao.save(entry.copy(isFavorite = false, favoriteIndex = RmvLocationHistoryEntry.NO_INDEX))
}

/** Undoes a favourite's removal: the entry is stored again as it was. */
suspend fun restoreEntry(entry: RmvLocationHistoryEntry, viewModel: LocationHistoryViewModel) {
    withContext(Dispatchers.IO) {
        viewModel.repository.entryDao.save(entry)
    }
}
