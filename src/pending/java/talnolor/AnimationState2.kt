/*
 * Holds the changing state of one animation. Value and running flag sit in Compose MutableState so
 * that readers see changes, while velocity and the start and last-frame times in nanoseconds are
 * plain fields. Internal setters let the driving code advance value, times and running flag, and
 * cancel clears the flag before calling onCancel.
 */
package talnolor

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.runtime.MutableState

public class AnimationState2<T, V : AnimationVector> internal constructor(
    initialValue: T,
    public val typeConverter: TwoWayConverter<T, V>,
    initialVelocityVector: V,
    private var lastFrameTimeNanos: Long,
    public val tag: Any?,
    public val durationNanos: Long,
    initialIsRunning: Boolean,
    internal val onCancel: () -> Unit
) {
    private val valueState: MutableState<T> =
        mutableStateOf(initialValue)

    /**
     * Current velocity vector
     */
    public var velocityVector: V = initialVelocityVector.copy()

    /**
     * Stays at Long.MIN_VALUE until startTime is assigned.
     */
    private var startTimeNanos: Long = Long.MIN_VALUE

    private val runningState: MutableState<Boolean> =
        mutableStateOf(initialIsRunning)

    /**
     * Current value of the animation
     */
    public val value: T
        get() = valueState.value

    /**
     * Current typed velocity in the form of: [TwoWayConverter.convertFromVector]
     */
    public val typedVelocity: T
        get() = typeConverter.convertFromVector(velocityVector)

    /**
     * Whether the animation is running.
     */
    public val isRunning: Boolean
        get() = runningState.value

    public var startTime: Long
        get() = startTimeNanos
        internal set(value) {
            startTimeNanos = value
        }

    public var lastFrameTime: Long
        internal set(value) {
            lastFrameTimeNanos = value
        }
        get() = lastFrameTimeNanos

    /**
     * Marks the animation as no longer running and notifies [onCancel].
     */
    public fun cancel() {
        setRunning(false)
        onCancel()
    }

    internal fun setRunning(running: Boolean) {
        runningState.value = running
    }

    /**
     * Because of type erasure the cast to T is not checked here, so a value of another type only
     * fails where value is later read as T.
     */
    internal fun setValue(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        valueState.value = value as T
    }
}
