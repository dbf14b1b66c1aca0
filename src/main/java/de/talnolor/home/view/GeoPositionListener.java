/*
 * Callback contract for reporting the outcome of a position lookup, with a result code and whether
 * the position came from a cache.
 */
package de.talnolor.home.view;

import de.talnolor.positioning.GeoPositioning;

/**
 * Listener for positioning results.
 */
public interface GeoPositionListener {

    void onPositionResult(GeoPositioning position, PositioningResult errorCode, boolean cachedResult);

    public enum PositioningResult {
        ERROR_NOTFOUND, ERROR_INACTIVE, TIMEOUT, FOUND
    }

}
