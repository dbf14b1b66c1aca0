/*
 * Turns the numeric type of a selected map location into a label and sends one
 * map-location-selected tracking event. Points of interest add their icon name to the type value,
 * and stations add their product mask.
 */
package talnolor

import de.talnolor.maps.events.LocationGeoEvent
import de.talnolor.tracking.Webbug

object MapLocationTracker {
    @JvmStatic
    fun trackLocationSelected(event: LocationGeoEvent) {
        val locationType = when (event.location.type) {
            1 -> "station"
            2 -> "address"
            3 -> "poi"
            4 -> "coordinate"
            else -> "unknown"
        }
        val typeParam = Webbug.Param("type", locationType)
        // For example, a station with product mask 5 is tracked as station-5, and unlisted type
        // numbers fall through as unknown.
        when (locationType) {
            "poi" -> Webbug.trackEvent("map-location-selected", Webbug.Param("type", "poi-" + event.location.iconName))
            "station" -> Webbug.trackEvent("map-location-selected", Webbug.Param("type", "station-" + event.location.productMask))
            else -> Webbug.trackEvent("map-location-selected", typeParam)
        }
    }
}
