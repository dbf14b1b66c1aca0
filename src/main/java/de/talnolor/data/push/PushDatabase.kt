/*
 * Exposes PushDao through one lazily built Room database that uses DatabaseCallback and the
 * version 1 to 2 migration.
 */
package de.talnolor.data.push

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import talnolor.DatabaseCallback

abstract class PushDatabase : RoomDatabase() {

    abstract fun getPushDao(): PushDao

    companion object {

        @Volatile
        private var INSTANCE: PushDatabase? = null

        /**
         * The unlocked volatile read skips synchronization once the database is built; the second
         * check inside the lock keeps two racing threads from building separate databases.
         */
        fun getInstance(context: Context): PushDatabase =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    PushDatabase::class.java,
                    "haf-push-database"
                ).addCallback(DatabaseCallback())
                    .addMigrations(PushMigrations.migrations).build()
                    .also {
                        INSTANCE = it
                    }
            }
    }
}
