/*
 * Wraps an HCI extension name so it is written and read as a bare string instead of an object. The
 * nested Serializer maps the class to a primitive string descriptor, and the companion hands out
 * that one serializer object, so every use of the type goes through it.
 */
package de.talnolor.hci.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * The HCI extension a request asks for, sent as its name ("RMV.1", ...).
 */
@Serializable(with = ExtInfo.Serializer::class)
class ExtInfo(val value: String) {

    object Serializer : KSerializer<ExtInfo> {
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("de.talnolor.hci.model.HCIExtension", PrimitiveKind.STRING)

        /**
         * Any string is accepted unchanged; it is not checked against a list of known extension
         * names.
         */
        override fun deserialize(decoder: Decoder): ExtInfo = ExtInfo(decoder.decodeString())

        override fun serialize(encoder: Encoder, value: ExtInfo) = encoder.encodeString(value.value)
    }

    companion object {
        fun serializer(): KSerializer<ExtInfo> = Serializer

        /** The ExtInfo of the given string. */
        fun fromValue(value: String): ExtInfo = ExtInfo(value)
    }
}
