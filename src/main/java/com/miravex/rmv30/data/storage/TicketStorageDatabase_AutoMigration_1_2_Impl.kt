/*
 * Moves the tickets table from version 1 to 2 by adding isTransferable; existing rows get 0, so
 * they read as non-transferable and fall under clearNonTransferable.
 */
package com.miravex.rmv30.data.storage

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName", "RemoveRedundantQualifierName"])
internal class TicketStorageDatabase_AutoMigration_1_2_Impl : Migration {
  public constructor() : super(1, 2)

  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("ALTER TABLE `tickets` ADD COLUMN `isTransferable` INTEGER NOT NULL DEFAULT 0")
  }
}
