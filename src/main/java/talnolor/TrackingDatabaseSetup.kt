/*
 * Callback that TrackingDebugLoader registers on the tracking database's Room builder (`addCallback(
 * TrackingDatabaseSetup())`).
 */
package talnolor

import androidx.room.RoomDatabase

class TrackingDatabaseSetup : RoomDatabase.Callback()
