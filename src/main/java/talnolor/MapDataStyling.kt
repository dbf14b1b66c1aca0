/*
 * Map data styling whose defaults are unhighlighted, normal location parameters and no highlighted
 * station.
 */
package talnolor

import de.talnolor.maps.LocationParamsType

data class MapDataStyling(
    val highlighted: Boolean = false,
    val locationParamsType: LocationParamsType = LocationParamsType.NORMAL,
    val highlightedStationId: Int? = null
)
