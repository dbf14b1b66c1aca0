/*
 * Serializes a BooleanArray as a collection of boolean elements, using the primitive-array base
 * class for builders and sizing.
 */
package talnolor

internal object BooleanArraySerializer : KSerializer<BooleanArray>, PrimitiveArraySerializer<Boolean, BooleanArray, BooleanArrayBuilder>(Boolean.serializer()) {
    override fun BooleanArray.collectionSize(): Int {
        return size
    }

    override fun decodeInto(decoder: CompositeDecoder, index: Int, builder: BooleanArrayBuilder, checkIndex: Boolean) {
        builder.append(decoder.decodeBooleanElement(descriptor, index))
    }

    override fun BooleanArray.toBuilder(): BooleanArrayBuilder {
        return BooleanArrayBuilder(this)
    }

    override fun writeContent(encoder: CompositeEncoder, content: BooleanArray, size: Int) {
        var i = 0
        // Writes the first size elements, using each position as its index; decodeInto appends
        // elements in arrival order and ignores checkIndex.
        while (i < size) {
            encoder.encodeBooleanElement(descriptor, i, content[i])
            i++
        }
    }

    override fun empty(): BooleanArray {
        return BooleanArray(0)
    }
}
