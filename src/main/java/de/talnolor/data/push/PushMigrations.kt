/*
 * Defines the Room migration from version 1 to 2, which subtracts one MyCalendar offset from the
 * time columns of the four abo tables and push_event.
 */
package de.talnolor.data.push

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import de.talnolor.data.MyCalendar

internal object PushMigrations {

    val migrations = object : Migration(1, 2) {
        // Computed once when this object is created, not on each migrate call, and interpolated
        // into every statement below.
        val timeOffset = MyCalendar().getTimeOffset()

        override fun migrate(database: SupportSQLiteDatabase) {
            // Shifts all stored timestamps by the calendar's time offset
            database.execSQL("UPDATE connection_abo SET endDate = endDate - $timeOffset, pauseLimit = pauseLimit - $timeOffset")
            database.execSQL("UPDATE interval_abo SET endDate = endDate - $timeOffset, pauseLimit = pauseLimit - $timeOffset")
            database.execSQL("UPDATE journey_abo SET endDate = endDate - $timeOffset, pauseLimit = pauseLimit - $timeOffset, journeyDepartureTime = journeyDepartureTime - $timeOffset, journeyArrivalTime = journeyArrivalTime - $timeOffset")
            database.execSQL("UPDATE region_abo SET endDate = endDate - $timeOffset, pauseLimit = pauseLimit - $timeOffset")
            // Shifting received and timestamp together keeps the difference between them
            // unchanged.
            database.execSQL("UPDATE push_event SET received = received - $timeOffset, timestamp = timestamp - $timeOffset")
        }
    }
}
