/*
 * Places a leg's stops on a 0–1 scale along the leg. It sums the two-point segment lengths between
 * consecutive stop coordinates and divides each running total by the leg length.
 */
package com.siemens.live.navigation.core.data.navigation.progress

import com.siemens.live.navigation.core.domain.model.trip.Leg
import com.siemens.live.navigation.core.domain.navigation.geo.GeoDistanceCalculator
import com.siemens.live.navigation.core.domain.navigation.progress.StopLegProgressRatioCalculator

internal class StopLegProgressRatioCalculatorImpl(
    private val geoDistanceCalculator: GeoDistanceCalculator,
) : StopLegProgressRatioCalculator {
    override fun calculateStopProgressRatio(leg: Leg): List<Float> {
        // The leg length prefers a positive distance and falls back to the measured coordinate
        // line; with neither, the leg gets no stop ratios.
        val legLength =
            leg.distance?.takeIf {
                it > 0
            }?.toDouble() ?: leg.coordinates?.let {
                geoDistanceCalculator.calculateLengthInMeter(
                    coordinates = it,
                )
            } ?: return emptyList()

        // some stops are without coordinates, filter out those
        val stops = leg.stops?.filter { it.coordinate != null } ?: return emptyList()

        if (stops.isEmpty()) {
            return emptyList()
        }

        // A lone stop is placed at the end of the leg.
        if (stops.size == 1) {
            return listOf(1.0F)
        }

        val stopProgresses = mutableListOf(0.0)
        var distanceUntilStopMeters = 0.0

        // The !! cannot fail because stops without coordinates were filtered out. Example: a 1000
        // m leg with gaps of 400 and 550 m gives 0, 400 and 950; the last becomes 1000, so the
        // ratios are 0, 0.4 and 1.0.
        for (i in 0..<stops.size - 1) {
            distanceUntilStopMeters +=
                geoDistanceCalculator.calculateLengthInMeter(
                    coordinates = listOf(stops[i].coordinate!!, stops[i + 1].coordinate!!),
                )
            stopProgresses += distanceUntilStopMeters
        }

        // Replace the last element in the list to correct any inaccuracies
        // so we don't have progresses above 1.0F
        stopProgresses[stopProgresses.lastIndex] = legLength

        return stopProgresses.map { progress ->
            (progress / legLength).toFloat()
        }
    }
}
