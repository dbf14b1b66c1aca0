/*
 * Builds and copies animation states. The float builder wraps a plain velocity in a vector; the
 * copy reuses the source's type converter and by default copies its velocity vector, so the two
 * states do not share one vector object. A fresh vector matching the kind a value converts to can
 * also be made.
 */
package talnolor

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.AnimationVector1D

fun FloatAnimationState(
    value: Float,
    velocity: Float = 0f,
    lastFrameTimeNanos: Long = AnimationConstants.UnspecifiedTime,
    finishedTimeNanos: Long = AnimationConstants.UnspecifiedTime,
    isRunning: Boolean = false
): AnimationState<Float, AnimationVector1D> {
    return AnimationState(
        Float.Companion.VectorConverter,
        value,
        AnimationVector(velocity),
        lastFrameTimeNanos,
        finishedTimeNanos,
        isRunning,
    )
}

fun <T, V : AnimationVector> AnimationState<T, V>.copy(
    value: T = this.value,
    velocity: V = this.velocityVector.copy(),
    lastFrameTimeNanos: Long = this.lastFrameTimeNanos,
    finishedTimeNanos: Long = this.finishedTimeNanos,
    isRunning: Boolean = this.isRunning
): AnimationState<T, V> {
    return AnimationState(
        this.typeConverter,
        value,
        velocity,
        lastFrameTimeNanos,
        finishedTimeNanos,
        isRunning
    )
}

// Creates a new vector of the same type as the one [value] converts to
fun <T, V : AnimationVector> TypeConverter<T, V>.newVectorFor(value: T): V {
    // The value is converted only to learn which vector type it maps to; newVectorInstance then
    // returns a separate instance of that type.
    return this.convertToVector(value).newVectorInstance()
}
