/*
 * Read-only map contract that can produce a mutable counterpart convertible back.
 */
package talnolor

interface ImmutableMap<K, V> : Map<K, V> {
    fun mutableVariant(): MutableVariant<K, V>

    interface MutableVariant<K, V> : MutableMap<K, V> {
        fun toReadOnly(): ImmutableMap<K, V>
    }
}
