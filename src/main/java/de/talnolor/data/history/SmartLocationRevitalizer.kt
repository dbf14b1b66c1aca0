/*
 * Refreshes a smart location's main location and its preferred stations through one
 * LocationRevitalizer, and gathers all of them into a shared map for later lookup. A new copy is
 * made only when something changed.
 */
package de.talnolor.data.history

import de.talnolor.data.Location
import de.talnolor.utils.LocationRevitalizer
import de.talnolor.utils.Revitalizer

class SmartLocationRevitalizer : Revitalizer<SmartLocation> {
    private val locationRevitalizer = LocationRevitalizer()
    override fun applyRevitalizedLocations(smartLocation: SmartLocation, locations: Map<String, Location>?, withError: Boolean): SmartLocation? {
        var dirty = false
        val location = locationRevitalizer.applyRevitalizedLocations(smartLocation.location, locations, withError) ?: return null
        // Changes are detected by reference identity, not equality.
        if (location !== smartLocation.location) {
            dirty = true
        }
        val preferredStations = smartLocation.preferredStations.mapNotNull {
            // A station that revitalizes to null is dropped; because null is not the original
            // reference, dropping it also marks the result as changed.
            locationRevitalizer.applyRevitalizedLocations(it, locations, withError).also { result ->
                if (result !== it) {
                    dirty = true
                }
            }
        }

        // Returning the same instance when nothing changed lets an unchanged smart location keep
        // its identity.
        return if (dirty) smartLocation.copy(location = location, preferredStations = preferredStations) else smartLocation
    }

    override fun extractLocations(smartLocation: SmartLocation, locations: MutableMap<String, Location>) {
        locationRevitalizer.extractLocations(smartLocation.location, locations)
        smartLocation.preferredStations.forEach { locationRevitalizer.extractLocations(it, locations) }
    }

}
