/*
 * Reads and writes JSON text and JSON element trees with one configuration and serializers module
 * per instance. Strings are decoded by a streaming decoder in object mode over a string reader,
 * and encoded through a composer buffer. Default is a shared instance with default configuration
 * and an empty module.
 */
package talnolor

public sealed class JsonCodec(public val json: JsonConfiguration, context: SerializersModule) : StringFormat {
    override val serializersModule: SerializersModule = context

    public val schemaCache: DescriptorSchemaCache = DescriptorSchemaCache()

    final override fun <T> decodeFromString(deserializer: DeserializationStrategy<T>, string: String): T {
        val input = StringJsonReader(string)

        val result = StreamingJsonDecoder(this, WriteMode.OBJ, input, deserializer.descriptor, null).decodeSerializableValue(deserializer)
        // Content left after the decoded value makes decoding fail instead of being ignored.
        input.expectEof()
        return result
    }

    public final override fun <T> encodeToString(serializer: SerializationStrategy<T>, value: T): String {
        val composer = ComposerImpl()
        try {
            encodeToWriter(composer, serializer, value)
            return composer.toString()
        } finally {
            // The composer is released even when encoding throws, and only after its text has been
            // taken.
            composer.release()
        }
    }

    public fun <T> decodeFromJsonElement(deserializer: DeserializationStrategy<T>, element: JsonElementWrapper): T =
        JsonElementDecoding.decodeJsonElement(this, element, deserializer)

    public fun <T> encodeToJsonElement(serializer: SerializationStrategy<T>, value: T): JsonElementWrapper =
        encodeJsonElement(this, value, serializer)

    public companion object Default : JsonCodec(JsonConfiguration(), EmptySerializersModule())

}
