package talnolor;

import de.talnolor.data.Location;

/**
 * Told when a tap on the tile map hit no overlay; the location is the tapped point.
 */
public interface MapClickHandler {
    void onMapClick(Location location);
}
