/*
 * Describes a keyframe animation as a mutable config holding a duration, a delay and values stored
 * by timestamp, and turns it into a KeyframesAnimationSpec for a given type. Writing `value at
 * time` stores a KeyframeEntry under that timestamp, and `entry with easing` replaces that entry's
 * easing. vectorize converts each stored value through the converter and keeps its easing, passing
 * the duration and delay along unchanged. Equality and hashing of the animation, the config and
 * the entries compare those fields only.
 */
package talnolor

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.Easing

internal class KeyframesAnimation(private val config: KeyframesConfig) : VectorizableSpec {

    override fun <T, V : AnimationVector> vectorize(converter: TypeConverter<T, V>): KeyframesAnimationSpec<T, V> {
        // Timestamps keep their keys; only each entry becomes a pair of converted vector and
        // easing.
        val vectorized = config.keyframes
            .mapValues { it.value.toAnimationVector(converter.convertToVector) }
        return KeyframesAnimationSpec(
            vectorized,
            config.durationMillis,
            config.delay
        )
    }

    override fun equals(other: Any?): Boolean {
        return other is KeyframesAnimation && config == other.config
    }

    override fun hashCode(): Int {
        return config.hashCode()
    }

    class KeyframesConfig {
        /**
         * Unless changed, the animation lasts 300 ms with no delay.
         */
        var durationMillis: Int = 300
        var delay: Int = 0
        internal val keyframes = mutableMapOf<Int, KeyframeEntry>()

        inline infix fun KeyframeEntry.with(easing: Easing) {
            this.easing = easing
        }

        override fun hashCode(): Int {
            var result = durationMillis
            result = 31 * result + delay
            result = 31 * result + keyframes.hashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            return other is KeyframesConfig &&
                    delay == other.delay &&
                    durationMillis == other.durationMillis &&
                    keyframes == other.keyframes
        }

        internal infix fun Any?.at(timeStamp: Int): KeyframeEntry {
            return KeyframeEntry(this).also {
                // Writing a second value at the same timestamp replaces the earlier entry.
                keyframes[timeStamp] = it
            }
        }
    }

    internal class KeyframeEntry(val value: Any?, var easing: Easing = defaultEasing()) {

        /**
         * The stored value is cast to T without a check, so a value of another type only fails
         * when convertToVector uses it.
         */
        internal fun <T, V : AnimationVector> toAnimationVector(convertToVector: (T) -> V): Pair<V, Easing> {
            @Suppress("UNCHECKED_CAST")
            return convertToVector(value as T) to easing
        }

        override fun hashCode(): Int {
            var result = value?.hashCode() ?: 0
            result = 31 * result + easing.hashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (other !is KeyframeEntry) return false
            if (other.value != this.value || other.easing != this.easing) {
                return false
            }
            return true
        }
    }
}
