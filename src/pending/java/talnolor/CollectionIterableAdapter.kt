/*
 * Lets a Collection serve as the input of CollectionLikeAdapter by sending iteration and size
 * through open extension hooks that subclasses can override.
 */
package talnolor

import kotlinx.serialization.KSerializer

public abstract class CollectionIterableAdapter(element: KSerializer<Any?>) : CollectionLikeAdapter(element) {
    /**
     * A null or non-Collection argument makes this cast throw.
     */
    override fun iteratorOf(collection: Any?): Iterator<*> {
        return (collection as Collection<*>).collectionIterator()
    }

    override fun sizeOf(collection: Any?): Int {
        return (collection as Collection<*>).collectionSize()
    }

    public open fun Collection<*>.collectionIterator(): Iterator<*> {
        return iterator()
    }

    public open fun Collection<*>.collectionSize(): Int {
        return size
    }
}
