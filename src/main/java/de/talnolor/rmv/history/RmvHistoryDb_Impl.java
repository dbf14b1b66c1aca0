/*
 * Room database implementation for two tables, rmv_location_history and rmv_connection_history, at
 * schema version 1. createOpenHelper builds a RoomOpenHelper whose delegate creates, drops and
 * validates the tables and forwards lifecycle events to the registered callbacks. The configured
 * SQLite helper factory then wraps that helper. The DAOs are created lazily, once each, through
 * double-checked locking on volatile fields. The invalidation tracker watches both tables, and
 * clearAllTables empties them.
 */
package de.talnolor.rmv.history;

import androidx.room.InvalidationTracker;

import talnolor.ConnectionHistoryDao;
import talnolor.ConnectionHistoryDaoImpl;
import talnolor.LocationHistoryDao;
import talnolor.RmvConnectionHistoryDaoImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class RmvHistoryDb_Impl extends RmvHistoryDb {
    /**
     * Set lazily by the DAO getters; volatile so that the unlocked fast-path read sees a fully
     * built instance.
     */
    public volatile ConnectionHistoryDaoImpl connectionHistoryDao;
    public volatile RmvConnectionHistoryDaoImpl locationHistoryDao;

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 is the schema version, and the two strings after the delegate are the identity
        // hash and the legacy hash that RoomOpenHelper checks against room_master_table.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public final void createAllTables(SupportSQLiteDatabase database) {
                // These column sets must stay identical to what onValidateSchema expects, or
                // opening the database fails validation.
                database.execSQL("CREATE TABLE IF NOT EXISTS `rmv_location_history` (`location_history_key` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `location` TEXT NOT NULL, `favorite` INTEGER NOT NULL, `fav_index` INTEGER NOT NULL, `alias` TEXT, `icon` TEXT, PRIMARY KEY(`location_history_key`))");
                database.execSQL("CREATE TABLE IF NOT EXISTS `rmv_connection_history` (`connection_history_key` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `params` TEXT NOT NULL, `favorite` INTEGER NOT NULL, `fav_index` INTEGER NOT NULL, PRIMARY KEY(`connection_history_key`))");
                // Stores the identity hash in the single master row, and it must equal the first
                // hash passed to RoomOpenHelper below.
                database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '54ae985cd0b62e168ee86b3cd604b8de')");
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase database) {
                // Runs on destructive migration: it drops only the two data tables and then
                // notifies each callback.
                database.execSQL("DROP TABLE IF EXISTS `rmv_location_history`");
                database.execSQL("DROP TABLE IF EXISTS `rmv_connection_history`");
                List list = RmvHistoryDb_Impl.this.mCallbacks;
                if (list != null) {
                    for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) list) {
                        callback.onDestructiveMigration(database);
                    }
                }
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase database) {
                List list = RmvHistoryDb_Impl.this.mCallbacks;
                if (list != null) {
                    for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) list) {
                        callback.onCreate(database);
                    }
                }
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase database) {
                // Stores the database and starts the invalidation tracker before user callbacks
                // run, so those callbacks can already query and observe tables.
                RmvHistoryDb_Impl.this.mDatabase = database;
                RmvHistoryDb_Impl.this.internalInitInvalidationTracker(database);
                List list = RmvHistoryDb_Impl.this.mCallbacks;
                if (list != null) {
                    for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) list) {
                        callback.onOpen(database);
                    }
                }
            }

            @Override
            public final void onPostMigrate(SupportSQLiteDatabase database) {

            }

            @Override
            public final void onPreMigrate(SupportSQLiteDatabase database) {
                // Removes FTS sync triggers before migrating, although this schema declares no FTS
                // tables.
                DBUtil.dropFtsSyncTriggers(database);
            }

            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase database) {
                // Each Column gives name, type, notNull, primary-key position (1 for the key
                // column, 0 otherwise), no default and a created-from flag; no foreign keys or
                // indices are expected.
                HashMap hashMap = new HashMap(7);
                hashMap.put("location_history_key", new TableInfo.Column("location_history_key", "TEXT", true, 1, null, 1));
                hashMap.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                hashMap.put("location", new TableInfo.Column("location", "TEXT", true, 0, null, 1));
                hashMap.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, 1));
                hashMap.put("fav_index", new TableInfo.Column("fav_index", "INTEGER", true, 0, null, 1));
                // alias and icon are the only nullable columns, matching the TEXT columns created
                // without NOT NULL.
                hashMap.put("alias", new TableInfo.Column("alias", "TEXT", false, 0, null, 1));
                hashMap.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, 1));
                HashSet tableInfos = new HashSet(0);
                HashSet tableInfoIndexes = new HashSet(0);
                TableInfo tableInfo = new TableInfo("rmv_location_history", hashMap, tableInfos, tableInfoIndexes);
                TableInfo tableInfo2 = TableInfo.read(database, "rmv_location_history");
                // Any difference, such as an older file without the icon column, fails validation,
                // and the message shows both the expected and the found layout.
                if (!tableInfo.equals(tableInfo2)) {
                    return new RoomOpenHelper.ValidationResult(false, "rmv_location_history(de.talnolor.rmv.history.RmvLocationHistoryEntry).\n Expected:\n" + tableInfo + "\n Found:\n" + tableInfo2);
                }
                // The connection table is checked the same way with its five columns, and only
                // after the location table has passed.
                HashMap hashMap2 = new HashMap(5);
                hashMap2.put("connection_history_key", new TableInfo.Column("connection_history_key", "TEXT", true, 1, null, 1));
                hashMap2.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                hashMap2.put("params", new TableInfo.Column("params", "TEXT", true, 0, null, 1));
                hashMap2.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, 1));
                hashMap2.put("fav_index", new TableInfo.Column("fav_index", "INTEGER", true, 0, null, 1));
                HashSet tableInfos2 = new HashSet(0);
                HashSet tableInfoIndexes2 = new HashSet(0);
                TableInfo tableInfo3 = new TableInfo("rmv_connection_history", hashMap2, tableInfos2, tableInfoIndexes2);
                TableInfo tableInfo4 = TableInfo.read(database, "rmv_connection_history");
                if (!tableInfo3.equals(tableInfo4)) {
                    return new RoomOpenHelper.ValidationResult(false, "rmv_connection_history(de.talnolor.rmv.history.RmvConnectionHistoryEntry).\n Expected:\n" + tableInfo3 + "\n Found:\n" + tableInfo4);
                }
                // Valid only when both tables match exactly.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "54ae985cd0b62e168ee86b3cd604b8de", "7192e5c54c5603d787fdb28cfdfddb86");
        // Passes the Room helper as the callback of a platform open helper built by the configured
        // factory under the configured database name.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openHelper).build());
    }

    @Override
    public final List getAutoMigrations(Map autoMigrationSpecsMap) {
        // There are no auto migrations, so an empty list is returned.
        return new ArrayList();
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        // Both DAOs are registered with empty lists, meaning neither needs a type converter.
        HashMap map = new HashMap();
        map.put(ConnectionHistoryDao.class, Collections.emptyList());
        map.put(LocationHistoryDao.class, Collections.emptyList());
        return map;
    }

    @Override
    public final LocationHistoryDao getLocationHistoryDao() {
        RmvConnectionHistoryDaoImpl locationDao;
        // Fast path without the lock; the second check under the lock stops two threads from each
        // creating a DAO.
        if (this.locationHistoryDao != null) {
            return this.locationHistoryDao;
        }
        synchronized (this) {
            if (this.locationHistoryDao == null) {
                this.locationHistoryDao = new RmvConnectionHistoryDaoImpl(this);
            }
            locationDao = this.locationHistoryDao;
        }
        return locationDao;
    }

    @Override
    public final ConnectionHistoryDao getConnectionHistoryDao() {
        ConnectionHistoryDaoImpl connectionHistoryDao;
        // Same double-checked lazy creation as the location DAO, guarded by the same monitor.
        if (this.connectionHistoryDao != null) {
            return this.connectionHistoryDao;
        }
        synchronized (this) {
            if (this.connectionHistoryDao == null) {
                this.connectionHistoryDao = new ConnectionHistoryDaoImpl(this);
            }
            connectionHistoryDao = this.connectionHistoryDao;
        }
        return connectionHistoryDao;
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Uses empty shadow-table and view maps and tracks invalidation for both tables by name.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "rmv_location_history", "rmv_connection_history");
    }

    @Override
    public void clearAllTables() {
        // false means the clear needs no foreign-key handling; rows are deleted from both tables.
        super.performClear(false, "rmv_location_history", "rmv_connection_history");
    }
}
