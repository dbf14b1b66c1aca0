package talnolor

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import de.talnolor.rmv.history.RmvLocationHistoryEntry
import kotlinx.coroutines.flow.Flow

/**
 * Room DAO of the rmv_location_history table of [de.talnolor.rmv.history.RmvHistoryDb] (recent and favourite
 * locations, with alias and icon). [ConnectionHistoryDaoImpl] is its generated implementation. The history
 * repository observes all entries and one entry by history key; recording a picked location reads an entry by
 * key and saves it.
 */
@Dao
interface ConnectionHistoryDao {

    @Query("SELECT * FROM rmv_location_history")
    fun getAll(): Flow<List<RmvLocationHistoryEntry>>

    @Query("SELECT * FROM rmv_location_history WHERE location_history_key = :key")
    fun getByHistoryKey(key: String): Flow<RmvLocationHistoryEntry?>

    @Query("SELECT * FROM rmv_location_history WHERE location_history_key = :key")
    fun findByKey(key: String): RmvLocationHistoryEntry?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(entry: RmvLocationHistoryEntry)
}
