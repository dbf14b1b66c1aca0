/*
 * Stand-in for the Matomo Android SDK's TrackMe (not served here): the query parameters of one tracking request.
 */
package org.matomo.sdk;

import java.util.HashMap;
import java.util.Map;

public class TrackMe {
    private final HashMap<String, String> queryParams = new HashMap<>();

    public TrackMe() {
    }

    /** A new request that starts with a copy of the given one's parameters. */
    public TrackMe(TrackMe base) {
        if (base != null) queryParams.putAll(base.toMap());
    }

    public synchronized TrackMe set(String key, String value) {
        if (value == null) queryParams.remove(key);
        else queryParams.put(key, value);
        return this;
    }

    public TrackMe set(QueryParams key, String value) {
        return set(key.toString(), value);
    }

    public synchronized TrackMe trySet(String key, String value) {
        if (!queryParams.containsKey(key)) set(key, value);
        return this;
    }

    public synchronized String get(String key) {
        return queryParams.get(key);
    }

    public String get(QueryParams key) {
        return get(key.toString());
    }

    public synchronized Map<String, String> toMap() {
        return new HashMap<>(queryParams);
    }
}
