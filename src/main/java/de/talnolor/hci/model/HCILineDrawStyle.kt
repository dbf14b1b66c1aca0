@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
// The serialization plugin's runtime helpers are not public API.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package de.talnolor.hci.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * A line draw style of the common lists (HciCommon.lDrawStyleL), which a journey's summary and reservation styles
 * (sumLDrawStyleX, resLDrawStyleX) and a polyline (lDrawStyleX) point into: the icons at the line's start and end
 * (indexes into HciCommon.icoL), its colours and its style. Each element's wire name is its property's name.
 */
@Serializable(with = HCILineDrawStyle.HCILineDrawStyleSerializer::class)
class HCILineDrawStyle(
    val startIconIdx: Int? = null,
    val endIconIdx: Int? = null,
    val foregroundColor: HciColor? = null,
    val backgroundColor: HciColor? = null,
    /** Passed on raw as an ARGB int (not an HciColor). */
    val borderColor: Int? = null,
    val lineStyle: HciLineStyleType? = null
) {
    object HCILineDrawStyleSerializer : GeneratedSerializer<HCILineDrawStyle> {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCILineDrawStyle", this, names.size).apply {
                // Every element is optional: a missing key keeps the constructor default.
                names.forEach { addElement(it, true) }
            }

        private val names get() = arrayOf("startIconIdx", "endIconIdx", "foregroundColor", "backgroundColor",
            "borderColor", "lineStyle")
        private val serializers: Array<KSerializer<*>> get() {
            val color = HciColor.serializer().nullable
            return arrayOf(Int.serializer().nullable, Int.serializer().nullable, color, color, Int.serializer().nullable,
                HciLineStyleType.serializer().nullable)
        }

        private fun values(s: HCILineDrawStyle): Array<Any?> =
            arrayOf(s.startIconIdx, s.endIconIdx, s.foregroundColor, s.backgroundColor, s.borderColor, s.lineStyle)

        override fun childSerializers(): Array<KSerializer<*>> = serializers

        override fun deserialize(decoder: Decoder): HCILineDrawStyle {
            val desc = descriptor
            val sers = serializers
            val v = values(HCILineDrawStyle())
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        -1 -> break@loop
                        in sers.indices -> v[index] = decodeSerializableElement(desc, index, sers[index] as KSerializer<Any?>, v[index])
                        else -> throw UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            return HCILineDrawStyle(
                v[0] as Int?, v[1] as Int?, v[2] as HciColor?, v[3] as HciColor?, v[4] as Int?, v[5] as HciLineStyleType?
            )
        }

        override fun serialize(encoder: Encoder, value: HCILineDrawStyle) {
            val desc = descriptor
            val sers = serializers
            val output = encoder.beginStructure(desc)
            val v = values(value)
            // A value equal to its default (all null) is written only when the format asks for defaults.
            for (i in sers.indices) {
                if (output.shouldEncodeElementDefault(desc, i) || v[i] != null) {
                    output.encodeSerializableElement(desc, i, sers[i] as KSerializer<Any?>, v[i])
                }
            }
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    object Serializer : GeneratedSerializer<HCILineDrawStyle> by HCILineDrawStyleSerializer

    companion object {
        fun serializer(): KSerializer<HCILineDrawStyle> = HCILineDrawStyleSerializer
    }
}
