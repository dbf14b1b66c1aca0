/*
 * Computes, for each navigation instruction, the map region to frame, using the trip leg that the
 * instruction indexes. Boarding-style instructions frame a single point padded by 120 m.
 * Route-style instructions frame every point of the leg, padded by a margin that depends on the
 * leg's length. Polyline paths first collect their points into a Google Maps LatLngBounds and pass
 * its north-east and south-west corners on. Every path ends in BoundingBoxAdjuster.increaseBounds,
 * and each failure becomes a null entry.
 */
package com.siemens.live.navigation.core.data.navigation.bounding_box

import com.google.android.gms.maps.model.LatLngBounds
import com.siemens.live.navigation.core.data.navigation.geo.toCoordinate
import com.siemens.live.navigation.core.data.navigation.geo.toLatLng
import com.siemens.live.navigation.core.domain.model.navigation.bounding_box.BoundingBox
import com.siemens.live.navigation.core.domain.model.navigation.instruction.InstructionType
import com.siemens.live.navigation.core.domain.model.navigation.instruction.LegIndexInstructionType
import com.siemens.live.navigation.core.domain.model.trip.Coordinate
import com.siemens.live.navigation.core.domain.model.trip.Leg
import com.siemens.live.navigation.core.domain.model.trip.LegType
import com.siemens.live.navigation.core.domain.model.trip.Trip
import com.siemens.live.navigation.core.domain.navigation.bounding_box.BoundingBoxAdjuster
import com.siemens.live.navigation.core.domain.navigation.bounding_box.InstructionsBoundingBoxCalculator
import com.siemens.live.navigation.core.domain.navigation.geo.GeoDistanceCalculator

/**
 * Default implementation of [InstructionsBoundingBoxCalculator].
 */
