package de.talnolor.maps.pojo

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Encoder

/**
 * The encoded form is whatever BoundingBoxSurrogate defines; this object only copies fields to and
 * from it.
 */
object BoundingBoxSerializer : KSerializer<BoundingBox> {

    /**
     * The descriptor declares the properties of the serialized surrogate.
     */
    override val descriptor: SerialDescriptor = BoundingBoxSurrogate.serializer().descriptor

    /**
     * Serializes the object by converting the given BoundingBox into a [BoundingBoxSurrogate] and
     * uses its built-in serializer to serialize the data.
     */
    override fun serialize(encoder: Encoder, value: BoundingBox) {
        val surrogate = BoundingBoxSurrogate(
            minLatitude = value.minLatitude,
            maxLatitude = value.maxLatitude,
            minLongitude = value.minLongitude,
            maxLongitude = value.maxLongitude,
            id = value.id
        )

        encoder.encodeSerializableValue(BoundingBoxSurrogate.serializer(), surrogate)
    }

    /**
     * Deserializes the serialized data back to Kotlin Object.
     */
    override fun deserialize(decoder: Decoder): BoundingBox {
        val surrogate = decoder.decodeSerializableValue(BoundingBoxSurrogate.serializer())

        // A box carrying only a known id yields the stored instance itself, shared between
        // callers; anything else builds a new box, unknown ids included.
        return if (surrogate.hasOnlyID() && common.containsKey(surrogate.id)) {
            common[surrogate.id]!!
        } else {
            BoundingBox(
                minLatitude = surrogate.minLatitude,
                maxLatitude = surrogate.maxLatitude,
                minLongitude = surrogate.minLongitude,
                maxLongitude = surrogate.maxLongitude,
                id = surrogate.id
            )
        }
    }

    /**
     * Keyed by bounding box id.
     */
    val common = mutableMapOf<String, BoundingBox>()
}
