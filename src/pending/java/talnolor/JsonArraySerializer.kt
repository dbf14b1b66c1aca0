/*
 * Serializes JsonArray as a list of JsonElement values by delegating to
 * ListSerializer(JsonElementSerializer), after checking that the encoder or decoder is a JSON one.
 * The descriptor forwards every property to the list descriptor except serialName, so formats see
 * an ordinary list under the JsonArray name.
 */
package talnolor

object JsonArraySerializer : KSerializer<JsonArray> {

    fun encodeArray(encoder: SerializationEncoder, array: JsonArray) {
        // The check runs before any output is written, so a non-JSON encoder fails without partial
        // data.
        encoder.verifyJsonEncoder()
        return ListSerializer(JsonElementSerializer).serialize(encoder, array)
    }

    override fun deserialize(decoder: Decoder): JsonArray {
        decoder.verifyJsonDecoder()
        return JsonArray(ListSerializer(JsonElementSerializer).deserialize(decoder))
    }
    override fun serialize(encoder: SerializationEncoder, value: JsonArray) = JsonArraySerializer.encodeArray(encoder, value)

    override val descriptor: SerialDescriptor = JsonArrayDescriptor

    object JsonArrayDescriptor : SerialDescriptor {
        /**
         * Built once per object, and every member below except serialName reads from it.
         */
        private val delegate: SerialDescriptor =
            ListSerializer(JsonElementSerializer).descriptor
        override val serialName: String = "kotlinx.serialization.json.JsonArray"

        override val isNullable: Boolean get() = delegate.isNullable
        override val elementsCount: Int get() = delegate.elementsCount
        override val kind: SerialKind get() = delegate.kind
        override fun getElementName(index: Int): String = delegate.getElementName(index)
        override fun getElementIndex(name: String): Int = delegate.getElementIndex(name)
        override val annotations: List<Annotation> get() = delegate.annotations
        override fun getElementAnnotations(index: Int): List<Annotation> =
            delegate.getElementAnnotations(index)
        override fun getElementDescriptor(index: Int): SerialDescriptor =
            delegate.getElementDescriptor(index)
        override val isInline: Boolean get() = delegate.isInline
        override fun isElementOptional(index: Int): Boolean = delegate.isElementOptional(index)
    }
}
