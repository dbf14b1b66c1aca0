/*
 * Holds an animation's initial value, timeout and optional payload, compared by value. convert
 * yields a ConvertedTimedAnimationSpec with the payload passed through convertValue.
 */
package talnolor

class TimedAnimationSpec(
        val initialValue: Float = 1F,
        val timeoutMillis: Float = 1500F,
        val payload: Any? = null
) : AnimationSpecHolder {

    override fun equals(other: Any?): Boolean {
        if (other is TimedAnimationSpec) {
            return other.initialValue == initialValue && other.timeoutMillis == timeoutMillis && other.payload == payload
        }
        return false
    }

    override fun hashCode(): Int {
        // Hashes the same three fields that equals compares, so equal specs hash alike.
        return ((payload?.hashCode() ?: 0) * 31 + initialValue.hashCode()) * 31 + timeoutMillis.hashCode()
    }

    override fun convert(converter: TypeConverter): ConvertedTimedAnimationSpec {
        return ConvertedTimedAnimationSpec(initialValue, timeoutMillis, convertValue(converter, payload))
    }
}
