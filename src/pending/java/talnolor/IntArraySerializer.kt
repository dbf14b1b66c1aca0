/*
 * IntArray serializer built on the primitive-array base. Encoding writes each int as an indexed
 * element, and decoding appends each decoded int to an IntArrayBuilder that becomes the array.
 */
package talnolor

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.IntArrayBuilder
import kotlinx.serialization.internal.PrimitiveArraySerializer

internal object IntArraySerializer : PrimitiveArraySerializer<Int, IntArray, IntArrayBuilder>(Int.serializer()),
    KSerializer<IntArray> {
    override fun IntArray.collectionSize(): Int = size
    override fun IntArray.toBuilder(): IntArrayBuilder = IntArrayBuilder(this)
    /**
     * checkIndex is ignored: values are appended in decoding order, whatever their index.
     */
    override fun readElement(decoder: CompositeDecoder, index: Int, builder: IntArrayBuilder, checkIndex: Boolean) {
        builder.append(decoder.decodeIntElement(descriptor, index))
    }

    override fun writeContent(encoder: CompositeEncoder, content: IntArray, size: Int) {
        // Writes only the indices below size, each under its own position.
        for (i in 0 until size) encoder.encodeIntElement(descriptor, i, content[i])
    }

    override fun empty(): IntArray {
        return IntArray(0)
    }
}
