/*
 * Implements the push subscription database on Room: createOpenHelper wraps a RoomOpenHelper whose
 * delegate creates, drops, validates and opens a schema of four subscription tables and one push
 * event table. RoomOpenHelper calls these hooks when the file is created, migrated or opened, and
 * onOpen is where the database and the invalidation tracker are bound to this instance. The
 * tracker watches the same five tables, and the DAO is created once on demand and shared through a
 * volatile field. The CREATE statements, the column maps in onValidateSchema, the table lists and
 * the identity hash must all stay in agreement.
 */
package de.talnolor.data.push;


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

public final class PushDatabase_Impl extends PushDatabase {
  /**
   * Volatile so that a DAO built under the lock in getPushDao is seen fully constructed by threads
   * that take the unlocked fast path.
   */
  public volatile PushDao_Impl _pushDao;

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
    // Version 2 is the schema version Room compares with the version stored in the file to decide
    // whether migrations run.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase _db) {
        // The four subscription tables share the trailing columns from status to
        // notifyInitialDelay, and each uses its text id as primary key. Columns declared here
        // without NOT NULL must be marked nullable in onValidateSchema, so any change must be made
        // in both places.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `connection_abo` (`connection` TEXT NOT NULL, `reqParams` TEXT NOT NULL, `id` TEXT NOT NULL, `checksum` TEXT, `checksumAnyDay` TEXT, `isNavigationAbo` INTEGER NOT NULL, `status` TEXT NOT NULL, `selectedWeekdays` TEXT NOT NULL, `partDescription` TEXT, `monitorFlags` TEXT, `endDate` INTEGER, `subscribedChannelIds` TEXT NOT NULL, `noSound` INTEGER NOT NULL, `pauseLimit` INTEGER, `notifyDepartureWithoutRTMin` INTEGER NOT NULL, `notifyLeadTime` INTEGER NOT NULL, `notifyInitialDelay` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `interval_abo` (`reqParams` TEXT NOT NULL, `id` TEXT NOT NULL, `status` TEXT NOT NULL, `selectedWeekdays` TEXT NOT NULL, `partDescription` TEXT, `monitorFlags` TEXT, `endDate` INTEGER, `subscribedChannelIds` TEXT NOT NULL, `noSound` INTEGER NOT NULL, `pauseLimit` INTEGER, `notifyDepartureWithoutRTMin` INTEGER NOT NULL, `notifyLeadTime` INTEGER NOT NULL, `notifyInitialDelay` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // journey_abo adds the journey text, optional departure and arrival locations, and
        // optional departure and arrival times stored as integers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `journey_abo` (`journey` TEXT NOT NULL, `id` TEXT NOT NULL, `journeyDepartureLocation` TEXT, `journeyArrivalLocation` TEXT, `journeyDepartureTime` INTEGER, `journeyArrivalTime` INTEGER, `status` TEXT NOT NULL, `selectedWeekdays` TEXT NOT NULL, `partDescription` TEXT, `monitorFlags` TEXT, `endDate` INTEGER, `subscribedChannelIds` TEXT NOT NULL, `noSound` INTEGER NOT NULL, `pauseLimit` INTEGER, `notifyDepartureWithoutRTMin` INTEGER NOT NULL, `notifyLeadTime` INTEGER NOT NULL, `notifyInitialDelay` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // region_abo keys each row by the text id and stores the region as an integer regionId
        // with an optional name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `region_abo` (`regionId` INTEGER NOT NULL, `id` TEXT NOT NULL, `regionName` TEXT, `status` TEXT NOT NULL, `selectedWeekdays` TEXT NOT NULL, `partDescription` TEXT, `monitorFlags` TEXT, `endDate` INTEGER, `subscribedChannelIds` TEXT NOT NULL, `noSound` INTEGER NOT NULL, `pauseLimit` INTEGER, `notifyDepartureWithoutRTMin` INTEGER NOT NULL, `notifyLeadTime` INTEGER NOT NULL, `notifyInitialDelay` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Events use an auto-incremented integer id, and timestamp is the only optional column of
        // this table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `push_event` (`aboId` TEXT NOT NULL, `received` INTEGER NOT NULL, `message` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed row 42 stores the identity hash. It must equal the first hash passed to
        // RoomOpenHelper below, which Room checks on open to catch a schema that changed without a
        // version bump.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '04c006dda9cbfd884e25d575a0546445')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase _db) {
        // Used for destructive migration: only the five entity tables are dropped, so
        // room_master_table survives and is rewritten by INSERT OR REPLACE when the tables are
        // created again.
        _db.execSQL("DROP TABLE IF EXISTS `connection_abo`");
        _db.execSQL("DROP TABLE IF EXISTS `interval_abo`");
        _db.execSQL("DROP TABLE IF EXISTS `journey_abo`");
        _db.execSQL("DROP TABLE IF EXISTS `region_abo`");
        _db.execSQL("DROP TABLE IF EXISTS `push_event`");
        // Callbacks are notified only after every table is gone; the list may be null, so it is
        // checked first.
        if (PushDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = PushDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) PushDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase _db) {
        // Runs after createAllTables on a fresh file, so callbacks see the new tables already in
        // place.
        if (PushDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = PushDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) PushDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase _db) {
        // The database is stored and the invalidation tracker is initialised before callbacks run,
        // so queries a callback issues through this instance find both ready.
        PushDatabase_Impl.this.mDatabase = _db;
        PushDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (PushDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = PushDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) PushDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
          }
        }
      }

      // No work is needed after migration; the schema check runs separately through
      // onValidateSchema.
      @Override
      public void onPostMigrate(final SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase _db) {
        // Room removes FTS sync triggers before migrations run; none of the tables created here
        // are FTS tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Builds the expected shape of each table and compares it with the file, table by table, in
      // a fixed order. The first mismatch returns a failed result naming the entity class with
      // both descriptions, and Room then throws instead of opening the database.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsConnectionAbo = new HashMap<String, TableInfo.Column>(17);
        // The column arguments are name, affinity, not-null flag, primary key position (1 for id,
        // 0 otherwise), default value and origin; capacity 17 matches the 17 columns.
        _columnsConnectionAbo.put("connection", new TableInfo.Column("connection", "TEXT", true, 0, null, 1));
        _columnsConnectionAbo.put("reqParams", new TableInfo.Column("reqParams", "TEXT", true, 0, null, 1));
        _columnsConnectionAbo.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        // checksum has no NOT NULL in createAllTables, so its flag is false; changing either side
        // alone makes validation fail.
        _columnsConnectionAbo.put("checksum", new TableInfo.Column("checksum", "TEXT", false, 0, null, 1));
        _columnsConnectionAbo.put("checksumAnyDay", new TableInfo.Column("checksumAnyDay", "TEXT", false, 0, null, 1));
        _columnsConnectionAbo.put("isNavigationAbo", new TableInfo.Column("isNavigationAbo", "INTEGER", true, 0, null, 1));
        _columnsConnectionAbo.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        _columnsConnectionAbo.put("selectedWeekdays", new TableInfo.Column("selectedWeekdays", "TEXT", true, 0, null, 1));
        _columnsConnectionAbo.put("partDescription", new TableInfo.Column("partDescription", "TEXT", false, 0, null, 1));
        _columnsConnectionAbo.put("monitorFlags", new TableInfo.Column("monitorFlags", "TEXT", false, 0, null, 1));
        _columnsConnectionAbo.put("endDate", new TableInfo.Column("endDate", "INTEGER", false, 0, null, 1));
        _columnsConnectionAbo.put("subscribedChannelIds", new TableInfo.Column("subscribedChannelIds", "TEXT", true, 0, null, 1));
        _columnsConnectionAbo.put("noSound", new TableInfo.Column("noSound", "INTEGER", true, 0, null, 1));
        _columnsConnectionAbo.put("pauseLimit", new TableInfo.Column("pauseLimit", "INTEGER", false, 0, null, 1));
        _columnsConnectionAbo.put("notifyDepartureWithoutRTMin", new TableInfo.Column("notifyDepartureWithoutRTMin", "INTEGER", true, 0, null, 1));
        _columnsConnectionAbo.put("notifyLeadTime", new TableInfo.Column("notifyLeadTime", "INTEGER", true, 0, null, 1));
        _columnsConnectionAbo.put("notifyInitialDelay", new TableInfo.Column("notifyInitialDelay", "INTEGER", true, 0, null, 1));
        // No foreign keys or indices are declared for this table, so both expected sets are empty.
        final HashSet _foreignKeysConnectionAbo = new HashSet<>(0);
        final HashSet _indicesConnectionAbo = new HashSet<>(0);
        final TableInfo _infoConnectionAbo = new TableInfo("connection_abo", _columnsConnectionAbo, _foreignKeysConnectionAbo, _indicesConnectionAbo);
        // TableInfo.read queries the table's actual columns, foreign keys and indices from the
        // open file.
        final TableInfo _existingConnectionAbo = TableInfo.read(_db, "connection_abo");
        // Any difference in a column's name, affinity, nullability or key position, or an extra or
        // missing column, fails here.
        if (!_infoConnectionAbo.equals(_existingConnectionAbo)) {
          // The message names the table and its entity class and prints both the expected and the
          // found shape, which is what appears in the resulting error.
          return new RoomOpenHelper.ValidationResult(false, "connection_abo(de.talnolor.data.ConnectionPushAbo).\n"
                  + " Expected:\n" + _infoConnectionAbo + "\n"
                  + " Found:\n" + _existingConnectionAbo);
        }
        // Capacity 13: interval_abo has the shared columns plus only reqParams and id.
        final HashMap<String, TableInfo.Column> _columnsIntervalAbo = new HashMap<String, TableInfo.Column>(13);
        _columnsIntervalAbo.put("reqParams", new TableInfo.Column("reqParams", "TEXT", true, 0, null, 1));
        _columnsIntervalAbo.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsIntervalAbo.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        _columnsIntervalAbo.put("selectedWeekdays", new TableInfo.Column("selectedWeekdays", "TEXT", true, 0, null, 1));
        _columnsIntervalAbo.put("partDescription", new TableInfo.Column("partDescription", "TEXT", false, 0, null, 1));
        _columnsIntervalAbo.put("monitorFlags", new TableInfo.Column("monitorFlags", "TEXT", false, 0, null, 1));
        _columnsIntervalAbo.put("endDate", new TableInfo.Column("endDate", "INTEGER", false, 0, null, 1));
        _columnsIntervalAbo.put("subscribedChannelIds", new TableInfo.Column("subscribedChannelIds", "TEXT", true, 0, null, 1));
        _columnsIntervalAbo.put("noSound", new TableInfo.Column("noSound", "INTEGER", true, 0, null, 1));
        _columnsIntervalAbo.put("pauseLimit", new TableInfo.Column("pauseLimit", "INTEGER", false, 0, null, 1));
        _columnsIntervalAbo.put("notifyDepartureWithoutRTMin", new TableInfo.Column("notifyDepartureWithoutRTMin", "INTEGER", true, 0, null, 1));
        _columnsIntervalAbo.put("notifyLeadTime", new TableInfo.Column("notifyLeadTime", "INTEGER", true, 0, null, 1));
        _columnsIntervalAbo.put("notifyInitialDelay", new TableInfo.Column("notifyInitialDelay", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysIntervalAbo = new HashSet<>(0);
        final HashSet _indicesIntervalAbo = new HashSet<>(0);
        final TableInfo _infoIntervalAbo = new TableInfo("interval_abo", _columnsIntervalAbo, _foreignKeysIntervalAbo, _indicesIntervalAbo);
        final TableInfo _existingIntervalAbo = TableInfo.read(_db, "interval_abo");
        if (!_infoIntervalAbo.equals(_existingIntervalAbo)) {
          return new RoomOpenHelper.ValidationResult(false, "interval_abo(de.talnolor.data.IntervalPushAbo).\n"
                  + " Expected:\n" + _infoIntervalAbo + "\n"
                  + " Found:\n" + _existingIntervalAbo);
        }
        // journey_abo has 17 columns: six journey-specific ones including id, then the shared
        // eleven.
        final HashMap<String, TableInfo.Column> _columnsJourneyAbo = new HashMap<String, TableInfo.Column>(17);
        _columnsJourneyAbo.put("journey", new TableInfo.Column("journey", "TEXT", true, 0, null, 1));
        _columnsJourneyAbo.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsJourneyAbo.put("journeyDepartureLocation", new TableInfo.Column("journeyDepartureLocation", "TEXT", false, 0, null, 1));
        _columnsJourneyAbo.put("journeyArrivalLocation", new TableInfo.Column("journeyArrivalLocation", "TEXT", false, 0, null, 1));
        _columnsJourneyAbo.put("journeyDepartureTime", new TableInfo.Column("journeyDepartureTime", "INTEGER", false, 0, null, 1));
        _columnsJourneyAbo.put("journeyArrivalTime", new TableInfo.Column("journeyArrivalTime", "INTEGER", false, 0, null, 1));
        _columnsJourneyAbo.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        _columnsJourneyAbo.put("selectedWeekdays", new TableInfo.Column("selectedWeekdays", "TEXT", true, 0, null, 1));
        _columnsJourneyAbo.put("partDescription", new TableInfo.Column("partDescription", "TEXT", false, 0, null, 1));
        _columnsJourneyAbo.put("monitorFlags", new TableInfo.Column("monitorFlags", "TEXT", false, 0, null, 1));
        _columnsJourneyAbo.put("endDate", new TableInfo.Column("endDate", "INTEGER", false, 0, null, 1));
        _columnsJourneyAbo.put("subscribedChannelIds", new TableInfo.Column("subscribedChannelIds", "TEXT", true, 0, null, 1));
        _columnsJourneyAbo.put("noSound", new TableInfo.Column("noSound", "INTEGER", true, 0, null, 1));
        _columnsJourneyAbo.put("pauseLimit", new TableInfo.Column("pauseLimit", "INTEGER", false, 0, null, 1));
        _columnsJourneyAbo.put("notifyDepartureWithoutRTMin", new TableInfo.Column("notifyDepartureWithoutRTMin", "INTEGER", true, 0, null, 1));
        _columnsJourneyAbo.put("notifyLeadTime", new TableInfo.Column("notifyLeadTime", "INTEGER", true, 0, null, 1));
        _columnsJourneyAbo.put("notifyInitialDelay", new TableInfo.Column("notifyInitialDelay", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysJourneyAbo = new HashSet<>(0);
        final HashSet _indicesJourneyAbo = new HashSet<>(0);
        final TableInfo _infoJourneyAbo = new TableInfo("journey_abo", _columnsJourneyAbo, _foreignKeysJourneyAbo, _indicesJourneyAbo);
        final TableInfo _existingJourneyAbo = TableInfo.read(_db, "journey_abo");
        if (!_infoJourneyAbo.equals(_existingJourneyAbo)) {
          return new RoomOpenHelper.ValidationResult(false, "journey_abo(de.talnolor.data.JourneyPushAbo).\n"
                  + " Expected:\n" + _infoJourneyAbo + "\n"
                  + " Found:\n" + _existingJourneyAbo);
        }
        // region_abo has 14 columns; regionId is the only INTEGER NOT NULL column outside the
        // shared set.
        final HashMap<String, TableInfo.Column> _columnsRegionAbo = new HashMap<String, TableInfo.Column>(14);
        _columnsRegionAbo.put("regionId", new TableInfo.Column("regionId", "INTEGER", true, 0, null, 1));
        _columnsRegionAbo.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsRegionAbo.put("regionName", new TableInfo.Column("regionName", "TEXT", false, 0, null, 1));
        _columnsRegionAbo.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        _columnsRegionAbo.put("selectedWeekdays", new TableInfo.Column("selectedWeekdays", "TEXT", true, 0, null, 1));
        _columnsRegionAbo.put("partDescription", new TableInfo.Column("partDescription", "TEXT", false, 0, null, 1));
        _columnsRegionAbo.put("monitorFlags", new TableInfo.Column("monitorFlags", "TEXT", false, 0, null, 1));
        _columnsRegionAbo.put("endDate", new TableInfo.Column("endDate", "INTEGER", false, 0, null, 1));
        _columnsRegionAbo.put("subscribedChannelIds", new TableInfo.Column("subscribedChannelIds", "TEXT", true, 0, null, 1));
        _columnsRegionAbo.put("noSound", new TableInfo.Column("noSound", "INTEGER", true, 0, null, 1));
        _columnsRegionAbo.put("pauseLimit", new TableInfo.Column("pauseLimit", "INTEGER", false, 0, null, 1));
        _columnsRegionAbo.put("notifyDepartureWithoutRTMin", new TableInfo.Column("notifyDepartureWithoutRTMin", "INTEGER", true, 0, null, 1));
        _columnsRegionAbo.put("notifyLeadTime", new TableInfo.Column("notifyLeadTime", "INTEGER", true, 0, null, 1));
        _columnsRegionAbo.put("notifyInitialDelay", new TableInfo.Column("notifyInitialDelay", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysRegionAbo = new HashSet<>(0);
        final HashSet _indicesRegionAbo = new HashSet<>(0);
        final TableInfo _infoRegionAbo = new TableInfo("region_abo", _columnsRegionAbo, _foreignKeysRegionAbo, _indicesRegionAbo);
        final TableInfo _existingRegionAbo = TableInfo.read(_db, "region_abo");
        if (!_infoRegionAbo.equals(_existingRegionAbo)) {
          return new RoomOpenHelper.ValidationResult(false, "region_abo(de.talnolor.data.RegionPushAbo).\n"
                  + " Expected:\n" + _infoRegionAbo + "\n"
                  + " Found:\n" + _existingRegionAbo);
        }
        // push_event has 5 columns, and aboId is plain text with no declared foreign key to the
        // subscription tables.
        final HashMap<String, TableInfo.Column> _columnsPushEvent = new HashMap<String, TableInfo.Column>(5);
        _columnsPushEvent.put("aboId", new TableInfo.Column("aboId", "TEXT", true, 0, null, 1));
        _columnsPushEvent.put("received", new TableInfo.Column("received", "INTEGER", true, 0, null, 1));
        _columnsPushEvent.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, 1));
        // The auto-increment id is still described as primary key position 1 with not-null true,
        // matching its declaration.
        _columnsPushEvent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsPushEvent.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0, null, 1));
        final HashSet _foreignKeysPushEvent = new HashSet<>(0);
        final HashSet _indicesPushEvent = new HashSet<>(0);
        final TableInfo _infoPushEvent = new TableInfo("push_event", _columnsPushEvent, _foreignKeysPushEvent, _indicesPushEvent);
        final TableInfo _existingPushEvent = TableInfo.read(_db, "push_event");
        if (!_infoPushEvent.equals(_existingPushEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "push_event(de.talnolor.data.PushEvent).\n"
                  + " Expected:\n" + _infoPushEvent + "\n"
                  + " Found:\n" + _existingPushEvent);
        }
        // Reached only when all five tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "04c006dda9cbfd884e25d575a0546445", "517b8ad39dafcbd1f9a6607a45c4c729");
    // The file name comes from the Room configuration, and the RoomOpenHelper is installed as the
    // SQLite callback, so its create, upgrade and open hooks drive the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openHelper).build();
    // The configured factory decides which SQLite open helper implementation backs the database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because none of these tables has FTS shadow tables or is reached through
    // a database view.
    final HashMap _shadowTablesMap = new HashMap<>(0);
    final HashMap _viewTables = new HashMap<>(0);
    // Lists the tables whose writes notify observers; these names must match the created tables,
    // or changes to an omitted table are not reported.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "connection_abo","interval_abo","journey_abo","region_abo","push_event");
  }

  @Override
  public final List getAutoMigrations(final Map autoMigrationSpecs) {
    // No automatic migrations are declared, so this list and the spec set below are empty.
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
    // PushDao is registered with an empty list, meaning it needs no type converters.
    _typeConvertersMap.put(PushDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final PushDao getPushDao() {
    // Once the DAO exists, this fast path skips locking; the second null check inside the lock
    // keeps two racing threads from building two instances.
    if (_pushDao != null) {
      return _pushDao;
    } else {
      synchronized(this) {
        if(_pushDao == null) {
          _pushDao = new PushDao_Impl(this);
        }
        return _pushDao;
      }
    }
  }

    @Override
    public void clearAllTables() {
        // Deletes every row of the five tables but keeps the tables themselves, so the schema and
        // identity hash stay valid.
        super.performClear(true, "connection_abo", "interval_abo", "journey_abo", "region_abo", "push_event");
    }
}
