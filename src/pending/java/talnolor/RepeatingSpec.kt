/*
 * Animation spec that repeats a duration-based animation without end, in the given mode and after
 * the given start offset.
 */
package talnolor

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.DurationBasedAnimationSpec
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.VectorizedAnimationSpec
import androidx.compose.animation.core.VectorizedInfiniteRepeatableSpec

/**
 * Repeating animation.
 *
 * @param animation animation that is repeated
 *
 * @param repeatMode how the animation repeats
 * @param startDelay offset at which the animation starts
 */
class RepeatingSpec<T>(
    val animation: DurationBasedAnimationSpec<T>,
    val repeatMode: RepeatMode,
    val startDelay: StartOffset
) : AnimationSpec<T> {

    /**
     * Vectorizes the inner animation with the same converter and wraps it in an infinite
     * repeatable spec, so the repeat count has no limit.
     */
    override fun <V : AnimationVector> vectorize(converter: TwoWayConverter<T, V>): VectorizedAnimationSpec<V> {
        return VectorizedInfiniteRepeatableSpec(
            this.animation.vectorize(converter),
            repeatMode,
            startDelay
        )
    }

    /**
     * Two specs are equal when animation, repeat mode and start offset all match; hashCode
     * combines the same three fields.
     */
    override fun equals(other: Any?): Boolean =
        other is RepeatingSpec<*>
            && other.animation == animation
            && other.repeatMode == repeatMode
            && other.startDelay == startDelay

    /**
     * Each step multiplies the running hash by 31 before adding the next field's hash, so the
     * order of the fields affects the result.
     */
    override fun hashCode(): Int {
        var result = animation.hashCode()
        result = 31 * result + repeatMode.hashCode()
        result = 31 * result + startDelay.hashCode()
        return result
    }
}
