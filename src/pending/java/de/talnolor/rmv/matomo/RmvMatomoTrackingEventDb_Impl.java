package de.talnolor.rmv.matomo;

import androidx.room.InvalidationTracker;

import talnolor.RmvMatomoTrackingEventDao;
import talnolor.RmvMatomoTrackingEventDaoImpl;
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
 * Database for the matomoEvents table; it creates and checks the schema and hands out one shared
 * DAO.
 */
public final class RmvMatomoTrackingEventDb_Impl extends RmvMatomoTrackingEventDb {
    public volatile RmvMatomoTrackingEventDaoImpl _matomoEventDao;

    @Override
    public final InvalidationTracker g() {
        // Only matomoEvents is observed, with empty view and shadow-table maps.
        return new InvalidationTracker(this,
                new HashMap<String, String>(0), new HashMap<String, Set<String>>(0),
                "matomoEvents");
    }

    @Override
    public final f46 h(v71 configuration) {
        final ob5 _openHelper = new ob5(configuration, new ob5.b(1) {
            @Override
            public final void a(e46 _db) {
                // AUTOINCREMENT means SQLite never hands out the id of a deleted row again.
                _db.y("CREATE TABLE IF NOT EXISTS `matomoEvents` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `queryParams` TEXT NOT NULL)");
                _db.y("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash must equal the first hash passed to ob5 below; change both together
                // with any schema change.
                _db.y("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '412cf4dbac8ed47075a098df90721e43')");
            }

            @Override
            public final void b(e46 _db) {
                // The table is dropped before the callbacks run, so they see it already gone.
                _db.y("DROP TABLE IF EXISTS `matomoEvents`");
                final List<ib5.b> _callbacks = RmvMatomoTrackingEventDb_Impl.this.h;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        _callbacks.get(_i).b(_db);
                    }
                }
            }

            @Override
            public final void c(e46 _db) {
                final List<ib5.b> _callbacks = RmvMatomoTrackingEventDb_Impl.this.h;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        _callbacks.get(_i).a(_db);
                    }
                }
            }

            @Override
            public final void d(e46 _db) {
                // The connection is stored before y and the callbacks run.
                RmvMatomoTrackingEventDb_Impl.this.a_5 = _db;
                RmvMatomoTrackingEventDb_Impl.this.y(_db);
                final List<ib5.b> _callbacks = RmvMatomoTrackingEventDb_Impl.this.h;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        _callbacks.get(_i).c(_db);
                    }
                }
            }

            @Override
            public final void e(e46 _db) {
            }

            @Override
            public final void f(e46 _db) {
                e61.b(_db);
            }

            @Override
            public final ob5.c g(e46 _db) {
                // Expected schema; it must match the CREATE statement above column for column, or
                // the check fails.
                final HashMap<String, p86.a> _columnsMatomoEvents = new HashMap<String, p86.a>(3);
                _columnsMatomoEvents.put("id", new p86.a("id", "INTEGER", true, 1, null, 1));
                _columnsMatomoEvents.put("timestamp", new p86.a("timestamp", "INTEGER", true, 0, null, 1));
                _columnsMatomoEvents.put("queryParams", new p86.a("queryParams", "TEXT", true, 0, null, 1));
                final HashSet _foreignKeysMatomoEvents = new HashSet(0);
                final HashSet _indicesMatomoEvents = new HashSet(0);
                final p86 _infoMatomoEvents = new p86("matomoEvents", _columnsMatomoEvents, _foreignKeysMatomoEvents, _indicesMatomoEvents);
                final p86 _existingMatomoEvents = p86.a(_db, "matomoEvents");
                // Any difference in columns, foreign keys or indices gives a failed result listing
                // both the expected and the found schema.
                if (! _infoMatomoEvents.equals(_existingMatomoEvents)) {
                    return new ob5.c(false, "matomoEvents(de.talnolor.rmv.matomo.RmvMatomoTrackingEventEntity).\n"
                            + " Expected:\n" + _infoMatomoEvents + "\n"
                            + " Found:\n" + _existingMatomoEvents);
                }
                return new ob5.c(true, null);
            }
        }, "412cf4dbac8ed47075a098df90721e43", "0dc934d14f6d718e9a9a58bc08f469cf");
        final f46.b _sqlTalkBuilder = f46.b.a(configuration.a)
                .d(configuration.b).c(_openHelper).b();
        return configuration.c.a(_sqlTalkBuilder);
    }

    @Override
    public final List j(Map autoMigrationSpecs) {
        // Always empty, whatever map is passed in.
        return new ArrayList();
    }

    @Override
    public final Set p() {
        return new HashSet<>();
    }

    @Override
    public final Map q() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // The DAO is registered with no type converters.
        _typeConvertersMap.put(RmvMatomoTrackingEventDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final RmvMatomoTrackingEventDao getMatomoEventDao() {
        // Double-checked locking: the volatile field makes the unlocked read see a fully built
        // DAO, and the lock keeps two threads from creating separate instances.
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
}
