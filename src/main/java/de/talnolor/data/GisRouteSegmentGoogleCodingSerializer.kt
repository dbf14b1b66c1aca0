/*
 * Serializes GisRouteSegment through a surrogate holding the style, the locations and the encoded
 * polyline, so the JSON never carries a raw point list. The polyline is stored under the name
 * poly, and JSON input may also use googleCoddedPoly.
 */
package de.talnolor.data

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonNames

internal class GisRouteSegmentGoogleCodingSerializer : KSerializer<GisRouteSegment> {
    /**
     * Borrowing the surrogate's descriptor lets formats see the surrogate's field layout.
     */
    override val descriptor: SerialDescriptor = GisRouteSegmentSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): GisRouteSegment {
        val surrogate = decoder.decodeSerializableValue(GisRouteSegmentSurrogate.serializer())
        // Calls the String constructor, so points are decoded only when gisRoute is first read.
        return GisRouteSegment(surrogate.poly, surrogate.style, surrogate.locations)
    }

    override fun serialize(encoder: Encoder, value: GisRouteSegment) {
        // googleCodedPoly already exists from construction, so no encoding happens here.
        val surrogate = GisRouteSegmentSurrogate(value.style, value.locations, value.googleCodedPoly)
        encoder.encodeSerializableValue(GisRouteSegmentSurrogate.serializer(), surrogate)
    }

    @Serializable
    class GisRouteSegmentSurrogate(
        val style: StyledLine?,
        val locations: Map<Int, Location>?,
        @JsonNames("googleCoddedPoly")
        val poly: String
    ) {
        /**
         * Both directions above obtain the surrogate serializer through this function.
         */
        companion object { fun serializer(): KSerializer<GisRouteSegmentSurrogate> = de.talnolor.data.json.reflectiveSerializer() }
    }
}
