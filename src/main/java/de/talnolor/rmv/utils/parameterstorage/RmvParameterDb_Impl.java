/*
 * Room database implementation with one table, parameters, whose rows carry an integer id, a
 * timestamp and a data text. createOpenHelper wraps a version-1 RoomOpenHelper delegate, which
 * creates, drops, validates and opens that schema, inside the open helper made by the configured
 * factory. On open, the delegate stores the database in mDatabase, starts the invalidation tracker
 * and forwards the event to registered callbacks. getParameterDao lazily creates one DAO that
 * every caller shares.
 */
package de.talnolor.rmv.utils.parameterstorage;

import androidx.room.InvalidationTracker;

import talnolor.RmvParameterDao;
import talnolor.RmvParameterDaoImpl;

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

public final class RmvParameterDb_Impl extends RmvParameterDb {
    /**
     * Cached DAO; volatile so a thread that skips the lock in getParameterDao still sees a fully
     * constructed instance.
     */
    public volatile RmvParameterDaoImpl _parameterDao;

    /**
     * Watches only the parameters table; the empty maps mean there are no shadow tables and no
     * views to map onto it.
     */
    @Override
    public final InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this,
                new HashMap<String, String>(0), new HashMap<String, Set<String>>(0),
                "parameters");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 1 of the schema. If the identity hash stored in the file differs from the first
        // hash below, Room migrates, or drops and rebuilds the tables when destructive fallback
        // applies.
        final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public final void createAllTables(SupportSQLiteDatabase _db) {
                // id has no AUTOINCREMENT and no generated value, so each row needs a non-null id,
                // and inserting an id that already exists conflicts with the primary key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `parameters` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash must equal the first hash passed to RoomOpenHelper below; change both together
                // with any schema change.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6c6453b18719ed8f865b28ade307119f')");
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops only the parameters table; the identity row in room_master_table is
                // overwritten when createAllTables runs again.
                _db.execSQL("DROP TABLE IF EXISTS `parameters`");
                // Callbacks hear about a destructive migration only after the table is gone, so
                // they see the emptied database.
                final List<? extends RoomDatabase.Callback> _callbacks = RmvParameterDb_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        _callbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            // Called only when the file is first created, after createAllTables, so callbacks can
            // seed data into the new table.
            @Override
            public final void onCreate(SupportSQLiteDatabase _db) {
                final List<? extends RoomDatabase.Callback> _callbacks = RmvParameterDb_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        _callbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase _db) {
                // Stores the database before starting the tracker and calling callbacks, since
                // both use the open connection.
                RmvParameterDb_Impl.this.mDatabase = _db;
                RmvParameterDb_Impl.this.internalInitInvalidationTracker(_db);
                final List<? extends RoomDatabase.Callback> _callbacks = RmvParameterDb_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        _callbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public final void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Drops Room's FTS sync triggers ahead of migrating; no FTS table exists in this
            // schema.
            @Override
            public final void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Compares the declared columns with those read from the file; a mismatch yields an
            // invalid result whose message lists expected and found, and Room will not open the
            // database.
            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsParameters = new HashMap<String, TableInfo.Column>(3);
                // id is NOT NULL with primary key position 1; timestamp and data are NOT NULL with
                // position 0, and none has a default value.
                _columnsParameters.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsParameters.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                _columnsParameters.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, 1));
                final HashSet _foreignKeysParameters = new HashSet(0);
                final HashSet _indicesParameters = new HashSet(0);
                final TableInfo _infoParameters = new TableInfo("parameters", _columnsParameters, _foreignKeysParameters, _indicesParameters);
                final TableInfo _existingParameters = TableInfo.read(_db, "parameters");
                if (! _infoParameters.equals(_existingParameters)) {
                    return new RoomOpenHelper.ValidationResult(false, "parameters(de.talnolor.rmv.utils.parameterstorage.RmvParameterEntity).\n"
                            + " Expected:\n" + _infoParameters + "\n"
                            + " Found:\n" + _existingParameters);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "6c6453b18719ed8f865b28ade307119f", "e84c15f3a684586e10acc54ef7d560e4");
        // Routes the platform helper's open lifecycle into the RoomOpenHelper and names the file
        // from configuration.name.
        final SupportSQLiteOpenHelper.Configuration _sqlTalkBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name).callback(_openHelper).build();
        return configuration.sqliteOpenHelperFactory.create(_sqlTalkBuilder);
    }

    /**
     * Returns an empty list since no auto-migrations exist for this database.
     */
    @Override
    public final List getAutoMigrations(Map autoMigrationSpecs) {
        return new ArrayList();
    }

    /**
     * No auto-migration specs are required, so the set is empty.
     */
    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    /**
     * The DAO appears with an empty list, so Room checks for no type converters.
     */
    @Override
    public final Map getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(RmvParameterDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    /**
     * Checks without locking first, then repeats the check under the lock, so concurrent first
     * calls build a single RmvParameterDaoImpl.
     */
    @Override
    public final RmvParameterDao getParameterDao() {
        if (_parameterDao != null) {
            return _parameterDao;
        } else {
            synchronized(this) {
                if(_parameterDao == null) {
                    _parameterDao = new RmvParameterDaoImpl(this);
                }
                return _parameterDao;
            }
        }
    }

    /**
     * Deletes all rows of parameters; false means there are no foreign keys to defer during the
     * clear.
     */
    @Override
    public void clearAllTables() {
        super.performClear(false, "parameters");
    }
}
