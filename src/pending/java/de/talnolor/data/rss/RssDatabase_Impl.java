package de.talnolor.data.rss;

import talnolor.RssDao;
import talnolor.RssDao_Impl;
import talnolor.e46;
import talnolor.e61;
import talnolor.f46;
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
 * Room database for RSS items, channels and events.
 */
public final class RssDatabase_Impl extends RssDatabase {
    /**
     * volatile so the unsynchronized check in H() sees a fully built DAO.
     */
    public volatile RssDao_Impl _rssDao;

    @Override
    public f46 h(v71 configuration) {
        final ob5 _callback = new ob5(configuration, new ob5.b(3) {
            @Override
            public void a(e46 db) {
                // Columns here must agree with the checks in g(db) below. A change to one without
                // the other makes validation fail.
                db.y("CREATE TABLE IF NOT EXISTS `item` (`id` TEXT NOT NULL, `channelId` TEXT NOT NULL, `title` TEXT NOT NULL, `link` TEXT NOT NULL, `description` TEXT NOT NULL, `publishDate` INTEGER NOT NULL, `category` TEXT NOT NULL, `readDate` INTEGER, `image_url` TEXT, `image_externalUrl` TEXT, `image_data` BLOB, PRIMARY KEY(`id`))");
                db.y("CREATE TABLE IF NOT EXISTS `channel` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `url` TEXT NOT NULL, `link` TEXT, `subscribable` INTEGER NOT NULL, `automaticDisplay` INTEGER NOT NULL, `description` TEXT, `publishDate` INTEGER NOT NULL, `listPosition` INTEGER NOT NULL, `pushId` TEXT NOT NULL, `hasSubscribed` INTEGER NOT NULL, `image_url` TEXT, `image_externalUrl` TEXT, `image_data` BLOB, PRIMARY KEY(`id`))");
                db.y("CREATE TABLE IF NOT EXISTS `event` (`id` TEXT NOT NULL, `message` TEXT NOT NULL, `receivedDate` INTEGER NOT NULL, `relevantDate` INTEGER NOT NULL, `visitDate` INTEGER, `pushId` TEXT NOT NULL, `channelId` TEXT NOT NULL, PRIMARY KEY(`id`))");
                db.y("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This identity hash must equal the first hash passed to the callback constructor
                // below.
                db.y("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4d075d4e0cba6ab2ae9822a3c626561a')");
            }

            @Override
            public void b(e46 db) {
                // Drops all three tables, then notifies every entry of h.
                db.y("DROP TABLE IF EXISTS `item`");
                db.y("DROP TABLE IF EXISTS `channel`");
                db.y("DROP TABLE IF EXISTS `event`");
                // h may be null; each loop checks it. The size is read once, so entries added
                // during a loop are not visited.
                if (RssDatabase_Impl.this.h != null) {
                    for (int _i = 0, _size = RssDatabase_Impl.this.h.size(); _i < _size; _i++) {
                        RssDatabase_Impl.this.h.get(_i).b(db);
                    }
                }
            }

            @Override
            public void c(e46 db) {
                if (RssDatabase_Impl.this.h != null) {
                    for (int _i = 0, _size = RssDatabase_Impl.this.h.size(); _i < _size; _i++) {
                        RssDatabase_Impl.this.h.get(_i).a(db);
                    }
                }
            }

            @Override
            public void d(e46 db) {
                // Done before the loop, so the entries of h are told only after these two steps.
                RssDatabase_Impl.this.a_5 = db;
                RssDatabase_Impl.this.y(db);
                if (RssDatabase_Impl.this.h != null) {
                    for (int _i = 0, _size = RssDatabase_Impl.this.h.size(); _i < _size; _i++) {
                        RssDatabase_Impl.this.h.get(_i).c(db);
                    }
                }
            }

            @Override
            public void e(e46 db) {
            }

            @Override
            public void f(e46 db) {
                e61.b(db);
            }

            @Override
            public ob5.c g(e46 db) {
                // Expected schema of each table, compared with what the database holds. The
                // boolean mirrors NOT NULL and the 1 marks the primary key column, as in the
                // CREATE statements.
                final HashMap<String, p86.a> _columnsItem = new HashMap<String, p86.a>(11);
                _columnsItem.put("id", new p86.a("id", "TEXT", true, 1, null, 1));
                _columnsItem.put("channelId", new p86.a("channelId", "TEXT", true, 0, null, 1));
                _columnsItem.put("title", new p86.a("title", "TEXT", true, 0, null, 1));
                _columnsItem.put("link", new p86.a("link", "TEXT", true, 0, null, 1));
                _columnsItem.put("description", new p86.a("description", "TEXT", true, 0, null, 1));
                _columnsItem.put("publishDate", new p86.a("publishDate", "INTEGER", true, 0, null, 1));
                _columnsItem.put("category", new p86.a("category", "TEXT", true, 0, null, 1));
                _columnsItem.put("readDate", new p86.a("readDate", "INTEGER", false, 0, null, 1));
                _columnsItem.put("image_url", new p86.a("image_url", "TEXT", false, 0, null, 1));
                _columnsItem.put("image_externalUrl", new p86.a("image_externalUrl", "TEXT", false, 0, null, 1));
                _columnsItem.put("image_data", new p86.a("image_data", "BLOB", false, 0, null, 1));
                final HashSet _foreignKeysItem = new HashSet(0);
                final HashSet _indicesItem = new HashSet(0);
                final p86 _infoItem = new p86("item", _columnsItem, _foreignKeysItem, _indicesItem);
                final p86 _existingItem = p86.a(db, "item");
                // The first mismatching table ends the check with a message showing expected and
                // found schema. Later tables are not checked.
                if (!_infoItem.equals(_existingItem)) {
                    return new ob5.c(false, "item(de.talnolor.data.rss.RssItem).\n"
                            + " Expected:\n" + _infoItem + "\n"
                            + " Found:\n" + _existingItem);
                }
                final HashMap<String, p86.a> _columnsChannel = new HashMap<String, p86.a>(14);
                _columnsChannel.put("id", new p86.a("id", "TEXT", true, 1, null, 1));
                _columnsChannel.put("name", new p86.a("name", "TEXT", true, 0, null, 1));
                _columnsChannel.put("url", new p86.a("url", "TEXT", true, 0, null, 1));
                _columnsChannel.put("link", new p86.a("link", "TEXT", false, 0, null, 1));
                _columnsChannel.put("subscribable", new p86.a("subscribable", "INTEGER", true, 0, null, 1));
                _columnsChannel.put("automaticDisplay", new p86.a("automaticDisplay", "INTEGER", true, 0, null, 1));
                _columnsChannel.put("description", new p86.a("description", "TEXT", false, 0, null, 1));
                _columnsChannel.put("publishDate", new p86.a("publishDate", "INTEGER", true, 0, null, 1));
                _columnsChannel.put("listPosition", new p86.a("listPosition", "INTEGER", true, 0, null, 1));
                _columnsChannel.put("pushId", new p86.a("pushId", "TEXT", true, 0, null, 1));
                _columnsChannel.put("hasSubscribed", new p86.a("hasSubscribed", "INTEGER", true, 0, null, 1));
                _columnsChannel.put("image_url", new p86.a("image_url", "TEXT", false, 0, null, 1));
                _columnsChannel.put("image_externalUrl", new p86.a("image_externalUrl", "TEXT", false, 0, null, 1));
                _columnsChannel.put("image_data", new p86.a("image_data", "BLOB", false, 0, null, 1));
                final HashSet _foreignKeysChannel = new HashSet(0);
                final HashSet _indicesChannel = new HashSet(0);
                final p86 _infoChannel = new p86("channel", _columnsChannel, _foreignKeysChannel, _indicesChannel);
                final p86 _existingChannel = p86.a(db, "channel");
                if (!_infoChannel.equals(_existingChannel)) {
                    return new ob5.c(false, "channel(de.talnolor.data.rss.RssChannel).\n"
                            + " Expected:\n" + _infoChannel + "\n"
                            + " Found:\n" + _existingChannel);
                }
                final HashMap<String, p86.a> _columnsEvent = new HashMap<String, p86.a>(7);
                _columnsEvent.put("id", new p86.a("id", "TEXT", true, 1, null, 1));
                _columnsEvent.put("message", new p86.a("message", "TEXT", true, 0, null, 1));
                _columnsEvent.put("receivedDate", new p86.a("receivedDate", "INTEGER", true, 0, null, 1));
                _columnsEvent.put("relevantDate", new p86.a("relevantDate", "INTEGER", true, 0, null, 1));
                _columnsEvent.put("visitDate", new p86.a("visitDate", "INTEGER", false, 0, null, 1));
                _columnsEvent.put("pushId", new p86.a("pushId", "TEXT", true, 0, null, 1));
                _columnsEvent.put("channelId", new p86.a("channelId", "TEXT", true, 0, null, 1));
                final HashSet _foreignKeysEvent = new HashSet(0);
                final HashSet _indicesEvent = new HashSet(0);
                final p86 _infoEvent = new p86("event", _columnsEvent, _foreignKeysEvent, _indicesEvent);
                final p86 _existingEvent = p86.a(db, "event");
                if (!_infoEvent.equals(_existingEvent)) {
                    return new ob5.c(false, "event(de.talnolor.data.rss.RssEvent).\n"
                            + " Expected:\n" + _infoEvent + "\n"
                            + " Found:\n" + _existingEvent);
                }
                // Reached only when all three tables match.
                return new ob5.c(true, null);
            }
        }, "4d075d4e0cba6ab2ae9822a3c626561a", "25234e9b9831e571d6b576531a5d1b6b");
        final f46.b _sqliteConfig = f46.b.a(configuration.a).d(configuration.b).c(_callback).b();
        final f46 _helper = configuration.c.a(_sqliteConfig);
        return _helper;
    }

    @Override
    public androidx.room.d g() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Table names tracked for changes. They must match the three tables created above; no
        // shadow tables or views exist.
        return new androidx.room.d(this, _shadowTablesMap, _viewTables, "item", "channel", "event");
    }

    @Override
    public Map<Class<?>, List<Class<?>>> q() {
        final HashMap<Class<?>, List<Class<?>>> _typesMap = new HashMap<Class<?>, List<Class<?>>>();
        // RssDao is registered with an empty list.
        _typesMap.put(RssDao.class, Collections.emptyList());
        return _typesMap;
    }

    @Override
    public Set p() {
        // Always empty, as is the list from j.
        final HashSet _autoMigrationSpecsSet = new HashSet();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List j(Map autoMigrationSpecsMap) {
        return new ArrayList<>();
    }

    @Override
    public RssDao H() {
        // Double-checked lazy creation. The second check inside the lock stops two threads from
        // each building a DAO.
        if (_rssDao != null) {
            return _rssDao;
        } else {
            synchronized(this) {
                if(_rssDao == null) {
                    _rssDao = new RssDao_Impl(this);
                }
                return _rssDao;
            }
        }
    }
}
