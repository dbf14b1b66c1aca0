/*
 * Joins `talnolor.AppDatabase2` to Room's RoomDatabase: the app's and the library's abstract databases extend it and
 * their generated *_Impl classes use RoomDatabase's members through it (mCallbacks, mDatabase, performClear,
 * AppDatabase2.Callback). A class rather than a typealias because Java sources extend it.
 */
package talnolor

abstract class AppDatabase2 : androidx.room.RoomDatabase()
