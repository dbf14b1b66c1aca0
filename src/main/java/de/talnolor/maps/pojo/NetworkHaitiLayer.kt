/*
 * Defines the network layer and a serializer that reads and writes it in the shape of
 * NetworkHaitiLayerSurrogate. When the decoded surrogate carries only an id, and
 * BaseHaitiLayerSerializer.common maps that id to a NetworkHaitiLayer, the shared instance itself
 * is returned. Because its fields are var, a change to that instance is seen by every holder.
 * Otherwise a new layer is built by copying all fields. Encoding always copies every field into a
 * surrogate, so a layer read as an id-only reference is written out in full.
 */
package de.talnolor.maps.pojo

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.Serializable

/**
 * The line network layer of a map configuration: a Haiti layer that the user can switch on and off
 * ([enabled] is its configured state).
 */
@Serializable(with = NetworkHaitiLayerSerializer::class)
data class NetworkHaitiLayer(
    var enabled: Boolean = true,
    override var id: String,
    override var url: String? = null,
    override var retinaUrl: String? = null,
    override var hosts: String? = null,
    override var onlyOnline: Boolean = false,
    override var boundingBox: BoundingBox? = null,
    override var boundingBoxMax: BoundingBox? = null,
    override var notice: String? = null,
    override var alpha: Int? = null,
    override var minZoomlevel: Int? = null,
    override var maxZoomlevel: Int? = null,
) : BaseHaitiLayer() {
    /**
     * Makes NetworkHaitiLayer.serializer() return the custom serializer, so callers that look it
     * up by type get the common-layer handling.
     */
    companion object {
        fun serializer(): KSerializer<NetworkHaitiLayer> = NetworkHaitiLayerSerializer
    }
}

/**
 * Like HaitiLayerSerializer: the wire format is the surrogate's, and a layer given only by an id
 * that names a common network layer is that shared layer.
 */
object NetworkHaitiLayerSerializer : KSerializer<NetworkHaitiLayer> {
    /**
     * Reuses the surrogate's descriptor, so schema and element names are exactly the surrogate's.
     */
    override val descriptor: SerialDescriptor = NetworkHaitiLayerSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): NetworkHaitiLayer {
        val surrogate = decoder.decodeSerializableValue(NetworkHaitiLayerSurrogate.serializer())
        // The lookup yields null when no common layer has this id.
        val common = BaseHaitiLayerSerializer.common[surrogate.id]
        // Both conditions are needed. An id naming a common layer of another type, or a surrogate
        // with more than the id (as hasOnlyID reports), leads to a fresh layer instead.
        if (surrogate.hasOnlyID() && common is NetworkHaitiLayer) {
            return common
        }
        return NetworkHaitiLayer(
            enabled = surrogate.enabled,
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

    /**
     * Encodes through a fresh surrogate built from the layer's current field values, mirroring the
     * copy in deserialize.
     */
    override fun serialize(encoder: Encoder, value: NetworkHaitiLayer) {
        encoder.encodeSerializableValue(
            NetworkHaitiLayerSurrogate.serializer(),
            NetworkHaitiLayerSurrogate(
                enabled = value.enabled,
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
        )
    }
}
