package talnolor

import de.talnolor.data.Location
import de.talnolor.data.RevitalisedLocation

/**
 * Checks stored locations against the server: for each location of the history, by its history key, whether it is
 * still valid, was updated or is broken (LocationHistoryChecker applies the answer to the history).
 */
interface LocationsProvider {
    /** The server's answer for [locations] (history key to location), or a failure when it could not be asked. */
    suspend fun getRevitalizedLocations(locations: Map<String, Location>): Result<List<RevitalisedLocation>>
}
