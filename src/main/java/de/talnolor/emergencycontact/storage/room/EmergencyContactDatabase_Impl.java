/*
 * Sets up the SQLite side of EmergencyContactDatabase: schema version 1 with the one table
 * contact, created on a new file and checked on every later open. createOpenHelper gives a
 * RoomOpenHelper delegate to the configured open-helper factory. The delegate creates or drops the
 * table, keeps the opened handle, starts the invalidation tracker and then passes each event on to
 * the registered callbacks. The tracker watches contact, which is what refreshes
 * EmergencyContactDao_Impl.getAll. emergencyContactDao() builds one DAO on its first call.
 */
package de.talnolor.emergencycontact.storage.room;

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

/**
 * Room database of the emergency contacts (table contact).
 */
public final class EmergencyContactDatabase_Impl extends EmergencyContactDatabase {
    /**
     * Set only under the lock in emergencyContactDao(); volatile, so an unlocked reader sees
     * either null or a fully built DAO.
     */
    public volatile EmergencyContactDao_Impl _emergencyContactDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 1 is compared with the file's stored version. On open, Room accepts the file
        // only if the hash in room_master_table equals one of the two hashes given after this
        // delegate.
        final RoomOpenHelper _callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // photo is the only nullable column, so a contact can have no photo but always
                // needs a name and a phone number; the flags must match onValidateSchema.
                db.execSQL("CREATE TABLE IF NOT EXISTS `contact` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `phoneNumber` TEXT NOT NULL, `photo` BLOB)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0b7c2a9e4d61f3582e1a6c0d93b4f7e5')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Destructive rebuild only: the table is dropped first, then each callback gets
                // onDestructiveMigration.
                db.execSQL("DROP TABLE IF EXISTS `contact`");
                if (EmergencyContactDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = EmergencyContactDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        EmergencyContactDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (EmergencyContactDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = EmergencyContactDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        EmergencyContactDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Handle and tracker come first, so the callbacks find the database ready to
                // query.
                EmergencyContactDatabase_Impl.this.mDatabase = db;
                EmergencyContactDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (EmergencyContactDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = EmergencyContactDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        EmergencyContactDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Clears Room's FTS sync triggers before a migration; contact has no FTS table.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                final HashMap<String, TableInfo.Column> _columnsContact = new HashMap<String, TableInfo.Column>(4);
                // Arguments are name, type, NOT NULL, primary-key position, default and origin;
                // uid is the first and only key column, and photo is the only column that is not
                // NOT NULL.
                _columnsContact.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
                _columnsContact.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsContact.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", true, 0, null, 1));
                _columnsContact.put("photo", new TableInfo.Column("photo", "BLOB", false, 0, null, 1));
                final HashSet _foreignKeysContact = new HashSet(0);
                final HashSet _indicesContact = new HashSet(0);
                final TableInfo _infoContact = new TableInfo("contact", _columnsContact, _foreignKeysContact, _indicesContact);
                final TableInfo _existingContact = TableInfo.read(db, "contact");
                // A file whose contact table differs, such as one with a NOT NULL photo, fails
                // here, and both shapes appear in the message.
                if (!_infoContact.equals(_existingContact)) {
                    return new RoomOpenHelper.ValidationResult(false, "contact(de.talnolor.emergencycontact.storage.room.EmergencyContact).\n"
                            + " Expected:\n" + _infoContact + "\n"
                            + " Found:\n" + _existingContact);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "0b7c2a9e4d61f3582e1a6c0d93b4f7e5", "5e2d8c41a07f96b3d1c4e8a25f0b7d93");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_callback).build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only contact is tracked; there are no shadow or view tables.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "contact");
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typesMap = new HashMap<Class<?>, List<Class<?>>>();
        // No converters are needed: byte[] maps straight to BLOB.
        _typesMap.put(EmergencyContactDao.class, Collections.emptyList());
        return _typesMap;
    }

    @Override
    public Set getRequiredAutoMigrationSpecs() {
        final HashSet _autoMigrationSpecsSet = new HashSet();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List getAutoMigrations(Map autoMigrationSpecsMap) {
        return new ArrayList<>();
    }

    @Override
    public EmergencyContactDao emergencyContactDao() {
        // Unlocked fast path; the second check under the lock makes sure only one DAO is built.
        if (_emergencyContactDao != null) {
            return _emergencyContactDao;
        } else {
            synchronized(this) {
                if(_emergencyContactDao == null) {
                    _emergencyContactDao = new EmergencyContactDao_Impl(this);
                }
                return _emergencyContactDao;
            }
        }
    }

    @Override
    public void clearAllTables() {
        // false because contact has no foreign keys, so Room need not switch off foreign-key
        // checks while it empties the table.
        super.performClear(false, "contact");
    }
}
