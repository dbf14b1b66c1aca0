/*
 * Repeats a duration-based animation endlessly. It maps overall play time onto a position within
 * one iteration and runs odd iterations backwards unless the mode is Restart. Value and velocity
 * come from the wrapped animation at that mapped time. One iteration spans the animation's
 * duration plus its start delay, and the start offset shifts every play time forward. The duration
 * is reported as Long.MAX_VALUE and isInfinite as true, so callers never reach an end.
 */
package talnolor

import androidx.compose.animation.core.RepeatMode

class RepeatableSpec(
    private val animation: DurationBasedSpec,
    private val repeatMode: RepeatMode,
    startOffsetMillis: Long
) : VectorizedFiniteSpec {
    /**
     * Example: a 300 ms duration plus a 100 ms delay gives 400,000,000 ns. This must be positive,
     * since getPlayTimeNanos divides by it.
     */
    private val iterationNanos: Long
    /**
     * Added to every incoming play time, so a positive offset starts the cycle partway in.
     */
    private val startOffsetNanos: Long

    init {
        iterationNanos = (animation.durationMillis + animation.startDelayMillis) * 1000000L
        startOffsetNanos = startOffsetMillis * 1000000L
    }

    override val isInfinite: Boolean
        get() = true

    override fun getDurationNanos(
        initialValue: FloatBuffer,
        targetValue: FloatBuffer,
        initialVelocity: FloatBuffer
    ): Long {
        return Long.MAX_VALUE
    }

    override fun getValueFromNanos(
        playTimeNanos: Long,
        initialValue: FloatBuffer,
        targetValue: FloatBuffer,
        initialVelocity: FloatBuffer
    ): FloatBuffer {
        // Passes the time within the current iteration. After the first iteration it also passes
        // the velocity at the end of the first iteration as the starting velocity.
        return animation.getValueFromNanos(
            getPlayTimeNanos(playTimeNanos),
            initialValue,
            targetValue,
            getVelocityForRepeat(playTimeNanos, initialValue, initialVelocity, targetValue)
        )
    }

    override fun getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: FloatBuffer,
        targetValue: FloatBuffer,
        initialVelocity: FloatBuffer
    ): FloatBuffer {
        return animation.getVelocityFromNanos(
            getPlayTimeNanos(playTimeNanos),
            initialValue,
            targetValue,
            getVelocityForRepeat(playTimeNanos, initialValue, initialVelocity, targetValue)
        )
    }

    fun getPlayTimeNanos(playTimeNanos: Long): Long {
        // Clamps to zero when the offset-adjusted time is at or before the start.
        if (playTimeNanos + startOffsetNanos <= 0L) {
            return 0L
        }
        val playTime = playTimeNanos + startOffsetNanos
        // Integer division counts the completed iterations.
        val iterations = playTime / iterationNanos
        // In reverse mode every odd iteration runs backwards
        if (repeatMode != RepeatMode.Restart && iterations % 2 != 0L) {
            // Example with 400 ms iterations in a non-Restart mode: 500 ms falls in iteration 1,
            // so the result is 2×400−500 = 300 ms, moving backwards. In Restart mode the same time
            // gives 500−400 = 100 ms.
            return (iterations + 1) * iterationNanos - playTime
        }
        return playTime - iterationNanos * iterations
    }

    fun getVelocityForRepeat(
        playTimeNanos: Long,
        initialValue: FloatBuffer,
        initialVelocity: FloatBuffer,
        targetValue: FloatBuffer
    ): FloatBuffer {
        // The velocity lookup re-enters this method with a time that, plus the offset, equals
        // iterationNanos exactly. That call takes the else branch, so the recursion stops after
        // one level.
        return if (playTimeNanos + startOffsetNanos > iterationNanos) {
            getVelocityFromNanos(
                iterationNanos - startOffsetNanos,
                initialValue,
                targetValue,
                initialVelocity
            )
        } else {
            initialVelocity
        }
    }
}
