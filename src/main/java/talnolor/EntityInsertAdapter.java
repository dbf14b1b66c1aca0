/*
 * Binds one RmvConnectionHistoryEntry to Room's shared insert statement per call. Room takes the
 * SQL from createQuery and calls bind for each entity. The DAO passes itself in so that the
 * entry's request params can be turned into text by its converter before they are bound. insertAll
 * hands a whole list to the base class's insert.
 */
package talnolor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import de.talnolor.rmv.history.RmvConnectionHistoryEntry;

import java.util.List;

/**
 * Insert statement of {@link RmvConnectionHistoryDaoImpl}: writes a connection history entry, replacing the row of
 * the same key. The params are stored through the DAO's converter.
 */
public final class EntityInsertAdapter extends EntityInsertionAdapter<RmvConnectionHistoryEntry> {
    private final RmvConnectionHistoryDaoImpl dao;

    public EntityInsertAdapter(RmvConnectionHistoryDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    protected String createQuery() {
        return "INSERT OR REPLACE INTO `rmv_connection_history` (`connection_history_key`,`timestamp`,`params`,`favorite`,`fav_index`) VALUES (?,?,?,?,?)";
    }

    @Override
    protected void bind(SupportSQLiteStatement stmt, RmvConnectionHistoryEntry entity) {
        // A null key is bound as SQL NULL; bindString is only given non-null text.
        if (entity.getKey() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, entity.getKey());
        }
        stmt.bindLong(2, entity.getTimestamp());
        String params = dao.converter.fromConnectionRequestParams(entity.getRequestParams());
        if (params == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, params);
        }
        // SQLite has no boolean type, so the flag is stored as 1 or 0. The bind indexes follow the
        // column order of the query: key 1, timestamp 2, params 3, favorite 4, fav_index 5.
        stmt.bindLong(4, entity.isFavorite() ? 1 : 0);
        stmt.bindLong(5, entity.getFavoriteIndex());
    }

    public void insertAll(List<RmvConnectionHistoryEntry> entries) {
        insert(entries);
    }
}
