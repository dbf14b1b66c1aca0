/*
 * Serializes sets through a LinkedHashSet builder that adds each decoded element in turn, keeping
 * first-insertion order and dropping duplicates; capacity checks do nothing.
 */
package talnolor

class LinkedHashSetSerializer<Element>(
    eSerializer: ValueSerializer<Element>
) : CollectionIterableAdapter<Element, Set<Element>, LinkedHashSet<Element>>(eSerializer) {
    override val descriptor: Descriptor = LinkedHashSetDescriptor(eSerializer.descriptor)

    override fun sizeOf(collection: LinkedHashSet<Element>): Int = collection.size

    override fun toBuilder(set: Set<Element>): LinkedHashSet<Element> =
        set as? LinkedHashSet<Element> ?: LinkedHashSet<Element>(set)

    override fun checkCapacity(set: LinkedHashSet<Element>, size: Int) {}

    override fun toResult(set: LinkedHashSet<Element>): Set<Element> = set

    override fun addElement(set: LinkedHashSet<Element>, index: Int, value: Element) {
        set.add(value)
    }

    override fun builder(): LinkedHashSet<Element> = LinkedHashSet()
}
