package talnolor

import de.talnolor.data.MapMarkerStyleConfig
import de.talnolor.maps.LocationParams

/** A marker's parameters with the style it is drawn and clustered in. */
data class StyledParams(val params: LocationParams, val style: MapMarkerStyleConfig)
