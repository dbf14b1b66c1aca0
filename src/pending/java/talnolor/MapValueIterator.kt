/*
 * Walks a StateMap's entries through the base iterator, yielding only values; next throws when no
 * entry is pending.
 */
package talnolor

internal class MapValueIterator<K, V>(backingMap: StateMap<K, V>, entriesIter: MutableIterator<MutableMap.MutableEntry<K, V>>) :
    MapEntryIterator<K, V>(backingMap, entriesIter),
    MutableIterator<V> {
    override fun next(): V {
        val entry = nextEntry ?: throw IllegalStateException()
        advance()
        return entry.value
    }
}
