package de.talnolor.maps.pojo

import talnolor.bz2
import talnolor.k23
import talnolor.mz2
import kotlinx.serialization.json.jsonObject

/** Serializer that picks the layer type based on the presence of an enabled field */
object BaseHaitiLayerSerializer : bz2<BaseHaitiLayer>(BaseHaitiLayer::class) {
    val common = mutableMapOf<String, BaseHaitiLayer>()

    /**
     * Only the presence of an "enabled" key decides, not its value; objects without it become
     * HaitiLayer.
     */
    override fun selectDeserializer(element: mz2): k23<out BaseHaitiLayer> =
        if ("enabled" in element.jsonObject) {
            NetworkHaitiLayer.serializer()
        } else {
            HaitiLayer.serializer()
        }
}
