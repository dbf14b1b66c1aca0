/*
 * Schema step from 5 to 6 that adds a nullable nextProlongation column; existing rows read it as
 * null.
 */
package com.miravex.rmv30.data.storage.subscription

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class SubscriptionStorageDatabase_AutoMigration_5_6_Impl : Migration(5, 6) {
  override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("ALTER TABLE `subscription` ADD COLUMN `nextProlongation` INTEGER DEFAULT NULL")
  }
}
