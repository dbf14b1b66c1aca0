/*
 * Room database implementation for three tables, item, channel and event. createOpenHelper wraps a
 * delegate in a RoomOpenHelper, which calls back into it to create, drop, migrate and validate the
 * schema at version 3. An identity hash stored in room_master_table must match the one the helper
 * is given. The invalidation tracker watches the same three tables, and the DAO is created lazily
 * on first request.
 */
package de.talnolor.data.rss;

import talnolor.RssDao;
import talnolor.RssDao_Impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class RssDatabase_Impl extends RssDatabase {
    /**
     * Volatile so that the double-checked locking in rssDao never hands out a partly constructed
     * DAO.
     */
    public volatile RssDao_Impl _rssDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate carries schema version 3; the anonymous class below holds every schema
        // decision for that version.
        final RoomOpenHelper _callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // The NOT NULL markers here must agree with the notNull flags in onValidateSchema;
                // if one side changes alone, opening fails validation.
                db.execSQL("CREATE TABLE IF NOT EXISTS `item` (`id` TEXT NOT NULL, `channelId` TEXT NOT NULL, `title` TEXT NOT NULL, `link` TEXT NOT NULL, `description` TEXT NOT NULL, `publishDate` INTEGER NOT NULL, `category` TEXT NOT NULL, `readDate` INTEGER, `image_url` TEXT, `image_externalUrl` TEXT, `image_data` BLOB, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `channel` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `url` TEXT NOT NULL, `link` TEXT, `subscribable` INTEGER NOT NULL, `automaticDisplay` INTEGER NOT NULL, `description` TEXT, `publishDate` INTEGER NOT NULL, `listPosition` INTEGER NOT NULL, `pushId` TEXT NOT NULL, `hasSubscribed` INTEGER NOT NULL, `image_url` TEXT, `image_externalUrl` TEXT, `image_data` BLOB, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `event` (`id` TEXT NOT NULL, `message` TEXT NOT NULL, `receivedDate` INTEGER NOT NULL, `relevantDate` INTEGER NOT NULL, `visitDate` INTEGER, `pushId` TEXT NOT NULL, `channelId` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // Room's bookkeeping table gets one row (id 42) holding the identity hash, which
                // must equal the first hash passed to RoomOpenHelper below.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4d075d4e0cba6ab2ae9822a3c626561a')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Drops only the three data tables, not room_master_table, then tells each
                // registered callback about the destructive migration.
                db.execSQL("DROP TABLE IF EXISTS `item`");
                db.execSQL("DROP TABLE IF EXISTS `channel`");
                db.execSQL("DROP TABLE IF EXISTS `event`");
                // mCallbacks is null when no callbacks were registered; the size is read once
                // before the loop.
                if (RssDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = RssDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        RssDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (RssDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = RssDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        RssDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The database is stored and the invalidation tracker started before user
                // callbacks run, so callbacks see a fully initialized database.
                RssDatabase_Impl.this.mDatabase = db;
                RssDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (RssDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = RssDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        RssDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes the FTS sync triggers Room maintains, so migrations run without them.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Expected columns; each Column takes name, type, notNull, primary-key position
                // and default. Position 1 marks id as the only key column, 0 a non-key column.
                final HashMap<String, TableInfo.Column> _columnsItem = new HashMap<String, TableInfo.Column>(11);
                _columnsItem.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsItem.put("channelId", new TableInfo.Column("channelId", "TEXT", true, 0, null, 1));
                _columnsItem.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                _columnsItem.put("link", new TableInfo.Column("link", "TEXT", true, 0, null, 1));
                _columnsItem.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
                _columnsItem.put("publishDate", new TableInfo.Column("publishDate", "INTEGER", true, 0, null, 1));
                _columnsItem.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, 1));
                _columnsItem.put("readDate", new TableInfo.Column("readDate", "INTEGER", false, 0, null, 1));
                _columnsItem.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, 1));
                _columnsItem.put("image_externalUrl", new TableInfo.Column("image_externalUrl", "TEXT", false, 0, null, 1));
                _columnsItem.put("image_data", new TableInfo.Column("image_data", "BLOB", false, 0, null, 1));
                // No foreign keys or indices are expected, so one present in the actual table
                // makes the comparison fail.
                final HashSet _foreignKeysItem = new HashSet(0);
                final HashSet _indicesItem = new HashSet(0);
                final TableInfo _infoItem = new TableInfo("item", _columnsItem, _foreignKeysItem, _indicesItem);
                // Reads the actual schema of the table from the open database. The first table
                // that differs returns failure with both descriptions, and later tables are not
                // checked.
                final TableInfo _existingItem = TableInfo.read(db, "item");
                if (!_infoItem.equals(_existingItem)) {
                    // The message names the table and the entity class it belongs to, followed by
                    // the expected and the found schema.
                    return new RoomOpenHelper.ValidationResult(false, "item(de.talnolor.data.rss.RssItem).\n"
                            + " Expected:\n" + _infoItem + "\n"
                            + " Found:\n" + _existingItem);
                }
                // Capacity 14 matches the channel column count.
                final HashMap<String, TableInfo.Column> _columnsChannel = new HashMap<String, TableInfo.Column>(14);
                _columnsChannel.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsChannel.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsChannel.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
                _columnsChannel.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, 1));
                _columnsChannel.put("subscribable", new TableInfo.Column("subscribable", "INTEGER", true, 0, null, 1));
                _columnsChannel.put("automaticDisplay", new TableInfo.Column("automaticDisplay", "INTEGER", true, 0, null, 1));
                _columnsChannel.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                _columnsChannel.put("publishDate", new TableInfo.Column("publishDate", "INTEGER", true, 0, null, 1));
                _columnsChannel.put("listPosition", new TableInfo.Column("listPosition", "INTEGER", true, 0, null, 1));
                _columnsChannel.put("pushId", new TableInfo.Column("pushId", "TEXT", true, 0, null, 1));
                _columnsChannel.put("hasSubscribed", new TableInfo.Column("hasSubscribed", "INTEGER", true, 0, null, 1));
                _columnsChannel.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, 1));
                _columnsChannel.put("image_externalUrl", new TableInfo.Column("image_externalUrl", "TEXT", false, 0, null, 1));
                _columnsChannel.put("image_data", new TableInfo.Column("image_data", "BLOB", false, 0, null, 1));
                final HashSet _foreignKeysChannel = new HashSet(0);
                final HashSet _indicesChannel = new HashSet(0);
                final TableInfo _infoChannel = new TableInfo("channel", _columnsChannel, _foreignKeysChannel, _indicesChannel);
                final TableInfo _existingChannel = TableInfo.read(db, "channel");
                if (!_infoChannel.equals(_existingChannel)) {
                    return new RoomOpenHelper.ValidationResult(false, "channel(de.talnolor.data.rss.RssChannel).\n"
                            + " Expected:\n" + _infoChannel + "\n"
                            + " Found:\n" + _existingChannel);
                }
                // Seven columns, matching the event table's CREATE statement.
                final HashMap<String, TableInfo.Column> _columnsEvent = new HashMap<String, TableInfo.Column>(7);
                _columnsEvent.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsEvent.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, 1));
                _columnsEvent.put("receivedDate", new TableInfo.Column("receivedDate", "INTEGER", true, 0, null, 1));
                _columnsEvent.put("relevantDate", new TableInfo.Column("relevantDate", "INTEGER", true, 0, null, 1));
                _columnsEvent.put("visitDate", new TableInfo.Column("visitDate", "INTEGER", false, 0, null, 1));
                _columnsEvent.put("pushId", new TableInfo.Column("pushId", "TEXT", true, 0, null, 1));
                _columnsEvent.put("channelId", new TableInfo.Column("channelId", "TEXT", true, 0, null, 1));
                final HashSet _foreignKeysEvent = new HashSet(0);
                final HashSet _indicesEvent = new HashSet(0);
                final TableInfo _infoEvent = new TableInfo("event", _columnsEvent, _foreignKeysEvent, _indicesEvent);
                final TableInfo _existingEvent = TableInfo.read(db, "event");
                if (!_infoEvent.equals(_existingEvent)) {
                    return new RoomOpenHelper.ValidationResult(false, "event(de.talnolor.data.rss.RssEvent).\n"
                            + " Expected:\n" + _infoEvent + "\n"
                            + " Found:\n" + _existingEvent);
                }
                // Reached only when all three tables match.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "4d075d4e0cba6ab2ae9822a3c626561a", "25234e9b9831e571d6b576531a5d1b6b");
        // The database name and the Room callback go into the configuration, and the factory from
        // the Room configuration decides which helper implementation opens the file.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_callback).build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // No FTS shadow tables or views, so the tracker observes only the three tables by name.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "item", "channel", "event");
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // RssDao needs no type converters, so its list is empty.
        final HashMap<Class<?>, List<Class<?>>> _typesMap = new HashMap<Class<?>, List<Class<?>>>();
        _typesMap.put(RssDao.class, Collections.emptyList());
        return _typesMap;
    }

    @Override
    public Set getRequiredAutoMigrationSpecs() {
        // No auto-migration specs; schema changes rely on the version and migrations configured
        // elsewhere.
        final HashSet _autoMigrationSpecsSet = new HashSet();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List getAutoMigrations(Map autoMigrationSpecsMap) {
        return new ArrayList<>();
    }

    @Override
    public RssDao rssDao() {
        // Fast path without locking once the DAO exists; the null check inside the block keeps two
        // threads from each building one.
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

    @Override
    public void clearAllTables() {
        // false tells Room the tables have no foreign keys, which matches the empty foreign-key
        // sets in validation.
        super.performClear(false, "item", "channel", "event");
    }
}
