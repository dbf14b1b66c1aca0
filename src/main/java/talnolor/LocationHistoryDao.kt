/*
 * Declares queries only; Room generates the SQL calls, binding each :name parameter from the
 * method argument of that name. The two observe methods return Flows that emit again whenever the
 * table changes, while get and maxFavIndex read once and block the calling thread.
 */
package talnolor

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import de.talnolor.rmv.history.RmvConnectionHistoryEntry
import kotlinx.coroutines.flow.Flow

/**
 * Room DAO of the rmv_connection_history table of [de.talnolor.rmv.history.RmvHistoryDb] (recent and favourite
 * connection searches). [RmvConnectionHistoryDaoImpl] is its generated implementation; the members are the ones that
 * implementation carries out.
 */
@Dao
interface LocationHistoryDao {

    /**
     * Null when the table has no rows, since MAX over no rows gives NULL.
     */
    @Query("SELECT MAX(`fav_index`) FROM rmv_connection_history")
    fun maxFavIndex(): Int?

    @Query("SELECT * FROM rmv_connection_history")
    fun observeAll(): Flow<List<RmvConnectionHistoryEntry>>

    @Query("DELETE FROM rmv_connection_history")
    fun deleteAll()

    /**
     * Sets only the timestamp column of the row with that key; a key with no row changes nothing.
     */
    @Query("UPDATE rmv_connection_history SET timestamp = :timestamp WHERE connection_history_key = :key")
    fun updateFavIndex(key: String?, timestamp: Long)

    /**
     * A row that conflicts on a unique key is replaced instead of failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entry: RmvConnectionHistoryEntry)

    @Query("SELECT * FROM rmv_connection_history WHERE connection_history_key = :key")
    fun observeByKey(key: String?): Flow<RmvConnectionHistoryEntry?>

    /**
     * Null when no row has the key; a null key never matches, because = NULL is never true in SQL.
     */
    @Query("SELECT * FROM rmv_connection_history WHERE connection_history_key = :key")
    fun get(key: String?): RmvConnectionHistoryEntry?

    @Query("DELETE FROM rmv_connection_history WHERE connection_history_key = :key")
    fun deleteByKey(key: String?)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(entries: ArrayList<RmvConnectionHistoryEntry>)
}
