/*
 * Schema step from 3 to 4 that adds isTransferable; existing rows get 0 and so read as
 * non-transferable.
 */
package com.miravex.rmv30.data.storage.subscription

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class SubscriptionStorageDatabase_AutoMigration_3_4_Impl : Migration(3, 4) {
  override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("ALTER TABLE `subscription` ADD COLUMN `isTransferable` INTEGER NOT NULL DEFAULT 0")
  }
}
