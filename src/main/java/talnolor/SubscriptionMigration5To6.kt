/*
 * Moves the Room database from version 5 to 6 by adding a nullable integer nextProlongation column
 * to subscription.
 */
package talnolor

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.room.migration.Migration

class SubscriptionMigration5To6 : Migration(5, 6) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `subscription`" +
                " ADD COLUMN `nextProlongation` INTEGER DEFAULT NULL")
    }
}
