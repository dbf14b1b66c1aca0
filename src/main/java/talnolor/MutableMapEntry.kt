/*
 * Map entry whose value can be replaced. Equality accepts any Map.Entry with an equal key and
 * value, and setValue stores the new value through updateValue and returns the previous one.
 */
package talnolor

class MutableMapEntry<K, V>(override val key: K, private var currentValue: V) : MutableMap.MutableEntry<K, V> {
    override val value: V
        get() = currentValue

    override fun hashCode(): Int = 31 * 17 + key!!.hashCode() + value!!.hashCode()

    override fun equals(other: Any?): Boolean = when {
        other !is Map.Entry<*, *> -> false
        other.key != key -> false
        other.value != value -> false
        else -> true
    }

    // Returns the value before the update.
    override fun setValue(newValue: V): V {
        val oldValue = currentValue
        updateValue(newValue)
        return oldValue
    }

    /**
     * Replaces the value without reporting the old one; setValue builds on this.
     */
    fun updateValue(newValue: V) {
        currentValue = newValue
    }

    override fun toString(): String = "$key=$value"
}
