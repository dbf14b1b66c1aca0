package de.talnolor.utils

import android.util.LruCache

/**
 * Returns the value for the given [key] or calls [valueProducer] to generate the value. Caches the generated value and returns it.
 */
inline fun <Key, Value> LruCache<Key, Value>.getOrPut(key: Key, valueProducer: () -> Value): Value {
    var res: Value? = get(key)
    // LruCache holds no null values, so a null get means a miss. LruCache.put rejects a null value
    // from the producer.
    if (null == res) {
        res = valueProducer()
        put(key, res)
    }

    return res as Value
}
