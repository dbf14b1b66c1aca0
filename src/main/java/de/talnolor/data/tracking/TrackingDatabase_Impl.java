/*
 * Sets up the SQLite side of TrackingDatabase: schema version 1 with the one table tracking_event,
 * created on a new file and checked against the expected columns on every later open.
 * createOpenHelper gives a RoomOpenHelper delegate to the configured open-helper factory. The
 * delegate creates or drops the table, keeps the opened handle, starts the invalidation tracker
 * and then passes each event on to the registered RoomDatabase callbacks. trackingDao() builds one
 * TrackingDao_Impl on its first call and returns that same DAO on later calls.
 */
package de.talnolor.data.tracking;


import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Room's implementation of TrackingDatabase: one table, tracking_event, whose columns follow TrackingEvent and the
 * insert statement of TrackingEventInsertionAdapter.
 */
public final class TrackingDatabase_Impl extends TrackingDatabase {
  /**
   * Written only under the lock in trackingDao(); volatile, so a thread that reads it as non-null
   * also sees a fully built DAO.
   */
  public volatile TrackingDao_Impl _trackingDao;

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
    // Delegate(1) sets the schema version to 1, which the open helper compares with the version
    // stored in the file.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase _db) {
        // Column types and NOT NULL flags must match onValidateSchema, or the next open reports
        // the table as invalid; AUTOINCREMENT keeps ids of deleted rows from being handed out
        // again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tracking_event` (`trackingKey` TEXT NOT NULL, `parameter` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema's identity hash in Room's master row; on later opens Room reads it
        // back and compares it with the hashes passed to RoomOpenHelper with this delegate.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ee8ccc01c6d5b720be965e4e764ce2fc')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase _db) {
        // Reached only when Room rebuilds the file destructively; after the table is gone, each
        // registered callback gets onDestructiveMigration with the same handle.
        _db.execSQL("DROP TABLE IF EXISTS `tracking_event`");
        if (TrackingDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = TrackingDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) TrackingDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase _db) {
        if (TrackingDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = TrackingDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) TrackingDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase _db) {
        // Handle and tracker are set up before the callbacks run, so a callback that reads or
        // writes finds the database ready.
        TrackingDatabase_Impl.this.mDatabase = _db;
        TrackingDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (TrackingDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = TrackingDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) TrackingDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase _db) {
        // Removes Room's FTS sync triggers before a migration; this schema has no FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
        // The expected shape of tracking_event: each column with its type, NOT NULL flag and
        // primary-key position (1 for id, 0 for the rest), with no foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columnsTrackingEvent = new HashMap<String, TableInfo.Column>(4);
        _columnsTrackingEvent.put("trackingKey", new TableInfo.Column("trackingKey", "TEXT", true, 0, null, 1));
        _columnsTrackingEvent.put("parameter", new TableInfo.Column("parameter", "TEXT", true, 0, null, 1));
        _columnsTrackingEvent.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsTrackingEvent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet _foreignKeysTrackingEvent = new HashSet<>(0);
        final HashSet _indicesTrackingEvent = new HashSet<>(0);
        final TableInfo _infoTrackingEvent = new TableInfo("tracking_event", _columnsTrackingEvent, _foreignKeysTrackingEvent, _indicesTrackingEvent);
        final TableInfo _existingTrackingEvent = TableInfo.read(_db, "tracking_event");
        // TableInfo.read takes the table as it is in the file; any difference, such as a nullable
        // parameter column, fails validation and puts both descriptions in the message.
        if (!_infoTrackingEvent.equals(_existingTrackingEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "tracking_event(de.talnolor.data.tracking.TrackingEvent).\n"
                  + " Expected:\n" + _infoTrackingEvent + "\n"
                  + " Found:\n" + _existingTrackingEvent);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ee8ccc01c6d5b720be965e4e764ce2fc", "ee8ccc01c6d5b720be965e4e764ce2fc");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openHelper).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap _shadowTablesMap = new HashMap<>(0);
    final HashMap _viewTables = new HashMap<>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tracking_event");
  }

  @Override
  public final List getAutoMigrations(final Map autoMigrationSpecs) {
    return new ArrayList<>();
  }

  @Override
  public final Set getRequiredAutoMigrationSpecs() {
    final Set _autoMigrationSpecsSet = new HashSet<>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO needs no type converters, because TrackingDao_Impl turns MyCalendar into a long
    // itself.
    _typeConvertersMap.put(TrackingDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final TrackingDao trackingDao() {
    // Double-checked locking: the unlocked read covers the usual case, and the second check under
    // the lock keeps two threads from each building a DAO.
    if (_trackingDao != null) {
      return _trackingDao;
    } else {
      synchronized(this) {
        if(_trackingDao == null) {
          _trackingDao = new TrackingDao_Impl(this);
        }
        return _trackingDao;
      }
    }
  }

    @Override
    public void clearAllTables() {
        // Deletes every row of tracking_event through RoomDatabase's clear routine; the table
        // itself stays.
        super.performClear(true, "tracking_event");
    }
}
