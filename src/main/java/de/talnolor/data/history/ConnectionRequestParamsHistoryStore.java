/*
 * Saves connection request history in two map storages: "favoritenlist_reqp" maps each key to the
 * serialized parameters. "favoritenlist_data" holds per-key entries named by appending TIMESTAMP,
 * ISFAVORITE or USAGELEVEL to the key. Writes and single deletions are posted to
 * HistoryStorageThread, while clear, getKeys and loadItem act directly on the calling thread.
 */
package de.talnolor.data.history;

import androidx.annotation.WorkerThread;

import de.talnolor.app.MainConfig;
import de.talnolor.data.Location;
import de.talnolor.data.request.TalnolorRequestParams;
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams;
import de.talnolor.storage.MapStorage;
import de.talnolor.tracking.Webbug;

import talnolor.BitmapStorageProvider;

class ConnectionRequestParamsHistoryStore implements HistoryStore<TalnolorConnectionRequestParams> {
    public ConnectionRequestParamsHistoryStore() {}

    @Override
    public void clear() {
        // Both storages are cleared together so no data entries remain for removed requests.
        MapStorage requestData = BitmapStorageProvider.Companion.getMapStorage("favoritenlist_reqp");
        MapStorage storageData = BitmapStorageProvider.Companion.getMapStorage("favoritenlist_data");

        requestData.clear();
        storageData.clear();
    }

    public final void removeItem(String key) {
        MapStorage requestData = BitmapStorageProvider.Companion.getMapStorage("favoritenlist_reqp");
        MapStorage storageData = BitmapStorageProvider.Companion.getMapStorage("favoritenlist_data");

        // Removes the serialized parameters plus all three per-key data entries.
        requestData.remove(key);

        storageData.remove(key+"TIMESTAMP");
        storageData.remove(key+"USAGELEVEL");
        storageData.remove(key+"ISFAVORITE");
    }

    @Override
    public void deleteItem(String key) {
        HistoryStorageThread.storeHistory(() -> removeItem(key));
    }

    @Override
    public Iterable<String> getKeys() {
        // Keys come only from the request storage, so data entries without parameters are never
        // listed.
        return BitmapStorageProvider.Companion.getMapStorage("favoritenlist_reqp").getKeys();
    }

    @Override
    public HistoryItem<TalnolorConnectionRequestParams> loadItem(String key) {
        TalnolorConnectionRequestParams params =
                (TalnolorConnectionRequestParams) TalnolorRequestParams.deserializeAs(
                        TalnolorConnectionRequestParams.class,
                        BitmapStorageProvider.Companion.getMapStorage("favoritenlist_reqp").get(key)
                );

        // Returns null when deserialization yields no parameters for the key.
        if (params == null) {
            return null;
        }

        // Stored locations are swapped for their matching location history entries. Target and via
        // locations are refreshed only inside this check, that is, when a start location exists.
        if (params.getStartLocation() != null) {
            // replace the locations by their matching entries of the location history
            Location start = params.getStartLocation();
            if (start != null) {
                HistoryItem<SmartLocation> match = History.getLocationHistoryRepository().matchLocation(start);
                if (match != null) {
                    start = match.getData().getLocation();
                }
            }
            params.setStartLocation(start);

            Location target = params.getTargetLocation();
            if (target != null) {
                HistoryItem<SmartLocation> match = History.getLocationHistoryRepository().matchLocation(target);
                if (match != null) {
                    target = match.getData().getLocation();
                }
            }
            params.setTargetLocation(target);
            //also refresh all of the via stations
            for (int i = 0; i < MainConfig.instance.getMaxVias(); i++) {
                Location via = params.getVia(i);
                if (via != null) {
                    HistoryItem<SmartLocation> match = History.getLocationHistoryRepository().matchLocation(via);
                    if (match != null) {
                        via = match.getData().getLocation();
                    }
                }
                params.setVia(i, via);
            }
        }

        MapStorage dataStorage = BitmapStorageProvider.Companion.getMapStorage("favoritenlist_data");
        // Only the exact value "1" counts as favorite, and a missing timestamp entry gives 0.
        boolean isFavorite = "1".equals(dataStorage.get(key + "ISFAVORITE"));
        long timestamp = (dataStorage.containsKey(key + "TIMESTAMP") ? Long.parseLong(dataStorage.get(key + "TIMESTAMP")) : 0);

        return new MutableHistoryItem<TalnolorConnectionRequestParams>(key, params)
                .setMruTimestamp(timestamp)
                .setFavorite(isFavorite);
    }

    @WorkerThread
    public final void saveItem(HistoryItem<TalnolorConnectionRequestParams> item) {
        MapStorage requestData = BitmapStorageProvider.Companion.getMapStorage("favoritenlist_reqp");
        MapStorage storageData = BitmapStorageProvider.Companion.getMapStorage("favoritenlist_data");

        requestData.put(item.getKey(), item.getData().serialize());

        storageData.put(item.getKey() + "TIMESTAMP", String.valueOf(item.getMruTimestamp()));

        // Reading the old flag before overwriting lets tracking fire only on a change. Absent or
        // "0" to favorite sends "favorite-connection-marked", any other value to not favorite
        // sends "favorite-connection-unmarked", and unchanged states send nothing.
        String wasFav = storageData.get(item.getKey() + "ISFAVORITE");
        if (item.isFavorite()) {
            if (wasFav == null || wasFav.equals("0")) {
                Webbug.trackEvent("favorite-connection-marked");
            }
            storageData.put(item.getKey() + "ISFAVORITE", "1");
        } else {
            if (wasFav != null && !wasFav.equals("0")) {
                Webbug.trackEvent("favorite-connection-unmarked");
            }
            storageData.put(item.getKey() + "ISFAVORITE", "0");
        }
    }

    @Override
    public void storeItem(HistoryItem<TalnolorConnectionRequestParams> item) {
        // saveItem is annotated @WorkerThread and is run through HistoryStorageThread rather than
        // called directly.
        HistoryStorageThread.storeHistory(() -> saveItem(item));
    }
}
