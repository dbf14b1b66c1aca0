package talnolor

import androidx.room.Room

/*
 * Joins: Room under the names the app's code uses. Members under obfuscated names (Room.a(...) for
 * Room.databaseBuilder, builder.e() for build(), builder.f() for fallbackToDestructiveMigration()) are called
 * by their library names.
 */

