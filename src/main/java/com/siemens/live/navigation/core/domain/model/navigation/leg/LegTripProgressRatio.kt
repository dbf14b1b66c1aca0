/*
 * Holds a leg's length ratio, the cumulative trip ratio and per-stop ratios, which are empty
 * unless given.
 */
package com.siemens.live.navigation.core.domain.model.navigation.leg

data class LegTripProgressRatio(
    val legLengthRatio: Float,
    val cumulativeTripRatio: Float,
    val stopRatios: List<Float> = emptyList()
)
