/*
 * Returns a map's value for a key or throws NoSuchElementException; a LookupMap answers through
 * its own lookup.
 */
package talnolor

import java.util.NoSuchElementException

@Suppress("UNCHECKED_CAST")
fun <K, V> Map<K, V>.getOrThrow(key: K): V {
    return if (this is LookupMap<*, *>) {
        (this as LookupMap<K, V>).lookup(key)
    } else {
        val value = this[key]
        // A stored null counts as present, so only a truly absent key throws.
        if (value == null && !containsKey(key)) {
            throw NoSuchElementException("Key $key is missing in the map.")
        }
        value as V
    }
}
