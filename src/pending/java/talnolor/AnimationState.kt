/*
 * Holds an animation's current value in observable state, its velocity as a converter-backed
 * vector, and frame timestamps with a running flag.
 */
package talnolor

import androidx.compose.animation.core.TwoWayConverter

class AnimationState(
    val typeConverter: TwoWayConverter<Any?, FloatBuffer>,
    initialValue: Any?,
    initialVelocityVector: FloatBuffer? = null,
    lastFrameTimeNanos: Long = Long.MIN_VALUE,
    finishedTimeNanos: Long = Long.MIN_VALUE,
    running: Boolean = false,
) : ReadableState {

    private val valueState: ValueHolder = mutableStateOf(initialValue)

    /**
     * A given initial velocity goes through copyVector; without one, createVector builds it from
     * the converter and initial value.
     */
    var velocityVector: FloatBuffer = initialVelocityVector?.let { copyVector(it) } ?: createVector(this.typeConverter, initialValue)

    override val value: Any?
        get() = valueState.value

    fun setValue(initialValue: Any?) {
        this.valueState.value = initialValue;
    }

    /**
     * Converts the stored vector back through the converter on each call, so later velocityVector
     * changes show.
     */
    fun getVelocity(): Any? {
        return typeConverter.convertFromVector.invoke(velocityVector);
    }

    var lastFrameTimeNanos: Long = lastFrameTimeNanos;

    var finishedTimeNanos: Long = finishedTimeNanos;

    var isRunning: Boolean = running

    override fun toString(): String {
        return "AnimationState(value=$value, velocity=${getVelocity()}, isRunning=$isRunning, lastFrameTimeNanos=$lastFrameTimeNanos, finishedTimeNanos=$finishedTimeNanos)";
    }
}
