/*
 * Holds one service request, its method, an optional config and an optional id, and serializes
 * them as an object with the keys req, meth, cfg and id. The constructor takes nullable req and
 * method so the deserializer can hand over whatever it read; the checks in the property
 * initializers then reject a missing one. Deserialization tracks the keys it has seen in a
 * bitmask. Serialization skips a null cfg or id unless the format asks for defaults.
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
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * One service request of an HCI request: the request, its method, its configuration and the id that its result
 * frame carries back. The request and its method are required; the other elements have a default, are optional
 * and are written only when they differ from it.
 */
@Serializable(with = HciServiceRequestFrame.HciServiceRequestFrameSerializer::class)
class HciServiceRequestFrame(
    req: HCIServiceRequest?,
    method: HCIServiceMethod?,
    var cfg: HCIRequestConfig? = null,
    var id: String? = null
) {
    /** A frame always holds its request and method; a builder that passes none fails here. */
    var req: HCIServiceRequest = requireNotNull(req) { "missing service request" }
    /**
     * Unlike req, the method cannot be replaced after construction.
     */
    val method: HCIServiceMethod = requireNotNull(method) { "missing service method" }

    object HciServiceRequestFrameSerializer : GeneratedSerializer<HciServiceRequestFrame> {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceRequestFrame", this, 4).apply {
                addElement("req", false)
                addElement("meth", false)
                addElement("cfg", true)
                addElement("id", true)
            }

        /**
         * Must list the serializers in the same index order as the descriptor.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(HCIServiceRequest.serializer(), HCIServiceMethod.serializer(), HCIRequestConfig.serializer().nullable, String.serializer().nullable)

        override fun deserialize(decoder: Decoder): HciServiceRequestFrame {
            val desc = descriptor
            // Bit 1 marks req, 2 meth, 4 cfg and 8 id.
            var seen = 0
            var req: HCIServiceRequest? = null
            var method: HCIServiceMethod? = null
            var cfg: HCIRequestConfig? = null
            var id: String? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        // The earlier value goes in as the old one, so a repeated key is decoded
                        // again over it.
                        0 -> { req = decodeSerializableElement(desc, 0, HCIServiceRequest.serializer(), req); seen = seen or 1 }
                        1 -> { method = decodeSerializableElement(desc, 1, HCIServiceMethod.serializer(), method); seen = seen or 2 }
                        2 -> { cfg = decodeSerializableElement(desc, 2, HCIRequestConfig.serializer().nullable, cfg); seen = seen or 4 }
                        3 -> { id = decodeSerializableElement(desc, 3, String.serializer().nullable, id); seen = seen or 8 }
                        -1 -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // Both required bits must be set. For example, input with only req gives seen = 1, and
            // 1 and 3 = 1, so the call throws and names meth as missing.
            if ((seen and 3) != 3) throwMissingFieldException(seen, 3, desc)
            // The casts hold because both required keys were decoded with non-null serializers. A
            // key absent from the input leaves cfg or id at null.
            return HciServiceRequestFrame(
                req = req as HCIServiceRequest,
                method = method as HCIServiceMethod,
                cfg = if ((seen and 4) != 0) cfg else null,
                id = if ((seen and 8) != 0) id else null
            )
        }

        override fun serialize(encoder: Encoder, value: HciServiceRequestFrame) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            output.encodeSerializableElement(desc, 0, HCIServiceRequest.serializer(), value.req)
            output.encodeSerializableElement(desc, 1, HCIServiceMethod.serializer(), value.method)
            // Written when the format encodes defaults or the value is non-null. For example, with
            // cfg null and id "r1", the output holds req, meth and id only.
            if (output.shouldEncodeElementDefault(desc, 2) || value.cfg != null) output.encodeSerializableElement(desc, 2, HCIRequestConfig.serializer().nullable, value.cfg)
            if (output.shouldEncodeElementDefault(desc, 3) || value.id != null) output.encodeSerializableElement(desc, 3, String.serializer().nullable, value.id)
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    object Serializer : GeneratedSerializer<HciServiceRequestFrame> by HciServiceRequestFrameSerializer

    companion object {
        fun serializer(): KSerializer<HciServiceRequestFrame> = HciServiceRequestFrameSerializer
    }
}
