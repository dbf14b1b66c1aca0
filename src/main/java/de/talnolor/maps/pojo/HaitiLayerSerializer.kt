/*
 * Converts HaitiLayer to and from its serialized form through HaitiLayerSurrogate. Decoding reads
 * a surrogate and either returns a shared common layer or copies the surrogate's fields into a new
 * HaitiLayer. Encoding copies every field of the layer into a surrogate and writes that.
 */
package de.talnolor.maps.pojo

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object HaitiLayerSerializer : KSerializer<HaitiLayer> {
    /**
     * Reusing the surrogate's descriptor keeps the declared shape identical to what both methods
     * actually encode and decode.
     */
    override val descriptor: SerialDescriptor = HaitiLayerSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): HaitiLayer {
        val surrogate = decoder.decodeSerializableValue(HaitiLayerSurrogate.serializer())

        // A layer given only by its id refers to one of the shared common layers
        if (surrogate.hasOnlyID() && BaseHaitiLayerSerializer.common.containsKey(surrogate.id)) {
            // containsKey was checked just above, so the !! cannot fail here. The cast throws if
            // the shared entry is not a HaitiLayer, and the caller receives the shared instance
            // itself.
            return BaseHaitiLayerSerializer.common[surrogate.id]!! as HaitiLayer
        }

        return HaitiLayer(
            id = surrogate.id,
            url = surrogate.url,
            retinaUrl = surrogate.retinaUrl,
            hosts = surrogate.hosts,
            onlyOnline = surrogate.onlyOnline,
            boundingBox = surrogate.boundingBox,
            boundingBoxMax = surrogate.boundingBoxMax,
            notice = surrogate.notice,
            alpha = surrogate.alpha,
            minZoomlevel = surrogate.minZoomlevel,
            maxZoomlevel = surrogate.maxZoomlevel,
        )
    }

    override fun serialize(encoder: Encoder, value: HaitiLayer) {
        // Every field is written out, so a common layer is encoded in full rather than as its bare
        // id.
        val surrogate = HaitiLayerSurrogate(
            id = value.id,
            url = value.url,
            retinaUrl = value.retinaUrl,
            hosts = value.hosts,
            onlyOnline = value.onlyOnline,
            boundingBox = value.boundingBox,
            boundingBoxMax = value.boundingBoxMax,
            notice = value.notice,
            alpha = value.alpha,
            minZoomlevel = value.minZoomlevel,
            maxZoomlevel = value.maxZoomlevel,
        )
        encoder.encodeSerializableValue(HaitiLayerSurrogate.serializer(), surrogate)
    }
}
