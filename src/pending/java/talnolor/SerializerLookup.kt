package talnolor

/**
 * Hands a failed lookup, including a null name, to throwSubtypeNotRegistered along with the base
 * class instead of returning null.
 */
fun BasePolymorphicSerializer.findDeserializer(decoder: SerializationDecoder, klassName: String?): DecodingStrategy {
    return findDeserializerOrNull(decoder, klassName)
        ?: throwSubtypeNotRegistered(klassName, baseClass)
}

fun BasePolymorphicSerializer.findSerializer(encoder: SerializationEncoder, value: Any): EncodingStrategy {
    return findSerializerOrNull(encoder, value)
        ?: throwClassNotRegistered(value::class, baseClass)
}
