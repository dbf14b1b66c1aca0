/*
 * Carries an interface version as a bare string. The serializer declares a primitive STRING
 * descriptor named HCIVersion, so the value appears as a plain string and not as an object with a
 * value key.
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
 * The HCI interface version a request is written for, sent as its version string ("1.44", ...).
 */
@Serializable(with = VersionInfo.Serializer::class)
class VersionInfo(val value: String) {

    object Serializer : KSerializer<VersionInfo> {
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("de.talnolor.hci.model.HCIVersion", PrimitiveKind.STRING)

        /**
         * Any decoded string, the empty one included, is wrapped without a check.
         */
        override fun deserialize(decoder: Decoder): VersionInfo = VersionInfo(decoder.decodeString())

        /**
         * Only the wrapped string is written, so encoding and then decoding gives an equal value.
         */
        override fun serialize(encoder: Encoder, value: VersionInfo) = encoder.encodeString(value.value)
    }

    companion object {
        fun serializer(): KSerializer<VersionInfo> = Serializer

        /** The VersionInfo of the given string. */
        fun fromValue(value: String): VersionInfo = VersionInfo(value)
    }
}
