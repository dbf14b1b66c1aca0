package de.talnolor.maps.pojo

import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject

/** Serializer that picks the layer type based on the presence of an enabled field */
object BaseHaitiLayerSerializer : JsonContentPolymorphicSerializer<BaseHaitiLayer>(BaseHaitiLayer::class) {
    val common = mutableMapOf<String, BaseHaitiLayer>()

    /**
     * Only the presence of an "enabled" key decides, not its value; objects without it become
     * HaitiLayer.
     */
    override fun selectDeserializer(element: JsonElement): KSerializer<out BaseHaitiLayer> =
        if ("enabled" in element.jsonObject) {
            NetworkHaitiLayer.serializer()
        } else {
            HaitiLayer.serializer()
        }
}
