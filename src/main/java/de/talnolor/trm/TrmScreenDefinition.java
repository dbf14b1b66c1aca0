/*
 * Holds a screen name together with an optional location type and location. The one-argument
 * constructor covers screens without a location and fills in defaults.
 */
package de.talnolor.trm;

import de.talnolor.data.Location;

public class TrmScreenDefinition {

    public TrmScreenName name;
    public TrmLocationType locationType;
    public Location location;

    public TrmScreenDefinition(TrmScreenName screenName) {
        // Defaults to TrmLocationType.NONE with a null location.
        this(screenName, TrmLocationType.NONE, null);
    }

    public TrmScreenDefinition(TrmScreenName screenName, TrmLocationType locationType, Location location) {
        this.name = screenName;
        this.locationType = locationType;
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }

    public TrmLocationType getLocationType() {
        return locationType;
    }

    public TrmScreenName getName() {
        return name;
    }
}
