/*
 * Resets every watchable value in a map by posting null to each one, leaving the map's entries in
 * place.
 */
package de.talnolor.storage;

import talnolor.WatchableLiveData;

import java.util.Iterator;
import java.util.Map;

public final class WatchableMapStorageKt {
    public static final void clearWatchables(Map clearWatchables) {
        postNullToAll(clearWatchables);
    }

    public static final void postNullToAll(Map postNullToAll) {
        Iterator iterator = postNullToAll.values().iterator();
        while (iterator.hasNext()) {
            // Values must be WatchableLiveData; any other type throws ClassCastException.
            WatchableLiveData liveData = (WatchableLiveData) iterator.next();
            liveData.postValue(null);
        }
    }
}
