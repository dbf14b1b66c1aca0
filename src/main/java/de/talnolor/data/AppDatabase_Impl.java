/*
 * Room database for a single ShortcutCandidate table at schema version 1. createOpenHelper wraps a
 * delegate that creates, drops, validates and opens the schema, then hands the resulting callback
 * to the configured SQLite helper factory. The invalidation tracker watches only
 * ShortcutCandidate. The DAO is created lazily, once per database instance.
 */
package de.talnolor.data;

import androidx.room.InvalidationTracker;

import talnolor.AppDatabase2;
import androidx.room.DatabaseConfiguration;
import androidx.room.util.DBUtil;
import talnolor.LocationDatabase;
import talnolor.LocationDatabase_Impl;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.util.TableInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so that the unlocked first read in getShortcutCandidateDao sees a fully built DAO.
   */
  public volatile LocationDatabase_Impl shortcutCandidateDao;

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to Delegate is the schema version. The two hash strings passed after the
    // delegate are used by RoomOpenHelper to check that the stored schema matches this code.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public final void createAllTables(final SupportSQLiteDatabase _db) {
        // systemId is the primary key. payload and lastUsage are the only nullable columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ShortcutCandidate` (`systemId` TEXT NOT NULL, `type` TEXT NOT NULL, `key` TEXT NOT NULL, `payload` TEXT, `registered` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `lastUsage` INTEGER, PRIMARY KEY(`systemId`))");
        // Unique on the pair (type, key), so two rows can share a type or a key but never both.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ShortcutCandidate_type_key` ON `ShortcutCandidate` (`type`, `key`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one identity row, which RoomOpenHelper reads on later
        // opens to detect a schema change.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c340ca227bb0fccfedbe9ba9223069dc')");
      }

      @Override
      public final void dropAllTables(final SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `ShortcutCandidate`");
        // Registered callbacks, if any, are told that a destructive migration happened after the
        // table is dropped.
        final List<? extends AppDatabase2.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (AppDatabase2.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public final void onCreate(final SupportSQLiteDatabase _db) {
        final List<? extends AppDatabase2.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (AppDatabase2.Callback _callback : _callbacks) {
            _callback.onCreate(_db);
          }
        }
      }

      @Override
      public final void onOpen(final SupportSQLiteDatabase _db) {
        // The database is stored and the invalidation tracker is set up before callbacks run, so
        // onOpen callbacks can already use both.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        final List<? extends AppDatabase2.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (AppDatabase2.Callback _callback : _callbacks) {
            _callback.onOpen(_db);
          }
        }
      }

      @Override
      public final void onPostMigrate(final SupportSQLiteDatabase _db) {
      }

      @Override
      public final void onPreMigrate(final SupportSQLiteDatabase _db) {
        // Removes the full-text-search sync triggers before a migration changes the schema.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public final RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsShortcutCandidate = new HashMap<String, TableInfo.Column>(7);
        // In each Column the boolean is NOT NULL and the following integer is the primary key
        // position: 1 for systemId, 0 for the rest.
        _columnsShortcutCandidate.put("systemId", new TableInfo.Column("systemId", "TEXT", true, 1, null, 1));
        _columnsShortcutCandidate.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsShortcutCandidate.put("key", new TableInfo.Column("key", "TEXT", true, 0, null, 1));
        _columnsShortcutCandidate.put("payload", new TableInfo.Column("payload", "TEXT", false, 0, null, 1));
        _columnsShortcutCandidate.put("registered", new TableInfo.Column("registered", "INTEGER", true, 0, null, 1));
        _columnsShortcutCandidate.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, 1));
        _columnsShortcutCandidate.put("lastUsage", new TableInfo.Column("lastUsage", "INTEGER", false, 0, null, 1));
        final HashSet _foreignKeysShortcutCandidate = new HashSet<>(0);
        final HashSet<TableInfo.Index> _indicesShortcutCandidate = new HashSet<TableInfo.Index>(1);
        _indicesShortcutCandidate.add(new TableInfo.Index("index_ShortcutCandidate_type_key", true, Arrays.asList("type", "key"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoShortcutCandidate = new TableInfo("ShortcutCandidate", _columnsShortcutCandidate, _foreignKeysShortcutCandidate, _indicesShortcutCandidate);
        // Reads the actual table layout from the open database so it can be compared with the
        // expected one built above.
        final TableInfo _existingShortcutCandidate = TableInfo.read(_db, "ShortcutCandidate");
        // Any difference in columns, foreign keys or indices gives a failed result whose message
        // shows both layouts.
        if (! _infoShortcutCandidate.equals(_existingShortcutCandidate)) {
          return new RoomOpenHelper.ValidationResult(false, "ShortcutCandidate(de.talnolor.shortcuts.ShortcutCandidate).\n"
                  + " Expected:\n" + _infoShortcutCandidate + "\n"
                  + " Found:\n" + _existingShortcutCandidate);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c340ca227bb0fccfedbe9ba9223069dc", "bedb3ab7fbdb817f678607ec5194cb37");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name).callback(_openCallback).build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables and no views, so only changes to ShortcutCandidate notify observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ShortcutCandidate");
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO needs no type converters.
    _typeConvertersMap.put(LocationDatabase.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set getRequiredAutoMigrationSpecs() {
    final HashSet _autoMigrationSpecsSet = new HashSet<>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List getAutoMigrations(final Map autoMigrationSpecs) {
    final List _autoMigrations = new ArrayList<>();
    return _autoMigrations;
  }

  @Override
  public final LocationDatabase getShortcutCandidateDao() {
    // Double-checked locking: the usual path returns without locking, and the check is repeated
    // under the lock so concurrent first calls build only one DAO.
    if (shortcutCandidateDao != null) {
      return shortcutCandidateDao;
    } else {
      synchronized(this) {
        if(shortcutCandidateDao == null) {
          shortcutCandidateDao = new LocationDatabase_Impl(this);
        }
        return shortcutCandidateDao;
      }
    }
  }

    @Override
    public void clearAllTables() {
        // Clears the only table this database defines.
        super.performClear(false, "ShortcutCandidate");
    }
}
