/*
 * Reads and writes CommonInfo as the server's HCICommonInfo object, whose three elements are all
 * optional. The descriptor's order (code, msg, url) fixes the indices shared by childSerializers,
 * deserialize and serialize. On reading, absent elements keep their defaults. On writing, an
 * element at its default is left out unless the format asks for defaults.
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
 * What the server's answers say about this version of the app ("cInfo"): whether it may be used ([versionState]:
 * OK, VH an update is advised, VD it may no longer be used), the message for the user ("msg") and the link to the
 * update ("url").
 */
@Serializable(with = CommonInfo.CommonInfoSerializer::class)
class CommonInfo(
    val versionState: ClientInfoCode = ClientInfoCode.OK,
    val clientName: String? = null,
    val clientVersion: String? = null,
) {
    object CommonInfoSerializer : GeneratedSerializer<CommonInfo> {
        /**
         * All three elements are marked optional, so no input is rejected for lacking one of them.
         */
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCICommonInfo", this, 3).apply {
                addElement("code", true)
                addElement("msg", true)
                addElement("url", true)
            }

        override fun childSerializers(): Array<KSerializer<*>> =
            arrayOf(ClientInfoCode.serializer(), String.serializer().nullable, String.serializer().nullable)

        override fun deserialize(decoder: Decoder): CommonInfo {
            val desc = descriptor
            // The locals start at the constructor defaults, so no bit mask is needed: an element
            // missing from the input simply stays OK or null.
            var code = ClientInfoCode.OK
            var message: String? = null
            var url: String? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        -1 -> break@loop
                        0 -> code = decodeSerializableElement(desc, 0, ClientInfoCode.serializer(), code)
                        // msg and url go through the nullable decode calls, so an explicit null in
                        // the input leaves the element null.
                        1 -> message = decodeNullableSerializableElement(desc, 1, String.serializer().nullable, message)
                        2 -> url = decodeNullableSerializableElement(desc, 2, String.serializer().nullable, url)
                        else -> throw UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // The arguments are positional, so msg becomes clientName and url becomes
            // clientVersion.
            return CommonInfo(code, message, url)
        }

        override fun serialize(encoder: Encoder, value: CommonInfo) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // Compares with OK, the default: CommonInfo(ClientInfoCode.VH, "Update", null) writes
            // code and msg and leaves url out, while CommonInfo() writes an empty object unless
            // defaults are encoded.
            if (output.shouldEncodeElementDefault(desc, 0) || value.versionState != ClientInfoCode.OK) {
                output.encodeSerializableElement(desc, 0, ClientInfoCode.serializer(), value.versionState)
            }
            if (output.shouldEncodeElementDefault(desc, 1) || value.clientName != null) {
                output.encodeNullableSerializableElement(desc, 1, String.serializer().nullable, value.clientName)
            }
            if (output.shouldEncodeElementDefault(desc, 2) || value.clientVersion != null) {
                output.encodeNullableSerializableElement(desc, 2, String.serializer().nullable, value.clientVersion)
            }
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    object Serializer : GeneratedSerializer<CommonInfo> by CommonInfoSerializer

    companion object {
        /**
         * The annotation, the nested Serializer and this companion function all resolve to one
         * serializer object, and so to one descriptor.
         */
        fun serializer(): KSerializer<CommonInfo> = CommonInfoSerializer
    }
}
