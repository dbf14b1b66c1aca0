/*
 * Maps a service request envelope (authentication, client, language, version, a list of service
 * request frames and optional extras) to and from a kotlinx serialization format by index. A
 * single descriptor fixes the twelve element names and their order, and deserialize and serialize
 * both address elements by those same indices. Decoding records each element it sees in a bitmask,
 * then rejects input that lacks any of the first five elements and fills the rest with the
 * constructor defaults.
 */
package de.talnolor.hci.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

import kotlinx.serialization.Serializable

/**
 * The first five constructor parameters have no default and must be present in decoded input; the
 * last seven fall back to null, false or 0.
 */
@Serializable
class HCIRequest(
    val auth: Auth,
    val client: ClientInfo,
    val lang: String,
    val ver: VersionInfo,
    var svcReqL: List<@Serializable(with = HciServiceRequestFrameSerializer::class) HciServiceRequestFrame>,
    val usr: UserInfo? = null,
    var ext: ExtInfo? = null,
    val formatted: Boolean = false,
    var graphIdx: Int = 0,
    var id: String? = null,
    var subGraphIdx: Int = 0,
    var viewIdx: Int = 0,
) {
    /** The serializer of this class, in the form the serialization plugin generates. */
    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    object HCIRequestSerializer : kotlinx.serialization.internal.GeneratedSerializer<HCIRequest> {
        /**
         * Element order here defines the indices 0 to 11 used by childSerializers, deserialize and
         * serialize, so inserting, removing or reordering an entry means updating all four places
         * together.
         */
        override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIRequest", this, 12).apply {
                addElement("auth", false)
                addElement("client", false)
                addElement("lang", false)
                addElement("ver", false)
                addElement("svcReqL", false)
                // The second argument marks an element optional; only usr onward are optional,
                // matching the parameters that have defaults.
                addElement("usr", true)
                addElement("ext", true)
                addElement("formatted", true)
                addElement("graphIdx", true)
                addElement("id", true)
                addElement("subGraphIdx", true)
                addElement("viewIdx", true)
            }

        /**
         * Entries must stay in descriptor index order; each service request frame goes through
         * HciServiceRequestFrameSerializer inside a list serializer.
         */
        override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(Auth.serializer(), ClientInfo.serializer(), String.serializer(), VersionInfo.serializer(), ListSerializer(HciServiceRequestFrameSerializer()), UserInfo.serializer().nullable, ExtInfo.serializer().nullable, Boolean.serializer(), Int.serializer(), String.serializer().nullable, Int.serializer(), Int.serializer())

        override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): HCIRequest {
            val desc = descriptor
            // Bit i is set once element i has been decoded, e.g. index 4 sets 16; a null usr or id
            // still sets its bit.
            var seen = 0
            var auth: Auth? = null
            var client: ClientInfo? = null
            var lang: String? = null
            var ver: VersionInfo? = null
            var svcReqL: List<HciServiceRequestFrame>? = null
            var usr: UserInfo? = null
            var ext: ExtInfo? = null
            var formatted: Boolean? = null
            var graphIdx: Int? = null
            var id: String? = null
            var subGraphIdx: Int? = null
            var viewIdx: Int? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    // The decoder yields -1 when the structure has no more elements; any index
                    // outside 0 to 11 throws UnknownFieldException.
                    when (val index = decodeElementIndex(desc)) {
                        // The value decoded so far is handed back as the previous value, so a
                        // repeated key is decoded again rather than skipped.
                        0 -> { auth = decodeSerializableElement(desc, 0, Auth.serializer(), auth); seen = seen or 1 }
                        1 -> { client = decodeSerializableElement(desc, 1, ClientInfo.serializer(), client); seen = seen or 2 }
                        2 -> { lang = decodeSerializableElement(desc, 2, String.serializer(), lang); seen = seen or 4 }
                        3 -> { ver = decodeSerializableElement(desc, 3, VersionInfo.serializer(), ver); seen = seen or 8 }
                        4 -> { svcReqL = decodeSerializableElement(desc, 4, ListSerializer(HciServiceRequestFrameSerializer()), svcReqL); seen = seen or 16 }
                        5 -> { usr = decodeSerializableElement(desc, 5, UserInfo.serializer().nullable, usr); seen = seen or 32 }
                        6 -> { ext = decodeSerializableElement(desc, 6, ExtInfo.serializer().nullable, ext); seen = seen or 64 }
                        7 -> { formatted = decodeSerializableElement(desc, 7, Boolean.serializer(), formatted); seen = seen or 128 }
                        8 -> { graphIdx = decodeSerializableElement(desc, 8, Int.serializer(), graphIdx); seen = seen or 256 }
                        9 -> { id = decodeSerializableElement(desc, 9, String.serializer().nullable, id); seen = seen or 512 }
                        10 -> { subGraphIdx = decodeSerializableElement(desc, 10, Int.serializer(), subGraphIdx); seen = seen or 1024 }
                        11 -> { viewIdx = decodeSerializableElement(desc, 11, Int.serializer(), viewIdx); seen = seen or 2048 }
                        -1 -> break@loop
                        else -> throw kotlinx.serialization.UnknownFieldException(index)
                    }
                }
                // Closes the structure opened above; it must run after the loop so the decoder
                // consumes the structure's end.
                endStructure(desc)
            }
            // 31 is bits 0 to 4, the required elements; input lacking lang gives seen 27, and 27
            // and 31 is 27, so a missing field exception is thrown.
            if ((seen and 31) != 31) kotlinx.serialization.internal.throwMissingFieldException(seen, 31, desc)
            // The casts cannot fail for the required fields after the check above; optional fields
            // whose bit is clear take the same defaults as the constructor.
            return HCIRequest(
                auth = auth as Auth,
                client = client as ClientInfo,
                lang = lang as String,
                ver = ver as VersionInfo,
                svcReqL = svcReqL as List<HciServiceRequestFrame>,
                usr = if ((seen and 32) != 0) usr else null,
                ext = if ((seen and 64) != 0) ext else null,
                formatted = if ((seen and 128) != 0) formatted as Boolean else false,
                graphIdx = if ((seen and 256) != 0) graphIdx as Int else 0,
                id = if ((seen and 512) != 0) id else null,
                subGraphIdx = if ((seen and 1024) != 0) subGraphIdx as Int else 0,
                viewIdx = if ((seen and 2048) != 0) viewIdx as Int else 0
            )
        }

        /**
         * Elements are written in index order; the five required ones are always written, the rest
         * only when needed as tested below.
         */
        override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: HCIRequest) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            output.encodeSerializableElement(desc, 0, Auth.serializer(), value.auth)
            output.encodeSerializableElement(desc, 1, ClientInfo.serializer(), value.client)
            output.encodeSerializableElement(desc, 2, String.serializer(), value.lang)
            output.encodeSerializableElement(desc, 3, VersionInfo.serializer(), value.ver)
            output.encodeSerializableElement(desc, 4, ListSerializer(HciServiceRequestFrameSerializer()), value.svcReqL)
            // An optional element is written when the format asks to encode defaults or when its
            // value differs from the default, so with default settings a null usr or a graphIdx of
            // 0 is left out.
            if (output.shouldEncodeElementDefault(desc, 5) || value.usr != null) output.encodeSerializableElement(desc, 5, UserInfo.serializer().nullable, value.usr)
            if (output.shouldEncodeElementDefault(desc, 6) || value.ext != null) output.encodeSerializableElement(desc, 6, ExtInfo.serializer().nullable, value.ext)
            if (output.shouldEncodeElementDefault(desc, 7) || value.formatted != false) output.encodeSerializableElement(desc, 7, Boolean.serializer(), value.formatted)
            if (output.shouldEncodeElementDefault(desc, 8) || value.graphIdx != 0) output.encodeSerializableElement(desc, 8, Int.serializer(), value.graphIdx)
            if (output.shouldEncodeElementDefault(desc, 9) || value.id != null) output.encodeSerializableElement(desc, 9, String.serializer().nullable, value.id)
            if (output.shouldEncodeElementDefault(desc, 10) || value.subGraphIdx != 0) output.encodeSerializableElement(desc, 10, Int.serializer(), value.subGraphIdx)
            if (output.shouldEncodeElementDefault(desc, 11) || value.viewIdx != 0) output.encodeSerializableElement(desc, 11, Int.serializer(), value.viewIdx)
            output.endStructure(desc)
        }
    }

    /**
     * Exposes the hand-written serializer object as the class's serializer, so callers get
     * HCIRequestSerializer through HCIRequest.serializer().
     */
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<HCIRequest> = HCIRequestSerializer
    }
}
