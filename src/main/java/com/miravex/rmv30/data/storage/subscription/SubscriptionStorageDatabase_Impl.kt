/*
 * Wires a Room database holding one table, subscription, at schema version 8. It builds the SQLite
 * open helper, whose delegate creates, drops and validates that table, reports the chain of
 * automatic migrations from version 3 up to 8, and hands out one lazily built DAO. Room calls
 * createOpenHelper and createInvalidationTracker while setting the database up. onOpen then stores
 * the opened connection in mDatabase and starts the tracker before user callbacks run. The CREATE
 * TABLE statement and the column map in onValidateSchema describe the same layout and must change
 * together, as must the identity hash written in createAllTables and the first hash given to
 * RoomOpenHelper.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.miravex.rmv30.data.storage.subscription

import com.miravex.rmv30.data.storage.subscription.SubscriptionStorageDao
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration

class SubscriptionStorageDatabase_Impl : SubscriptionStorageDatabase() {


    /**
     * Returns the same DAO instance on every call. It is built on first use from
     * subscriptionDaoLazy, and Kotlin's default lazy is synchronized, so concurrent first calls
     * still share one instance.
     */
    override fun subscriptionDao(): SubscriptionStorageDao {
        return subscriptionDaoLazy.value
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        // Only the subscription table is tracked. The empty maps mean there are no FTS shadow
        // tables and no views, so a write to subscription invalidates just the observers of that
        // one table.
        val shadowTablesMap = HashMap<String, String>(0)
        val viewTables = HashMap<String, Set<String>>(0)
        return InvalidationTracker(
            this,
            shadowTablesMap,
            viewTables,
            "subscription"
        )
    }

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The 8 given to the delegate is the schema version this layout belongs to. It must equal
        // the target of the last auto migration, 7 to 8.
        val _openCallback = RoomOpenHelper(
            config,
            object : RoomOpenHelper.Delegate(8) {
                override fun createAllTables(db: SupportSQLiteDatabase) {
                    // Column order, types, NOT NULL flags and the DEFAULT NULL and DEFAULT 0
                    // clauses here must match the TableInfo built in onValidateSchema column for
                    // column, or a freshly created database fails its own validation.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `subscription` (`subscriptionId` INTEGER NOT NULL, `type` TEXT NOT NULL, `accountId` TEXT NOT NULL, `deviceId` TEXT NOT NULL, `validFrom` INTEGER NOT NULL, `validUntil` INTEGER, `terminatedAt` INTEGER, `state` TEXT NOT NULL, `purchaseDate` INTEGER NOT NULL, `utn` TEXT NOT NULL, `price` INTEGER NOT NULL, `nextProlongation` INTEGER, `couponInfo` TEXT DEFAULT NULL, `isTransferable` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`subscriptionId`))")
                    db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                    // Records the identity hash so later opens can check it. The stored string
                    // must stay identical to the first hash passed to RoomOpenHelper below.
                    db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'db97c91309b909dfc10a7572fed6ef34')")
                }

                // Runs on destructive migration: the table is dropped first, then every registered
                // callback is told. mCallbacks is null when none were added, hence the check.
                override fun dropAllTables(db: SupportSQLiteDatabase) {
                    db.execSQL("DROP TABLE IF EXISTS `subscription`")
                    val _callbacks = this@SubscriptionStorageDatabase_Impl.mCallbacks
                    if (_callbacks != null) {
                        for (_callback in _callbacks) {
                            _callback.onDestructiveMigration(db)
                        }
                    }
                }

                // Called after createAllTables on a new file; it only forwards the event to the
                // registered callbacks.
                override fun onCreate(db: SupportSQLiteDatabase) {
                    val _callbacks = this@SubscriptionStorageDatabase_Impl.mCallbacks
                    if (_callbacks != null) {
                        for (_callback in _callbacks) {
                            _callback.onCreate(db)
                        }
                    }
                }

                // Order matters here. mDatabase and the invalidation tracker are set up before
                // callbacks run, so a callback that queries or writes during onOpen works on a
                // database already stored and tracked.
                override fun onOpen(db: SupportSQLiteDatabase) {
                    this@SubscriptionStorageDatabase_Impl.mDatabase = db
                    this@SubscriptionStorageDatabase_Impl.internalInitInvalidationTracker(db)
                    val _callbacks = this@SubscriptionStorageDatabase_Impl.mCallbacks
                    if (_callbacks != null) {
                        for (_callback in _callbacks) {
                            _callback.onOpen(db)
                        }
                    }
                }

                override fun onPostMigrate(db: SupportSQLiteDatabase) {
                }

                override fun onPreMigrate(db: SupportSQLiteDatabase) {
                    // Removes Room's FTS sync triggers before migration steps run, and does
                    // nothing else.
                    dropFtsSyncTriggers(db)
                }

                // Compares the on-disk table layout with the one expected by the entity.
                override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                    val _columnsSubscription = HashMap<String, TableInfo.Column>(13)
                    // Each Column gives the name, declared type, NOT NULL flag, position in the
                    // primary key (0 when not part of it) and default value. subscriptionId is the
                    // only key column, at position 1.
                    _columnsSubscription.put(
                        "subscriptionId",
                        TableInfo.Column(
                            "subscriptionId",
                            "INTEGER",
                            true,
                            1,
                            null,
                            1,
                        ),
                    )
                    _columnsSubscription.put(
                        "type",
                        TableInfo.Column("type", "TEXT", true, 0, null, 1),
                    )
                    _columnsSubscription.put(
                        "accountId",
                        TableInfo.Column("accountId", "TEXT", true, 0, null, 1),
                    )
                    _columnsSubscription.put(
                        "deviceId",
                        TableInfo.Column("deviceId", "TEXT", true, 0, null, 1),
                    )
                    _columnsSubscription.put(
                        "validFrom",
                        TableInfo.Column("validFrom", "INTEGER", true, 0, null, 1),
                    )
                    _columnsSubscription.put(
                        "validUntil",
                        TableInfo.Column("validUntil", "INTEGER", false, 0, null, 1),
                    )
                    _columnsSubscription.put(
                        "terminatedAt",
                        TableInfo.Column("terminatedAt", "INTEGER", false, 0, null, 1),
                    )
                    _columnsSubscription.put(
                        "state",
                        TableInfo.Column("state", "TEXT", true, 0, null, 1),
                    )
                    _columnsSubscription.put(
                        "purchaseDate",
                        TableInfo.Column(
                            "purchaseDate",
                            "INTEGER",
                            true,
                            0,
                            null,
                            1,
                        ),
                    )
                    _columnsSubscription.put(
                        "utn",
                        TableInfo.Column("utn", "TEXT", true, 0, null, 1),
                    )
                    _columnsSubscription.put(
                        "price",
                        TableInfo.Column("price", "INTEGER", true, 0, null, 1),
                    )
                    _columnsSubscription.put(
                        "nextProlongation",
                        TableInfo.Column(
                            "nextProlongation",
                            "INTEGER",
                            false,
                            0,
                            null,
                            1,
                        ),
                    )
                    // Defaults are compared as text. couponInfo expects the literal NULL and
                    // isTransferable the literal 0, matching DEFAULT NULL and DEFAULT 0 in the
                    // CREATE TABLE, so an isTransferable column lacking that default fails
                    // validation.
                    _columnsSubscription.put("couponInfo", TableInfo.Column("couponInfo", "TEXT", false, 0, "NULL", 1))
                    _columnsSubscription.put(
                        "isTransferable",
                        TableInfo.Column(
                            "isTransferable",
                            "INTEGER",
                            true,
                            0,
                            "0",
                            1,
                        ),
                    )
                    // Both sets are empty, so any foreign key or index found on disk for this
                    // table makes the comparison below fail.
                    val _foreignKeysSubscription = HashSet<TableInfo.ForeignKey>(0)
                    val _indicesSubscription = HashSet<TableInfo.Index>(0)

                    val _expectedSubscription = TableInfo("subscription", _columnsSubscription, _foreignKeysSubscription, _indicesSubscription)
                    // Reads the layout actually present in the opened file, after migrations have
                    // run.
                    val _currentSubscription = TableInfo.read(db, "subscription")

                    // On mismatch the result carries both layouts as text, so the difference shows
                    // in the failure message and Room refuses to open the database.
                    if (!_expectedSubscription.equals(_currentSubscription)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "subscription(com.miravex.rmv30.data.models.storage.SubscriptionStorageEntity).\n" +
                                " Expected:\n" + _expectedSubscription + "\n" +" Found:\n" + _currentSubscription,
                            )
                    }
                    return RoomOpenHelper.ValidationResult(true, null)
                }
            },
            "db97c91309b909dfc10a7572fed6ef34",
            "b9e8549e0663e79a906c6dec6247bc0a"
        )

        // The SQLite helper opens the file named in config and routes its create, upgrade and open
        // events through _openCallback, which drives the delegate above. The factory must be set
        // in config, as !! throws otherwise.
        val _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
        return config.sqliteOpenHelperFactory!!.create(_sqliteConfig)
    }

    /**
     * Returns five steps, 3 to 4 through 7 to 8, in ascending order. The specs map passed in is
     * not read.
     */
    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations = ArrayList<Migration>()
        _autoMigrations.add(SubscriptionStorageDatabase_AutoMigration_3_4_Impl())
        _autoMigrations.add(SubscriptionStorageDatabase_AutoMigration_4_5_Impl())
        _autoMigrations.add(SubscriptionStorageDatabase_AutoMigration_5_6_Impl())
        _autoMigrations.add(SubscriptionStorageDatabase_AutoMigration_6_7_Impl())
        _autoMigrations.add(SubscriptionStorageDatabase_AutoMigration_7_8_Impl())
        return _autoMigrations
    }

    /**
     * Empty, because none of the auto migrations needs a spec class.
     */
    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        return HashSet<Class<out AutoMigrationSpec>>()
    }

    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap = HashMap<Class<*>, List<Class<*>>>()
        // Maps the DAO class to the converter classes reported by SubscriptionStorageDao_Impl,
        // turned from Kotlin classes into Java classes.
        _typeConvertersMap.put(SubscriptionStorageDao::class.java, SubscriptionStorageDao_Impl.getRequiredConverters().map { it.java })
        return _typeConvertersMap
    }

  /**
   * Built on first access with this database, so the DAO is not created while the database object
   * is still being constructed.
   */
  private val subscriptionDaoLazy = lazy { SubscriptionStorageDao_Impl(this) }

    override fun clearAllTables() {
        // Deletes all rows of subscription through Room's clear routine. The false states there
        // are no foreign keys to handle, consistent with the empty foreign key set validated
        // above.
        super.performClear(false, "subscription")
    }
}