class InstructionsBoundingBoxCalculatorImpl(
    private val boundingBoxAdjuster: BoundingBoxAdjuster,
    private val geoDistanceCalculator: GeoDistanceCalculator
) : InstructionsBoundingBoxCalculator {

    /**
     * These are margins in metres passed to increaseBounds. The two thresholds are leg lengths
     * that select the 100 m and 150 m polyline margins.
     */
    companion object {
        // Dimensional constants (in meters)
        const val DEFAULT_COORDINATE_DISTANCE_METER = 120.0
        const val VERY_SHORT_DIST_THRESHOLD_METER = 500.0
        const val SHORT_DIST_THRESHOLD_METER = 1000.0
        const val DEFAULT_POLYLINE_DISTANCE_METER = 300.0
    }

    override fun calculateBoundingBoxes(
        legIndexInstructionTypes: List<LegIndexInstructionType>,
        trip: Trip
    ): List<BoundingBox?> {
        // The result keeps the size and order of the input, so entry i always belongs to
        // instruction i, even when no box could be built.
        return legIndexInstructionTypes.map { instruction ->
            try {
                calculateSingleBoundingBox(instruction, trip)
            } catch (e: Exception) {
                // Any exception, such as a failed require in increaseBounds, becomes null for this
                // instruction only and leaves the other entries intact.
                null
            }
        }
    }

    private fun calculateSingleBoundingBox(
        instruction: LegIndexInstructionType,
        trip: Trip
    ): BoundingBox? {
        // A leg index outside trip.legs, including a negative one, yields null instead of
        // throwing.
        val leg = trip.legs.getOrNull(instruction.legIdx) ?: return null

        // This `when` is used as an expression without an else branch, so it must cover every
        // InstructionType.
        return when (instruction.type) {
            InstructionType.BOARDING,
            InstructionType.EXIT_STATION -> {
                // Small bounding box around the leg's origin
                calculateCoordinateBoundingBox(leg)
            }

            InstructionType.PUBLIC_TRANSPORT,
            InstructionType.INDIVIDUAL_TRANSPORT -> {
                // Polyline-based bounding box with distance-dependent padding
                calculatePolylineBoundingBox(leg)
            }

            InstructionType.TRANSFER -> {
                calculateTransferBoundingBox(leg)
            }
        }
    }

    /**
     * A transfer on a public transport leg is framed like a boarding point. A transfer on any
     * other leg type frames the leg's whole route.
     */
    private fun calculateTransferBoundingBox(leg: Leg): BoundingBox? {
        return if (leg.type == LegType.PUBLIC_TRANSPORT) {
            calculateCoordinateBoundingBox(leg)
        } else {
            calculatePolylineBoundingBox(leg)
        }
    }

    /**
     * Calculates bounding box based on a single point (the origin, or else the first coordinate).
     */
    private fun calculateCoordinateBoundingBox(leg: Leg): BoundingBox? {
        // The origin's coordinate is preferred, then the first polyline point. The chosen point is
        // passed as both corners, so the 120 m padding alone gives the box its size.
        val coord = leg.origin.coordinate ?: leg.coordinates?.firstOrNull() ?: return null
        return boundingBoxAdjuster.increaseBounds(
            coord,
            coord,
            DEFAULT_COORDINATE_DISTANCE_METER
        )
    }

    /**
     * Calculates bounding box based on a polyline sequence with distance-aware padding.
     */
    private fun calculatePolylineBoundingBox(leg: Leg): BoundingBox? {
        // With fewer than two usable points there is no route to frame, so the result is null.
        val coordinates = getValidCoordinates(leg) ?: return null

        // Enclose all coordinates in LatLngBounds
        val rawBounds = createBoundsFromCoordinates(coordinates)

        // Shorter legs -> smaller padding, longer legs -> larger padding
        val distMeters = calculatePaddingDistance(leg)

        return boundingBoxAdjuster.increaseBounds(
            from = rawBounds.northeast.toCoordinate(),
            to = rawBounds.southwest.toCoordinate(),
            distance = distMeters
        )
    }

    // --- Helper Methods ---

    /**
     * Resolves a valid list of coordinates from a leg, using fallbacks if necessary.
     */
    private fun getValidCoordinates(leg: Leg): List<Coordinate>? {
        // A non-empty polyline wins. Otherwise the stops' coordinates are used, dropping stops
        // that have none. When no stop yields a coordinate, origin and destination are used
        // instead.
        val rawPoints = leg.coordinates?.takeIf { it.isNotEmpty() }
            ?: leg.stops?.mapNotNull { it.coordinate }?.takeIf { it.isNotEmpty() }
            ?: listOfNotNull(leg.origin.coordinate, leg.destination.coordinate)

        // Example: a leg with no polyline, no stops and only an origin coordinate yields one
        // point, so this returns null.
        return if (rawPoints.size >= 2) rawPoints else null
    }

    private fun createBoundsFromCoordinates(coordinates: List<Coordinate>): LatLngBounds {
        // The builder keeps the extreme latitudes and longitudes of the included points, giving
        // the smallest box that contains all of them.
        return LatLngBounds.Builder().apply {
            coordinates.forEach { include(it.toLatLng()) }
        }.build()
    }

    /**
     * Determines the padding distance based on leg length thresholds.
     */
    private fun calculatePaddingDistance(leg: Leg): Double {
        val distanceInMeters = calculateLegDistance(leg)

        return when {
            distanceInMeters == null -> DEFAULT_POLYLINE_DISTANCE_METER
            // The bounds are inclusive. Example: 500 m gives 100 m, 700 m gives 150 m, and 2 km or
            // an unknown length gives 300 m.
            distanceInMeters <= VERY_SHORT_DIST_THRESHOLD_METER -> 100.0
            distanceInMeters <= SHORT_DIST_THRESHOLD_METER -> 150.0
            else -> DEFAULT_POLYLINE_DISTANCE_METER
        }
    }

    /**
     * A declared leg distance is preferred. The computed length covers only the polyline
     * coordinates, never the stop or origin/destination fallbacks.
     */
    private fun calculateLegDistance(leg: Leg): Double? {
        // Prefer the leg's own distance
        leg.distance?.let { return it.toDouble() }
        // Otherwise, if we have coordinates, calculate the length
        leg.coordinates?.takeIf { it.isNotEmpty() }?.let { coords ->
            return geoDistanceCalculator.calculateLengthInMeter(coords)
        }
        // This is reached when there is neither a declared distance nor a non-empty polyline. The
        // caller then pads with the 300 m default.
        return null
    }
}
