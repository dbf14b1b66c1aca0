package talnolor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Update statement of {@link RmvConnectionHistoryDaoImpl#updateFavIndex}: sets the timestamp (argument 1) of the entry with the
 * key (argument 2).
 */
public final class IndexUpdateAdapter extends SharedSQLiteStatement {

    public IndexUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    protected String createQuery() {
        return "UPDATE rmv_connection_history SET timestamp = ? WHERE connection_history_key = ?";
    }
}
