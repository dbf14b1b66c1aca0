/*
 * Room's implementation of TicketStorageDatabase (version 4: the tickets table of TicketStorageEntity). Its upgrades
 * are the committed TicketStorageDatabase_AutoMigration_*_Impl classes.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.miravex.rmv30.data.storage

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

/**
 * Same layout as the dbtickets database, but at schema version 4, with a chain of auto-migrations
 * leading up to it.
 */
class TicketStorageDatabase_Impl : TicketStorageDatabase() {

    /**
     * Synchronized lazy: one DAO instance, created on the first ticketsDao() call.
     */
    private val ticketsDaoLazy = lazy { TicketStorageDao_Impl(this) }

    override fun ticketsDao(): TicketStorageDao = ticketsDaoLazy.value

    /**
     * Only tickets is observed; with no shadow tables or views, both maps stay empty.
     */
    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, HashMap<String, String>(0), HashMap<String, Set<String>>(0), "tickets")

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val _openCallback = RoomOpenHelper(
            config,
            object : RoomOpenHelper.Delegate(4) {
                override fun createAllTables(db: SupportSQLiteDatabase) {
                    // The DEFAULT 0 on isTransferable and isAnonymous must match the "0" defaults
                    // in onValidateSchema, or validation fails.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `tickets` (`utn` TEXT NOT NULL, `creationDate` INTEGER NOT NULL, `accountId` INTEGER NOT NULL, `isTransferable` INTEGER NOT NULL DEFAULT 0, `isAnonymous` INTEGER NOT NULL DEFAULT 0, `json` BLOB NOT NULL, PRIMARY KEY(`utn`))")
                    db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                    db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
                }

                override fun dropAllTables(db: SupportSQLiteDatabase) {
                    db.execSQL("DROP TABLE IF EXISTS `tickets`")
                    // Callbacks learn of a destructive migration only after the table is gone.
                    this@TicketStorageDatabase_Impl.mCallbacks?.forEach { it.onDestructiveMigration(db) }
                }

                override fun onCreate(db: SupportSQLiteDatabase) {
                    this@TicketStorageDatabase_Impl.mCallbacks?.forEach { it.onCreate(db) }
                }

                override fun onOpen(db: SupportSQLiteDatabase) {
                    // The database is stored before the tracker is initialised on it; callbacks
                    // run last.
                    this@TicketStorageDatabase_Impl.mDatabase = db
                    this@TicketStorageDatabase_Impl.internalInitInvalidationTracker(db)
                    this@TicketStorageDatabase_Impl.mCallbacks?.forEach { it.onOpen(db) }
                }

                override fun onPostMigrate(db: SupportSQLiteDatabase) {
                }

                override fun onPreMigrate(db: SupportSQLiteDatabase) {
                    // Clears FTS sync triggers before the migration steps run.
                    dropFtsSyncTriggers(db)
                }

                override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                    val _columns = HashMap<String, TableInfo.Column>(6)
                    _columns["utn"] = TableInfo.Column("utn", "TEXT", true, 1, null, 1)
                    _columns["creationDate"] = TableInfo.Column("creationDate", "INTEGER", true, 0, null, 1)
                    _columns["accountId"] = TableInfo.Column("accountId", "INTEGER", true, 0, null, 1)
                    // The default is given as the SQL text "0"; a migrated table whose column
                    // lacks that default would not equal this description.
                    _columns["isTransferable"] = TableInfo.Column("isTransferable", "INTEGER", true, 0, "0", 1)
                    _columns["isAnonymous"] = TableInfo.Column("isAnonymous", "INTEGER", true, 0, "0", 1)
                    _columns["json"] = TableInfo.Column("json", "BLOB", true, 0, null, 1)
                    // No foreign keys or indices are expected, so any extra index on tickets fails
                    // the check.
                    val _expected = TableInfo("tickets", _columns, HashSet<TableInfo.ForeignKey>(0), HashSet<TableInfo.Index>(0))
                    val _current = TableInfo.read(db, "tickets")
                    // A failed comparison returns both table descriptions in the message, so the
                    // differing column can be read from it.
                    if (_expected != _current) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "tickets(com.miravex.rmv30.data.models.storage.TicketStorageEntity).\n Expected:\n$_expected\n Found:\n$_current",
                        )
                    }
                    return RoomOpenHelper.ValidationResult(true, null)
                }
            },
            IDENTITY_HASH,
            LEGACY_HASH,
        )
        val _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
        // Throws NullPointerException if the configuration has no helper factory.
        return config.sqliteOpenHelperFactory!!.create(_sqliteConfig)
    }

    /**
     * One step per version bump, from 1 to 2, 2 to 3 and 3 to 4; a file at version 2 runs only the
     * last two steps.
     */
    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> =
        listOf(
            TicketStorageDatabase_AutoMigration_1_2_Impl(),
            TicketStorageDatabase_AutoMigration_2_3_Impl(),
            TicketStorageDatabase_AutoMigration_3_4_Impl(),
        )

    /**
     * None of the migration steps takes a spec, so the required set is empty.
     */
    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = HashSet()

    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> =
        hashMapOf(TicketStorageDao::class.java to emptyList())

    override fun clearAllTables() {
        // False because no table here declares foreign keys.
        super.performClear(false, "tickets")
    }

    /**
     * Identity and legacy hash are one value, stored in the master table by createAllTables.
     */
    private companion object {
        const val IDENTITY_HASH = "5d1f0c3e9b8a4f7e2c6d0a1b3e4f5a6b"
        const val LEGACY_HASH = "5d1f0c3e9b8a4f7e2c6d0a1b3e4f5a6b"
    }
}
