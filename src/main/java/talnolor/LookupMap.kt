/*
 * Extends Map with lookup, whose return type is V rather than V?.
 */
package talnolor

interface LookupMap<K, V> : Map<K, V> {
    fun lookup(key: K): V
}
