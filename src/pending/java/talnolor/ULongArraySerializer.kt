/*
 * Serializes ULongArray as inline Long elements, turning each ULong into a Long on write and back
 * on read, with LongArrayBuilder collecting decoded values.
 */
package talnolor

@OptIn(ExperimentalUnsignedTypes::class)
object ULongArraySerializer : PrimitiveArraySerializer<ULong, ULongArray, LongArrayBuilder>(ULong.serializer()),
    KSerializer<ULongArray> {

    override fun createEmpty(): ULongArray = ULongArray(0)
    override fun ULongArray.toBuilder(): LongArrayBuilder = LongArrayBuilder(this)
    override fun ULongArray.collectionSize(): Int = size
    override fun writeContent(encoder: CompositeEncoder, content: ULongArray, size: Int) {
        // toLong keeps the bit pattern, so values above Long.MAX_VALUE are written as negative
        // Longs.
        for (i in 0..<size) encoder.encodeInlineElement(descriptor, i).encodeLong(content[i].toLong())
    }
    override fun readElement(decoder: CompositeDecoder, index: Int, builder: LongArrayBuilder, checkIndex: Boolean) {
        builder.append(decoder.decodeInlineElement(descriptor, index).decodeLong().toULong())
    }
}
