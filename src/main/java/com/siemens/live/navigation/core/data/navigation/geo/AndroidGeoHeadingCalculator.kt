/*
 * Computes compass headings and destination points with SphericalUtil. Before calling it,
 * coordinates outside latitude -90..90 or longitude -180..180 are rejected with
 * IllegalArgumentException.
 */
package com.siemens.live.navigation.core.data.navigation.geo

import com.google.maps.android.SphericalUtil
import com.siemens.live.navigation.core.domain.model.trip.Coordinate
import com.siemens.live.navigation.core.domain.navigation.geo.GeoHeadingCalculator

class AndroidGeoHeadingCalculator : GeoHeadingCalculator {

    override fun calculateHeading(from: Coordinate, to: Coordinate): Double {
        require(from.isValid()) { "Invalid 'from' coordinate: $from" }
        require(to.isValid()) { "Invalid 'to' coordinate: $to" }

        // The result is in degrees clockwise from north, in the range -180 up to 180.
        return SphericalUtil.computeHeading(
            from.toLatLng(),
            to.toLatLng()
        )
    }

    override fun calculateOffset(from: Coordinate, distance: Double, heading: Double): Coordinate {
        require(from.isValid()) { "Invalid coordinate: $from" }
        // A zero distance returns the same instance unchanged, whatever the heading.
        if (distance == 0.0) return from

        // Distance is taken in meters and heading in degrees clockwise from north.
        val offset = SphericalUtil.computeOffset(
            from.toLatLng(),
            distance,
            heading
        )
        return offset.toCoordinate()
    }

    private fun Coordinate.isValid(): Boolean =
        latitude in -90.0..90.0 && longitude in -180.0..180.0
}
