/*
 * Callback that PushDatabase registers on its Room builder (`addCallback(DatabaseCallback())`). Declared nowhere in the
 * first commit; the push database's only caller builds it without arguments and calls nothing on it, so it keeps
 * RoomDatabase.Callback's behaviour for create, open and destructive migration.
 */
package talnolor

import androidx.room.RoomDatabase

class DatabaseCallback : RoomDatabase.Callback()
