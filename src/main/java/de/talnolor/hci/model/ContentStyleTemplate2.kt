/*
 * Converts ContentStyleTemplate2 to and from any kotlinx.serialization format under the serial
 * name HCIContentStyleTemplate. The template goes under the key "tpl" and the marker configs under
 * "mapMrkCfgL". The companion hands out ContentStyleTemplateSerializer and holds the list
 * serializer that element 1 reuses. Decoding fills locals and records each element it reads in a
 * bit mask, closes the structure, then checks that "tpl" arrived. Encoding always writes "tpl" and
 * writes the list only when the list is non-empty or the format asks for defaults.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package de.talnolor.hci.model

import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.UnknownFieldException
import talnolor.ArrayListSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.encoding.Encoder
import talnolor.throwMissingFieldException

@Serializable
class ContentStyleTemplate2(val template: String, val mapMarkerConfigs: List<MapMarkerConfig> = listOf()) {
    companion object {
        fun serializer(): KSerializer<ContentStyleTemplate2> = ContentStyleTemplateSerializer

        /**
         * Slots line up with the descriptor indices; index 0 has no entry here, and
         * childSerializers uses StringSerializer for it instead.
         */
        val serializers = arrayOf<KSerializer<*>?>(null, ArrayListSerializer(MapMarkerConfig.MapMarkerConfigSerializer))
    }

    object ContentStyleTemplateSerializer : GeneratedSerializer<ContentStyleTemplate2> {
        /**
         * Element order fixes the indices used throughout: 0 is "tpl" and required, and 1 is
         * "mapMrkCfgL" and optional. These match bits 1 and 2 in the seen mask.
         */
        override val descriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIContentStyleTemplate", this, 2).apply {
            addElement("tpl", false)
            addElement("mapMrkCfgL", true)
        }

        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(
                StringSerializer,
                serializers[1]!!
            )
        }

        override fun deserialize(decoder: Decoder): ContentStyleTemplate2 {
            val desc = descriptor
            var tpl: String? = null
            var mapMarkerConfigs: List<MapMarkerConfig>? = null
            // bit mask of the elements read so far
            var seen: Int

            val cd = decoder.beginStructure(desc)
            // A format that promises every element in order lets both be read straight away, so
            // seen becomes 3 with both bits set.
            if (cd.decodeSequentially()) {
                tpl = cd.decodeStringElement(desc, 0)
                mapMarkerConfigs = cd.decodeSerializableElement(desc, 1, serializers[1] as KSerializer<List<MapMarkerConfig>>, null)
                seen = 3
            } else {
                seen = 0
                loop@ while (true) {
                    // -1 is the end-of-structure index; any other index outside 0 and 1 is
                    // reported as UnknownFieldException.
                    val i = cd.decodeElementIndex(desc)
                    when (i) {
                        -1 -> break@loop
                        0 /* tpl */ -> {
                            tpl = cd.decodeStringElement(desc, 0)
                            seen = seen or 1
                        }
                        1 /* mapMarkerConfigs */ -> {
                            // The list read so far is passed back in, so a repeated key reaches
                            // the list serializer together with the earlier list.
                            mapMarkerConfigs = cd.decodeSerializableElement(desc, 1, serializers[1] as KSerializer<List<MapMarkerConfig>>, mapMarkerConfigs)
                            seen = seen or 2
                        }
                        else -> throw UnknownFieldException(i)
                    }
                }
            }
            cd.endStructure(desc)

            // "tpl" is required
            if (1 != (seen and 1)) {
                // For input holding only mapMrkCfgL, seen is 2 and 2 and 1 gives 0, so this call
                // gets seen 2 and required mask 1. For input holding only tpl, seen is 1, the
                // check passes and the object gets an empty list.
                throwMissingFieldException(seen, 1, descriptor)
            }
            return ContentStyleTemplate2(
                tpl!!,
                mapMarkerConfigs ?: listOf()
            )
        }

        override fun serialize(encoder: Encoder, value: ContentStyleTemplate2) {
            val desc = descriptor
            val cd = encoder.beginStructure(desc)
            cd.encodeStringElement(desc, 0, value.template)
            // An empty list is left out unless cd.shouldEncodeElementDefault(desc, 1) asks for it, and deserialize turns
            // the missing element back into an empty list.
            if (cd.shouldEncodeElementDefault(desc, 1)
                || value.mapMarkerConfigs != listOf<MapMarkerConfig>()
            ) {
                cd.encodeSerializableElement(desc, 1, serializers[1] as KSerializer<List<MapMarkerConfig>>, value.mapMarkerConfigs)
            }
            cd.endStructure(desc)
        }
    }
}
