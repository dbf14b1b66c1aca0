/*
 * Helpers for Compose animation vectors. copy builds a fresh vector of the same concrete type
 * through newVectorInstance and fills it element by element, while copyFrom overwrites this vector
 * in place.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package talnolor

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.AnimationVector1D

/**
 * Creates a one-dimensional vector holding [v1].
 */
public fun animationVectorOf(v1: Float): AnimationVector1D = AnimationVector1D(v1)

internal fun AnimationVector.copy(): AnimationVector {
    val result = newVectorInstance()
    for (i in 0 until result.size) {
        result[i] = this[i]
    }
    return result
}

/**
 * Reads source at every index below this vector's size, so source must be at least as long.
 */
internal fun AnimationVector.copyFrom(source: AnimationVector): Unit {
    for (i in 0 until size) {
        set(i, source[i])
    }
}

@Suppress("UNCHECKED_CAST")
internal fun <T : AnimationVector> T.newVectorInstance(): T = newVector() as T
