/*
 * Keeps a stored location history entry in step with a freshly loaded live location. It finds the
 * entry by the changed location's history key and, if the stored location is outdated, deletes the
 * old location and inserts a copy of the entry keyed and filled with the live location; both
 * database calls run on the IO dispatcher.
 */
package talnolor

import android.content.Context
import de.talnolor.data.Location
import de.talnolor.rmv.history.RmvLocationHistoryEntry
import java.lang.ref.WeakReference
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class LocationHistoryUpdater(
    val context: Context
) {

    suspend fun saveLocationHistory(changedLocation: Location, liveLocation: Location) {
        // Reuses the repository held by the weak reference, or builds one from the application
        // context and caches it there.
        val instance = HistoryRepository2.INSTANCE_REF?.get() ?: HistoryRepository2(context.applicationContext).also {
            HistoryRepository2.INSTANCE_REF = WeakReference(it)
        }
        val historyEntry = n32.y(instance.entryDao.getByHistoryKey(changedLocation.historyKey)) as RmvLocationHistoryEntry?

        if ((historyEntry != null) && ((historyEntry.location != liveLocation) || (historyEntry.location.products.size != liveLocation.products.size))) {
            val oldLocation = historyEntry.location
            withContext(Dispatchers.IO) {
                instance.delete(oldLocation)
            }
            // The copy takes liveLocation's historyKey, so later lookups must use the live key,
            // not the changed one.
            val newHistoryEntry = historyEntry.copy(
                historyKey = liveLocation.historyKey,
                location = liveLocation
            )
            withContext(Dispatchers.IO) {
                instance.insert(newHistoryEntry)
            }
        }
    }
}
