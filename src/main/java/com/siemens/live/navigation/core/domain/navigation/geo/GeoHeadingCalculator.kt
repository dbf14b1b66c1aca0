/*
 * Declares two Coordinate operations: a Double heading from one point to another, and a new
 * Coordinate reached from a start point, a distance and a heading.
 */
package com.siemens.live.navigation.core.domain.navigation.geo

import com.siemens.live.navigation.core.domain.model.trip.Coordinate

interface GeoHeadingCalculator {
    fun calculateHeading(from: Coordinate, to: Coordinate): Double

    fun calculateOffset(from: Coordinate, distance: Double, heading: Double): Coordinate
}
