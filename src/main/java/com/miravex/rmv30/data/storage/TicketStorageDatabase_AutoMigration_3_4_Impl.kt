/*
 * Lets Room open a version 3 database as version 4; the empty migrate issues no SQL, so existing
 * rows keep their values.
 */
package com.miravex.rmv30.data.storage

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName", "RemoveRedundantQualifierName"])
internal class TicketStorageDatabase_AutoMigration_3_4_Impl : Migration {
  public constructor() : super(3, 4)

  // No table changes between versions 3 and 4
  public override fun migrate(connection: SQLiteConnection) {
  }
}
