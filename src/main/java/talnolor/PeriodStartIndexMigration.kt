/*
 * Room migration from schema 7 to 8 that only adds an index on the workspec period start column.
 */
package talnolor

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Migration to version 8, adding index for WorkSpec.period_start_time
 */
object PeriodStartIndexMigration : Migration(7, 8) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // IF NOT EXISTS makes the statement harmless when the index already exists.
        db.execSQL("""
    CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `workspec`(`period_start_time`)
    """)
    }
}
