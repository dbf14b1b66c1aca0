/*
 * Mirrors every HaitiLayer field as a serializable data class named "HaitiLayer", with bounding
 * boxes handled by BoundingBoxSerializer. It also tells whether a decoded entry names a layer by
 * its id alone.
 */
package de.talnolor.maps.pojo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("HaitiLayer")
internal data class HaitiLayerSurrogate(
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
    fun hasOnlyID(): Boolean {
        // True only when id is non-empty and every other field still has its default. For example,
        // {"id": "x"} gives true, while adding alpha 50 or onlyOnline true gives false, as does an
        // empty id.
        return id.isNotEmpty() && retinaUrl == null && url == null && hosts == null && !onlyOnline && boundingBox == null && boundingBoxMax == null && notice == null && alpha == null && minZoomlevel == null && maxZoomlevel == null
    }

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<HaitiLayerSurrogate> = HaitiLayerSurrogateSerializer
    }
}
