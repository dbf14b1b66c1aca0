package talnolor

import de.talnolor.positioning.LocationService

/**
 * The filters a location search puts on its fixes (`request.addFilter(LocationFilters.DEFAULT)`).
 */
object LocationFilters {

    /**
     * Drops a fix older than [LocationService.TIME_COARSE] (20 s), such as a stale last-known position, so the search
     * waits for a fresh one; a fix without a timestamp passes.
     */
    @JvmField
    val DEFAULT = LocationRequest2.Filter { positioning ->
        val timestamp = positioning.timestamp ?: return@Filter true
        System.currentTimeMillis() - timestamp.timeMillis <= LocationService.TIME_COARSE
    }
}

/** The filters under the older name `LocationConstraint.DEFAULT`. */
typealias LocationConstraint = LocationFilters
