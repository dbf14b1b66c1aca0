package talnolor

/*
 * Joins: Room under the names the app's code uses. Members under obfuscated names (hb5.a(...) for
 * Room.databaseBuilder, builder.e() for build(), builder.f() for fallbackToDestructiveMigration()) are called
 * by their library names.
 */

typealias hb5 = androidx.room.Room
