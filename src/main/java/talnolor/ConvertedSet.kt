package talnolor

/**
 * Each element is converted on every call, and the delegate holds the data.
 */
internal open class ConvertedSet<E, D>(
    private val delegate: MutableSet<D>,
    private val convertTo: (D) -> E,
    private val convert: (E) -> D
) : MutableSet<E> {

    override fun add(element: E): Boolean {
        return delegate.add(convert(element))
    }

    override fun addAll(elements: Collection<E>): Boolean {
        return delegate.addAll(elements.toDelegateCollection())
    }

    override fun clear() {
        delegate.clear()
    }

    override fun remove(element: E): Boolean {
        return delegate.remove(convert(element))
    }

    /**
     * A lookup finds an element only if convert maps equal E values to equal D values in the
     * delegate.
     */
    override fun contains(element: E): Boolean {
        return delegate.contains(convert(element))
    }

    override fun containsAll(elements: Collection<E>): Boolean {
        return delegate.containsAll(elements.toDelegateCollection())
    }

    override fun isEmpty(): Boolean {
        return delegate.isEmpty()
    }

    private inner class ConvertingIterator : MutableIterator<E> {
        val delegateIterator = delegate.iterator()

        override fun hasNext(): Boolean {
            return delegateIterator.hasNext()
        }

        override fun next(): E {
            return convertTo(delegateIterator.next())
        }

        /**
         * Removes from the delegate itself, so the removal shows in the backing set.
         */
        override fun remove() {
            return delegateIterator.remove()
        }
    }

    override fun iterator(): MutableIterator<E> {
        return ConvertingIterator()
    }

    override fun removeAll(elements: Collection<E>): Boolean {
        return delegate.removeAll(elements.toDelegateCollection())
    }

    override fun retainAll(elements: Collection<E>): Boolean {
        return delegate.retainAll(elements.toDelegateCollection())
    }

    override fun toString(): String {
        return delegate.toOuterCollection().toString()
    }

    override fun hashCode(): Int {
        // Delegate implementation kind of breaks the contract for equals, hashCode
        // it is not conversion aware, we just pass through the hash code from the
        // delegate here.
        return delegate.hashCode()
    }

    override fun equals(other : Any?): Boolean {
        // Delegate implementation kind of breaks the contract for equals, hashCode
        // it is not conversion aware, we just compare against the current values
        // of this delegate mapped into `E`.
        if (other !is Set<*>) return false
        // Checking containsAll in both directions gives set equality whatever Set type other is.
        val outerCollection = delegate.toOuterCollection()
        return other.containsAll(outerCollection) && outerCollection.containsAll(other)
    }

    override val size: Int
        get() = delegate.size

    /**
     * These are open so subclasses can change how whole collections are mapped.
     */
    open fun Collection<E>.toDelegateCollection(): Collection<D> = map { convert(it) }

    open fun MutableCollection<D>.toOuterCollection(): Collection<E> = map { convertTo(it) }
}
