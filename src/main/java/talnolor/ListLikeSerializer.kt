/*
 * Encodes a collection as a kotlinx.serialization list and decodes it through a mutable builder
 * that subclasses define with the abstract builder operations. Serializing writes the size, then
 * each element in iterator order under its index. Decoding goes through merge. A given previous
 * value becomes the builder, and decoded elements are inserted after its existing ones. The
 * decoder picks either sequential reading with a known size or index-by-index reading until
 * DECODE_DONE.
 */
package talnolor

import kotlinx.serialization.encoding.CompositeDecoder

/**
 * Serializer of a list-like collection C, read through a mutable builder B: the base of ArrayListSerializer
 * and its siblings.
 */
abstract class ListLikeSerializer<Element, Collection, Builder>(
    private val elementSerializer: KSerializer<Element>,
) : KSerializer<Collection> {

    abstract fun builder(): Builder

    abstract fun Builder.builderSize(): Int

    abstract fun Builder.toResult(): Collection

    abstract fun Collection.toBuilder(): Builder

    abstract fun Builder.checkCapacity(size: Int)

    abstract fun Builder.insert(index: Int, element: Element)

    /**
     * By default the collection is cast to a Kotlin Collection; a type that is not one must
     * override both this and collectionIterator.
     */
    @Suppress("UNCHECKED_CAST")
    open fun Collection.collectionSize(): Int = (this as kotlin.collections.Collection<*>).size

    @Suppress("UNCHECKED_CAST")
    open fun Collection.collectionIterator(): Iterator<Element> =
        (this as kotlin.collections.Collection<Element>).iterator()

    override fun serialize(encoder: Encoder, value: Collection) {
        val size = value.collectionSize()
        val composite = encoder.beginCollection(descriptor, size)
        val iterator = value.collectionIterator()
        for (index in 0 until size) {
            composite.encodeSerializableElement(descriptor, index, elementSerializer, iterator.next())
        }
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): Collection = merge(decoder, null)

    fun merge(decoder: Decoder, previous: Collection?): Collection {
        val builder = previous?.toBuilder() ?: builder()
        // This is the offset for merged elements: with a previous builder of 2 items, decoded
        // index 0 is inserted at 2.
        val startIndex = builder.builderSize()
        val composite = decoder.beginStructure(descriptor)
        if (composite.decodeSequentially()) {
            val size = composite.decodeCollectionSize(descriptor)
            // Sequential mode knows the size up front, so the builder can reserve capacity before
            // any insert.
            builder.checkCapacity(size)
            for (index in 0 until size) {
                readElement(composite, startIndex + index, builder)
            }
        } else {
            while (true) {
                val index = composite.decodeElementIndex(descriptor)
                if (index == CompositeDecoder.DECODE_DONE) break
                readElement(composite, startIndex + index, builder)
            }
        }
        composite.endStructure(descriptor)
        return builder.toResult()
    }

    private fun readElement(decoder: CompositeDecoder, index: Int, builder: Builder) {
        builder.insert(index, decoder.decodeSerializableElement(descriptor, index, elementSerializer))
    }
}
