/*
 * Keeps track of one connection in the "active_connections" storage through a shared instance. The
 * constructor adopts the first stored key, saving replaces the tracked connection, and deleting
 * only acts on the tracked key.
 */
package de.talnolor.data.history;

import talnolor.ConnectionStorage;

import java.util.List;

class ActiveConnectionStorage extends ConnectionStorage {
    public static ActiveConnectionStorage instance;

    public String connectionKey;

    public ActiveConnectionStorage() {
        super("active_connections");

        // If the storage is empty, connectionKey stays null until the first save.
        List<String> keys = getConnectionKeys();
        if(keys.size() > 0)
            connectionKey = keys.get(0);
    }

    public static ActiveConnectionStorage getInstance() {
        if (instance == null) {
            instance = new ActiveConnectionStorage();
        }

        return instance;
    }

    @Override
    public boolean deleteConnection(String key) {
        // Keys other than the tracked one are ignored and return false without touching the
        // storage.
        if(connectionKey != null && connectionKey.equals(key)) {
            boolean success = super.deleteConnection(key);

            if (success)
                connectionKey = null;

            return success;
        }

        return false;
    }

    @Override
    public void saveConnection(StoredConnection connection) {
        // The previous connection is deleted first, so each save replaces the tracked connection
        // instead of adding a second one.
        if(connectionKey != null) {
            deleteConnection(connectionKey);
        }

        super.saveConnection(connection);
        connectionKey = connection.key;
    }

}
