/*
 * Serializes and deserializes any JSON element, for JSON encoders and decoders. Decoding reads a
 * whole element directly from the JSON decoder. Encoding dispatches on the element's kind to the
 * primitive, object or array serializer.
 */
package talnolor

object JsonElementSerializer : KSerializer<JsonElement> {
  // Sealed descriptor with one deferred element per JSON element kind
  override val descriptor: SerialDescriptor = buildSerialDescriptor("kotlinx.serialization.json.JsonElement", PolymorphicKind.SEALED) {
    element("JsonPrimitive", defer { JsonPrimitiveSerializer.descriptor })
    element("JsonNull", defer { JsonNullSerializer.descriptor })
    element("JsonLiteral", defer { JsonLiteralSerializer.descriptor })
    element("JsonObject", defer { JsonObjectSerializer.descriptor })
    element("JsonArray", defer { JsonArraySerializer.descriptor })
  }

  /**
   * No dispatch on kind is needed here, because the JSON decoder builds the right element type
   * itself.
   */
  override fun deserialize(decoder: Decoder): JsonElement = decoder.asJsonDecoder().decodeJsonElement()

  override fun serialize(encoder: Encoder, value: JsonElement) {
    // The encoder is checked before any branch writes output.
    encoder.verifyJsonEncoder()
    // In kotlinx.serialization JsonNull and literals are JsonPrimitive subtypes, so the first
    // branch covers them as well.
    when (value) {
      is JsonPrimitive -> encoder.encodeSerializableValue(JsonPrimitiveSerializer, value)
      is JsonObject -> encoder.encodeSerializableValue(JsonObjectSerializer, value)
      is JsonArray -> encoder.encodeSerializableValue(JsonArraySerializer, value)
    }
  }
}
