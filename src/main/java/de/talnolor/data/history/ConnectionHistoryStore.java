/*
 * Persists connection history entries in two ConnectionStorage areas, one for saved trips and the
 * shared active-connection storage, choosing the area from each entry's role flags. storeItem
 * writes or removes the copy in each area so storage follows the current roles. loadItem rebuilds
 * the roles from where copies are found.
 */
package de.talnolor.data.history;

import de.talnolor.data.Connection;

import talnolor.ConnectionStorage;

import java.util.HashSet;
import java.util.Set;

class ConnectionHistoryStore implements HistoryStore<Connection> {

    public final ConnectionStorage favoriteStorage = createFavoriteStorage();
    public final ActiveConnectionStorage activeStorage = ActiveConnectionStorage.getInstance();

    public ConnectionHistoryStore() {}

    public static ConnectionStorage createFavoriteStorage() {
        return new ConnectionStorage("favorite_connections");
    }

    @Override
    public void clear() {
        favoriteStorage.clear();
        activeStorage.clear();
    }

    @Override
    public void deleteItem(String key) {
        favoriteStorage.deleteConnection(key);
        activeStorage.deleteConnection(key);
    }

    @Override
    public Iterable<String> getKeys() {
        // The HashSet merges both key lists, so a connection stored in both areas is listed once.
        Set<String> keys = new HashSet<>(favoriteStorage.getConnectionKeys());
        keys.addAll(activeStorage.getConnectionKeys());
        return keys;
    }

    @Override
    public void storeItem(HistoryItem<Connection> item) {
        // Entries that are not ConnectionHistoryItem carry no roles and are not stored.
        if(!(item instanceof ConnectionHistoryItem))
            return;

        ConnectionHistoryItem historyEntry = (ConnectionHistoryItem) item;

        ConnectionStorage.StoredConnection connection = new ConnectionStorage.StoredConnection(
                historyEntry.getKey(),
                historyEntry.getData(),
                historyEntry.getRequestTimestamp(),
                null // requests are not stored
        );

        // Each role is handled on its own: a missing role deletes that area's copy. Dropping
        // ROLE_SAVED_TRIP from an entry that is still active removes only its favorite copy. The
        // active deletion only takes effect for the key the active storage tracks.
        if(historyEntry.hasRoles(ConnectionHistoryItem.ROLE_SAVED_TRIP)) {
            favoriteStorage.saveConnection(connection);
        } else {
            favoriteStorage.deleteConnection(historyEntry.getKey());
        }

        if(historyEntry.hasRoles(ConnectionHistoryItem.ROLE_ACTIVE)) {
            activeStorage.saveConnection(connection);
        } else {
            activeStorage.deleteConnection(historyEntry.getKey());
        }
    }

    @Override
    public ConnectionHistoryItem loadItem(String id) {
        // an item can be stored as favorite, as active connection, or both
        ConnectionStorage.StoredConnection favorite = favoriteStorage.loadConnectionData(id);
        ConnectionStorage.StoredConnection active = activeStorage.loadConnectionData(id);

        if (favorite == null && active == null)
            return null;

        // Example: found in both areas gives 2 | 1 = 3; found only in the active area gives 1.
        @ConnectionHistoryItem.ConnectionRoles int roles = (favorite != null ? ConnectionHistoryItem.ROLE_SAVED_TRIP : 0)
                | (active != null ? ConnectionHistoryItem.ROLE_ACTIVE : 0);

        // When both copies exist, the favorite copy supplies the connection data and the
        // timestamp.
        MutableConnectionHistoryItem newItem = new MutableConnectionHistoryItem(id, (favorite != null ? favorite : active).connection);
        newItem.setRequestTimestamp((favorite != null ? favorite : active).timestamp)
                .addRoles(roles);
        return newItem;
    }
}
