/*
 * Reads location history from three map storages. "bhflist" holds each location in legacy
 * serialized form and supplies the keys, "bhftime" holds its timestamp, and the same id being
 * present in "mapStorage" marks it as favorite. Writing and single deletion do nothing; only clear
 * changes the storages.
 */
package de.talnolor.data.history;

import de.talnolor.data.Location;
import de.talnolor.storage.MapStorage;

import talnolor.BitmapStorageProvider;

/**
 * Read-only store for the legacy location history.
 * It uses a different serialization approach
 * ( see {@link Location#legacyDeserialize(String)} ).
 */
class LegacyLocationHistoryStore implements HistoryStore<Location> {

    public final MapStorage mapStorage;
    public final MapStorage stopListStorage;
    public final MapStorage stopTimeStorage;

    public LegacyLocationHistoryStore() {
        this.mapStorage = BitmapStorageProvider.getMapStorage("mapStorage");
        this.stopListStorage = BitmapStorageProvider.getMapStorage("bhflist");
        this.stopTimeStorage = BitmapStorageProvider.getMapStorage("bhftime");
    }

    public void clear() {
        stopListStorage.clear();
        stopTimeStorage.clear();
        mapStorage.clear();
    }

    public void deleteItem(String id) {
        // single items are not removed from this store
    }

    public Iterable<String> getKeys() {
        return stopListStorage.getKeys();
    }

    /**
     * Only the location list is checked, so leftovers in the other two storages do not count.
     */
    public boolean isEmpty() {
        return stopListStorage.isEmpty();
    }

    public HistoryItem<Location> loadItem(String id) {

        String data = stopListStorage.get(id);
        // Ids without a location entry yield null even if timestamp or favorite entries remain.
        if (data == null) {
            return null;
        }

        Location location = Location.legacyDeserialize(data);
        long timestamp = 0;
        if (stopTimeStorage.containsKey(id)) {
            try {
                timestamp = Long.parseLong(stopTimeStorage.get(id));
            } catch (NumberFormatException nfe) {
                // nothing. (keep timestamp at 0)
            }
        }
        // Favorite status depends only on the key being present in mapStorage, not on its value.
        boolean isFavorite = mapStorage.containsKey(id);
        return new MutableHistoryItem<Location>(id, location)
                .setMruTimestamp(timestamp)
                .setFavorite(isFavorite);
    }

    // items are not written to this store
    public void storeItem(HistoryItem<Location> item) {
    }
}
