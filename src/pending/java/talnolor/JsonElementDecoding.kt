/*
 * Decodes a JSON element tree into a value by picking a tree decoder for the element's kind, or,
 * for objects with a discriminator, passing its name and the deserializer's descriptor.
 */
package talnolor

fun JsonCodec.decodeJsonElement(element: JsonElementWrapper, deserializer: ValueDeserializer<Any?>): Any? {
    val decoder = when (element) {
        is KeyValueSet -> ObjectTreeDecoder(this, element)
        is ElementList -> ListTreeDecoder(this, element)
        is TextValue, NullValue -> PrimitiveTreeDecoder(this, element as PrimitiveValue)
    }
    return decoder.decodeValue(deserializer)
}

fun JsonCodec.decodeWithDiscriminator(
        discriminator: String,
        element: KeyValueSet,
        deserializer: ValueDeserializer<*>
): Any? {
    val decoder = ObjectTreeDecoder(this, element, discriminator, deserializer.descriptor)
    return decoder.decodeValue(deserializer)
}
