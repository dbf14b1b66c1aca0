/*
 * Stand-in for the Matomo Android SDK's Tracker (not served here): adds the site id, user id and API URL to each
 * TrackMe and hands it to the Dispatcher that the Matomo instance's factory builds for this tracker.
 */
package org.matomo.sdk;

import org.matomo.sdk.dispatcher.Dispatcher;

public class Tracker {
    private final String apiUrl;
    private final int siteId;
    private final Dispatcher dispatcher;
    private String userId;

    protected Tracker(Matomo matomo, TrackerBuilder config) {
        this.apiUrl = config.getApiUrl();
        this.siteId = config.getSiteId();
        this.dispatcher = matomo.getDispatcherFactory() != null ? matomo.getDispatcherFactory().build(this) : null;
    }

    public String getAPIUrl() {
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
        if (dispatcher != null) dispatcher.submit(trackMe);
        return this;
    }
}
