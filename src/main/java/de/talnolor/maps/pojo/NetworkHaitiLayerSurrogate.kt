/*
 * Holds the serialized form of a network Haiti layer under the serial name NetworkHaitiLayer: an
 * id plus optional URLs, hosts, bounding boxes, notice, alpha and zoom limits, with both bounding
 * boxes encoded through BoundingBoxSerializer. hasOnlyID tells whether a record carries nothing
 * beyond its id, and enabled plays no part in that check.
 */
package de.talnolor.maps.pojo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id has no default, so it must be present when decoding; every other field falls back to its
 * default when absent.
 */
@Serializable
@SerialName("NetworkHaitiLayer")
internal data class NetworkHaitiLayerSurrogate(
    var enabled: Boolean = true,
    override var id: String,
    override var url: String? = null,
    override var retinaUrl: String? = null,
    override var hosts: String? = null,
    override var onlyOnline: Boolean = false,
    @Serializable(with = BoundingBoxSerializer::class)
    override var boundingBox: BoundingBox? = null,
    @Serializable(with = BoundingBoxSerializer::class)
    override var boundingBoxMax: BoundingBox? = null,
    override var notice: String? = null,
    override var alpha: Int? = null,
    override var minZoomlevel: Int? = null,
    override var maxZoomlevel: Int? = null,
) : BaseHaitiLayer() {

    /** True if only a non-empty id is set and every other layer property is unset. */
    fun hasOnlyID(): Boolean =
        id.isNotEmpty() && retinaUrl == null && url == null && hosts == null &&
            !onlyOnline && boundingBox == null && boundingBoxMax == null && notice == null &&
            alpha == null && minZoomlevel == null && maxZoomlevel == null

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<NetworkHaitiLayerSurrogate> = NetworkHaitiLayerSurrogateSerializer
    }
}
