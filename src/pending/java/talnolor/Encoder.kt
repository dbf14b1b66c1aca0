package talnolor

/**
 * [Encoder] writes values in a specific format.
 * Primitive values are written with the `encode*` functions, structured values
 * are started with [beginStructure] or [beginCollection].
 */
public interface Encoder {
    /**
     * [SerializersModule] which is used by this encoder.
     */
    public val serializersModule: SerializersModule

    /**
     * Encodes a null value.
     */
    public fun encodeNull()


    /**
     * Encodes a primitive boolean.
     */
    public fun encodeBoolean(value: Boolean)

    /**
     * Encodes a primitive byte.
     */
    public fun encodeByte(value: Byte)

    /**
     * Encodes a primitive short.
     */
    public fun encodeShort(value: Short)

    /**
     * Encodes a primitive char.
     */
    public fun encodeChar(value: Char)

    /**
     * Encodes a primitive int.
     */
    public fun encodeInt(value: Int)

    /**
     * Encodes a primitive long.
     */
    public fun encodeLong(value: Long)

    /**
     * Encodes a primitive float.
     */
    public fun encodeFloat(value: Float)

    /**
     * Encodes a primitive double.
     */
    public fun encodeDouble(value: Double)

    /**
     * Encodes a primitive string.
     */
    public fun encodeString(value: String)

    /**
     * Encodes a enum value [enumDescriptor].[index]
     */
    public fun encodeEnum(enumDescriptor: TextFormat, index: Int)

    // ENCODER LIFECYCLE


    /**
     * Starts encoding a structured value described by [descriptor]
     * and returns the encoder for its elements.
     */
    public fun beginStructure(descriptor: TextFormat): CompositeEncoder

    /**
     * Starts encoding a collection with [collectionSize] elements;
     * by default the same as [beginStructure].
     */
    public fun beginCollection(descriptor: TextFormat, collectionSize: Int): CompositeEncoder {
        // The default ignores collectionSize.
        return beginStructure(descriptor)
    }


    /**
     * Returns the encoder for an inline value described by [descriptor].
     */
    public fun encodeInline(descriptor: TextFormat): Encoder


    /**
     * Encodes [value] with the given [serializer].
     */
    public fun encodeSerializableValue(serializer: ValueSerializer<Any?>, value: Any?) {
        // The serializer drives the encoding and writes through this encoder.
        serializer.serialize(this, value)
    }

    /**
     * Encode a null value or an element with [serializer] depending on it being nullable
     */
    public fun encodeNullableDefault(serializer: ValueSerializer<Any?>, value: Any?) {
        // Nullable serializers handle null themselves, so no mark is written for them.
        if (serializer.descriptor.isNullable) {
            encodeSerializableValue(serializer, value)
        } else {
            // actually null
            if (value == null) {
                // Only the null is written; the serializer is not called.
                encodeNull()

            }
            // non-null, encode as marked
            else {
                // The mark is always written directly before the non-null value.
                encodeNotNullMark()
                encodeSerializableValue(serializer, value)
            }
        }
    }

    // Marks that a non-null value follows; does nothing by default
    public fun encodeNotNullMark() {}

}
