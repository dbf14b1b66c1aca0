/*
 * Serializes a GisPolyline through a private surrogate holding only the style, the locations and
 * the encoded string, so points are never written as a list. Decoding always rebuilds through the
 * string constructor.
 */
package de.talnolor.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonNames

class GisPolylineGoogleCodingSerializer : KSerializer<GisPolyline> {

    override val descriptor: SerialDescriptor = GisPolylineSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): GisPolyline {
        // A missing locations field decodes as null and becomes an empty map below.
        val surrogate = decoder.decodeSerializableValue(GisPolylineSurrogate.serializer())
        return GisPolyline(
            googleCodedPoly = surrogate.poly,
            style = surrogate.style,
            locations = surrogate.locations.orEmpty()
        )
    }

    /**
     * Reading googleCodedPoly here encodes the points if the instance was built from them.
     */
    override fun serialize(encoder: Encoder, value: GisPolyline) {
        val surrogate =
            GisPolylineSurrogate(
                style = value.style,
                locations = value.locations,
                poly = value.googleCodedPoly
            )
        encoder.encodeSerializableValue(GisPolylineSurrogate.serializer(), surrogate)
    }

    /**
     * The descriptor comes from this class, so its fields define the wire format. The poly field
     * has no default and must be present.
     */
    @Serializable
    private class GisPolylineSurrogate(
        val style: StyledLine? = null,
        val locations: Map<Int, @Contextual Location>? = null,

        // also accepted under the alternative JSON key "googleCoddedPoly"
        @JsonNames("googleCoddedPoly")
        val poly: String
    )
}
