@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
// The serialization plugin's runtime helpers are not public API.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package de.talnolor.hci.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * A colour of an icon (HCIIcon's background, border and text colours); alpha is a percentage 0..100. Each element's
 * wire name is its property's name.
 */
@Serializable(with = HciColor.HciColorSerializer::class)
class HciColor(
    val red: Int = 0,
    val green: Int = 0,
    val blue: Int = 0,
    val alpha: Int = 100
) {
    object HciColorSerializer : GeneratedSerializer<HciColor> {
        private val names = arrayOf("red", "green", "blue", "alpha")

        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIColor", this, names.size).apply {
                // Every element is optional: a missing key keeps the constructor default.
                names.forEach { addElement(it, true) }
            }

        override fun childSerializers(): Array<KSerializer<*>> = Array(names.size) { Int.serializer() }

        override fun deserialize(decoder: Decoder): HciColor {
            val desc = descriptor
            val d = HciColor()
            val v = intArrayOf(d.red, d.green, d.blue, d.alpha)
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        -1 -> break@loop
                        in names.indices -> v[index] = decodeIntElement(desc, index)
                        else -> throw UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            return HciColor(v[0], v[1], v[2], v[3])
        }

        override fun serialize(encoder: Encoder, value: HciColor) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            val d = HciColor()
            val v = intArrayOf(value.red, value.green, value.blue, value.alpha)
            val defaults = intArrayOf(d.red, d.green, d.blue, d.alpha)
            // A value equal to its default is written only when the format asks for defaults.
            for (i in names.indices) {
                if (output.shouldEncodeElementDefault(desc, i) || v[i] != defaults[i]) output.encodeIntElement(desc, i, v[i])
            }
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    object Serializer : GeneratedSerializer<HciColor> by HciColorSerializer

    companion object {
        fun serializer(): KSerializer<HciColor> = HciColorSerializer
    }
}
