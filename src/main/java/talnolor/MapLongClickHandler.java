package talnolor;

import de.talnolor.data.Location;

/**
 * Told when a finger rests on the tile map; the location is the pressed point.
 */
public interface MapLongClickHandler {
    void onMapLongClick(Location location);
}
