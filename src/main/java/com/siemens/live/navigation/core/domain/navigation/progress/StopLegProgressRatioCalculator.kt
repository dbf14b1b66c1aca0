/*
 * Maps one leg to a list of Float stop progress ratios.
 */
package com.siemens.live.navigation.core.domain.navigation.progress

import com.siemens.live.navigation.core.domain.model.trip.Leg

fun interface StopLegProgressRatioCalculator {
    fun calculateStopProgressRatio(leg: Leg): List<Float>
}
