/*
 * Computes a value once on first access and caches it using double-checked locking: a volatile
 * read serves the fast path, and only on a miss does it lock and check again before running the
 * initializer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package talnolor

import java.io.Serializable

/**
 * A synchronized variant of [lazy].
 */
internal class SynchronizedLazy<T : Any>
    (initializer: () -> T, lock: Any? = null) : Lazy<T>, Serializable
{
    private var initializer: (() -> T)? = initializer

    @Volatile private var cachedValue: Any? = UNINITIALIZED_VALUE
    private val lock = lock ?: this

    override val value: T get()
    {
        val currentValue = cachedValue
        if (currentValue !== UNINITIALIZED_VALUE) {
            @Suppress("UNCHECKED_CAST")
            return currentValue as T
        }

        return synchronized(lock) {
            val lockedValue = cachedValue
            if (lockedValue !== UNINITIALIZED_VALUE) {
                @Suppress("UNCHECKED_CAST") (lockedValue as T)
            } else {
                val initializerFunction = initializer!!
                initializerFunction.invoke().also<T> {
                    cachedValue = it
                    // Dropping the initializer after success frees whatever it captured; if it
                    // throws, nothing is cached and the next access retries.
                    initializer = null
                }
            }
        }
    }

    override fun isInitialized(): Boolean = cachedValue !== UNINITIALIZED_VALUE

    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."
}
