/*
 * Stands in for a missing sensor. A coroutine in the given scope writes a triangle wave that
 * sweeps from -clampDeg to +clampDeg and back into a state flow, about once every frameIntervalMs.
 * Collectors see only the latest sample, so slow ones skip frames.
 */
package com.miravex.rmv30.design.gyroscope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.math.abs

const val ONE_WAY_MS = 3_000L            // one-way pan duration
const val CLAMP_DEG  = 15f              // max |roll|
private const val FRAME_INTERVAL_MS = 16L

class NoHardwareSensorStrategy(
    scope: CoroutineScope,
    private val oneWayMs: Long = ONE_WAY_MS,
    private val clampDeg: Float = CLAMP_DEG,
    private val frameIntervalMs: Long = FRAME_INTERVAL_MS
) : SensorStrategy {

    /**
     * Starts at the low end of the sweep, so collectors get a value before the loop's first write.
     */
    private val currentSample = MutableStateFlow(
        RollSample(-clampDeg, System.nanoTime())
    )
    override val roll: Flow<RollSample> = currentSample

    init {
        scope.launch {
            val totalCycleMs = oneWayMs * 2
            val startNs = System.nanoTime()
            // Runs until the scope is cancelled
            while (isActive) {
                val nowNs = System.nanoTime()
                // Elapsed time comes from the clock rather than from counting frames, so late
                // delays do not slow the wave.
                val tMs = (nowNs - startNs) / 1_000_000.0
                // With oneWayMs 3000 and tMs 4500, phase is 0.75 and triangle is 1 - 0.5*2 = 0, so
                // deg is 0 on the way back down.
                val phase = (tMs % totalCycleMs) / totalCycleMs       // 0~1
                val triangle = 1f - abs(2f * phase.toFloat() - 1f) * 2f // -1 → 1 → -1 over one cycle
                val deg = clampDeg * triangle                         // –C → +C
                currentSample.value = RollSample(deg, nowNs)
                delay(frameIntervalMs)
            }
        }
    }
}
