package de.talnolor.maps.events;

import de.talnolor.data.GeoPoint;

import talnolor.Event;

/**
 * Base class for events that refer to a position given as a {@link GeoPoint}.
 */
public abstract class GeoEvent extends Event {

    /**
     * Fixed at construction; the constructor does not check it for null.
     */
    public final GeoPoint geoPoint;

    public GeoEvent(GeoPoint geoPoint) {
        super();
        this.geoPoint = geoPoint;

    }

    public GeoPoint getGeoPoint() {
        return this.geoPoint;
    }

}
