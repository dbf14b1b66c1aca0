/*
 * Room database implementation with one table, matomoEvents, whose rows hold an auto-incremented
 * id, a timestamp and a text of query parameters. createOpenHelper builds a version-1
 * RoomOpenHelper delegate that creates, drops, validates and opens this schema, and passes it to
 * the configured SQLite open helper factory. On open, the delegate stores the database in
 * mDatabase and starts the invalidation tracker. It then forwards open, create and
 * destructive-migration events to any registered RoomDatabase callbacks. getMatomoEventDao lazily
 * builds a single DAO bound to this database and returns it to every caller.
 */
package de.talnolor.rmv.matomo;

import androidx.room.InvalidationTracker;

import talnolor.RmvMatomoTrackingEventDao;
import talnolor.RmvMatomoTrackingEventDaoImpl;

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

public final class RmvMatomoTrackingEventDb_Impl extends RmvMatomoTrackingEventDb {
    /**
     * Cached DAO, kept volatile so the unlocked null check in getMatomoEventDao sees an instance
     * fully published by another thread.
     */
    public volatile RmvMatomoTrackingEventDaoImpl _matomoEventDao;

    /**
     * Only matomoEvents is tracked, and both maps are empty because there are no shadow tables or
     * views, so observers react to writes on that one table.
     */
    @Override
    public final InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this,
                new HashMap<String, String>(0), new HashMap<String, Set<String>>(0),
                "matomoEvents");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1. Room compares the stored identity hash with the first hash passed
        // after this delegate, and runs migrations when they differ; if no path exists and
        // destructive fallback is allowed, it drops and re-creates the tables.
        final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public final void createAllTables(SupportSQLiteDatabase _db) {
                // AUTOINCREMENT stops SQLite from handing out the ids of deleted rows again, so
                // ids only grow.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `matomoEvents` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `queryParams` TEXT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash must equal the first hash passed to RoomOpenHelper below; change both together
                // with any schema change.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '412cf4dbac8ed47075a098df90721e43')");
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase _db) {
                // Only the data table is dropped; room_master_table stays, and createAllTables
                // later overwrites its single row 42 through INSERT OR REPLACE.
                _db.execSQL("DROP TABLE IF EXISTS `matomoEvents`");
                final List<? extends RoomDatabase.Callback> _callbacks = RmvMatomoTrackingEventDb_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        _callbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase _db) {
                final List<? extends RoomDatabase.Callback> _callbacks = RmvMatomoTrackingEventDb_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        _callbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set first so the tracker setup and the callbacks that follow work
                // against the newly opened database.
                RmvMatomoTrackingEventDb_Impl.this.mDatabase = _db;
                RmvMatomoTrackingEventDb_Impl.this.internalInitInvalidationTracker(_db);
                final List<? extends RoomDatabase.Callback> _callbacks = RmvMatomoTrackingEventDb_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        _callbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public final void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Removes Room's FTS sync triggers before a migration runs; this schema defines no FTS
            // tables.
            @Override
            public final void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Builds the expected TableInfo and compares it with the one read from the file; an
            // invalid result makes Room refuse the database, and the message shows both versions.
            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsMatomoEvents = new HashMap<String, TableInfo.Column>(3);
                // Arguments are name, SQL type, NOT NULL, primary key position (1 for id, 0 for
                // the other columns), no default value, and created from the entity.
                _columnsMatomoEvents.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsMatomoEvents.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                _columnsMatomoEvents.put("queryParams", new TableInfo.Column("queryParams", "TEXT", true, 0, null, 1));
                final HashSet _foreignKeysMatomoEvents = new HashSet(0);
                final HashSet _indicesMatomoEvents = new HashSet(0);
                final TableInfo _infoMatomoEvents = new TableInfo("matomoEvents", _columnsMatomoEvents, _foreignKeysMatomoEvents, _indicesMatomoEvents);
                final TableInfo _existingMatomoEvents = TableInfo.read(_db, "matomoEvents");
                if (! _infoMatomoEvents.equals(_existingMatomoEvents)) {
                    return new RoomOpenHelper.ValidationResult(false, "matomoEvents(de.talnolor.rmv.matomo.RmvMatomoTrackingEventEntity).\n"
                            + " Expected:\n" + _infoMatomoEvents + "\n"
                            + " Found:\n" + _existingMatomoEvents);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "412cf4dbac8ed47075a098df90721e43", "0dc934d14f6d718e9a9a58bc08f469cf");
        // Makes the RoomOpenHelper the callback of the platform helper, so the helper's create,
        // upgrade and open events reach the delegate above; configuration.name picks the database
        // file.
        final SupportSQLiteOpenHelper.Configuration _sqlTalkBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name).callback(_openHelper).build();
        return configuration.sqliteOpenHelperFactory.create(_sqlTalkBuilder);
    }

    /**
     * No auto-migrations are declared, so an empty list comes back whatever specs are passed.
     */
    @Override
    public final List getAutoMigrations(Map autoMigrationSpecs) {
        return new ArrayList();
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    /**
     * Maps the DAO to an empty list, meaning it needs no type converters.
     */
    @Override
    public final Map getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(RmvMatomoTrackingEventDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    /**
     * Double-checked locking: the fast path returns the cached DAO without a lock; otherwise the
     * null check repeats under the lock, so racing threads create only one instance.
     */
    @Override
    public final RmvMatomoTrackingEventDao getMatomoEventDao() {
        if (_matomoEventDao != null) {
            return _matomoEventDao;
        } else {
            synchronized(this) {
                if(_matomoEventDao == null) {
                    _matomoEventDao = new RmvMatomoTrackingEventDaoImpl(this);
                }
                return _matomoEventDao;
            }
        }
    }

    /**
     * The false argument tells performClear there are no foreign keys to defer while it deletes
     * every row of matomoEvents.
     */
    @Override
    public void clearAllTables() {
        super.performClear(false, "matomoEvents");
    }
}
