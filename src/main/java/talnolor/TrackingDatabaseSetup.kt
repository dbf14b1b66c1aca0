/*
 * Callback that TrackingDebugLoader registers on the tracking database's Room builder (`addCallback(
 * TrackingDatabaseSetup())`). Declared nowhere in the first commit; its only caller builds it without arguments and
 * calls nothing on it, so it keeps RoomDatabase.Callback's behaviour for create, open and destructive migration, as
 * the push database's DatabaseCallback does.
 */
package talnolor

import androidx.room.RoomDatabase

class TrackingDatabaseSetup : RoomDatabase.Callback()
