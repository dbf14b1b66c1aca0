/*
 * Maps an icon record to and from a structure of twelve optional, nullable elements.
 * HCIIconSerializer keeps three arrays in step by index: names for the descriptor, serializers for
 * each element's type, and values, which reads a record's properties in that same order. Decoding
 * fills a copy of a default record's values as element indexes arrive, then builds a record from
 * them with casts in that order. Encoding walks the same indexes and writes only non-null values
 * unless the format asks for defaults.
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
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * An icon of the common lists (HciCommon.icoL): the name of its icon resource. Each element's wire name is its
 * property's name.
 */
@Serializable(with = HCIIcon.HCIIconSerializer::class)
class HCIIcon(
    val icon: String? = null,
    // HciUtils.toStyledProductIcon's fields
    val priority: Int? = null,
    val text: String? = null,
    val shape: ShapeType? = null,
    val backgroundColor: HciColor? = null,
    val borderColor: HciColor? = null,
    val textColor: HciColor? = null,
    val canBeSetInJourneyDetails: String? = null,
    val density: String? = null,
    val preview: String? = null,
    val urlIndex: Int? = null,
    // StopBuilder's capacity colour
    val foregroundColor: HciColor? = null
) {
    object HCIIconSerializer : GeneratedSerializer<HCIIcon> {
        /**
         * This initializer calls names while the object is still being set up, which works because
         * names is a getter with no backing field; a stored array declared below it would still be
         * null at this point.
         */
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIIcon", this, names.size).apply {
                // Every element is optional: a missing key keeps the constructor default.
                names.forEach { addElement(it, true) }
            }

        private val names get() = arrayOf("icon", "priority", "text", "shape", "backgroundColor", "borderColor",
            "textColor", "canBeSetInJourneyDetails", "density", "preview", "urlIndex", "foregroundColor")
        /**
         * A new array is built on each access, so deserialize and serialize read it once into a
         * local.
         */
        private val serializers: Array<KSerializer<*>> get() {
            val str = String.serializer().nullable
            val color = HciColor.serializer().nullable
            return arrayOf(str, Int.serializer().nullable, str, ShapeType.serializer().nullable, color, color, color,
                str, str, str, Int.serializer().nullable, color)
        }

        private fun values(i: HCIIcon): Array<Any?> = arrayOf(i.icon, i.priority, i.text, i.shape, i.backgroundColor,
            i.borderColor, i.textColor, i.canBeSetInJourneyDetails, i.density, i.preview, i.urlIndex, i.foregroundColor)

        override fun childSerializers(): Array<KSerializer<*>> = serializers

        override fun deserialize(decoder: Decoder): HCIIcon {
            val desc = descriptor
            val sers = serializers
            // Every entry starts null, so a key absent from the input leaves that property null,
            // and the current entry is passed in as the element's previous value.
            val v = values(HCIIcon())
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    // An index of -1 ends the structure, and any index outside 0 to 11 throws
                    // UnknownFieldException.
                    when (val index = decodeElementIndex(desc)) {
                        -1 -> break@loop
                        in sers.indices -> v[index] = decodeSerializableElement(desc, index, sers[index] as KSerializer<Any?>, v[index])
                        else -> throw UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // The casts follow the order of values(), so a reordered property must move in names,
            // serializers, values and this call together.
            return HCIIcon(
                v[0] as String?, v[1] as Int?, v[2] as String?, v[3] as ShapeType?, v[4] as HciColor?,
                v[5] as HciColor?, v[6] as HciColor?, v[7] as String?, v[8] as String?, v[9] as String?, v[10] as Int?,
                v[11] as HciColor?
            )
        }

        override fun serialize(encoder: Encoder, value: HCIIcon) {
            val desc = descriptor
            val sers = serializers
            val output = encoder.beginStructure(desc)
            val v = values(value)
            // A value equal to its default (all null) is written only when the format asks for defaults.
            for (i in sers.indices) {
                // For example, HCIIcon(icon = "x") writes only the icon element when the format
                // leaves out defaults.
                if (output.shouldEncodeElementDefault(desc, i) || v[i] != null) {
                    output.encodeSerializableElement(desc, i, sers[i] as KSerializer<Any?>, v[i])
                }
            }
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    object Serializer : GeneratedSerializer<HCIIcon> by HCIIconSerializer

    companion object {
        fun serializer(): KSerializer<HCIIcon> = HCIIconSerializer
    }
}
