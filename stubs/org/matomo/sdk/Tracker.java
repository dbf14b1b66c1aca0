/*
 * Stand-in for the Matomo Android SDK's Tracker (not served here): adds the site id, user id, API URL and the
 * default parameters (the user agent) to each TrackMe, lets the tracking callbacks change or drop it, and hands it
 * to the Dispatcher that the Matomo instance's factory builds for this tracker.
 */
package org.matomo.sdk;

import android.os.Build;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.matomo.sdk.dispatcher.Dispatcher;

public class Tracker {
    private final String apiUrl;
    private final int siteId;
    private final Dispatcher dispatcher;
    private final TrackMe defaultTrackMe = new TrackMe();
    private final List<Callback> trackingCallbacks = new CopyOnWriteArrayList<>();
    private String userId;

    /** Gets each TrackMe before it is dispatched; returns it (changed or not), or null to drop it. */
    public interface Callback {
        TrackMe onTrack(TrackMe trackMe);
    }

    protected Tracker(Matomo matomo, TrackerBuilder config) {
        this.apiUrl = config.getApiUrl();
        this.siteId = config.getSiteId();
        this.dispatcher = matomo.getDispatcherFactory() != null ? matomo.getDispatcherFactory().build(this) : null;
        String userAgent = System.getProperty("http.agent");
        if (userAgent == null || userAgent.isEmpty()) {
            userAgent = "Dalvik/2.1.0 (Linux; U; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + " Build/" + Build.ID + ")";
        }
        defaultTrackMe.set(QueryParams.USER_AGENT, userAgent);
    }

    /** The parameters every request of this tracker gets unless it sets them itself. */
    public TrackMe getDefaultTrackMe() {
        return defaultTrackMe;
    }

    public void addTrackingCallback(Callback callback) {
        trackingCallbacks.add(callback);
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public int getSiteId() {
        return siteId;
    }

    public String getUserId() {
        return userId;
    }

    public Tracker setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public Dispatcher getDispatcher() {
        return dispatcher;
    }

    public int getDispatchTimeout() {
        return dispatcher != null ? dispatcher.getConnectionTimeOut() : 5000;
    }

    public Tracker track(TrackMe trackMe) {
        trackMe.trySet("idsite", String.valueOf(siteId));
        trackMe.trySet("rec", "1");
        trackMe.trySet("apiv", "1");
        if (userId != null) trackMe.trySet("uid", userId);
        trackMe.trySet("rand", String.valueOf(System.nanoTime()));
        for (Map.Entry<String, String> entry : defaultTrackMe.toMap().entrySet()) {
            trackMe.trySet(entry.getKey(), entry.getValue());
        }
        for (Callback callback : trackingCallbacks) {
            trackMe = callback.onTrack(trackMe);
            if (trackMe == null) return this;
        }
        if (dispatcher != null) dispatcher.submit(trackMe);
        return this;
    }
}
