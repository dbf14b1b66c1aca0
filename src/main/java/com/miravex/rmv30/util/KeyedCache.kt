/*
 * Caches one value per key, calling the suspend producer when the key is missing, when a refresh
 * is forced, or when the entry is older than maxCacheTime milliseconds. One mutex serialises get,
 * put and invalidate. Concurrent gets for the same key therefore run the producer once, but gets
 * for different keys also wait on each other.
 */
package com.miravex.rmv30.util

import androidx.annotation.MainThread
import java.util.Date
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class KeyedCache<K, T>(
    @MainThread
    private val maxCacheTime: Long,
    private val producer: suspend (K) -> T
) {

    private val cache = mutableMapOf<K, Item>()

    private val mutex = Mutex()

    @MainThread
    suspend fun get(key: K, forceUpdate: Boolean = false): T {
        mutex.withLock {
            val item = cache[key]

            // With maxCacheTime 60000, an entry stored at t=0 is returned until t=60000 and
            // produced again from t=60001, since an age equal to the limit still counts as fresh.
            return if (forceUpdate || item == null || Date().time - item.timestamp > maxCacheTime) {
                // The producer runs while the lock is held. If it throws, the old entry stays and
                // the exception reaches the caller.
                val data = producer(key)
                cache[key] = Item(data, Date().time)
                data
            } else {
                item.data
            }
        }
    }

    suspend fun put(key: K, data: T) = mutex.withLock {
        cache[key] = Item(data, Date().time)
    }

    suspend fun invalidate(key: K): Unit = mutex.withLock {
        cache.remove(key)
    }

    private inner class Item(val data: T, val timestamp: Long)

}
