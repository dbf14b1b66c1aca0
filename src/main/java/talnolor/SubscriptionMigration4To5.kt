/*
 * Room migration from schema 4 to 5 that rebuilds the subscription table: it creates a new table
 * with the target columns, copies every row, drops the old table and renames the new one into its
 * place.
 */
package talnolor

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class SubscriptionMigration4To5 : Migration(4, 5) {

    override fun migrate(db: SupportSQLiteDatabase) {
        // isTransferable becomes NOT NULL DEFAULT 0. The copy below selects that column by name,
        // so the old table must already have it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `_new_subscription` (`subscriptionId` INTEGER NOT NULL, `type` TEXT NOT NULL, `accountId` TEXT NOT NULL, `deviceId` TEXT NOT NULL, `validFrom` INTEGER NOT NULL, `validUntil` INTEGER, `state` TEXT NOT NULL, `purchaseDate` INTEGER NOT NULL, `utn` TEXT NOT NULL, `price` INTEGER NOT NULL, `isTransferable` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`subscriptionId`))")
        db.execSQL("INSERT INTO `_new_subscription` (`subscriptionId`,`type`,`accountId`,`deviceId`,`validFrom`,`validUntil`,`state`,`purchaseDate`,`utn`,`price`,`isTransferable`) SELECT `subscriptionId`,`type`,`accountId`,`deviceId`,`validFrom`,`validUntil`,`state`,`purchaseDate`,`utn`,`price`,`isTransferable` FROM `subscription`")
        db.execSQL("DROP TABLE `subscription`")
        db.execSQL("ALTER TABLE `_new_subscription` RENAME TO `subscription`")
    }
}
