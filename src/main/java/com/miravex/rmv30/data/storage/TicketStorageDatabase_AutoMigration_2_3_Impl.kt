/*
 * Moves the tickets table from version 2 to 3 by adding isAnonymous; existing rows get 0, so
 * getNonAnonymous returns them and getAnonymous does not.
 */
package com.miravex.rmv30.data.storage

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName", "RemoveRedundantQualifierName"])
internal class TicketStorageDatabase_AutoMigration_2_3_Impl : Migration {
  public constructor() : super(2, 3)

  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("ALTER TABLE `tickets` ADD COLUMN `isAnonymous` INTEGER NOT NULL DEFAULT 0")
  }
}
