/*
 * A live view over the builder's values. Size, contains, clear and iteration all go to the
 * builder, and add always throws because a value cannot be added without a key.
 */
package talnolor

class MapValuesCollection<V>(val builder: MutableMapBuilder<*, V>) :
    MutableCollection<V>, BaseMutableCollection() {
    override val size: Int
        get() = builder.size

    override fun add(element: V): Boolean {
        throw UnsupportedOperationException()
    }

    override fun clear() {
        builder.clear()
    }

    override fun contains(element: V): Boolean {
        return builder.containsValue(element)
    }

    override fun iterator(): MutableIterator<V> {
        return MapValuesIterator(builder)
    }
}
