/*
 * Schema step from 6 to 7 that adds a nullable terminatedAt column; existing rows read it as null.
 */
package com.miravex.rmv30.data.storage.subscription

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class SubscriptionStorageDatabase_AutoMigration_6_7_Impl : Migration(6, 7) {
  override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("ALTER TABLE `subscription` ADD COLUMN `terminatedAt` INTEGER DEFAULT NULL")
  }
}
