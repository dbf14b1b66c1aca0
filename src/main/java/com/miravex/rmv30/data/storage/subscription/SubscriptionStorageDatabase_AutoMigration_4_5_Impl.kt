/*
 * Schema step from 4 to 5 that rebuilds the subscription table with a fixed column list and
 * subscriptionId as primary key. It creates the new table, copies the rows, drops the old table,
 * then renames.
 */
package com.miravex.rmv30.data.storage.subscription

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class SubscriptionStorageDatabase_AutoMigration_4_5_Impl : Migration(4, 5) {
  override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_subscription` (`subscriptionId` INTEGER NOT NULL, `type` TEXT NOT NULL, `accountId` TEXT NOT NULL, `deviceId` TEXT NOT NULL, `validFrom` INTEGER NOT NULL, `validUntil` INTEGER, `state` TEXT NOT NULL, `purchaseDate` INTEGER NOT NULL, `utn` TEXT NOT NULL, `price` INTEGER NOT NULL, `isTransferable` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`subscriptionId`))")
    // Only the listed columns are copied, so any other column in the old table is lost.
    connection.execSQL("INSERT INTO `_new_subscription` (`subscriptionId`,`type`,`accountId`,`deviceId`,`validFrom`,`validUntil`,`state`,`purchaseDate`,`utn`,`price`,`isTransferable`) SELECT `subscriptionId`,`type`,`accountId`,`deviceId`,`validFrom`,`validUntil`,`state`,`purchaseDate`,`utn`,`price`,`isTransferable` FROM `subscription`")
    // Dropping first frees the name subscription for the rename below.
    connection.execSQL("DROP TABLE `subscription`")
    connection.execSQL("ALTER TABLE `_new_subscription` RENAME TO `subscription`")
  }
}
