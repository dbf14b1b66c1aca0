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
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * One service request of an HCI request: the request, its method and its configuration.
 * Written from its callers: the class was missing. Elements with a default are optional and are written only when
 * they differ from it.
 */
@Serializable(with = HciServiceRequestFrame.HciServiceRequestFrameSerializer::class)
class HciServiceRequestFrame(
    var req: HCIServiceRequest? = null,
    val method: HCIServiceMethod? = null,
    var cfg: HCIRequestConfig? = null
) {

    object HciServiceRequestFrameSerializer : GeneratedSerializer<HciServiceRequestFrame> {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceRequestFrame", this, 3).apply {
                addElement("req", true)
                addElement("meth", true)
                addElement("cfg", true)
            }

        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(HCIServiceRequest.serializer().nullable, HCIServiceMethod.serializer().nullable, HCIRequestConfig.serializer().nullable)

        override fun deserialize(decoder: Decoder): HciServiceRequestFrame {
            val desc = descriptor
            var seen = 0
            var req: HCIServiceRequest? = null
            var method: HCIServiceMethod? = null
            var cfg: HCIRequestConfig? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        0 -> { req = decodeSerializableElement(desc, 0, HCIServiceRequest.serializer().nullable, req); seen = seen or 1 }
                        1 -> { method = decodeSerializableElement(desc, 1, HCIServiceMethod.serializer().nullable, method); seen = seen or 2 }
                        2 -> { cfg = decodeSerializableElement(desc, 2, HCIRequestConfig.serializer().nullable, cfg); seen = seen or 4 }
                        -1 -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            return HciServiceRequestFrame(
                req = if ((seen and 1) != 0) req as HCIServiceRequest? else null,
                method = if ((seen and 2) != 0) method as HCIServiceMethod? else null,
                cfg = if ((seen and 4) != 0) cfg as HCIRequestConfig? else null
            )
        }

        override fun serialize(encoder: Encoder, value: HciServiceRequestFrame) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            if (output.shouldEncodeElementDefault(desc, 0) || value.req != null) output.encodeSerializableElement(desc, 0, HCIServiceRequest.serializer().nullable, value.req)
            if (output.shouldEncodeElementDefault(desc, 1) || value.method != null) output.encodeSerializableElement(desc, 1, HCIServiceMethod.serializer().nullable, value.method)
            if (output.shouldEncodeElementDefault(desc, 2) || value.cfg != null) output.encodeSerializableElement(desc, 2, HCIRequestConfig.serializer().nullable, value.cfg)
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    object Serializer : GeneratedSerializer<HciServiceRequestFrame> by HciServiceRequestFrameSerializer

    companion object {
        fun serializer(): KSerializer<HciServiceRequestFrame> = HciServiceRequestFrameSerializer
    }
}
