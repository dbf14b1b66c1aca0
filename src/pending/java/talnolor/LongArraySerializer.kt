/*
 * Serializes a LongArray as a structured collection of long elements. Decoding reads the element
 * at each index and appends it to a LongArrayAccumulator. Encoding writes entries in index order
 * with the shared descriptor.
 */
package talnolor

object LongArraySerializer :
    PrimitiveArrayCodec<Long, LongArray, LongArrayAccumulator>(BuiltinSerializers.longSerializer(Long.Companion)),
    ElementSerializer<LongArray> {
    override fun LongArray.collectionSize(): Int = size

    override fun empty(): LongArray = LongArray(0)

    override fun readElement(
        decoder: StructureDecoder,
        index: Int,
        builder: LongArrayAccumulator,
        checkIndex: Boolean
    ) {
        builder.append(decoder.decodeLongElement(descriptor, index))
    }

    override fun LongArray.toBuilder(): LongArrayAccumulator = LongArrayAccumulator(this)

    override fun writeContent(encoder: StructureEncoder, content: LongArray, size: Int) {
        // Only indices 0 until size are written, so any entries past size are left out.
        for (index in 0 until size) {
            encoder.encodeLongElement(descriptor, index, content[index])
        }
    }
}
