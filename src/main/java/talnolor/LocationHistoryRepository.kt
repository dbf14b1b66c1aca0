/*
 * Opens the rmv_history Room database and exposes its two DAOs, plus a flow of connection entries
 * sorted with LocationHistoryComparator. The companion holds one instance only through a weak
 * reference. After that instance is collected, getInstance builds a new one, and with it a new
 * database. isFavoriteLocation goes through that shared instance and reads only the first emission
 * for a location's history key.
 */
package talnolor

import android.content.Context
import androidx.room.Room
import de.talnolor.data.Location
import de.talnolor.rmv.history.RmvHistoryDb
import de.talnolor.rmv.history.RmvLocationHistoryEntry
import java.lang.ref.WeakReference
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapLatest

class LocationHistoryRepository(private val context: Context) {

    val entryDao: ConnectionHistoryDao

    val lookupDao: LocationHistoryDao

    val database: RmvHistoryDb

    @OptIn(ExperimentalCoroutinesApi::class)
    val allEntries: Flow<List<RmvLocationHistoryEntry>>
        get() = entryDao.getAll().mapLatest {
            it.sortedWith(LocationHistoryComparator())
        }

    init {
        database = Room.databaseBuilder(
            context.applicationContext,
            RmvHistoryDb::class.java,
            "rmv_history"
        ).build()

        this.entryDao = database.getConnectionHistoryDao()
        this.lookupDao = database.getLocationHistoryDao()
    }

    companion object {
        var instanceRef: WeakReference<LocationHistoryRepository>? = null

        fun getInstance(context: Context): LocationHistoryRepository {
            return instanceRef?.get() ?: LocationHistoryRepository(context.applicationContext).apply {
                instanceRef = WeakReference(this)
            }
        }

        suspend fun isFavoriteLocation(context: Context?, location: Location): Boolean {
            if (context == null) {
                return false
            }

            val rootContextLocationHistoryRepository = getInstance(context)

            // Returns false when the first emission holds no entry for this key.
            val rmvLocationHistoryEntry = rootContextLocationHistoryRepository.entryDao.getByHistoryKey(location.historyKey).first()
                ?: return false

            return rmvLocationHistoryEntry.isFavorite
        }
    }

}
