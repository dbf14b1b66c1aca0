package de.talnolor.data.push;

import talnolor.e46;
import talnolor.e61;
import talnolor.f46;
import talnolor.ib5;
import talnolor.ob5;
import talnolor.p86;
import talnolor.v71;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The tables created in a, the names listed in g and the columns checked in the validation
 * callback must all stay in step. A table added to one place needs adding to the other two.
 */
public final class PushDatabase_Impl extends PushDatabase {
  public volatile PushDatabaseDao _pushDao;

  @Override
  public final f46 h(final v71 configuration) {
    final ob5 _openHelper = new ob5(configuration, new ob5.b(2) {
      @Override
      public void a(final e46 _db) {
        // The four *_abo tables share the trailing status and notify columns and differ only in
        // their leading columns. In each of them, id is TEXT and the sole primary key.
        _db.y("CREATE TABLE IF NOT EXISTS `connection_abo` (`connection` TEXT NOT NULL, `reqParams` TEXT NOT NULL, `id` TEXT NOT NULL, `checksum` TEXT, `checksumAnyDay` TEXT, `isNavigationAbo` INTEGER NOT NULL, `status` TEXT NOT NULL, `selectedWeekdays` TEXT NOT NULL, `partDescription` TEXT, `monitorFlags` TEXT, `endDate` INTEGER, `subscribedChannelIds` TEXT NOT NULL, `noSound` INTEGER NOT NULL, `pauseLimit` INTEGER, `notifyDepartureWithoutRTMin` INTEGER NOT NULL, `notifyLeadTime` INTEGER NOT NULL, `notifyInitialDelay` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.y("CREATE TABLE IF NOT EXISTS `interval_abo` (`reqParams` TEXT NOT NULL, `id` TEXT NOT NULL, `status` TEXT NOT NULL, `selectedWeekdays` TEXT NOT NULL, `partDescription` TEXT, `monitorFlags` TEXT, `endDate` INTEGER, `subscribedChannelIds` TEXT NOT NULL, `noSound` INTEGER NOT NULL, `pauseLimit` INTEGER, `notifyDepartureWithoutRTMin` INTEGER NOT NULL, `notifyLeadTime` INTEGER NOT NULL, `notifyInitialDelay` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.y("CREATE TABLE IF NOT EXISTS `journey_abo` (`journey` TEXT NOT NULL, `id` TEXT NOT NULL, `journeyDepartureLocation` TEXT, `journeyArrivalLocation` TEXT, `journeyDepartureTime` INTEGER, `journeyArrivalTime` INTEGER, `status` TEXT NOT NULL, `selectedWeekdays` TEXT NOT NULL, `partDescription` TEXT, `monitorFlags` TEXT, `endDate` INTEGER, `subscribedChannelIds` TEXT NOT NULL, `noSound` INTEGER NOT NULL, `pauseLimit` INTEGER, `notifyDepartureWithoutRTMin` INTEGER NOT NULL, `notifyLeadTime` INTEGER NOT NULL, `notifyInitialDelay` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.y("CREATE TABLE IF NOT EXISTS `region_abo` (`regionId` INTEGER NOT NULL, `id` TEXT NOT NULL, `regionName` TEXT, `status` TEXT NOT NULL, `selectedWeekdays` TEXT NOT NULL, `partDescription` TEXT, `monitorFlags` TEXT, `endDate` INTEGER, `subscribedChannelIds` TEXT NOT NULL, `noSound` INTEGER NOT NULL, `pauseLimit` INTEGER, `notifyDepartureWithoutRTMin` INTEGER NOT NULL, `notifyLeadTime` INTEGER NOT NULL, `notifyInitialDelay` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // No FOREIGN KEY is declared, so SQLite removes nothing here when an *_abo row is deleted.
        _db.y("CREATE TABLE IF NOT EXISTS `push_event` (`aboId` TEXT NOT NULL, `received` INTEGER NOT NULL, `message` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER)");
        _db.y("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps a single row, so re-running replaces the stored
        // hash instead of adding a row. The literal equals the first string passed after the
        // callback.
        _db.y("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '04c006dda9cbfd884e25d575a0546445')");
      }

      @Override
      public void b(final e46 _db) {
        // IF EXISTS keeps the drops from failing on tables that were never created. All five
        // tables go before the elements of h are called.
        _db.y("DROP TABLE IF EXISTS `connection_abo`");
        _db.y("DROP TABLE IF EXISTS `interval_abo`");
        _db.y("DROP TABLE IF EXISTS `journey_abo`");
        _db.y("DROP TABLE IF EXISTS `region_abo`");
        _db.y("DROP TABLE IF EXISTS `push_event`");
        if (PushDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = PushDatabase_Impl.this.h.size(); _i < _size; _i++) {
            ((ib5.b) PushDatabase_Impl.this.h.get(_i)).b(_db);
          }
        }
      }

      @Override
      public void c(final e46 _db) {
        if (PushDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = PushDatabase_Impl.this.h.size(); _i < _size; _i++) {
            ((ib5.b) PushDatabase_Impl.this.h.get(_i)).a(_db);
          }
        }
      }

      @Override
      public void d(final e46 _db) {
        PushDatabase_Impl.this.a_5 = _db;
        PushDatabase_Impl.this.y(_db);
        if (PushDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = PushDatabase_Impl.this.h.size(); _i < _size; _i++) {
            ((ib5.b) PushDatabase_Impl.this.h.get(_i)).c(_db);
          }
        }
      }

      @Override
      public void e(final e46 _db) {
      }

      @Override
      public void f(final e46 _db) {
        e61.b(_db);
      }

      @Override
      public ob5.c g(final e46 _db) {
        // The capacity 17 equals the column count. Each entry mirrors the column's declaration in
        // a. The boolean is true exactly for NOT NULL columns, and the fourth argument is 1 only
        // for id, the primary key. A change to one side must be made to the other, or the
        // comparison below fails.
        final HashMap<String, p86.a> _columnsConnectionAbo = new HashMap<String, p86.a>(17);
        _columnsConnectionAbo.put("connection", new p86.a("connection", "TEXT", true, 0, null, 1));
        _columnsConnectionAbo.put("reqParams", new p86.a("reqParams", "TEXT", true, 0, null, 1));
        _columnsConnectionAbo.put("id", new p86.a("id", "TEXT", true, 1, null, 1));
        _columnsConnectionAbo.put("checksum", new p86.a("checksum", "TEXT", false, 0, null, 1));
        _columnsConnectionAbo.put("checksumAnyDay", new p86.a("checksumAnyDay", "TEXT", false, 0, null, 1));
        _columnsConnectionAbo.put("isNavigationAbo", new p86.a("isNavigationAbo", "INTEGER", true, 0, null, 1));
        _columnsConnectionAbo.put("status", new p86.a("status", "TEXT", true, 0, null, 1));
        _columnsConnectionAbo.put("selectedWeekdays", new p86.a("selectedWeekdays", "TEXT", true, 0, null, 1));
        _columnsConnectionAbo.put("partDescription", new p86.a("partDescription", "TEXT", false, 0, null, 1));
        _columnsConnectionAbo.put("monitorFlags", new p86.a("monitorFlags", "TEXT", false, 0, null, 1));
        _columnsConnectionAbo.put("endDate", new p86.a("endDate", "INTEGER", false, 0, null, 1));
        _columnsConnectionAbo.put("subscribedChannelIds", new p86.a("subscribedChannelIds", "TEXT", true, 0, null, 1));
        _columnsConnectionAbo.put("noSound", new p86.a("noSound", "INTEGER", true, 0, null, 1));
        _columnsConnectionAbo.put("pauseLimit", new p86.a("pauseLimit", "INTEGER", false, 0, null, 1));
        _columnsConnectionAbo.put("notifyDepartureWithoutRTMin", new p86.a("notifyDepartureWithoutRTMin", "INTEGER", true, 0, null, 1));
        _columnsConnectionAbo.put("notifyLeadTime", new p86.a("notifyLeadTime", "INTEGER", true, 0, null, 1));
        _columnsConnectionAbo.put("notifyInitialDelay", new p86.a("notifyInitialDelay", "INTEGER", true, 0, null, 1));
        // No foreign keys or indices are expected. Adding either to the CREATE statement requires
        // adding it here as well.
        final HashSet _foreignKeysConnectionAbo = new HashSet<>(0);
        final HashSet _indicesConnectionAbo = new HashSet<>(0);
        final p86 _infoConnectionAbo = new p86("connection_abo", _columnsConnectionAbo, _foreignKeysConnectionAbo, _indicesConnectionAbo);
        final p86 _existingConnectionAbo = p86.a(_db, "connection_abo");
        // Validation stops at the first table that differs and returns a failing result. Its
        // message shows both the expected and the found description, and later tables are not
        // checked.
        if (!_infoConnectionAbo.equals(_existingConnectionAbo)) {
          return new ob5.c(false, "connection_abo(de.talnolor.data.ConnectionPushAbo).\n"
                  + " Expected:\n" + _infoConnectionAbo + "\n"
                  + " Found:\n" + _existingConnectionAbo);
        }
        // interval_abo has 13 columns and lacks the connection, checksum and isNavigationAbo
        // columns.
        final HashMap<String, p86.a> _columnsIntervalAbo = new HashMap<String, p86.a>(13);
        _columnsIntervalAbo.put("reqParams", new p86.a("reqParams", "TEXT", true, 0, null, 1));
        _columnsIntervalAbo.put("id", new p86.a("id", "TEXT", true, 1, null, 1));
        _columnsIntervalAbo.put("status", new p86.a("status", "TEXT", true, 0, null, 1));
        _columnsIntervalAbo.put("selectedWeekdays", new p86.a("selectedWeekdays", "TEXT", true, 0, null, 1));
        _columnsIntervalAbo.put("partDescription", new p86.a("partDescription", "TEXT", false, 0, null, 1));
        _columnsIntervalAbo.put("monitorFlags", new p86.a("monitorFlags", "TEXT", false, 0, null, 1));
        _columnsIntervalAbo.put("endDate", new p86.a("endDate", "INTEGER", false, 0, null, 1));
        _columnsIntervalAbo.put("subscribedChannelIds", new p86.a("subscribedChannelIds", "TEXT", true, 0, null, 1));
        _columnsIntervalAbo.put("noSound", new p86.a("noSound", "INTEGER", true, 0, null, 1));
        _columnsIntervalAbo.put("pauseLimit", new p86.a("pauseLimit", "INTEGER", false, 0, null, 1));
        _columnsIntervalAbo.put("notifyDepartureWithoutRTMin", new p86.a("notifyDepartureWithoutRTMin", "INTEGER", true, 0, null, 1));
        _columnsIntervalAbo.put("notifyLeadTime", new p86.a("notifyLeadTime", "INTEGER", true, 0, null, 1));
        _columnsIntervalAbo.put("notifyInitialDelay", new p86.a("notifyInitialDelay", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysIntervalAbo = new HashSet<>(0);
        final HashSet _indicesIntervalAbo = new HashSet<>(0);
        final p86 _infoIntervalAbo = new p86("interval_abo", _columnsIntervalAbo, _foreignKeysIntervalAbo, _indicesIntervalAbo);
        final p86 _existingIntervalAbo = p86.a(_db, "interval_abo");
        if (!_infoIntervalAbo.equals(_existingIntervalAbo)) {
          return new ob5.c(false, "interval_abo(de.talnolor.data.IntervalPushAbo).\n"
                  + " Expected:\n" + _infoIntervalAbo + "\n"
                  + " Found:\n" + _existingIntervalAbo);
        }
        // journey_abo has 17 columns. Its departure and arrival location and time columns are
        // nullable.
        final HashMap<String, p86.a> _columnsJourneyAbo = new HashMap<String, p86.a>(17);
        _columnsJourneyAbo.put("journey", new p86.a("journey", "TEXT", true, 0, null, 1));
        _columnsJourneyAbo.put("id", new p86.a("id", "TEXT", true, 1, null, 1));
        _columnsJourneyAbo.put("journeyDepartureLocation", new p86.a("journeyDepartureLocation", "TEXT", false, 0, null, 1));
        _columnsJourneyAbo.put("journeyArrivalLocation", new p86.a("journeyArrivalLocation", "TEXT", false, 0, null, 1));
        _columnsJourneyAbo.put("journeyDepartureTime", new p86.a("journeyDepartureTime", "INTEGER", false, 0, null, 1));
        _columnsJourneyAbo.put("journeyArrivalTime", new p86.a("journeyArrivalTime", "INTEGER", false, 0, null, 1));
        _columnsJourneyAbo.put("status", new p86.a("status", "TEXT", true, 0, null, 1));
        _columnsJourneyAbo.put("selectedWeekdays", new p86.a("selectedWeekdays", "TEXT", true, 0, null, 1));
        _columnsJourneyAbo.put("partDescription", new p86.a("partDescription", "TEXT", false, 0, null, 1));
        _columnsJourneyAbo.put("monitorFlags", new p86.a("monitorFlags", "TEXT", false, 0, null, 1));
        _columnsJourneyAbo.put("endDate", new p86.a("endDate", "INTEGER", false, 0, null, 1));
        _columnsJourneyAbo.put("subscribedChannelIds", new p86.a("subscribedChannelIds", "TEXT", true, 0, null, 1));
        _columnsJourneyAbo.put("noSound", new p86.a("noSound", "INTEGER", true, 0, null, 1));
        _columnsJourneyAbo.put("pauseLimit", new p86.a("pauseLimit", "INTEGER", false, 0, null, 1));
        _columnsJourneyAbo.put("notifyDepartureWithoutRTMin", new p86.a("notifyDepartureWithoutRTMin", "INTEGER", true, 0, null, 1));
        _columnsJourneyAbo.put("notifyLeadTime", new p86.a("notifyLeadTime", "INTEGER", true, 0, null, 1));
        _columnsJourneyAbo.put("notifyInitialDelay", new p86.a("notifyInitialDelay", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysJourneyAbo = new HashSet<>(0);
        final HashSet _indicesJourneyAbo = new HashSet<>(0);
        final p86 _infoJourneyAbo = new p86("journey_abo", _columnsJourneyAbo, _foreignKeysJourneyAbo, _indicesJourneyAbo);
        final p86 _existingJourneyAbo = p86.a(_db, "journey_abo");
        if (!_infoJourneyAbo.equals(_existingJourneyAbo)) {
          return new ob5.c(false, "journey_abo(de.talnolor.data.JourneyPushAbo).\n"
                  + " Expected:\n" + _infoJourneyAbo + "\n"
                  + " Found:\n" + _existingJourneyAbo);
        }
        // region_abo has 14 columns. regionId is a non-null INTEGER but is not part of the key.
        final HashMap<String, p86.a> _columnsRegionAbo = new HashMap<String, p86.a>(14);
        _columnsRegionAbo.put("regionId", new p86.a("regionId", "INTEGER", true, 0, null, 1));
        _columnsRegionAbo.put("id", new p86.a("id", "TEXT", true, 1, null, 1));
        _columnsRegionAbo.put("regionName", new p86.a("regionName", "TEXT", false, 0, null, 1));
        _columnsRegionAbo.put("status", new p86.a("status", "TEXT", true, 0, null, 1));
        _columnsRegionAbo.put("selectedWeekdays", new p86.a("selectedWeekdays", "TEXT", true, 0, null, 1));
        _columnsRegionAbo.put("partDescription", new p86.a("partDescription", "TEXT", false, 0, null, 1));
        _columnsRegionAbo.put("monitorFlags", new p86.a("monitorFlags", "TEXT", false, 0, null, 1));
        _columnsRegionAbo.put("endDate", new p86.a("endDate", "INTEGER", false, 0, null, 1));
        _columnsRegionAbo.put("subscribedChannelIds", new p86.a("subscribedChannelIds", "TEXT", true, 0, null, 1));
        _columnsRegionAbo.put("noSound", new p86.a("noSound", "INTEGER", true, 0, null, 1));
        _columnsRegionAbo.put("pauseLimit", new p86.a("pauseLimit", "INTEGER", false, 0, null, 1));
        _columnsRegionAbo.put("notifyDepartureWithoutRTMin", new p86.a("notifyDepartureWithoutRTMin", "INTEGER", true, 0, null, 1));
        _columnsRegionAbo.put("notifyLeadTime", new p86.a("notifyLeadTime", "INTEGER", true, 0, null, 1));
        _columnsRegionAbo.put("notifyInitialDelay", new p86.a("notifyInitialDelay", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysRegionAbo = new HashSet<>(0);
        final HashSet _indicesRegionAbo = new HashSet<>(0);
        final p86 _infoRegionAbo = new p86("region_abo", _columnsRegionAbo, _foreignKeysRegionAbo, _indicesRegionAbo);
        final p86 _existingRegionAbo = p86.a(_db, "region_abo");
        if (!_infoRegionAbo.equals(_existingRegionAbo)) {
          return new ob5.c(false, "region_abo(de.talnolor.data.RegionPushAbo).\n"
                  + " Expected:\n" + _infoRegionAbo + "\n"
                  + " Found:\n" + _existingRegionAbo);
        }
        // push_event has 5 columns. Its id is INTEGER, unlike the TEXT ids of the other tables.
        final HashMap<String, p86.a> _columnsPushEvent = new HashMap<String, p86.a>(5);
        _columnsPushEvent.put("aboId", new p86.a("aboId", "TEXT", true, 0, null, 1));
        _columnsPushEvent.put("received", new p86.a("received", "INTEGER", true, 0, null, 1));
        _columnsPushEvent.put("message", new p86.a("message", "TEXT", true, 0, null, 1));
        _columnsPushEvent.put("id", new p86.a("id", "INTEGER", true, 1, null, 1));
        _columnsPushEvent.put("timestamp", new p86.a("timestamp", "INTEGER", false, 0, null, 1));
        final HashSet _foreignKeysPushEvent = new HashSet<>(0);
        final HashSet _indicesPushEvent = new HashSet<>(0);
        final p86 _infoPushEvent = new p86("push_event", _columnsPushEvent, _foreignKeysPushEvent, _indicesPushEvent);
        final p86 _existingPushEvent = p86.a(_db, "push_event");
        if (!_infoPushEvent.equals(_existingPushEvent)) {
          return new ob5.c(false, "push_event(de.talnolor.data.PushEvent).\n"
                  + " Expected:\n" + _infoPushEvent + "\n"
                  + " Found:\n" + _existingPushEvent);
        }
        // Reached only when all five tables match their expected layout.
        return new ob5.c(true, null);
      }
    }, "04c006dda9cbfd884e25d575a0546445", "517b8ad39dafcbd1f9a6607a45c4c729");
    final f46.b _sqliteConfig = f46.b.a(configuration.a).d(configuration.b).c(_openHelper).b();
    final f46 _helper = configuration.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public final androidx.room.d g() {
    // There are no shadow or view tables. The names listed here must cover every table created in
    // a.
    final HashMap _shadowTablesMap = new HashMap<>(0);
    final HashMap _viewTables = new HashMap<>(0);
    return new androidx.room.d(this, _shadowTablesMap, _viewTables, "connection_abo","interval_abo","journey_abo","region_abo","push_event");
  }

  @Override
  public final List j(final Map autoMigrationSpecs) {
    return new ArrayList<>();
  }

  @Override
  public final Set p() {
    final Set _autoMigrationSpecsSet = new HashSet<>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> q() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // PushDao is registered with an empty list of type converters.
    _typeConvertersMap.put(PushDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final PushDao getPushDao() {
    // Double-checked locking. The volatile field makes a DAO built under the lock visible to other
    // threads. The second check inside the lock stops two threads that both saw null from each
    // building one.
    if (_pushDao != null) {
      return _pushDao;
    } else {
      synchronized(this) {
        if(_pushDao == null) {
          _pushDao = new PushDatabaseDao(this);
        }
        return _pushDao;
      }
    }
  }
}
