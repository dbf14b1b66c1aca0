package de.talnolor.data.history;

import androidx.annotation.NonNull;

import de.talnolor.data.Connection;

import java.util.List;

/**
 * Repository view of the connections that hold ROLE_ACTIVE. It keeps at most one such connection
 * at a time.
 */
public class ActiveConnectionRepository extends RoleAwareConnectionHistoryRepository {

    public ActiveConnectionRepository() {
        super(ConnectionHistoryItem.ROLE_ACTIVE);
    }

    @Override
    public void addItems(@NonNull List<? extends Connection> connectionHistoryItems) {
        // not supported for the active connection
    }

    @Override
    public boolean markAsFavorite(Connection connection, boolean isFavorite) {
        // active connections cannot be marked as favorite
        return false;
    }

    @Override
    public void deleteAll() {
        super.deleteAll();
        // A deleted active connection is dropped at once, so restoreDeletedItem has nothing to
        // bring back.
        finallyRemoveDeletedItem();
    }

    @Override
    public void restoreDeletedItem() {
        // deleted active connections are removed finally and cannot be restored
    }

    @Override
    public void delete(Connection connection) {
        // The role holds at most one item, so a match clears the whole role.
        if(getItem(connection) != null) {
            deleteAll();
        }
    }

    /**
     * Returns the single active item, or null when none is stored.
     */
    public HistoryItem<Connection> getItem() {
        List<HistoryItem<Connection>> items = getItems();
        return items.size() > 0 ? items.get(0) : null;
    }

    @Override
    public boolean put(ConnectionHistoryRepository.ConnectionData connection) {
        // there is only one active connection, so we only keep the newest.
        if(getItems().size() > 0 && getItem(connection.getConnection()) == null) {
            // A different connection replaces the stored one. Putting the same connection again
            // updates it in place.
            deleteAll();
        }
        return super.put(connection);
    }
}
