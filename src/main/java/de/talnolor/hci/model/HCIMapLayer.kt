/*
 * Reads and writes a map layer as a structure of ten optional elements; four of them (id,
 * hostNames, minZoom, maxZoom) default to non-null values instead of null. Deserialize records
 * each element it meets in a bit mask, then takes either the decoded value or the constructor's
 * default. Serialize compares each property with that same default to decide whether to write it.
 * Element indexes are shared by the descriptor, childSerializers and both methods, so their order
 * must stay in step everywhere.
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
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * A map layer of the common lists (HciCommon.mapLayerL): its tile URL ("{s}" standing for a host) and hosts, label,
 * icon (an index into HciCommon.icoL), alpha, zoom range (-1: none) and bounding boxes. Each element's wire name is
 * its property's name.
 */
@Serializable(with = HCIMapLayer.HCIMapLayerSerializer::class)
class HCIMapLayer(
    val id: String = "",
    val url: String? = null,
    val hostNames: List<String> = emptyList(),
    val label: String? = null,
    val iconIndex: Int? = null,
    val alpha: Int? = null,
    val minZoom: Int = -1,
    val maxZoom: Int = -1,
    val boundingBox: HCIGeoRect? = null,
    val maxBoundingBox: HCIGeoRect? = null
) {
    object HCIMapLayerSerializer : GeneratedSerializer<HCIMapLayer> {
        /**
         * Ten must equal the number of addElement calls below. Each call's position gives the
         * index that deserialize, serialize and childSerializers use for that element.
         */
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIMapLayer", this, 10).apply {
                // Every element is optional: a missing key keeps the constructor default.
                addElement("id", true)
                addElement("url", true)
                addElement("hostNames", true)
                addElement("label", true)
                addElement("iconIndex", true)
                addElement("alpha", true)
                addElement("minZoom", true)
                addElement("maxZoom", true)
                addElement("boundingBox", true)
                addElement("maxBoundingBox", true)
            }

        /**
         * Entries 0, 2, 6 and 7 are not nullable, so those elements need a real value whenever
         * they appear; the other six accept null.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer().nullable, ListSerializer(String.serializer()), String.serializer().nullable, Int.serializer().nullable, Int.serializer().nullable, Int.serializer(), Int.serializer(), HCIGeoRect.serializer().nullable, HCIGeoRect.serializer().nullable)

        override fun deserialize(decoder: Decoder): HCIMapLayer {
            val desc = descriptor
            // Bit i is set once element i has been decoded: id sets 1, url 2, on up to
            // maxBoundingBox 512.
            var seen = 0
            // Every local starts at null so it can be passed as the previous value. Whether an
            // element was read is told by seen, not by null.
            var id: String? = null
            var url: String? = null
            var hostNames: List<String>? = null
            var label: String? = null
            var iconIndex: Int? = null
            var alpha: Int? = null
            var minZoom: Int? = null
            var maxZoom: Int? = null
            var boundingBox: HCIGeoRect? = null
            var maxBoundingBox: HCIGeoRect? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        // The non-nullable String serializer is cast to a nullable type only to
                        // fit the local. A decoded id is still a String.
                        0 -> { id = decodeSerializableElement(desc, 0, String.serializer() as KSerializer<String?>, id); seen = seen or 1 }
                        1 -> { url = decodeSerializableElement(desc, 1, String.serializer().nullable as KSerializer<String?>, url); seen = seen or 2 }
                        2 -> { hostNames = decodeSerializableElement(desc, 2, ListSerializer(String.serializer()) as KSerializer<List<String>?>, hostNames); seen = seen or 4 }
                        3 -> { label = decodeSerializableElement(desc, 3, String.serializer().nullable as KSerializer<String?>, label); seen = seen or 8 }
                        4 -> { iconIndex = decodeSerializableElement(desc, 4, Int.serializer().nullable as KSerializer<Int?>, iconIndex); seen = seen or 16 }
                        5 -> { alpha = decodeSerializableElement(desc, 5, Int.serializer().nullable as KSerializer<Int?>, alpha); seen = seen or 32 }
                        6 -> { minZoom = decodeSerializableElement(desc, 6, Int.serializer() as KSerializer<Int?>, minZoom); seen = seen or 64 }
                        7 -> { maxZoom = decodeSerializableElement(desc, 7, Int.serializer() as KSerializer<Int?>, maxZoom); seen = seen or 128 }
                        8 -> { boundingBox = decodeSerializableElement(desc, 8, HCIGeoRect.serializer().nullable as KSerializer<HCIGeoRect?>, boundingBox); seen = seen or 256 }
                        // A repeated key decodes again, with the earlier value passed as previous
                        // value, and its bit stays set.
                        9 -> { maxBoundingBox = decodeSerializableElement(desc, 9, HCIGeoRect.serializer().nullable as KSerializer<HCIGeoRect?>, maxBoundingBox); seen = seen or 512 }
                        -1 -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
                // The structure is finished before defaults are filled in, so the decoder has
                // consumed the whole layer.
                endStructure(desc)
            }
            // Example: input {"minZoom":5,"label":"Bus"} leaves seen at 64 or 8 = 72, so label is
            // "Bus" and minZoom is 5. Every other property takes its default, such as maxZoom -1
            // and id "". The casts to String, List and Int hold because a set bit means a
            // non-nullable serializer produced the value.
            return HCIMapLayer(
                id = if ((seen and 1) != 0) id as String else "",
                url = if ((seen and 2) != 0) url else null,
                hostNames = if ((seen and 4) != 0) hostNames as List<String> else emptyList(),
                label = if ((seen and 8) != 0) label else null,
                iconIndex = if ((seen and 16) != 0) iconIndex else null,
                alpha = if ((seen and 32) != 0) alpha else null,
                minZoom = if ((seen and 64) != 0) minZoom as Int else -1,
                maxZoom = if ((seen and 128) != 0) maxZoom as Int else -1,
                boundingBox = if ((seen and 256) != 0) boundingBox else null,
                maxBoundingBox = if ((seen and 512) != 0) maxBoundingBox else null
            )
        }

        override fun serialize(encoder: Encoder, value: HCIMapLayer) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // A value equal to its default is written only when the format asks for defaults.
            if (output.shouldEncodeElementDefault(desc, 0) || value.id != "") output.encodeSerializableElement(desc, 0, String.serializer() as KSerializer<String>, value.id)
            // Null is the default for url. A null url is written, as an explicit null, only when
            // the format encodes defaults.
            if (output.shouldEncodeElementDefault(desc, 1) || value.url != null) output.encodeSerializableElement(desc, 1, String.serializer().nullable as KSerializer<String?>, value.url)
            // This is list equality, so any empty hostNames list counts as the default and is left
            // out, while listOf("a", "b") is written.
            if (output.shouldEncodeElementDefault(desc, 2) || value.hostNames != run<List<String>> { emptyList() }) output.encodeSerializableElement(desc, 2, ListSerializer(String.serializer()) as KSerializer<List<String>>, value.hostNames)
            if (output.shouldEncodeElementDefault(desc, 3) || value.label != null) output.encodeSerializableElement(desc, 3, String.serializer().nullable as KSerializer<String?>, value.label)
            if (output.shouldEncodeElementDefault(desc, 4) || value.iconIndex != null) output.encodeSerializableElement(desc, 4, Int.serializer().nullable as KSerializer<Int?>, value.iconIndex)
            if (output.shouldEncodeElementDefault(desc, 5) || value.alpha != null) output.encodeSerializableElement(desc, 5, Int.serializer().nullable as KSerializer<Int?>, value.alpha)
            // -1 is the default for both zoom bounds. A layer with minZoom 0 writes it, while
            // minZoom -1 is omitted unless defaults are encoded.
            if (output.shouldEncodeElementDefault(desc, 6) || value.minZoom != -1) output.encodeSerializableElement(desc, 6, Int.serializer() as KSerializer<Int>, value.minZoom)
            if (output.shouldEncodeElementDefault(desc, 7) || value.maxZoom != -1) output.encodeSerializableElement(desc, 7, Int.serializer() as KSerializer<Int>, value.maxZoom)
            if (output.shouldEncodeElementDefault(desc, 8) || value.boundingBox != null) output.encodeSerializableElement(desc, 8, HCIGeoRect.serializer().nullable as KSerializer<HCIGeoRect?>, value.boundingBox)
            if (output.shouldEncodeElementDefault(desc, 9) || value.maxBoundingBox != null) output.encodeSerializableElement(desc, 9, HCIGeoRect.serializer().nullable as KSerializer<HCIGeoRect?>, value.maxBoundingBox)
            // This runs even when no element was written, leaving an empty structure for a layer
            // built entirely from defaults.
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    object Serializer : GeneratedSerializer<HCIMapLayer> by HCIMapLayerSerializer

    companion object {
        fun serializer(): KSerializer<HCIMapLayer> = HCIMapLayerSerializer
    }
}
