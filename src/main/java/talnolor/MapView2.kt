package talnolor

/**
 * Mutable map whose size, entries, keys and values are supplied by subclasses.
 */
abstract class MapView2<K, V> : java.util.AbstractMap<K, V>(), MutableMap<K, V> {

    /**
     * AbstractMap builds lookups, equality and hashing on top of the entries view supplied here.
     */
    abstract override val size: Int

    abstract override val entries: MutableSet<MutableMap.MutableEntry<K, V>>

    abstract override val keys: MutableSet<K>

    abstract override val values: MutableCollection<V>

}
