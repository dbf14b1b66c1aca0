/*
 * Room's implementation of DBTicketStorageDatabase (version 1: the dbtickets table of DBTicketStorageEntity, the
 * Deutsche Bahn tickets and their images).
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
 * Each abstract hook of DBTicketStorageDatabase is answered here for the single dbtickets table;
 * createOpenHelper wires the schema steps, and the remaining overrides report that no
 * auto-migrations, specs or type converters are needed.
 */
class DBTicketStorageDatabase_Impl : DBTicketStorageDatabase() {

    /**
     * Kotlin's default lazy is synchronized, so the DAO is built once on first use and every later
     * call shares that instance.
     */
    private val dbTicketsDaoLazy = lazy { DBTicketStorageDao_Impl(this) }

    override fun dbTicketsDao(): DBTicketStorageDao = dbTicketsDaoLazy.value

    /**
     * The two empty maps mean no shadow tables and no views, so the tracker watches only dbtickets
     * and notifies observers when writes touch it.
     */
    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, HashMap<String, String>(0), HashMap<String, Set<String>>(0), "dbtickets")

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // RoomOpenHelper decides from the stored identity hash and the delegate's version (1)
        // whether to create, migrate or validate before handing the database to onOpen.
        val _openCallback = RoomOpenHelper(
            config,
            object : RoomOpenHelper.Delegate(1) {
                override fun createAllTables(db: SupportSQLiteDatabase) {
                    // Every column is NOT NULL with no default, so an insert must supply all
                    // twelve values; orderId alone is the primary key.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `dbtickets` (`orderId` TEXT NOT NULL, `creationDate` INTEGER NOT NULL, `name` TEXT NOT NULL, `startId` TEXT NOT NULL, `startName` TEXT NOT NULL, `destinationId` TEXT NOT NULL, `destinationName` TEXT NOT NULL, `validityStart` INTEGER NOT NULL, `validityEnd` INTEGER NOT NULL, `url` TEXT NOT NULL, `imageFormat` TEXT NOT NULL, `image` BLOB NOT NULL, PRIMARY KEY(`orderId`))")
                    db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                    // INSERT OR REPLACE on the fixed row keeps exactly one stored hash, even if
                    // this runs again on an existing master table.
                    db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
                }

                // Runs when a destructive migration throws the old schema away; callbacks hear of
                // it only after the table is dropped.
                override fun dropAllTables(db: SupportSQLiteDatabase) {
                    db.execSQL("DROP TABLE IF EXISTS `dbtickets`")
                    this@DBTicketStorageDatabase_Impl.mCallbacks?.forEach { it.onDestructiveMigration(db) }
                }

                // The table already exists at this point, because createAllTables runs before
                // onCreate.
                override fun onCreate(db: SupportSQLiteDatabase) {
                    this@DBTicketStorageDatabase_Impl.mCallbacks?.forEach { it.onCreate(db) }
                }

                override fun onOpen(db: SupportSQLiteDatabase) {
                    // The handle is stored first, then the tracker is set up on it, and only then
                    // do the callbacks run, so callbacks see a ready tracker.
                    this@DBTicketStorageDatabase_Impl.mDatabase = db
                    this@DBTicketStorageDatabase_Impl.internalInitInvalidationTracker(db)
                    this@DBTicketStorageDatabase_Impl.mCallbacks?.forEach { it.onOpen(db) }
                }

                override fun onPostMigrate(db: SupportSQLiteDatabase) {
                }

                // Runs before any migration step, so no FTS sync trigger is left to fire while a
                // migration rewrites tables.
                override fun onPreMigrate(db: SupportSQLiteDatabase) {
                    dropFtsSyncTriggers(db)
                }

                // The expected shape mirrors the CREATE statement: each Column gives name, type,
                // not-null, primary-key position, default and origin.
                override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                    val _columns = HashMap<String, TableInfo.Column>(12)
                    // Position 1 marks orderId as the first and only primary-key column; every
                    // other column has 0.
                    _columns["orderId"] = TableInfo.Column("orderId", "TEXT", true, 1, null, 1)
                    _columns["creationDate"] = TableInfo.Column("creationDate", "INTEGER", true, 0, null, 1)
                    _columns["name"] = TableInfo.Column("name", "TEXT", true, 0, null, 1)
                    _columns["startId"] = TableInfo.Column("startId", "TEXT", true, 0, null, 1)
                    _columns["startName"] = TableInfo.Column("startName", "TEXT", true, 0, null, 1)
                    _columns["destinationId"] = TableInfo.Column("destinationId", "TEXT", true, 0, null, 1)
                    _columns["destinationName"] = TableInfo.Column("destinationName", "TEXT", true, 0, null, 1)
                    _columns["validityStart"] = TableInfo.Column("validityStart", "INTEGER", true, 0, null, 1)
                    _columns["validityEnd"] = TableInfo.Column("validityEnd", "INTEGER", true, 0, null, 1)
                    _columns["url"] = TableInfo.Column("url", "TEXT", true, 0, null, 1)
                    _columns["imageFormat"] = TableInfo.Column("imageFormat", "TEXT", true, 0, null, 1)
                    _columns["image"] = TableInfo.Column("image", "BLOB", true, 0, null, 1)
                    // The empty foreign-key and index sets mean a table carrying any extra index
                    // or key fails the comparison.
                    val _expected = TableInfo("dbtickets", _columns, HashSet<TableInfo.ForeignKey>(0), HashSet<TableInfo.Index>(0))
                    val _current = TableInfo.read(db, "dbtickets")
                    // Any difference in a column's type, nullability, key position or default
                    // counts as a mismatch; the message carries both descriptions so the differing
                    // column can be found.
                    if (_expected != _current) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "dbtickets(com.miravex.rmv30.data.models.storage.DBTicketStorageEntity).\n Expected:\n$_expected\n Found:\n$_current",
                        )
                    }
                    return RoomOpenHelper.ValidationResult(true, null)
                }
            },
            IDENTITY_HASH,
            LEGACY_HASH,
        )
        val _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
        // The double-bang throws NullPointerException when the configuration carries no helper
        // factory.
        return config.sqliteOpenHelperFactory!!.create(_sqliteConfig)
    }

    /**
     * The argument is ignored: with version 1, no migration chain exists.
     */
    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> =
        emptyList()

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = HashSet()

    /**
     * The DAO needs no type converters, so its list is empty.
     */
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> =
        hashMapOf(DBTicketStorageDao::class.java to emptyList())

    override fun clearAllTables() {
        // False because the expected table declares no foreign keys, so no foreign-key handling is
        // needed while clearing.
        super.performClear(false, "dbtickets")
    }

    /**
     * Both hashes are the same constant, and createAllTables writes it into the master table for
     * later opens to compare against.
     */
    private companion object {
        const val IDENTITY_HASH = "9c2e7a4b1d6f3e8a0b5c7d2e4f6a8b1c"
        const val LEGACY_HASH = "9c2e7a4b1d6f3e8a0b5c7d2e4f6a8b1c"
    }
}
