/*
 * Declares one setter that takes a Location together with an int.
 */
package de.talnolor.proxy.location;

import de.talnolor.data.Location;

public interface INeedStation {
    void setStation(Location location, int i);
}
