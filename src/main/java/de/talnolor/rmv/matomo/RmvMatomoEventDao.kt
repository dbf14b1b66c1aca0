/*
 * Room DAO for the matomo_tracking_events table, which buffers tracked events until they are
 * uploaded.
 */
package de.talnolor.rmv.matomo

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface RmvMatomoEventDao {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(trackMeEntity: RmvMatomoTrackingEventEntity)

    @Query(value = "DELETE FROM matomo_tracking_events")
    suspend fun clear()

    @Delete
    fun remove(trackMeEntries: List<RmvMatomoTrackingEventEntity>)

    /**
     * Oldest first by timestamp, so events come back in the order they were tracked.
     */
    @Query(value = "SELECT * FROM matomo_tracking_events ORDER BY timestamp ASC")
    fun getAll(): List<RmvMatomoTrackingEventEntity>

    /**
     * Returns the number of deleted rows.
     */
    @Query(value = "DELETE FROM matomo_tracking_events WHERE timestamp < :before")
    fun removeBefore(before: Long): Int
}
