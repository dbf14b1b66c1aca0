package talnolor

import androidx.core.util.Pools

/**
 * A simple pool of objects.
 * It can be used to constrain the maximum number of objects in the pool.
 *
 * @param T The pooled type.
 */
open class SimplePool<T : Any>(maxPoolSize: Int) :
    Pools.Pool<T> {
    private var size = 0
    private val pool: Array<Any?>

    /**
     * Creates a new instance.
     *
     * @param maxPoolSize The max pool size.
     * @throws IllegalArgumentException If the max pool size is not greater than zero.
     */
    init {
        require(maxPoolSize > 0) { "The max pool size must be > 0" }
        pool = arrayOfNulls(maxPoolSize)
    }

    @Suppress("UNCHECKED_CAST")
    override fun acquire(): T? {
        // Last in, first out: the most recently released instance is handed out first.
        if (size > 0) {
            val lastPooledIndex = size - 1
            val instance = pool[lastPooledIndex] as T
            pool[lastPooledIndex] = null
            size--
            return instance
        }
        return null
    }

    override fun release(instance: T): Boolean {
        // Only identity is checked, in time linear in size. An equal but distinct object may still
        // be released.
        check(!isInPool(instance)) { "Already in the pool!" }
        if (size < pool.size) {
            pool[size] = instance
            size++
            return true
        }
        // When full, the instance is not stored, and false tells the caller to drop it.
        return false
    }

    private fun isInPool(instance: T): Boolean {
        for (i in 0 until size) {
            if (pool[i] === instance) return true
        }
        return false
    }

}
