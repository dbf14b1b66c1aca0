/*
 * Adapts an Android Location to GeoPositioning and reads each value from the wrapped object on
 * every call. Missing accuracy or altitude is reported through the UNKNOWN types, and a missing
 * bearing as -1.
 */
package de.talnolor.positioning;

import android.location.Location;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.MyCalendar;

/**
 * Positioning as returned by Android Location provider.
 *
 */
public final class LocationPositioning extends GeoPositioning {

    /** Location instance with all the information. */
    public final Location location;

    /**
     * Creates a new Positioning with given data from Androids LocationManager.
     *
     * @param location location details
     */
    public LocationPositioning(Location location) {
        super();

        this.location = location;
    }

    @Override
    public final int getAccuracy() {
        // Truncated to whole meters, e.g. 7.9 gives 7.
        return (int) location.getAccuracy();
    }

    @Override
    public final AccuracyType getAccuracyType() {
        return location.hasAccuracy() ? AccuracyType.METERS : AccuracyType.UNKNOWN;
    }

    @Override
    public final int getAltitude() {
        return (int) location.getAltitude();
    }

    @Override
    public final AltitudeType getAltitudeType() {
        return location.hasAltitude() ? AltitudeType.METERS_NN : AltitudeType.UNKNOWN;
    }

    @Override
    public final int getBearing() {
        // Truncated to whole degrees, e.g. 359.7 gives 359.
        return location.hasBearing() ? (int) location.getBearing() : -1;
    }

    @Override
    public final Location getLocation() {
        return location;
    }

    @Override
    public final GeoPoint getPoint() {
        // A new GeoPoint on each call, built from the double degrees.
        return new GeoPoint(location.getLatitude(), location.getLongitude());
    }

    @Override
    public final String getProvider() {
        return location.getProvider();
    }

    @Override
    public final float getSpeed() {
        return location.getSpeed();
    }

    @Override
    public final MyCalendar getTimestamp() {
        // Location time in epoch milliseconds, wrapped in a fresh calendar on each call.
        return new MyCalendar().setTimeMillis(location.getTime());
    }
}
