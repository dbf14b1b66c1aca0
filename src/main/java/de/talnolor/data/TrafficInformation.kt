/*
 * Serializable bundle of route segments and location markers that describe traffic messages. The
 * nested Builder gathers both pieces step by step and only produces an instance when something was
 * collected.
 */
package de.talnolor.data

import kotlinx.serialization.Serializable

@Serializable
class TrafficInformation(
        val segments: List<GisRouteSegment> = emptyList(),
        val marker: List<Location> = emptyList()
) {
    /**
     * Builder class for traffic information details
     */
    class Builder {

        private var segments: List<GisRouteSegment> = listOf()

        private val locations = mutableListOf<Location>()

        fun build(): TrafficInformation? {
            // Returns null instead of an empty object when no location and no segment was
            // gathered, so callers can treat "no traffic information" as absent.
            return if (locations.isEmpty() && segments.isEmpty()) null else TrafficInformation(segments, locations)
        }

        fun addLocation(location: Location?): Builder {
            if (location != null) {
                locations.add(location)
            }
            return this
        }

        /**
         * Replaces any segments gathered so far, unlike addSegments, which appends; a null list
         * leaves the current segments untouched.
         */
        fun setSegments(segment: List<GisRouteSegment>?): Builder {
            if (segment != null) {
                this.segments = segment
            }
            return this
        }

        /**
         * Appends the segments of one more traffic message; a null list adds nothing.
         */
        fun addSegments(segment: List<GisRouteSegment>?): Builder {
            if (segment != null) {
                this.segments = this.segments + segment
            }
            return this
        }
    }
}
