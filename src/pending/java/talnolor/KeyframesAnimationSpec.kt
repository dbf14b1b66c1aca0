/*
 * Interpolates vector values between keyframes keyed by frame, where each keyframe holds a value
 * and the easing used from that keyframe onward. getValueFromNanos turns play time into a frame
 * with frameIndex. It returns an exact keyframe, the target value at or past the duration, or the
 * initial value at or before zero. Otherwise it interpolates each component between the nearest
 * keyframes on either side. getVelocityFromNanos takes the difference between valueAtFrame results
 * for the previous and current frame. Both methods reuse output vectors created on first use, so
 * each call overwrites the buffer returned by the one before.
 */
package talnolor

import androidx.compose.animation.core.Easing

class KeyframesAnimationSpec(
    private val keyframes: MutableMap<Int, Pair3<FloatBuffer, Easing>>,
    override val durationMillis: Int,
    override val delayMillis: Int
) : VectorizedDurationBasedAnimationSpec<FloatBuffer> {

    private lateinit var valueVector: FloatBuffer
    private lateinit var velocityVector: FloatBuffer

    override fun getValueFromNanos(
        playTimeNanos: Long,
        initialValue: FloatBuffer,
        targetValue: FloatBuffer,
        initialVelocity: FloatBuffer
    ): FloatBuffer {
        val playTimeMillis = playTimeNanos / 1000000L

        val frame = frameIndex(playTimeMillis).toInt()
        if (keyframes.containsKey(frame)) {
            return keyframes.getValue(frame).first
        } else if (frame >= durationMillis) {
            return targetValue
        } else if (frame <= 0) {
            return initialValue
        }

        var fractionPrev = 0
        var fractionNext = durationMillis
        var easingPrev: Easing = LinearEasing
        var valuePrev = initialValue
        var valueNext = targetValue

        // The loop keeps the largest key below the frame and the smallest key above it. With keys
        // 100 and 300, a duration of 500 and frame 200, it picks 100 and 300, and the raw fraction
        // is 0.5. When no key lies below, 0, the initial value and linear easing are used; when
        // none lies above, the duration and the target value are used.
        for ((frameKey, frameValue) in keyframes) {
            if (frame > frameKey && frameKey >= fractionPrev) {
                fractionPrev = frameKey.toInt()
                easingPrev = frameValue.second
                valuePrev = frameValue.first
            } else if (frame < frameKey && frameKey <= fractionNext) {
                fractionNext = frameKey.toInt()
                valueNext = frameValue.first
            }
        }

        // The denominator is never zero, because by this point fractionPrev < frame <
        // fractionNext.
        val fraction = easingPrev.transform(
            (frame - fractionPrev).toFloat() /
                    (fractionNext - fractionPrev).toFloat()
        )

        ensureVectors(initialValue)

        for (i in 0 until valuePrev.size) {
            val prev = valuePrev.get(i)
            val next = valueNext.get(i)
            valueVector.set(i, VectorConverters.lerp(prev, next, fraction))
        }
        return valueVector
    }

    override fun getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: FloatBuffer,
        targetValue: FloatBuffer,
        initialVelocity: FloatBuffer
    ): FloatBuffer {
        val playTimeMillis = playTimeNanos / 1000000L
        val frame = frameIndex(playTimeMillis)
        if (frame <= 0) {
            return initialVelocity
        }
        val prevValue =
            valueAtFrame(frame - 1L, initialValue, targetValue, initialVelocity)
        val nextValue = valueAtFrame(frame, initialValue, targetValue, initialVelocity)

        ensureVectors(initialValue)

        for (i in 0 until prevValue.size) {
            // The one-frame difference is multiplied by 1000. Frames are compared against
            // durationMillis, so this turns a change per millisecond into a rate per second.
            val velocity = (nextValue.get(i) - prevValue.get(i)) * 1000f
            velocityVector.set(i, velocity)
        }
        return velocityVector
    }

    private fun ensureVectors(initialValue: FloatBuffer) {
        // Both vectors are created together, so checking one of them is enough.
        if (!::valueVector.isInitialized) {
            valueVector = newVectorInstance(initialValue)
            velocityVector = newVectorInstance(initialValue)
        }
    }
}
