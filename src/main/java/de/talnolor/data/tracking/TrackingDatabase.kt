/*
 * The Room database of the debug tracker's event log ("haf-tracking-database", one table `tracking_event`).
 * TrackingDebugLoader builds it once and keeps it in [instance], reads through [trackingDao];
 * TrackingEventInsertionAdapter names its table and columns.
 */
package de.talnolor.data.tracking

import androidx.room.RoomDatabase

abstract class TrackingDatabase : RoomDatabase() {

    abstract fun trackingDao(): TrackingDao

    companion object {

        /**
         * The shared instance, set by the first caller that builds the database.
         */
        @Volatile
        var instance: TrackingDatabase? = null
    }
}
