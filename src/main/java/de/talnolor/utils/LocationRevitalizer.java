package de.talnolor.utils;

import de.talnolor.data.Location;

import java.util.Map;

public class LocationRevitalizer implements Revitalizer<Location> {

    /**
     * Revitalizes the given location data based on the given revitalized locations.<br>
     *
     * @param loc             location to be updated.
     * @param revitalizedLocs revitalized locations map
     * @param updateName      flag indicating if the name of loc should be kept on the revitalized version
     * @return the revitalized version or loc if no revitalized version found.
     */
    @Override
    public Location applyRevitalizedLocations(Location loc, Map<String, Location> revitalizedLocs, boolean updateName) {
        String key = loc.createKey();
        Location revitalizedLoc = revitalizedLocs.get(key);
        // The revitalized copy takes loc's name; the entry stored in the map is left unchanged.
        if (updateName && revitalizedLoc != null && !revitalizedLoc.getName().equals(loc.getName())) {
            revitalizedLoc = new Location.Builder(revitalizedLoc)
                    .setName(loc.getName())
                    .build();
        }
        // Uses containsKey rather than a null check, so a key mapped to null returns null instead
        // of loc.
        return revitalizedLocs.containsKey(key) ? revitalizedLoc : loc;
    }

    /**
     * Puts the given location into the given map under its key, if it has one.
     *
     * @param loc       location to store.
     * @param targetMap map the location is put into.
     */
    @Override
    public void extractLocations(Location loc, Map<String, Location> targetMap) {
        String key = loc.createKey();
        // Locations without a key are skipped; a later location with the same key replaces the
        // earlier one.
        if (key != null) {
            targetMap.put(key, loc);
        }
    }

}
