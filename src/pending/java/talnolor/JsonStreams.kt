/*
 * Extensions on JsonCodec that read JSON from a character source and write it to a text writer.
 * Whole-value decoding owns its lexer and frees the buffer when done; sequence decoding hands the
 * lexer to an iterator that reads as elements are pulled.
 */
package talnolor

/**
 * Stream-based JSON decoding and encoding on [JsonCodec].
 */
object JsonStreams {

    /**
     * Decodes and consumes the whole character stream represented by [reader] with the given [deserializer].
     */
    fun <T> JsonCodec.decodeFromReader(deserializer: DecodingStrategy<T>, reader: JsonCharSource): T {
        val lexer = CharBufferJsonReader(reader)
        try {
            val input = StreamDecoder(this, JsonWriteMode.OBJ, lexer, deserializer.descriptor, null)
            val result = input.decodeSerializable(deserializer)
            // The value is returned only after the lexer has checked the end of input.
            lexer.checkEnd()
            return result
        } finally {
            // Runs on success and on failure, so the buffer is released even when decoding throws.
            lexer.releaseBuffer()
        }
    }

    fun <T : Any> JsonCodec.decodeToSequence(
            reader: JsonCharSource,
            deserializer: DecodingStrategy<T>,
            format: SequenceFormat
    ): ViewSequence<T> {
        // Reads through a 16384-char buffer lazily, so the reader must stay open while the
        // sequence is consumed.
        val lexer: Iterator<T> = createIterator(
                format, this@decodeToSequence,
                CharBufferJsonReader(reader, CharArray(16384)), deserializer
        )
        return lexer.toSequence()
    }

    /**
     * constrainOnce limits it to one pass, since every iterator() call returns the same, partly
     * consumed iterator.
     */
    private fun <T> Iterator<T>.toSequence(): ViewSequence<T> {
        return object : ViewSequence<T> {
            override fun iterator(): Iterator<T> {
                return this@toSequence
            }
        }.constrainOnce()
    }

    fun <T> JsonCodec.encodeToWriter(stream: JsonTextWriter, serializer: EncodingStrategy<T>, value: T) {
        // The array holds one slot per JsonWriteMode entry, all null at first.
        val encoder = StreamEncoder(stream, this, JsonWriteMode.OBJ, arrayOfNulls(JsonWriteMode.entries.size))
        return encoder.encode(serializer, value)
    }

}
