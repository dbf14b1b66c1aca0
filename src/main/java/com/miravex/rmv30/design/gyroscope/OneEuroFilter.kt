/*
 * Smooths a signal by estimating its rate with a fixed-cutoff low-pass, then low-passing the value
 * at minCutoffHz + beta*|rate|. This damps jitter at slow motion and cuts lag at fast motion.
 * State carries across calls, so each instance must serve one stream fed in time order.
 */
package com.miravex.rmv30.design.gyroscope

import kotlin.math.abs

/** Minimal 1-Euro filter. */
class OneEuroFilter(
    private var minCutoffHz: Double = 1.5,
    private var beta: Double = 0.02,
    private var dCutoffHz: Double = 1.0
) {
    private var initialized = false
    private var xHat = 0.0
    private var dxHat = 0.0
    private var lastT = 0.0

    fun filter(x: Double, tSeconds: Double): Double {
        // The first sample seeds the state and comes back unchanged.
        if (!initialized) {
            initialized = true
            lastT = tSeconds
            xHat  = x
            dxHat = 0.0
            return x
        }
        // The clamp keeps duplicate or backward timestamps from dividing by zero or going
        // negative.
        val dt = (tSeconds - lastT).coerceAtLeast(1e-6)
        lastT = tSeconds

        val dx = (x - xHat) / dt
        val alphaD = alpha(dt, dCutoffHz)
        dxHat = alphaD * dx + (1 - alphaD) * dxHat

        val cutoff = minCutoffHz + beta * abs(dxHat)
        val alphaX = alpha(dt, cutoff)
        xHat = alphaX * x + (1 - alphaX) * xHat

        return xHat
    }

    private fun alpha(dt: Double, cutoffHz: Double): Double {
        val erc = 1.0 / (2.0 * Math.PI * cutoffHz)
        // For dt 0.016 and cutoff 1.5, erc is about 0.106, so alpha is about 0.131.
        return dt / (dt + erc)
    }
}
