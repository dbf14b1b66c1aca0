/*
 * Stand-in for the Matomo Android SDK's PacketFactory (not served here): groups events in order into packets of at
 * most PAGE_SIZE, a GET for a lone event and a JSON bulk POST otherwise.
 */
package org.matomo.sdk.dispatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PacketFactory {
    public static final int PAGE_SIZE = 20;
    private final String apiUrl;

    public PacketFactory(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public List<Packet> buildPackets(List<Event> events) {
        if (events.isEmpty()) return Collections.emptyList();
        if (events.size() == 1) {
            return Collections.singletonList(new Packet(apiUrl + events.get(0).getEncodedQuery()));
        }
        List<Packet> packets = new ArrayList<>();
        for (int from = 0; from < events.size(); from += PAGE_SIZE) {
            List<Event> page = events.subList(from, Math.min(from + PAGE_SIZE, events.size()));
            JSONArray requests = new JSONArray();
            for (Event event : page) requests.put(event.getEncodedQuery());
            try {
                packets.add(new Packet(apiUrl, new JSONObject().put("requests", requests), page.size()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return packets;
    }
}
