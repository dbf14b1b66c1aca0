/*
 * Schema step from 7 to 8 that adds a nullable couponInfo TEXT column; existing rows start with
 * null.
 */
package com.miravex.rmv30.data.storage.subscription

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class SubscriptionStorageDatabase_AutoMigration_7_8_Impl : Migration(7, 8) {
  override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("ALTER TABLE `subscription` ADD COLUMN `couponInfo` TEXT DEFAULT NULL")
  }
}
