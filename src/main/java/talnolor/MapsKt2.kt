/*
 * Provides map builders and conversions that mirror the standard library's, in package talnolor.
 * They are built on standard-library internals such as mapCapacity, toSingletonMap and
 * getOrImplicitDefault, which the file-level Suppress makes reachable. Read-only results are
 * shrunk where the size allows: no entries give emptyMap(), one entry gives a singleton map, and
 * more give an insertion-ordered LinkedHashMap. The putAll overloads feed the toMap variants that
 * take a destination.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package talnolor

public fun <K, V> emptyMap(): Map<K, V> = kotlin.collections.emptyMap()

// Looks the key up, falling back to the map's implicit default
public fun <K, V> Map<K, V>.getValue(key: K): V = getOrImplicitDefault(key)

/**
 * Pre-sizes the HashMap from the pair count through mapCapacity; a later pair with a repeated key
 * overwrites the earlier value.
 */
public inline fun <K, V> hashMapOf(vararg pairs: Pair<K, V>): HashMap<K, V> {
    return HashMap<K, V>(mapCapacity(pairs.size)).apply { putAll(pairs) }
}

public inline fun <K, V> mapOf(vararg pairs: Pair<K, V>): Map<K, V> {
    // Without pairs this returns the empty map; otherwise insertion order is kept and a repeated
    // key keeps its last value, so (a to 1, a to 2) gives {a=2}.
    return if (pairs.size > 0) pairs.toMap(LinkedHashMap<K, V>(mapCapacity(pairs.size))) else emptyMap()
}

/**
 * With two or more entries the receiver itself is returned, not a copy.
 */
public fun <K, V> Map<K, V>.optimizeReadOnlyMap(): Map<K, V> = when (size) {
    0 -> emptyMap()
    1 -> toSingletonMap()
    else -> this
}

public fun <K, V> Map<K, V>.plus(pair: Pair<K, V>): Map<K, V> {
    // The receiver is never modified: an empty one gives a singleton map, otherwise a copy gets
    // the pair, replacing any value under the same key.
    if (isEmpty()) return mapOf(pair)
        else return toMutableMap().also { it += pair }
}

public fun <K, V> Map<K, V>.plus(pairs: Iterable<Pair<K, V>>): Map<K, V> {
    if (isEmpty()) return pairs.toMap()
    return toMutableMap().apply { putAll(pairs) }
}

public fun <K, V> MutableMap<in K, in V>.putAll(pairs: Sequence<Pair<K, V>>) {
    for ((key, value) in pairs) {
        put(key, value)
    }
}

public fun <K, V> MutableMap<in K, in V>.putAll(pairs: Iterable<Pair<K, V>>) {
    for ((key, value) in pairs) {
        put(key, value)
    }
}

public fun <K, V> MutableMap<in K, in V>.putAll(pairs: Array<out Pair<K, V>>) {
    for ((key, value) in pairs) {
        put(key, value)
    }
}

public fun <K, V> Sequence<Pair<K, V>>.toMap(): Map<K, V> {
    return toMap(LinkedHashMap<K, V>()).optimizeReadOnlyMap()
}

public fun <K, V, M : MutableMap<in K, in V>> Sequence<Pair<K, V>>.toMap(destination: M): M {
    destination.putAll(this)
    return destination
}

/**
 * Collections are sized from their element count, and a one-element List is read by index instead
 * of through an iterator. Because only the input size is checked, a two-element list with the same
 * key twice gives a one-entry LinkedHashMap, not a singleton. Other iterables are filled first and
 * then shrunk.
 */
public fun <K, V> Iterable<Pair<K, V>>.toMap(): Map<K, V> = when {
    this is Collection -> when (size) {
        0 -> emptyMap()
        1 -> if (this is List) mapOf(this[0])
            else mapOf(this.iterator().next())
        else -> toMap(LinkedHashMap<K, V>(mapCapacity(size)))
    }
    else -> toMap(LinkedHashMap<K, V>()).optimizeReadOnlyMap()
}

public fun <K, V, M : MutableMap<in K, in V>> Iterable<Pair<K, V>>.toMap(destination: M): M = destination.putAll(this).let { destination }

public fun <K, V> Map<out K, V>.toMap(): Map<K, V> {
    return when (size) {
        0 -> emptyMap()
        1 -> toSingletonMap()
        else -> toMutableMap()
    }
}

/**
 * Copying into a LinkedHashMap keeps the source's iteration order.
 */
public fun <K, V> Map<out K, V>.toMutableMap(): MutableMap<K, V> = LinkedHashMap(this)

public inline fun <K, V, M : MutableMap<in K, in V>> Array<out Pair<K, V>>.toMap(destination: M): M = destination.putAll(this).let { destination }
