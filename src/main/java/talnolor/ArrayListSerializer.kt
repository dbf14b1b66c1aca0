/*
 * Supplies the ArrayList hooks that ListLikeSerializer calls. An ArrayList acts as the builder,
 * capacity is reserved before it is filled, elements are inserted by index, and the builder itself
 * is returned as the result.
 */
package talnolor

class ArrayListSerializer<Element : Any>(element: KSerializer<Element>) :
    ListLikeSerializer<Element, List<Element>, ArrayList<Element>>(element) {

    override val descriptor: Descriptor = ArrayListDescriptor(element.descriptor)

    override fun builder(): ArrayList<Element> = arrayListOf()

    override fun ArrayList<Element>.builderSize(): Int = size

    override fun ArrayList<Element>.checkCapacity(size: Int) {
        ensureCapacity(size)
    }

    override fun List<Element>.toBuilder(): ArrayList<Element> {
        // An existing ArrayList is reused as the builder without copying. Any other List is copied
        // into a new ArrayList.
        return this as? ArrayList<Element> ?: ArrayList(this)
    }

    override fun ArrayList<Element>.toResult(): List<Element> {
        return this
    }

    override fun ArrayList<Element>.insert(index: Int, element: Element) {
        add(index, element)
    }
}
