package com.miravex.rmv30.data.storage.subscription

import talnolor.Migration6To7
import talnolor.SubscriptionMigration3To4
import talnolor.SubscriptionMigration4To5
import talnolor.SubscriptionMigration5To6
import talnolor.SubscriptionStorageDao
import talnolor.e46
import talnolor.e61
import talnolor.f46
import talnolor.ob5
import talnolor.p86
import talnolor.v71

class SubscriptionStorageDatabase_Impl : SubscriptionStorageDatabase() {


    override fun subscriptionDao(): SubscriptionStorageDao {
        return subscriptionDaoLazy.value
    }

    override fun g(): androidx.room.d {
        val shadowTablesMap = HashMap<String, String>(0)
        // Both maps are empty, and only the subscription table is handed over.
        val viewTables = HashMap<String, Set<String>>(0)
        return androidx.room.d(
            this,
            shadowTablesMap,
            viewTables,
            "subscription"
        )
    }

    override fun h(config: v71): f46 {
        val _openCallback = ob5(
            config,
            object : ob5.b(7) {
                override fun a(db: e46) {
                    // Each column here must match its entry in g(db) by type, nullability and
                    // default, or validation rejects the table. isTransferable gets DEFAULT 0,
                    // mirrored by the "0" passed for it below.
                    db.y("CREATE TABLE IF NOT EXISTS `subscription` (`subscriptionId` INTEGER NOT NULL, `type` TEXT NOT NULL, `accountId` TEXT NOT NULL, `deviceId` TEXT NOT NULL, `validFrom` INTEGER NOT NULL, `validUntil` INTEGER, `terminatedAt` INTEGER, `state` TEXT NOT NULL, `purchaseDate` INTEGER NOT NULL, `utn` TEXT NOT NULL, `price` INTEGER NOT NULL, `nextProlongation` INTEGER, `isTransferable` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`subscriptionId`))")
                    db.y("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                    // This hash must stay equal to the first string passed after the callback
                    // object. Change both together whenever the table layout changes.
                    db.y("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'db97c91309b909dfc10a7572fed6ef34')")
                }

                override fun b(db: e46) {
                    // All rows in subscription are lost here.
                    db.y("DROP TABLE IF EXISTS `subscription`")
                    val _callbacks = this@SubscriptionStorageDatabase_Impl.h
                    if (_callbacks != null) {
                        for (_callback in _callbacks) {
                            _callback.b(db)
                        }
                    }
                }

                override fun c(db: e46) {
                    val _callbacks = this@SubscriptionStorageDatabase_Impl.h
                    if (_callbacks != null) {
                        for (_callback in _callbacks) {
                            _callback.a(db)
                        }
                    }
                }

                override fun d(db: e46) {
                    // a is assigned before y(db) and the callbacks run, so each of them can
                    // already find this db in a.
                    this@SubscriptionStorageDatabase_Impl.a = db
                    this@SubscriptionStorageDatabase_Impl.y(db)
                    val _callbacks = this@SubscriptionStorageDatabase_Impl.h
                    if (_callbacks != null) {
                        for (_callback in _callbacks) {
                            _callback.c(db)
                        }
                    }
                }

                override fun e(db: e46) {
                }

                override fun f(db: e46) {
                    e61.b(db)
                }

                // Compares the on-disk table layout with the one expected by the entity.
                override fun g(db: e46): ob5.c {
                    // The map is sized for the 13 columns of the CREATE statement.
                    val _columnsSubscription = HashMap<String, p86.a>(13)
                    // The third argument follows NOT NULL in the CREATE statement: it is false
                    // only for validUntil, terminatedAt and nextProlongation. The fourth argument
                    // is 1 only for the primary key subscriptionId.
                    _columnsSubscription.put(
                        "subscriptionId",
                        p86.a(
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
                        p86.a("type", "TEXT", true, 0, null, 1),
                    )
                    _columnsSubscription.put(
                        "accountId",
                        p86.a("accountId", "TEXT", true, 0, null, 1),
                    )
                    _columnsSubscription.put(
                        "deviceId",
                        p86.a("deviceId", "TEXT", true, 0, null, 1),
                    )
                    _columnsSubscription.put(
                        "validFrom",
                        p86.a("validFrom", "INTEGER", true, 0, null, 1),
                    )
                    _columnsSubscription.put(
                        "validUntil",
                        p86.a("validUntil", "INTEGER", false, 0, null, 1),
                    )
                    _columnsSubscription.put(
                        "terminatedAt",
                        p86.a("terminatedAt", "INTEGER", false, 0, null, 1),
                    )
                    _columnsSubscription.put(
                        "state",
                        p86.a("state", "TEXT", true, 0, null, 1),
                    )
                    _columnsSubscription.put(
                        "purchaseDate",
                        p86.a(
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
                        p86.a("utn", "TEXT", true, 0, null, 1),
                    )
                    _columnsSubscription.put(
                        "price",
                        p86.a("price", "INTEGER", true, 0, null, 1),
                    )
                    _columnsSubscription.put(
                        "nextProlongation",
                        p86.a(
                            "nextProlongation",
                            "INTEGER",
                            false,
                            0,
                            null,
                            1,
                        ),
                    )
                    _columnsSubscription.put(
                        "isTransferable",
                        p86.a(
                            "isTransferable",
                            "INTEGER",
                            true,
                            0,
                            "0",
                            1,
                        ),
                    )
                    val _foreignKeysSubscription = HashSet<p86.b>(0)
                    val _indicesSubscription = HashSet<p86.d>(0)

                    val _expectedSubscription = p86("subscription", _columnsSubscription, _foreignKeysSubscription, _indicesSubscription)
                    val _currentSubscription = p86.e.a(db, "subscription")

                    // Any difference in columns, foreign keys or indices fails validation. The
                    // message carries both layouts side by side.
                    if (!_expectedSubscription.equals(_currentSubscription)) {
                        return ob5.c(
                            false,
                            "subscription(com.miravex.rmv30.data.models.storage.SubscriptionStorageEntity).\n" +
                                " Expected:\n" + _expectedSubscription + "\n" +" Found:\n" + _currentSubscription,
                            )
                    }
                    return ob5.c(true, null)
                }
            },
            "db97c91309b909dfc10a7572fed6ef34",
            "b9e8549e0663e79a906c6dec6247bc0a"
        )

        val _sqliteConfig = f46.b.f.a(config.a).d(config.b).c(_openCallback).b()
        return config.c.a(_sqliteConfig)
    }

    override fun j(autoMigrationSpecs: Map<Class<out Any>, Any>): List<Any> {
        // Upgrades are covered from version 3 onward, one step per version, in ascending order.
        val _autoMigrations = ArrayList<Any>()
        _autoMigrations.add(SubscriptionMigration3To4())
        _autoMigrations.add(SubscriptionMigration4To5())
        _autoMigrations.add(SubscriptionMigration5To6())
        _autoMigrations.add(Migration6To7())
        return _autoMigrations
    }

    override fun p(): Set<Class<out Any>> {
        return HashSet<Class<out Any>>()
    }

    override fun q(): Map<Class<*>, Any> {
        val _typeConvertersMap = HashMap<Class<*>, Any>()
        // The key is the SubscriptionStorageDao interface, while the converters come from the
        // SubscriptionDao class.
        _typeConvertersMap.put(SubscriptionStorageDao::class.java, SubscriptionDao.getRequiredConverters())
        return _typeConvertersMap
    }

  /**
   * The DAO is built once, on the first subscriptionDao() call. Lazy's default synchronized mode
   * hands concurrent callers the same instance.
   */
  private val subscriptionDaoLazy = lazy { SubscriptionDao(this) }
}
