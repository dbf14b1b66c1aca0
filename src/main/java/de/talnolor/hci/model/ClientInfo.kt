/*
 * Converts ClientInfo to and from the server's HCIClient object using the serialization plugin's
 * runtime helpers. The descriptor fixes nine element indices and wire names. childSerializers
 * lists their serializers in the same order, and deserialize and serialize both walk those
 * indices, so all three must change together. Reading records which indices arrived in a bit mask
 * and rejects input without type. Writing always emits type, and emits each other element only
 * when it is set or when the format asks for defaults.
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
 * The client an HCI request comes from: its type, id, app name, user agent, system, layout, version code and screen
 * bounds. Elements with a default are optional and are written only when they differ from it.
 */
@Serializable(with = ClientInfo.ClientInfoSerializer::class)
class ClientInfo(
    val type: ClientType,
    var clientId: HCIClientId? = null,
    var appName: String? = null,
    var userAgent: String? = null,
    var os: String? = null,
    var layout: String? = null,
    var versionCode: Int? = null,
    var bounds: String? = null,
    /** The device's position, sent with a location match (HciLocationRepository; the wire name is the caller's). */
    var coord: Coord? = null
) {

    object ClientInfoSerializer : GeneratedSerializer<ClientInfo> {
        /**
         * The order of the addElement calls sets the index that childSerializers, deserialize and
         * serialize use; the second argument marks optionality, so only type (index 0) is
         * required.
         */
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIClient", this, 9).apply {
                addElement("type", false)
                // Several wire names differ from the properties: clientId is "id", appName is
                // "name", layout is "l", versionCode is "v" and bounds is "res".
                addElement("id", true)
                addElement("name", true)
                addElement("userAgent", true)
                addElement("os", true)
                addElement("l", true)
                addElement("v", true)
                addElement("res", true)
                addElement("coord", true)
            }

        /**
         * Holds one entry per descriptor index; every entry after type is wrapped in nullable, so
         * an explicit null in the input decodes instead of failing.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(ClientType.serializer(), HCIClientId.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, Int.serializer().nullable, String.serializer().nullable, Coord.serializer().nullable)

        override fun deserialize(decoder: Decoder): ClientInfo {
            val desc = descriptor
            // Bit i is set when element i was read; for example, input holding only type and v
            // gives 1 or 64 = 65.
            var seen = 0
            var type: ClientType? = null
            var clientId: HCIClientId? = null
            var appName: String? = null
            var userAgent: String? = null
            var os: String? = null
            var layout: String? = null
            var versionCode: Int? = null
            var bounds: String? = null
            var coord: Coord? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        // Each branch passes the value read so far as the previous value, and sets
                        // its bit even when the decoded value is null.
                        0 -> { type = decodeSerializableElement(desc, 0, ClientType.serializer(), type); seen = seen or 1 }
                        1 -> { clientId = decodeSerializableElement(desc, 1, HCIClientId.serializer().nullable, clientId); seen = seen or 2 }
                        2 -> { appName = decodeSerializableElement(desc, 2, String.serializer().nullable, appName); seen = seen or 4 }
                        3 -> { userAgent = decodeSerializableElement(desc, 3, String.serializer().nullable, userAgent); seen = seen or 8 }
                        4 -> { os = decodeSerializableElement(desc, 4, String.serializer().nullable, os); seen = seen or 16 }
                        5 -> { layout = decodeSerializableElement(desc, 5, String.serializer().nullable, layout); seen = seen or 32 }
                        6 -> { versionCode = decodeSerializableElement(desc, 6, Int.serializer().nullable, versionCode); seen = seen or 64 }
                        7 -> { bounds = decodeSerializableElement(desc, 7, String.serializer().nullable, bounds); seen = seen or 128 }
                        8 -> { coord = decodeSerializableElement(desc, 8, Coord.serializer().nullable, coord); seen = seen or 256 }
                        -1 -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // 1 is the mask of required elements, so input without type throws a missing-field
            // error for that element instead of building an object with no type.
            if ((seen and 1) != 1) throwMissingFieldException(seen, 1, desc)
            // The cast on type holds because the check above passes only when index 0 was decoded
            // with a non-null serializer; an optional element whose bit is clear gets its
            // constructor default, null.
            return ClientInfo(
                type = type as ClientType,
                clientId = if ((seen and 2) != 0) clientId else null,
                appName = if ((seen and 4) != 0) appName else null,
                userAgent = if ((seen and 8) != 0) userAgent else null,
                os = if ((seen and 16) != 0) os else null,
                layout = if ((seen and 32) != 0) layout else null,
                versionCode = if ((seen and 64) != 0) versionCode else null,
                bounds = if ((seen and 128) != 0) bounds else null,
                coord = if ((seen and 256) != 0) coord else null
            )
        }

        override fun serialize(encoder: Encoder, value: ClientInfo) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // type is written every time, which matches its required status on reading.
            output.encodeSerializableElement(desc, 0, ClientType.serializer(), value.type)
            // Each optional element is written when the format asks for defaults (Json with
            // encodeDefaults, for example) or when its value is non-null;
            // ClientInfo(ClientType.AND, versionCode = 5) otherwise yields only type and v.
            if (output.shouldEncodeElementDefault(desc, 1) || value.clientId != null) output.encodeSerializableElement(desc, 1, HCIClientId.serializer().nullable, value.clientId)
            if (output.shouldEncodeElementDefault(desc, 2) || value.appName != null) output.encodeSerializableElement(desc, 2, String.serializer().nullable, value.appName)
            if (output.shouldEncodeElementDefault(desc, 3) || value.userAgent != null) output.encodeSerializableElement(desc, 3, String.serializer().nullable, value.userAgent)
            if (output.shouldEncodeElementDefault(desc, 4) || value.os != null) output.encodeSerializableElement(desc, 4, String.serializer().nullable, value.os)
            if (output.shouldEncodeElementDefault(desc, 5) || value.layout != null) output.encodeSerializableElement(desc, 5, String.serializer().nullable, value.layout)
            if (output.shouldEncodeElementDefault(desc, 6) || value.versionCode != null) output.encodeSerializableElement(desc, 6, Int.serializer().nullable, value.versionCode)
            if (output.shouldEncodeElementDefault(desc, 7) || value.bounds != null) output.encodeSerializableElement(desc, 7, String.serializer().nullable, value.bounds)
            if (output.shouldEncodeElementDefault(desc, 8) || value.coord != null) output.encodeSerializableElement(desc, 8, Coord.serializer().nullable, value.coord)
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    object Serializer : GeneratedSerializer<ClientInfo> by ClientInfoSerializer

    companion object {
        fun serializer(): KSerializer<ClientInfo> = ClientInfoSerializer
    }
}
