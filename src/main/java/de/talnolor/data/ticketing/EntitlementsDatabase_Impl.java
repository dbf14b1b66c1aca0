/*
 * Room database implementation for the entitlementMeta and entitlementContent tables. It lazily
 * creates one EntitlementDao_Impl per database instance and builds the SQLite open helper, whose
 * delegate creates, drops, opens and validates the schema at version 2. It also tells the
 * invalidation tracker which tables to watch. Room calls createOpenHelper and
 * createInvalidationTracker while setting the database up. On open the delegate stores the
 * connection and starts the tracker before any user callback runs. Validation compares each
 * table's expected columns against what SQLite reports and stops at the first table that differs.
 */
package de.talnolor.data.ticketing;

import androidx.room.util.DBUtil;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.util.TableInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class EntitlementsDatabase_Impl extends EntitlementsDatabase {
    /**
     * Cached DAO, volatile so that a DAO built under the lock in entitlementDao is seen fully
     * constructed by threads that read the field without the lock.
     */
    public volatile EntitlementDao_Impl _entitlementDao;

    @Override // de.talnolor.data.ticketing.EntitlementsDatabase
    public EntitlementDao entitlementDao() {
        EntitlementDao_Impl entitlementDaoImpl;
        // Fast path with no locking once the DAO exists.
        if (this._entitlementDao != null) {
            return this._entitlementDao;
        }
        // Double-checked locking: the second null test stops two threads that both passed the
        // first check from building two DAOs.
        synchronized (this) {
            if (this._entitlementDao == null) {
                this._entitlementDao = new EntitlementDao_Impl(this);
            }
            entitlementDaoImpl = this._entitlementDao;
        }
        return entitlementDaoImpl;
    }

    @Override // talnolor.RoomDatabase
    public androidx.room.InvalidationTracker createInvalidationTracker() {
        // Both tables are watched, so observers of either are notified after writes; the empty
        // maps mean there are no shadow tables and no views.
        return new androidx.room.InvalidationTracker(this, new HashMap(0), new HashMap(0), "entitlementMeta", "entitlementContent");
    }

    @Override // talnolor.RoomDatabase
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfig) {
        // The delegate carries schema version 2; the first hash is compared with the one stored in
        // room_master_table on open to detect a schema that differs from this code, and the second
        // is accepted as the legacy form of that hash.
        return databaseConfig.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(databaseConfig.context).name(databaseConfig.name).callback(new RoomOpenHelper(databaseConfig, new RoomOpenHelper.Delegate(2) {
            @Override // talnolor.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Column types and NOT NULL flags here must match the TableInfo built in
                // onValidateSchema, or validation after a migration fails; id is the primary key,
                // so there is one row per id.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `entitlementMeta` (`id` TEXT NOT NULL, `sortingIndex` INTEGER NOT NULL, `name` TEXT, `info` TEXT, `price` TEXT, `providerIconUrl` TEXT, `loadURL` TEXT, `errorURL` TEXT, `entitlementObjectType` TEXT, `loadingState` TEXT, `httpStatus` INTEGER NOT NULL, `purchasedAt` INTEGER NOT NULL, `validFrom` INTEGER NOT NULL, `validUntil` INTEGER NOT NULL, `entitlementStatus` TEXT, `bookingId` TEXT, `entitlementOptions` TEXT NOT NULL, `displayState` TEXT, `bookeeType` TEXT, PRIMARY KEY(`id`))");
                // One content row per entitlementId, since that column alone is the primary key.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `entitlementContent` (`entitlementId` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`entitlementId`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 holds the identity hash; INSERT OR REPLACE keeps it a single row even
                // when the tables are recreated.
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b029b244b96e4c61bddf0af1314a1dae')");
            }

            @Override // talnolor.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Runs when Room rebuilds the schema destructively; registered callbacks are told
                // afterwards so they can react to the lost data.
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `entitlementMeta`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `entitlementContent`");
                if (EntitlementsDatabase_Impl.this.mCallbacks != null) {
                    Iterator it = EntitlementsDatabase_Impl.this.mCallbacks.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).onDestructiveMigration(supportSQLiteDatabase);
                    }
                }
            }

            @Override // talnolor.RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Only user callbacks run here, because the tables were already made in
                // createAllTables.
                if (EntitlementsDatabase_Impl.this.mCallbacks != null) {
                    Iterator it = EntitlementsDatabase_Impl.this.mCallbacks.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).onCreate(supportSQLiteDatabase);
                    }
                }
            }

            @Override // talnolor.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // The connection is stored and the invalidation tracker started before the user
                // callbacks, so a callback that queries or observes already has both.
                EntitlementsDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
                EntitlementsDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                if (EntitlementsDatabase_Impl.this.mCallbacks != null) {
                    Iterator it = EntitlementsDatabase_Impl.this.mCallbacks.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            @Override // talnolor.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            @Override // talnolor.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Clears FTS sync triggers after any migration step.
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            @Override // talnolor.RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                HashMap hashMap = new HashMap(19);
                // Each Column gives name, SQL type, NOT NULL flag, position in the primary key (0
                // when not part of it) and default value; id at position 1 is the only key column.
                hashMap.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap.put("sortingIndex", new TableInfo.Column("sortingIndex", "INTEGER", true, 0, null, 1));
                hashMap.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                hashMap.put("info", new TableInfo.Column("info", "TEXT", false, 0, null, 1));
                hashMap.put("price", new TableInfo.Column("price", "TEXT", false, 0, null, 1));
                hashMap.put("providerIconUrl", new TableInfo.Column("providerIconUrl", "TEXT", false, 0, null, 1));
                hashMap.put("loadURL", new TableInfo.Column("loadURL", "TEXT", false, 0, null, 1));
                hashMap.put("errorURL", new TableInfo.Column("errorURL", "TEXT", false, 0, null, 1));
                hashMap.put("entitlementObjectType", new TableInfo.Column("entitlementObjectType", "TEXT", false, 0, null, 1));
                hashMap.put("loadingState", new TableInfo.Column("loadingState", "TEXT", false, 0, null, 1));
                hashMap.put("httpStatus", new TableInfo.Column("httpStatus", "INTEGER", true, 0, null, 1));
                hashMap.put("purchasedAt", new TableInfo.Column("purchasedAt", "INTEGER", true, 0, null, 1));
                hashMap.put("validFrom", new TableInfo.Column("validFrom", "INTEGER", true, 0, null, 1));
                hashMap.put("validUntil", new TableInfo.Column("validUntil", "INTEGER", true, 0, null, 1));
                hashMap.put("entitlementStatus", new TableInfo.Column("entitlementStatus", "TEXT", false, 0, null, 1));
                hashMap.put("bookingId", new TableInfo.Column("bookingId", "TEXT", false, 0, null, 1));
                hashMap.put("entitlementOptions", new TableInfo.Column("entitlementOptions", "TEXT", true, 0, null, 1));
                hashMap.put("displayState", new TableInfo.Column("displayState", "TEXT", false, 0, null, 1));
                hashMap.put("bookeeType", new TableInfo.Column("bookeeType", "TEXT", false, 0, null, 1));
                // The empty sets say this entity declares no foreign keys and no indices.
                TableInfo tableInfo = new TableInfo("entitlementMeta", hashMap, new HashSet(0), new HashSet(0));
                TableInfo read = TableInfo.read(supportSQLiteDatabase, "entitlementMeta");
                // On a mismatch the check stops here and returns the expected and found layouts in
                // its message, so entitlementContent is not checked at all.
                if (!tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(false, "entitlementMeta(de.talnolor.data.ticketing.EntitlementMeta).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                HashMap hashMap2 = new HashMap(2);
                hashMap2.put("entitlementId", new TableInfo.Column("entitlementId", "TEXT", true, 1, null, 1));
                hashMap2.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, 1));
                TableInfo tableInfo2 = new TableInfo("entitlementContent", hashMap2, new HashSet(0), new HashSet(0));
                TableInfo read2 = TableInfo.read(supportSQLiteDatabase, "entitlementContent");
                // Success is reported only when both tables matched.
                if (tableInfo2.equals(read2)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "entitlementContent(de.talnolor.data.ticketing.EntitlementContent).\n Expected:\n" + tableInfo2 + "\n Found:\n" + read2);
            }
        }, "b029b244b96e4c61bddf0af1314a1dae", "fe65eb2c76436acecd0777375f34d465")).build());
    }

    @Override // talnolor.RoomDatabase
    public Set getRequiredAutoMigrationSpecs() {
        // No auto-migration spec classes are required.
        return new HashSet();
    }

    @Override // talnolor.RoomDatabase
    public Map getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // The DAO needs no type converters, which the empty list records.
        hashMap.put(EntitlementDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override // talnolor.RoomDatabase
    public List getAutoMigrations(Map map) {
        // No auto-migrations are generated; the spec map passed in is ignored.
        return new ArrayList();
    }

    @Override
    public void clearAllTables() {
        // Empties both tables; false tells performClear there are no foreign keys to handle during
        // the clear.
        super.performClear(false, "entitlementMeta", "entitlementContent");
    }
}
