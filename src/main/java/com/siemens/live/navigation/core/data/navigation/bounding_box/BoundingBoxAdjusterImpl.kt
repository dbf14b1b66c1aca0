/*
 * Expands a two-corner bounding box by pushing each corner a given number of metres further from
 * the other one. Headings between the corners are computed in both directions by
 * GeoHeadingCalculator. Each corner is then moved along its heading with calculateOffset, which
 * keeps the original geometry but makes the box larger. A zero distance returns the corners
 * unchanged.
 */
package com.siemens.live.navigation.core.data.navigation.bounding_box

import com.siemens.live.navigation.core.domain.model.navigation.bounding_box.BoundingBox
import com.siemens.live.navigation.core.domain.model.trip.Coordinate
import com.siemens.live.navigation.core.domain.model.trip.isValid
import com.siemens.live.navigation.core.domain.navigation.bounding_box.BoundingBoxAdjuster
import com.siemens.live.navigation.core.domain.navigation.geo.GeoHeadingCalculator

/**
 * Implementation of [BoundingBoxAdjuster] that modifies a bounding box by a specific distance.
 */
class BoundingBoxAdjusterImpl(
    private val geoHeadingCalculator: GeoHeadingCalculator
) : BoundingBoxAdjuster {

    override fun increaseBounds(from: Coordinate, to: Coordinate, distance: Double): BoundingBox {
        // These checks throw IllegalArgumentException. InstructionsBoundingBoxCalculatorImpl
        // catches that exception and turns it into a null box.
        require(distance >= 0) { "Distance must be non-negative, but was $distance" }
        require(from.isValid()) { "Invalid 'from' coordinate: $from" }
        require(to.isValid()) { "Invalid 'to' coordinate: $to" }

        // If no distance, return a standard BoundingBox
        if (distance == 0.0) return BoundingBox(from, to)

        // Calculate heading for expansion direction
        val calculateHeading = geoHeadingCalculator.calculateHeading(to, from)

        // If both headings are the same, offset the end point in the opposite direction
        val calculateHeading1 = geoHeadingCalculator.calculateHeading(from, to)
        // When the two headings compare equal, for example when the same point is passed as both
        // corners, the distance for `to` is negated. This moves `to` the opposite way from `from`,
        // so the corners still separate.
        val d = if (calculateHeading1 == calculateHeading) {
            -distance
        } else {
            distance
        }

        // Expand for start and end points
        val coordinate = geoHeadingCalculator.calculateOffset(from, distance, calculateHeading)
        // `from` moves along the to→from heading, away from `to`. `to` moves along from→to, away
        // from `from`. Given north-east and south-west corners, the box therefore grows diagonally
        // by `distance` at each end.
        val coordinate1 = geoHeadingCalculator.calculateOffset(to, d, calculateHeading1)
        return BoundingBox(coordinate, coordinate1)
    }
}
