/*
 * Stand-in for the Matomo Android SDK's dispatcher Event (not served here): one stored tracking request as its
 * URL-encoded query ("?a=1&b=2").
 */
package org.matomo.sdk.dispatcher;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Encodes keys and values as UTF-8, with spaces as %20, in the map's iteration order; an empty map
 * gives just "?".
 */
public class Event {
    private final String encodedQuery;

    public Event(Map<String, String> queryParams) {
        StringBuilder sb = new StringBuilder("?");
        for (Map.Entry<String, String> entry : queryParams.entrySet()) {
            if (sb.length() > 1) sb.append('&');
            sb.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        encodedQuery = sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getEncodedQuery() {
        return encodedQuery;
    }

    @Override
    public String toString() {
        return encodedQuery;
    }
}
