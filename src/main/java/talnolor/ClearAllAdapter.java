package talnolor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Delete statement of {@link RmvConnectionHistoryDaoImpl#deleteAll}: empties the connection history.
 */
public final class ClearAllAdapter extends SharedSQLiteStatement {

    public ClearAllAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    protected String createQuery() {
        return "DELETE FROM rmv_connection_history";
    }
}
