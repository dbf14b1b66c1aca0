/*
 * Room migration from schema 1 to 2: adds a NOT NULL isTransferable integer column to tickets, so
 * existing rows get 0.
 */
package talnolor

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class TicketTransferableMigration : Migration(1, 2) {

    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `tickets` ADD COLUMN `isTransferable` INTEGER NOT NULL DEFAULT 0")
    }
}
