package talnolor

/*
 * Joins: Room under the names the app's code uses. Members called under obfuscated names (hb5.a(...) for
 * Room.databaseBuilder, builder.e() for build(), builder.f() for fallbackToDestructiveMigration()) are rewritten
 * where they are called.
 */

typealias hb5 = androidx.room.Room
