/*
 * Room migration from version 9 to 10 that creates the Preference table if absent, then runs
 * PreferenceSchema and LegacyStorageMigrator in that order.
 */
package talnolor

import android.content.Context
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class PreferenceTableMigration(val context: Context) : Migration(9, 10) {

    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))")
        PreferenceSchema.migrate(context, db)
        LegacyStorageMigrator.migrate(context, db)
    }
}
