/*
 * Declares distance queries over Coordinate values, each answered as a Double.
 */
package com.siemens.live.navigation.core.domain.navigation.geo

import com.siemens.live.navigation.core.domain.model.trip.Coordinate

interface GeoDistanceCalculator {
    fun calculateDistanceBetweenInMeter(startPoint: Coordinate, endPoint: Coordinate): Double

    fun calculateLengthInMeter(coordinates: List<Coordinate>): Double

    /**
     * The line is given only by its two end points, passed separately from the location being
     * measured.
     */
    fun calculateDistanceToLineInMeter(location: Coordinate, startPointLine: Coordinate, endPointLine: Coordinate): Double
}
