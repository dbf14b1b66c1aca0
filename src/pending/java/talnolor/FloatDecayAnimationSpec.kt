/*
 * Applies a one-dimensional float decay spec to each element of a FloatBuffer separately, so every
 * component decelerates from its own initial value and velocity. The value, target and velocity
 * methods each write into a buffer that is created from the first initialValue on first use and
 * reused on every later call. A returned buffer is therefore overwritten by the next call of the
 * same method. The duration is the longest duration of any element.
 */
package talnolor

/**
 * A [DecayAnimationSpec] that handles [FloatBuffer].
 */
class FloatDecayAnimationSpec(
    private val floatDecaySpec: FloatDecaySpec,
) : DecayAnimationSpec<FloatBuffer> {

    override val deceleration: Float = floatDecaySpec.deceleration

    /**
     * Lazily created output buffers, one per method. Their size is fixed by the first initialValue
     * seen, and each loop runs over that size.
     */
    private var valueVector: FloatBuffer? = null
    private var targetVector: FloatBuffer? = null
    private var velocityVector: FloatBuffer? = null

    override fun valueFromNanos(
        playTimeNanos: Long,
        initialValue: FloatBuffer,
        initialVelocity: FloatBuffer
    ): FloatBuffer {
        // Returns the same instance on each call, so a caller that needs an earlier frame must
        // copy it.
        return (valueVector ?: initialValue.newVectorInstance().also { valueVector = it })
            .apply {
                repeat(size) { index ->
                    setFloat(
                        index = index,
                        value = floatDecaySpec.getValueFromNanos(
                            playTimeNanos = playTimeNanos,
                            initialValue = initialValue.getFloat(index),
                            initialVelocity = initialVelocity.getFloat(index)
                        )
                    )
                }
            }
    }

    override fun targetValue(
        initialValue: FloatBuffer,
        initialVelocity: FloatBuffer
    ): FloatBuffer {
        return (targetVector ?: initialValue.newVectorInstance().also { targetVector = it })
            .apply {
                repeat(size) { index ->
                    setFloat(
                        index = index,
                        value = floatDecaySpec.getTargetValue(
                            initialValue = initialValue.getFloat(index),
                            initialVelocity = initialVelocity.getFloat(index)
                        )
                    )
                }
            }
    }

    override fun velocityFromNanos(
        playTimeNanos: Long,
        initialValue: FloatBuffer,
        initialVelocity: FloatBuffer
    ): FloatBuffer {
        return (velocityVector ?: initialValue.newVectorInstance().also { velocityVector = it })
            .apply {
                repeat(size) { index ->
                    setFloat(
                        index = index,
                        value = floatDecaySpec.getVelocityFromNanos(
                            playTimeNanos = playTimeNanos,
                            initialValue = initialValue.getFloat(index),
                            initialVelocity = initialVelocity.getFloat(index)
                        )
                    )
                }
            }
    }

    override fun durationNanos(initialValue: FloatBuffer, initialVelocity: FloatBuffer): Long {
        var durationNanos = 0L
        // Iterates over the size of the cached velocity buffer, creating it if absent. For
        // example, element durations of 300 ms and 500 ms give 500 ms, and a buffer with no
        // elements gives 0.
        repeat((velocityVector ?: initialValue.newVectorInstance().also { velocityVector = it }).size) { index ->
            durationNanos = maxOf(
                durationNanos,
                floatDecaySpec.getDurationNanos(
                    initialValue = initialValue.getFloat(index),
                    initialVelocity = initialVelocity.getFloat(index)
                )
            )
        }
        return durationNanos
    }
}
