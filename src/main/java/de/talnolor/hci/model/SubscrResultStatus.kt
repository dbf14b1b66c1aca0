/*
 * Holds a required ResultCode2, an ErrorCode defaulting to UNDEF and an optional internal error
 * string, and converts them to and from a serial form through the nested Serializer object that
 * the companion's serializer() returns. Decoding either reads all three elements in order, when
 * the decoder allows sequential reads, or loops over element indices; both paths track arrivals in
 * a bit mask. Encoding always writes resultCode. It writes the other two only when they differ
 * from their defaults or when the encoder asks for defaults.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import talnolor.EnumSerialDescriptors
import talnolor.KSerializer
import talnolor.throwMissingFieldException

@Serializable
@SerialName("de.talnolor.hci.model.HCISubscrResultStatus")
class SubscrResultStatus(val resultCode: ResultCode2, val externalError: ErrorCode = ErrorCode.UNDEF, val internalError: String? = null) {
    // The serializer in the form the serialization plugin generates (no plugin runs in this build).
    object Serializer : GeneratedSerializer<SubscrResultStatus> {
        /**
         * This serializer is built once with the object and reused by childSerializers,
         * deserialize and serialize. Each of the two decoding paths and serialize casts it to
         * KSerializer<ResultCode2>.
         */
        private val resultCodeSerializer =
            EnumSerialDescriptors.createSimpleEnumDescriptor("de.talnolor.hci.model.HCISubscrResultCode", ResultCode2.values())

        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCISubscrResultStatus", this, 3).apply {
                addElement("resultCode", false)
                addElement("externalError", true)
                addElement("internalError", true)
            }

        override fun childSerializers(): Array<KSerializer<*>> =
            arrayOf(resultCodeSerializer, ErrorCode.serializer(), StringSerializer.nullable)

        @Suppress("UNCHECKED_CAST")
        override fun deserialize(decoder: Decoder): SubscrResultStatus {
            val desc = descriptor
            var seen = 0
            var resultCode: ResultCode2? = null
            // Starting at ErrorCode.UNDEF, the constructor default, lets an absent externalError
            // go straight to the constructor without a mask test.
            var externalError = ErrorCode.UNDEF
            var internalError: String? = null
            with(decoder.beginStructure(desc)) {
                // When the decoder reports sequential decoding, elements arrive in index order
                // with none missing. Each is therefore read once and seen is set to 7, all three
                // bits, without running the index loop.
                if (decodeSequentially()) {
                    resultCode = decodeSerializableElement(desc, 0, resultCodeSerializer as KSerializer<ResultCode2>, null)
                    externalError = decodeSerializableElement(desc, 1, ErrorCode.serializer(), null)
                    internalError = decodeNullableSerializableElement(desc, 2, StringSerializer, null)
                    seen = 7
                } else loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        // Mask bits are resultCode 1, externalError 2 and internalError 4; input
                        // with only resultCode and internalError gives seen 5.
                        0 -> { resultCode = decodeSerializableElement(desc, 0, resultCodeSerializer as KSerializer<ResultCode2>, resultCode); seen = seen or 1 }
                        1 -> { externalError = decodeSerializableElement(desc, 1, ErrorCode.serializer(), externalError); seen = seen or 2 }
                        2 -> { internalError = decodeNullableSerializableElement(desc, 2, StringSerializer, internalError); seen = seen or 4 }
                        -1 -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // resultCode has no default: input without it is rejected.
            if ((seen and 1) == 0) throwMissingFieldException(seen, 1, desc)
            // With seen 5, externalError stays UNDEF and internalError holds the decoded string.
            return SubscrResultStatus(resultCode!!, externalError, internalError)
        }

        @Suppress("UNCHECKED_CAST")
        override fun serialize(encoder: Encoder, value: SubscrResultStatus) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            output.encodeSerializableElement(desc, 0, resultCodeSerializer as KSerializer<ResultCode2>, value.resultCode)
            // An externalError of UNDEF matches the default and is skipped unless
            // shouldEncodeElementDefault is true for index 1.
            if (output.shouldEncodeElementDefault(desc, 1) || value.externalError != ErrorCode.UNDEF) output.encodeSerializableElement(desc, 1, ErrorCode.serializer(), value.externalError)
            // This nullable encode call pairs with decodeNullableSerializableElement in
            // deserialize, so a null written here reads back as null.
            if (output.shouldEncodeElementDefault(desc, 2) || value.internalError != null) output.encodeNullableSerializableElement(desc, 2, StringSerializer, value.internalError)
            output.endStructure(desc)
        }
    }

    companion object {
        fun serializer(): KSerializer<SubscrResultStatus> = Serializer
    }
}
