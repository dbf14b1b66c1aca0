/*
 * Maps an authentication record, with one required type and four optional strings, to and from the
 * serial form named HCIAuth. AuthSerializer holds a five-element descriptor whose element order
 * fixes the indices 0 to 4 used by both deserialize and serialize. The companion serializer()
 * hands out that same object. When decoding, only type must be present. When encoding, each null
 * string is left out unless the encoder asks for defaults.
 */
package de.talnolor.hci.model

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.talnolor.hci.model.HCIAuth")
class Auth(
    /**
     * Auth Type.
     */
    val type: AuthType,
    /**
     * aid.
     */
    val aid: String? = null,
    /**
     * hash.
     */
    val hash: String? = null,
    /**
     * mac.
     */
    val mac: String? = null,
    /**
     * mic.
     */
    val mic: String? = null
) {

        /**
         * This three-argument form leaves mac and mic null. Because it is a separate overload, a
         * call with exactly these three arguments resolves here rather than to the primary
         * constructor with its defaults.
         */
        constructor(type: AuthType, aid: String?, hash: String?) : this(type, aid, hash, null, null)

    /** The serializer of this class, in the form the serialization plugin generates. */
    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    object AuthSerializer : kotlinx.serialization.internal.GeneratedSerializer<Auth> {
        // Element names and optional flags must stay in constructor parameter order, because the
        // index numbers below refer to these positions; only type is marked as not optional.
        override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIAuth", this, 5).apply {
                addElement("type", false)
                addElement("aid", true)
                addElement("hash", true)
                addElement("mac", true)
                addElement("mic", true)
            }

        override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(AuthType.serializer(), String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable)

        override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): Auth {
            val desc = descriptor
            // Bit mask of the elements read: 1 for type, 2 for aid, 4 for hash, 8 for mac and 16
            // for mic. Input holding type and hash gives 1 or 4 = 5.
            var seen = 0
            var type: AuthType? = null
            var aid: String? = null
            var hash: String? = null
            var mac: String? = null
            var mic: String? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    // Loops until the decoder reports -1 for the end of the structure; any index
                    // outside 0 to 4 fails with UnknownFieldException.
                    when (val index = decodeElementIndex(desc)) {
                        0 -> { type = decodeSerializableElement(desc, 0, AuthType.serializer(), type); seen = seen or 1 }
                        1 -> { aid = decodeSerializableElement(desc, 1, String.serializer().nullable, aid); seen = seen or 2 }
                        2 -> { hash = decodeSerializableElement(desc, 2, String.serializer().nullable, hash); seen = seen or 4 }
                        3 -> { mac = decodeSerializableElement(desc, 3, String.serializer().nullable, mac); seen = seen or 8 }
                        4 -> { mic = decodeSerializableElement(desc, 4, String.serializer().nullable, mic); seen = seen or 16 }
                        -1 -> break@loop
                        else -> throw kotlinx.serialization.UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // If bit 1 is unset, type was never read, so the call fails here before the cast below
            // could meet a null.
            if ((seen and 1) != 1) kotlinx.serialization.internal.throwMissingFieldException(seen, 1, desc)
            return Auth(
                type = type as AuthType,
                aid = if ((seen and 2) != 0) aid else null,
                hash = if ((seen and 4) != 0) hash else null,
                mac = if ((seen and 8) != 0) mac else null,
                mic = if ((seen and 16) != 0) mic else null
            )
        }

        override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: Auth) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            output.encodeSerializableElement(desc, 0, AuthType.serializer(), value.type)
            // Optional strings are written only when non-null or when the encoder asks for
            // defaults, so a null aid normally produces no key at all.
            if (output.shouldEncodeElementDefault(desc, 1) || value.aid != null) output.encodeSerializableElement(desc, 1, String.serializer().nullable, value.aid)
            if (output.shouldEncodeElementDefault(desc, 2) || value.hash != null) output.encodeSerializableElement(desc, 2, String.serializer().nullable, value.hash)
            if (output.shouldEncodeElementDefault(desc, 3) || value.mac != null) output.encodeSerializableElement(desc, 3, String.serializer().nullable, value.mac)
            if (output.shouldEncodeElementDefault(desc, 4) || value.mic != null) output.encodeSerializableElement(desc, 4, String.serializer().nullable, value.mic)
            output.endStructure(desc)
        }
    }

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<Auth> = AuthSerializer
    }
}
