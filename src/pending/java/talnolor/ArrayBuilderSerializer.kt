/*
 * Serializes Array<E> using an ArrayList<E> as the mutable builder. Encoding copies the array into
 * a list, and decoding fills the list and converts it back with the class token.
 */
package talnolor

internal class ArrayBuilderSerializer<E : Any>(private val kClass: ClassToken<E>, eSerializer: TypeSerializer<E>) :
    CollectionBuilderSerializer<E, Array<E>, ArrayList<E>>(eSerializer) {
    override val descriptor: Descriptor = ArrayDescriptor(eSerializer.descriptor)

    override fun collectionSize(builder: ArrayList<E>): Int = builder.size

    override fun initCapacity(builder: ArrayList<E>, size: Int) = builder.ensureCapacity(size)

    override fun collectionIterator(array: Array<E>): Iterator<E> = array.iterator()

    override fun sourceSize(array: Array<E>): Int = array.size

    override fun toBuilder(array: Array<E>): ArrayList<E> = ArrayList(array.asList())

    /**
     * The class token supplies the element type for building the typed array from the list.
     */
    override fun toResult(builder: ArrayList<E>): Array<E> = builder.toArray(kClass)

    /**
     * Inserts rather than replaces, so index must lie in 0..size or ArrayList throws
     * IndexOutOfBoundsException.
     */
    override fun setElement(builder: ArrayList<E>, index: Int, element: E) = builder.add(index, element)

    override fun emptyBuilder() = ArrayList<E>()
}
