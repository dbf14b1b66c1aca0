/*
 * Adapts the domain distance interface to the Google Maps Android utility library by converting
 * each Coordinate to a LatLng and returning that library's spherical results in meters.
 */
package com.siemens.live.navigation.core.data.navigation.geo

import com.google.maps.android.PolyUtil
import com.google.maps.android.SphericalUtil
import com.siemens.live.navigation.core.domain.model.trip.Coordinate
import com.siemens.live.navigation.core.domain.navigation.geo.GeoDistanceCalculator

class AndroidGeoDistanceCalculator : GeoDistanceCalculator {

    override fun calculateDistanceToLineInMeter(
        location: Coordinate,
        startPointLine: Coordinate,
        endPointLine: Coordinate
    ): Double {
        // Measures to the closest point on the segment between the two endpoints, not to the
        // infinite line through them.
        return PolyUtil.distanceToLine(
            location.toLatLng(),
            startPointLine.toLatLng(),
            endPointLine.toLatLng()
        )
    }

    override fun calculateDistanceBetweenInMeter(startPoint: Coordinate, endPoint: Coordinate): Double {
        return SphericalUtil.computeDistanceBetween(
            startPoint.toLatLng(),
            endPoint.toLatLng()
        )
    }

    override fun calculateLengthInMeter(coordinates: List<Coordinate>): Double {
        // Sums the great-circle distances between consecutive points, so a list with fewer than
        // two points gives 0.
        val latLngCoordinates = coordinates.map { it.toLatLng() }
        return SphericalUtil.computeLength(latLngCoordinates)
    }
}
