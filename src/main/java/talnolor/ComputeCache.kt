/*
 * Caches one value per key in an immutable map that is replaced as a whole: reads use the current
 * snapshot, and a miss copies it, adds the produced value and installs the copy by
 * compare-and-set, retrying on contention.
 */
package talnolor

import java.util.HashMap
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

class ComputeCache {
    // Immutable snapshot map, replaced as a whole through CURRENT_UPDATER
    @Volatile
    private var current: Any = emptyMap<Any, Any?>()

    fun getOrCompute(key: Any, producer: (Any) -> Any?): Any? {
        while (true) {
            @Suppress("UNCHECKED_CAST")
            val old = current as Map<Any, Any?>
            val existing = old[key]
            // A stored null counts as a miss, so a producer that returns null is called again on
            // each lookup.
            if (existing != null) {
                return existing
            } else {
                val new = HashMap(old).also {
                    // The producer runs before the swap, so under contention it may run more than
                    // once for the same key.
                    it[key] = producer(key)
                }
                if (CURRENT_UPDATER.compareAndSet(this, old, new)) {
                    return new[key]
                }
            }
        }
    }

    fun getIfSet(key: Any): Any? {
        return (current as Map<*, *>)[key]
    }

    companion object {
        @JvmField
        val CURRENT_UPDATER: AtomicReferenceFieldUpdater<ComputeCache, Any> = AtomicReferenceFieldUpdater.newUpdater(
            ComputeCache::class.java, Any::class.java, "current"
        )
    }
}
