package de.talnolor.utils

import android.util.SparseArray

/**
 * The value under [key] in [cache]; without one, [compute]s it and stores it. A computation that throws stores
 * nothing and gives [fallback], so a later call tries again.
 */
inline fun <T> getOrPutCatching(cache: SparseArray<T>, key: Int, fallback: T, compute: () -> T): T {
    cache.get(key)?.let { return it }
    return try {
        compute().also { cache.put(key, it) }
    } catch (e: Exception) {
        fallback
    }
}
