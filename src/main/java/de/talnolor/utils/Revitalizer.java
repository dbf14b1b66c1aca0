/*
 * Two steps over a link object: extractLocations fills a string-keyed map with its locations, and
 * applyRevitalizedLocations writes a map's locations back.
 */
package de.talnolor.utils;

import de.talnolor.data.Location;

import java.util.Map;

public interface Revitalizer<T> {
    T applyRevitalizedLocations(T routingLinkObject, Map<String, Location> extractedLocations, boolean breakOnMissing);

    void extractLocations(T routingLinkObject, Map<String, Location> extractedLocations);

}
