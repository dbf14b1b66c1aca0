/*
 * DAO of TrackingDatabase's `tracking_event` table: the debug tracker's events, read back by the tracking debug page.
 */
package de.talnolor.data.tracking

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface TrackingDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(event: TrackingEvent)

    /**
     * In the order the events were stored.
     */
    @Query(value = "SELECT * FROM tracking_event ORDER BY id ASC")
    fun getAll(): List<TrackingEvent>
}
