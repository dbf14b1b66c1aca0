/*
 * The Room database of RSS channels, items and push events; its schema and DAO come from RssDatabase_Impl.
 */
package de.talnolor.data.rss

import android.content.Context
import androidx.room.Room
import talnolor.AppDatabase2
import talnolor.RssDao

abstract class RssDatabase : AppDatabase2() {

    abstract fun rssDao(): RssDao

    companion object {

        @Volatile
        private var INSTANCE: RssDatabase? = null

        @JvmStatic
        fun getInstance(context: Context): RssDatabase =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    RssDatabase::class.java,
                    "haf-rss-database"
                ).build().also { INSTANCE = it }
            }
    }
}
