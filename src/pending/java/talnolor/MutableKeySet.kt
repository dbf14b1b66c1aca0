/*
 * Exposes the keys of a MapBuilder as a mutable set. Size, lookup, iteration, clearing and removal
 * all go straight to the builder, so changes show in the map, while add always throws.
 */
package talnolor

/**
 * [MutableSet] implementation wrapping [builder]
 */
@PublishedApi
internal class MutableKeySet<K>(private val builder: MapBuilder<K, *>) : AbstractSetBase<K>(), MutableSet<K> {

    override val size: Int
        get() = builder.size

    override fun contains(element: K): Boolean = builder.containsKey(element)

    override fun iterator(): MutableIterator<K> = KeyIterator(builder)

    override fun add(element: K): Boolean = throw UnsupportedOperationException()

    override fun clear() {
        builder.clear()
    }

    /**
     * The key is checked first so that the method can report whether it was present.
     */
    override fun remove(element: K): Boolean =
        if (builder.containsKey(element)) {
            builder.remove(element)
            true
        } else
            false
}
