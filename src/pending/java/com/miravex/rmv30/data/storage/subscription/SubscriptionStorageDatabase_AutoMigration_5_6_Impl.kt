/*
 * Schema step from 5 to 6 that adds a nullable nextProlongation column; existing rows read it as
 * null.
 */
package com.miravex.rmv30.data.storage.subscription

import androidx.room.migration.Migration
import androidx.sqlite.SQLite
import androidx.sqlite.SQLiteConnection

internal class SubscriptionStorageDatabase_AutoMigration_5_6_Impl : Migration(5, 6) {
  override fun migrate(connection: SQLiteConnection) {
    SQLite.execSQL(connection, "ALTER TABLE `subscription` ADD COLUMN `nextProlongation` INTEGER DEFAULT NULL")
  }
}
