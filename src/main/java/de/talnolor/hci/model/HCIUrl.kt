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
 * A URL of the common lists (HciCommon.urlL). Each element's wire name is its property's name.
 */
@Serializable(with = HCIUrl.HCIUrlSerializer::class)
class HCIUrl(
    val value: String? = null
) {
    object HCIUrlSerializer : GeneratedSerializer<HCIUrl> {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIUrl", this, 1).apply {
                // Every element is optional: a missing key keeps the constructor default.
                addElement("value", true)
            }

        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer().nullable)

        override fun deserialize(decoder: Decoder): HCIUrl {
            val desc = descriptor
            var seen = 0
            var value: String? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        0 -> { value = decodeSerializableElement(desc, 0, String.serializer().nullable as KSerializer<String?>, value); seen = seen or 1 }
                        -1 -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            return HCIUrl(
                value = if ((seen and 1) != 0) value else null
            )
        }

        override fun serialize(encoder: Encoder, value: HCIUrl) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // A value equal to its default is written only when the format asks for defaults.
            if (output.shouldEncodeElementDefault(desc, 0) || value.value != null) output.encodeSerializableElement(desc, 0, String.serializer().nullable as KSerializer<String?>, value.value)
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    object Serializer : GeneratedSerializer<HCIUrl> by HCIUrlSerializer

    companion object {
        fun serializer(): KSerializer<HCIUrl> = HCIUrlSerializer
    }
}
