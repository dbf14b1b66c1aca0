/*
 * The Room database of the kids' app's emergency contacts; its schema and DAO come from EmergencyContactDatabase_Impl.
 */
package de.talnolor.emergencycontact.storage.room

import android.content.Context
import androidx.room.Room
import talnolor.AppDatabase2

abstract class EmergencyContactDatabase : AppDatabase2() {

    abstract fun emergencyContactDao(): EmergencyContactDao

    companion object {

        @Volatile
        private var INSTANCE: EmergencyContactDatabase? = null

        /**
         * Double-checked: the unlocked read returns a built database, and the second read under
         * the lock keeps two threads from building two. The application context keeps the shared
         * instance from holding an Activity.
         */
        @JvmStatic
        fun getInstance(context: Context): EmergencyContactDatabase =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    EmergencyContactDatabase::class.java,
                    "haf-emergency-contacts"
                ).build().also { INSTANCE = it }
            }
    }
}
