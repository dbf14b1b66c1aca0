/*
 * Serializable map overlay of polylines and marker locations, assembled through the nested
 * Builder, which ignores null inputs and yields no object when nothing was supplied.
 */
package de.talnolor.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
data class TrafficInformation(
    @JsonNames("segments")
    val polylines: List<GisPolyline> = emptyList(),
    val marker: List<@Contextual Location> = emptyList()
) {
    class Builder {
        private var polylines = emptyList<GisPolyline>()
        private val marker = mutableListOf<Location>()

        /**
         * A null route keeps the previously set polylines; a non-null one replaces them instead of
         * appending.
         */
        fun setPolylines(gisRoute: List<GisPolyline>?) = apply {
            if (gisRoute != null) {
                polylines = gisRoute
            }
        }

        fun addMarkerLocation(location: Location?) = apply {
            if (location != null) {
                marker.add(location)
            }
        }

        /**
         * Returns null instead of an empty object, for example when only null markers were added
         * and no route was set.
         */
        fun create(): TrafficInformation? {
            if (marker.isEmpty() && polylines.isEmpty()) {
                return null
            }
            return TrafficInformation(
                polylines = polylines,
                marker = marker.toList()
            )
        }
    }
}
