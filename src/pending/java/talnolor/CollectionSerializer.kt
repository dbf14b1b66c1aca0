/*
 * Serializes a collection by opening a collection structure of the given size and writing each
 * element from the collection's iterator with the element serializer. Reading decodes elements one
 * at a time and stores them through setElement, which each subclass defines along with the
 * descriptor.
 */
package talnolor

internal sealed class CollectionSerializer<Element : Any?, Collection : Any?, Builder : Collection?> constructor(
    private val elementSerializer: KSerializer<Element>
) : AbstractSerializer<Collection>() {

    abstract override val descriptor: SerialDescriptor

    abstract fun setElement(builder: Builder, index: Int, element: Element)

    /**
     * The size must be non-negative, and elements are read at indices startIndex up to startIndex
     * + size - 1.
     */
    final override fun readAll(decoder: CompositeDecoder, builder: Collection, startIndex: Int, size: Int) {
        require(size >= 0) { "Size must be known in advance when using READ_ALL" }
        for (index in 0 until size) {
            readElement(decoder, startIndex + index, builder, false)
        }
    }

    override fun readElement(decoder: CompositeDecoder, index: Int, builder: Collection, checkIndex: Boolean) {
        val element = decoder.decodeSerializableElement(descriptor, index, elementSerializer)
        // The collection argument is the subclass's builder, so it is cast before the element is
        // stored.
        @Suppress("UNCHECKED_CAST") setElement(builder = builder as Builder, index, element)
    }

    override fun serialize(encoder: Encoder, value: Collection) {
        val size = collectionSize(value)
        val composite = encoder.beginCollection(descriptor, size)
        val iterator = collectionIterator(value)
        // Exactly size elements are taken from the iterator, so collectionSize must match the
        // number of elements the iterator yields.
        repeat(size) {
            composite.encodeSerializableElement(descriptor, it, elementSerializer, iterator.next())
        }
        composite.endStructure(descriptor)
    }
}
