package de.talnolor.maps.pojo

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * A tile layer served by the Haiti tile server. A layer read with only its id stands for one of the
 * common layers (see HaitiLayerSerializer). uiZoomThreshold is set in code and not serialized.
 */
@Serializable(with = HaitiLayerSerializer::class)
data class HaitiLayer(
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
    var uiZoomThreshold: Int? = null,
) : BaseHaitiLayer() {
    companion object {
        fun serializer(): KSerializer<HaitiLayer> = HaitiLayerSerializer
    }
}
