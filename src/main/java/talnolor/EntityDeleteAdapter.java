package talnolor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Delete statement of {@link RmvConnectionHistoryDaoImpl#deleteByKey}: removes the entry with the key (argument 1).
 */
public final class EntityDeleteAdapter extends SharedSQLiteStatement {

    public EntityDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    protected String createQuery() {
        return "DELETE FROM rmv_connection_history WHERE connection_history_key = ?";
    }
}
