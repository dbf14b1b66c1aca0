/*
 * Float animation spec driven by an Easing: the play time is shifted by the delay, clamped to the
 * duration, turned into a fraction and eased. getVelocityFromNanos returns the interpolated
 * position. getValueFromNanos derives a per-second rate from two such positions one millisecond
 * apart.
 */
package talnolor

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FloatAnimationSpec

/**
 * [FloatAnimationSpec] which uses a easedCurve.
 */
class EasedFloatAnimationSpec(val durationMillis: Int, val delayMillis: Int, val easing: Easing) :
    FloatAnimationSpec {

    override fun getValueFromNanos(
        playTimeNanos: Long,
        start: Float,
        stop: Float,
        initialVelocity: Float
    ): Float {
        val clampedPlayTime = clampPlayTime(playTimeNanos / 1000000)
        return when {
            clampedPlayTime < 0 -> 0.0f
            clampedPlayTime == 0L -> initialVelocity
            else ->
                (getVelocityFromNanos(
                    clampedPlayTime * 1000000,
                    start,
                    stop,
                    initialVelocity
                ) -
                        getVelocityFromNanos(
                            (clampedPlayTime - 1) * 1000000,
                            start,
                            stop,
                            initialVelocity
                        )) * 1e3f
        }
    }

    override fun getDurationNanos(initialValue: Float, targetValue: Float, initialVelocity: Float) =
        (durationMillis + delayMillis) * 1000000L

    override fun getVelocityFromNanos(
        playTimeNanos: Long,
        start: Float,
        stop: Float,
        initialVelocity: Float
    ): Float {
        val clampedPlayTime = clampPlayTime(playTimeNanos / 1000000)
        // Zero duration jumps straight to stop. Example: delay 20, duration 100 and play time 70
        // ms give a clamped time of 50 and a fraction of 0.5.
        val fraction = if (durationMillis == 0) 1f else clampedPlayTime / durationMillis.toFloat()
        return lerp(start, stop, easing.transform(fraction.coerceIn(0f, 1f)))
    }

    /**
     * Play time before the delay maps to 0, and play time past the end maps to durationMillis.
     */
    fun clampPlayTime(playTimeMillis: Long): Long = (playTimeMillis - delayMillis).coerceIn(0, durationMillis.toLong())
}
