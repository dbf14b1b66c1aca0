/*
 * Stand-in for the Matomo Android SDK's Packet (not served here): one HTTP request to the tracking endpoint, a GET
 * for a single event or a POST with a JSON bulk body {"requests": [...]} for several.
 */
package org.matomo.sdk.dispatcher;

import org.json.JSONObject;

public class Packet {
    private final String targetUrl;
    private final JSONObject postData;
    private final int eventCount;
    private final long timeStamp;

    public Packet(String targetUrl) {
        this(targetUrl, null, 1);
    }

    public Packet(String targetUrl, JSONObject postData, int eventCount) {
        this.targetUrl = targetUrl;
        this.postData = postData;
        this.eventCount = eventCount;
        this.timeStamp = System.currentTimeMillis();
    }

    public String getTargetURL() {
        return targetUrl;
    }

    public JSONObject getPostData() {
        return postData;
    }

    public int getEventCount() {
        return eventCount;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
