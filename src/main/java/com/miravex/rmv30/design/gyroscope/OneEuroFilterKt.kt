/*
 * Adds a flow operator that runs roll samples through a fresh filter for each collection. It
 * converts nanosecond timestamps to seconds and emits smoothed degrees.
 */
@file:JvmName("OneEuroFilterKt")

package com.miravex.rmv30.design.gyroscope

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun Flow<RollSample>.oneEuro(
    minCutoffHz: Double = 1.5,
    beta: Double = 0.02,
    dCutoffHz: Double = 1.0
): Flow<Float> = flow {
    val filter = OneEuroFilter(minCutoffHz, beta, dCutoffHz)
    collect { s ->
        val t = s.tNanos / 1_000_000_000.0        // → seconds
        emit(filter.filter(s.deg.toDouble(), t).toFloat())
    }
}
