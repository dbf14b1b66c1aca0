package de.talnolor.rmv.utils.parameterstorage;

import androidx.room.InvalidationTracker;

import talnolor.RmvParameterDao;
import talnolor.RmvParameterDaoImpl;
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
 * Database for the parameters table; it creates and checks the schema and hands out one shared
 * DAO.
 */
public final class RmvParameterDb_Impl extends RmvParameterDb {
    public volatile RmvParameterDaoImpl _parameterDao;

    @Override
    public final InvalidationTracker g() {
        // Only the parameters table is observed, with empty view and shadow-table maps.
        return new InvalidationTracker(this,
                new HashMap<String, String>(0), new HashMap<String, Set<String>>(0),
                "parameters");
    }

    @Override
    public final f46 h(v71 configuration) {
        final ob5 _openHelper = new ob5(configuration, new ob5.b(1) {
            @Override
            public final void a(e46 _db) {
                // Without AUTOINCREMENT, id values freed by deleted rows may be used again.
                _db.y("CREATE TABLE IF NOT EXISTS `parameters` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`id`))");
                _db.y("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash must equal the first hash passed to ob5 below; change both together
                // with any schema change.
                _db.y("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6c6453b18719ed8f865b28ade307119f')");
            }

            @Override
            public final void b(e46 _db) {
                // The table is dropped before the callbacks run, so they see it already gone.
                _db.y("DROP TABLE IF EXISTS `parameters`");
                final List<ib5.b> _callbacks = RmvParameterDb_Impl.this.h;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        _callbacks.get(_i).b(_db);
                    }
                }
            }

            @Override
            public final void c(e46 _db) {
                final List<ib5.b> _callbacks = RmvParameterDb_Impl.this.h;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        _callbacks.get(_i).a(_db);
                    }
                }
            }

            @Override
            public final void d(e46 _db) {
                // The connection is stored before y and the callbacks run.
                RmvParameterDb_Impl.this.a_5 = _db;
                RmvParameterDb_Impl.this.y(_db);
                final List<ib5.b> _callbacks = RmvParameterDb_Impl.this.h;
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
                final HashMap<String, p86.a> _columnsParameters = new HashMap<String, p86.a>(3);
                _columnsParameters.put("id", new p86.a("id", "INTEGER", true, 1, null, 1));
                _columnsParameters.put("timestamp", new p86.a("timestamp", "INTEGER", true, 0, null, 1));
                _columnsParameters.put("data", new p86.a("data", "TEXT", true, 0, null, 1));
                final HashSet _foreignKeysParameters = new HashSet(0);
                final HashSet _indicesParameters = new HashSet(0);
                final p86 _infoParameters = new p86("parameters", _columnsParameters, _foreignKeysParameters, _indicesParameters);
                final p86 _existingParameters = p86.a(_db, "parameters");
                // Any difference in columns, foreign keys or indices gives a failed result listing
                // both the expected and the found schema.
                if (! _infoParameters.equals(_existingParameters)) {
                    return new ob5.c(false, "parameters(de.talnolor.rmv.utils.parameterstorage.RmvParameterEntity).\n"
                            + " Expected:\n" + _infoParameters + "\n"
                            + " Found:\n" + _existingParameters);
                }
                return new ob5.c(true, null);
            }
        }, "6c6453b18719ed8f865b28ade307119f", "e84c15f3a684586e10acc54ef7d560e4");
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
        _typeConvertersMap.put(RmvParameterDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final RmvParameterDao getParameterDao() {
        // Double-checked locking: the volatile field makes the unlocked read see a fully built
        // DAO, and the lock keeps two threads from creating separate instances.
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
}
