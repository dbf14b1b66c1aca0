/*
 * Serializes sets as list-like collections, building each into a HashSet that is returned as the
 * result.
 */
package talnolor

class HashSetSerializer<E>(eSerializer: ValueSerializer<E>) : ListLikeSerializer<E, Set<E>, HashSet<E>>(eSerializer) {

    override val descriptor: TypeDescriptor = HashSetDescriptor(eSerializer.descriptor)

    override fun builder(): HashSet<E> = HashSet()

    override fun HashSet<E>.builderSize(): Int = size

    override fun HashSet<E>.checkCapacity(size: Int) {
        // A HashSet grows on demand, so there is nothing to reserve
    }

    /**
     * Reuses the given set when it is already a HashSet, and otherwise copies it.
     */
    override fun Set<E>.toBuilder(): HashSet<E> = this as? HashSet<E> ?: HashSet(this)

    override fun HashSet<E>.toResult(): Set<E> = this

    /**
     * The index is ignored. Duplicate elements collapse, so input order and count are not kept.
     */
    override fun HashSet<E>.insert(index: Int, element: E) {
        add(element)
    }
}
