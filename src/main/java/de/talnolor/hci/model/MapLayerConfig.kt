/*
 * Serializes MapLayerConfig with a hand-written kotlinx.serialization serializer over four list
 * elements, all optional with empty defaults. Decoding reads the elements in whatever order the
 * format gives, storing each list in a local and a bit in seen, then substitutes emptyList() for
 * every element whose bit is off. Encoding leaves out each list equal to an empty list unless the
 * format asks for defaults, so an empty config can serialize to an empty structure and decode back
 * with equal lists. The element order in the descriptor, in childSerializers and in both methods
 * must match.
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
// The serialization plugin's runtime helpers are not public API.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package de.talnolor.hci.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * A map configuration of the server info (ServerInfoResult.mapLayerConfL): its base layers and overlays (references
 * into HciCommon.mapLayerL), the tags that identify it and its attributes. Each element's wire name is its property's
 * name.
 */
@Serializable(with = MapLayerConfig.MapLayerConfigSerializer::class)
class MapLayerConfig(
    val baseLayers: List<MapLayerExt> = emptyList(),
    val overlays: List<MapLayerExt> = emptyList(),
    val tags: List<String> = emptyList(),
    val attributes: List<HCIPropertyPair> = emptyList()
) {
    object MapLayerConfigSerializer : GeneratedSerializer<MapLayerConfig> {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIMapLayerConfig", this, 4).apply {
                // Every element is optional: a missing key keeps the constructor default.
                addElement("baseLayers", true)
                addElement("overlays", true)
                addElement("tags", true)
                addElement("attributes", true)
            }

        /**
         * Child serializers in index order: indices 0 and 1 are both MapLayerExt lists, 2 holds
         * strings and 3 holds property pairs. None of them accepts null.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(ListSerializer(MapLayerExt.serializer()), ListSerializer(MapLayerExt.serializer()), ListSerializer(String.serializer()), ListSerializer(HCIPropertyPair.serializer()))

        override fun deserialize(decoder: Decoder): MapLayerConfig {
            val desc = descriptor
            // Bits: baseLayers 1, overlays 2, tags 4, attributes 8. Input holding only overlays
            // and tags gives seen = 6.
            var seen = 0
            var baseLayers: List<MapLayerExt>? = null
            var overlays: List<MapLayerExt>? = null
            var tags: List<String>? = null
            var attributes: List<HCIPropertyPair>? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        // The cast only lets the nullable local be passed as the previous value.
                        // It does not make the list serializer nullable.
                        0 -> { baseLayers = decodeSerializableElement(desc, 0, ListSerializer(MapLayerExt.serializer()) as KSerializer<List<MapLayerExt>?>, baseLayers); seen = seen or 1 }
                        1 -> { overlays = decodeSerializableElement(desc, 1, ListSerializer(MapLayerExt.serializer()) as KSerializer<List<MapLayerExt>?>, overlays); seen = seen or 2 }
                        2 -> { tags = decodeSerializableElement(desc, 2, ListSerializer(String.serializer()) as KSerializer<List<String>?>, tags); seen = seen or 4 }
                        3 -> { attributes = decodeSerializableElement(desc, 3, ListSerializer(HCIPropertyPair.serializer()) as KSerializer<List<HCIPropertyPair>?>, attributes); seen = seen or 8 }
                        -1 -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
                // endStructure closes the structure before the defaults are applied, so the
                // decoder has consumed the whole object even when all four lists were absent.
                endStructure(desc)
            }
            // With seen = 6, overlays and tags keep their decoded lists, while baseLayers and
            // attributes become emptyList(). Each cast runs only where its bit is set, so it never
            // sees the initial null.
            return MapLayerConfig(
                baseLayers = if ((seen and 1) != 0) baseLayers as List<MapLayerExt> else emptyList(),
                overlays = if ((seen and 2) != 0) overlays as List<MapLayerExt> else emptyList(),
                tags = if ((seen and 4) != 0) tags as List<String> else emptyList(),
                attributes = if ((seen and 8) != 0) attributes as List<HCIPropertyPair> else emptyList()
            )
        }

        override fun serialize(encoder: Encoder, value: MapLayerConfig) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // A value equal to its default is written only when the format asks for defaults.
            if (output.shouldEncodeElementDefault(desc, 0) || value.baseLayers != run<List<MapLayerExt>> { emptyList() }) output.encodeSerializableElement(desc, 0, ListSerializer(MapLayerExt.serializer()) as KSerializer<List<MapLayerExt>>, value.baseLayers)
            // Equality is by list content, so any empty list counts as the default. An overlays
            // list with one layer is written, and an empty one is skipped.
            if (output.shouldEncodeElementDefault(desc, 1) || value.overlays != run<List<MapLayerExt>> { emptyList() }) output.encodeSerializableElement(desc, 1, ListSerializer(MapLayerExt.serializer()) as KSerializer<List<MapLayerExt>>, value.overlays)
            if (output.shouldEncodeElementDefault(desc, 2) || value.tags != run<List<String>> { emptyList() }) output.encodeSerializableElement(desc, 2, ListSerializer(String.serializer()) as KSerializer<List<String>>, value.tags)
            if (output.shouldEncodeElementDefault(desc, 3) || value.attributes != run<List<HCIPropertyPair>> { emptyList() }) output.encodeSerializableElement(desc, 3, ListSerializer(HCIPropertyPair.serializer()) as KSerializer<List<HCIPropertyPair>>, value.attributes)
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    object Serializer : GeneratedSerializer<MapLayerConfig> by MapLayerConfigSerializer

    companion object {
        fun serializer(): KSerializer<MapLayerConfig> = MapLayerConfigSerializer
    }
}
