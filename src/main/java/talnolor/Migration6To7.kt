/*
 * Room migration from schema 6 to 7 that adds a nullable terminatedAt integer column to
 * subscription.
 */
package talnolor

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.room.migration.Migration

class Migration6To7 : Migration(6, 7) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `subscription` ADD COLUMN `terminatedAt` INTEGER DEFAULT NULL")
    }
}
