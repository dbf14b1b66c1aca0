/*
 * Serialises each UIntArray element as an inline Int, keeping its bit pattern through toInt and
 * toUInt. Decoding appends each element to an IntArrayBuilder.
 */
package talnolor

internal object UIntArraySerializer :
    PrimitiveArraySerializer<UInt, UIntArray, IntArrayBuilder>(UInt.serializer()), KSerializer<UIntArray> {

    override fun readElement(decoder: CompositeDecoder, i: Int, builder: IntArrayBuilder, checkIndex: Boolean)
    {
        builder.append(decoder.decodeInlineElement(descriptor, i).decodeInt().toUInt()) }
    override fun UIntArray.collectionSize(): Int = size
    override fun UIntArray.toBuilder(): IntArrayBuilder = IntArrayBuilder(this)
    override fun empty(): UIntArray = UIntArray(0)
    override fun writeContent(encoder: CompositeEncoder, content: UIntArray, size: Int) {
        // Only the first size elements are written; for example, 4294967295u is encoded as -1.
        for (i in 0 until size) encoder.encodeInlineElement(descriptor, i).encodeInt(content[i].toInt())
    }
}
