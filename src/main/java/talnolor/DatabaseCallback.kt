/*
 * Callback that PushDatabase registers on its Room builder (`addCallback(DatabaseCallback())`).
 */
package talnolor

import androidx.room.RoomDatabase

class DatabaseCallback : RoomDatabase.Callback()
