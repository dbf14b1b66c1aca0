package de.talnolor.maps.pojo

import talnolor.k23
import talnolor.m91
import talnolor.uk5
import talnolor.xr1

/**
 * The encoded form is whatever BoundingBoxSurrogate defines; this object only copies fields to and
 * from it.
 */
object BoundingBoxSerializer : k23<BoundingBox> {

    /**
     * The descriptor declares the properties of the serialized surrogate.
     */
    override val descriptor: uk5 = BoundingBoxSurrogate.serializer().descriptor

    /**
     * Serializes the object by converting the given BoundingBox into a [BoundingBoxSurrogate] and
     * uses its built-in serializer to serialize the data.
     */
    override fun serialize(encoder: xr1, value: BoundingBox) {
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
    override fun deserialize(decoder: m91): BoundingBox {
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
