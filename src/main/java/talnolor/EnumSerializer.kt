/*
 * Maps each enum entry to and from its position in the values array, which the encoder writes
 * through encodeEnum. When no descriptor is given, one is built from the entries' names in array
 * order, so element i of the descriptor names values[i].
 */
package talnolor

import kotlinx.serialization.SerializationException

/**
 * Serializer of an enum class: an entry is written as its index in the descriptor, which names the entries.
 */
class EnumSerializer<T : Enum<*>>(
    serialName: String,
    private val values: Array<out T>,
    descriptor: SerialDescriptor? = null,
) : KSerializer<T> {

    override val descriptor: SerialDescriptor = descriptor ?: GeneratedSerialDescriptor(serialName, values.size).apply {
        values.forEach { addElement(it.name) }
    }

    override fun serialize(encoder: Encoder, value: T) {
        val index = values.indexOf(value)
        if (index == -1) {
            throw SerializationException(
                "$value is not a valid enum ${descriptor.serialName}, must be one of ${values.contentToString()}"
            )
        }
        encoder.encodeEnum(descriptor, index)
    }

    override fun deserialize(decoder: Decoder): T {
        val index = decoder.decodeEnum(descriptor)
        // A decoded index outside 0 until size fails here instead of reading past the array; for a
        // three-entry array, index 3 throws.
        if (index !in values.indices) {
            throw SerializationException(
                "$index is not among valid ${descriptor.serialName} enum values, values size is ${values.size}"
            )
        }
        return values[index]
    }

    override fun toString(): String = "EnumSerializer<${descriptor.serialName}>"
}
