package talnolor

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import de.talnolor.rmv.matomo.RmvMatomoTrackingEventEntity

/**
 * Room DAO of the matomoEvents table (RmvMatomoTrackingEventDb), which queues tracked events until the upload
 * worker sends them. The dispatcher inserts, the upload worker reads, sends and deletes, and turning tracking off
 * drops what is queued (dispatchEvents).
 */
@Dao
interface RmvMatomoTrackingEventDao {

    @Insert
    suspend fun insert(event: RmvMatomoTrackingEventEntity)

    @Query("SELECT * FROM matomoEvents ORDER BY timestamp ASC")
    fun getAll(): List<RmvMatomoTrackingEventEntity>

    @Delete
    fun delete(events: List<RmvMatomoTrackingEventEntity>)

    @Query("DELETE FROM matomoEvents WHERE timestamp < :timestamp")
    fun deleteOlderThan(timestamp: Long): Int

    @Query("DELETE FROM matomoEvents")
    suspend fun clear()

    @Query("DELETE FROM matomoEvents")
    suspend fun dispatchEvents()
}

/** The tracking component's name for the same DAO. */
typealias MatomoEventDao = RmvMatomoTrackingEventDao
