/*
 * Defines SubscrUserDetailsResult, a ServiceResult that pairs a required SubscrResult with
 * optional user details and technical messages, and gives it an explicit serializer. The
 * descriptor marks result as the one mandatory element. Decoding tracks the arrived keys in a
 * bitmask, fails if result is absent and defaults the others. Encoding always writes result and
 * writes the rest only when they differ from their defaults or the format requests defaults.
 */
package de.talnolor.hci.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * result has no default, so it is required both at construction and when decoding.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceResult_SubscrUserDetails")
class SubscrUserDetailsResult(
    @SerialName("result")
    public val result: SubscrResult, 
    @SerialName("details")
    public val details: SubscrUserDetails? = null, 
    @SerialName("techMsgL")
    public val techMsgs: List<String> = listOf()
) : ServiceResult() {
    public companion object {
        /**
         * Returns the serializer object below, so SubscrUserDetailsResult.serializer() uses its
         * logic.
         */
        fun serializer(): kotlinx.serialization.KSerializer<SubscrUserDetailsResult> = SubscrUserDetailsResultSerializer
    }

    /** The serializer of this class, in the form the serialization plugin generates. */
    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    object SubscrUserDetailsResultSerializer : kotlinx.serialization.internal.GeneratedSerializer<SubscrUserDetailsResult> {
        /**
         * The false flag on result makes it required, while details and techMsgL may be missing.
         * The three indices here must match childSerializers, deserialize and serialize.
         */
        override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceResult_SubscrUserDetails", this, 3).apply {
                addElement("result", false)
                addElement("details", true)
                addElement("techMsgL", true)
            }

        /**
         * Only details is wrapped as nullable, and result uses the plain serializer because it can
         * never be null.
         */
        override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(SubscrResult.serializer(), SubscrUserDetails.serializer().nullable, ListSerializer(String.serializer()))

        override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): SubscrUserDetailsResult {
            val desc = descriptor
            // Bits 1, 2 and 4 record result, details and techMsgL.
            var seen = 0
            var result: SubscrResult? = null
            var details: SubscrUserDetails? = null
            var techMsgs: List<String>? = null
            with(decoder.beginStructure(desc)) {
                // Keys are consumed until decodeElementIndex returns -1, and any other unknown
                // index throws UnknownFieldException.
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        0 -> { result = decodeSerializableElement(desc, 0, SubscrResult.serializer(), result); seen = seen or 1 }
                        1 -> { details = decodeSerializableElement(desc, 1, SubscrUserDetails.serializer().nullable, details); seen = seen or 2 }
                        2 -> { techMsgs = decodeSerializableElement(desc, 2, ListSerializer(String.serializer()), techMsgs); seen = seen or 4 }
                        -1 -> break@loop
                        else -> throw kotlinx.serialization.UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // If a payload carries only details, seen is 2 and 2 and 1 is 0, so decoding fails
            // with a missing-field error naming result before any object is built.
            if ((seen and 1) != 1) kotlinx.serialization.internal.throwMissingFieldException(seen, 1, desc)
            // By this point bit 1 is set, so result was assigned by its non-null serializer. The
            // optional fields fall back to null and an empty list.
            return SubscrUserDetailsResult(
                result = result as SubscrResult,
                details = if ((seen and 2) != 0) details else null,
                techMsgs = if ((seen and 4) != 0) techMsgs as List<String> else listOf()
            )
        }

        override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: SubscrUserDetailsResult) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // Written unconditionally, since a required element has no default to skip.
            output.encodeSerializableElement(desc, 0, SubscrResult.serializer(), value.result)
            if (output.shouldEncodeElementDefault(desc, 1) || value.details != null) output.encodeSerializableElement(desc, 1, SubscrUserDetails.serializer().nullable, value.details)
            // An empty techMsgs list equals the default and is omitted unless the encoder asks for
            // defaults.
            if (output.shouldEncodeElementDefault(desc, 2) || value.techMsgs != run<List<String>> { listOf() }) output.encodeSerializableElement(desc, 2, ListSerializer(String.serializer()), value.techMsgs)
            output.endStructure(desc)
        }
    }
}
