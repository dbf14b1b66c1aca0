/*
 * Yields successive JSON values: `hasNext` asks the lexer for another element, and `next` decodes
 * one value through a new StreamingJsonDecoder in OBJ mode.
 */
package talnolor

internal class JsonIterator(
    private val json: JsonCodec,
    private val lexer: CharBufferJsonReader,
    private val deserializer: DeserializationStrategy<*>,
) : Iterator<Any?> {
    override fun hasNext(): Boolean {
        return lexer.hasNextElement()
    }

    override fun next(): Any? {
        return StreamingJsonDecoder(json, WriteMode.OBJ, lexer, deserializer.descriptor, null)
            .decodeSerializableValue(deserializer)
    }
}
