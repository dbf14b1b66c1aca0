/*
 * Keyed lookup with a mutable entries map; NoOpCache answers every lookup with null and shares one
 * EMPTY instance.
 */
package talnolor

abstract class KeyedCache {
    class NoOpCache : KeyedCache() {
        override fun lookup(key: Key<Any?>): Any? = null

        companion object {
            val EMPTY = NoOpCache()
        }
    }

    val entries = mutableMapOf<Any, Any?>()

    /**
     * Key passed to [lookup].
     */
    interface Key<T>

    abstract fun lookup(key: Key<Any?>): Any?
}
