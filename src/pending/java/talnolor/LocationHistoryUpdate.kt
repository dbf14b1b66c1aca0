/*
 * Marks a location as a favorite in the history store with a given name and label. `run` wraps the
 * work in one database transaction, so the lookup, the max-index query and the save act together.
 */
package talnolor

import de.talnolor.data.Location
import de.talnolor.rmv.history.RmvLocationHistoryEntry

class LocationHistoryUpdate(
    private val repository: HistoryRepository2,
    private val location: Location,
    private val name: String,
    private val label: String,
) {
    fun run() = repository.database.runInTransaction { saveAsFavorite(repository, location, name, label) }

    companion object {
        /**
         * An existing entry keeps a favorite index of 0 or more. Otherwise, and for a new entry,
         * the index is one past the current maximum: a maximum of 3 gives 4, and with no favorites
         * the null becomes -1 and gives 0.
         */
        fun saveAsFavorite(
            repository: HistoryRepository2,
            location: Location,
            name: String,
            label: String,
        ) {
            (repository.entryDao.findByKey(location.historyKey)?.let { originalEntry ->
                val index = originalEntry.favoriteIndex.takeIf { it >= 0 }
                    ?: (1 + (repository.entryDao.getMaxFavoriteIndex() ?: -1))
                originalEntry.copy(favorite = true, favoriteIndex = index, name = name, label = label)
            } ?: let {
                // A location without a history entry gets a new one stamped with the current time
                // and marked as a favorite.
                RmvLocationHistoryEntry(
                    location.historyKey,
                    System.currentTimeMillis(),
                    location,
                    true,
                    1 + (repository.entryDao.getMaxFavoriteIndex() ?: -1),
                    name,
                    label
                )
            }).let {
                repository.entryDao.save(it)
            }
        }
    }
}
