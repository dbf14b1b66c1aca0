/*
 * Wraps a required SubscrResultStatus and a list of technical message strings, converted to and
 * from a serial form by a nested serializer object that the companion's serializer() returns. The
 * property techMessages travels under the serial name techMsgL. Decoding marks each element in a
 * two-bit mask and refuses input without result. Encoding always writes result, and writes the
 * list only when it is non-empty or when defaults are requested.
 */
package de.talnolor.hci.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceResult_SubscrChannelSendDetails")
class SubscrChannelSendResult(val result: SubscrResultStatus, @SerialName("techMsgL") val techMessages: List<String> = emptyList()) : ServiceResult() {
    /** The serializer of this class, in the form the serialization plugin generates. */
    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    object SubscrChannelSendResultSerializer : kotlinx.serialization.internal.GeneratedSerializer<SubscrChannelSendResult> {
        /**
         * Element 0, result, is required (false) and element 1, techMsgL, is optional. The element
         * name techMsgL matches the SerialName annotation on techMessages.
         */
        override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceResult_SubscrChannelSendDetails", this, 2).apply {
                addElement("result", false)
                addElement("techMsgL", true)
            }

        override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(SubscrResultStatus.serializer(), ListSerializer(String.serializer()))

        override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): SubscrChannelSendResult {
            val desc = descriptor
            var seen = 0
            var result: SubscrResultStatus? = null
            var techMessages: List<String>? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        // result sets bit 1 and techMessages sets bit 2; input carrying only
                        // techMsgL gives seen 2.
                        0 -> { result = decodeSerializableElement(desc, 0, SubscrResultStatus.serializer(), result); seen = seen or 1 }
                        1 -> { techMessages = decodeSerializableElement(desc, 1, ListSerializer(String.serializer()), techMessages); seen = seen or 2 }
                        -1 -> break@loop
                        else -> throw kotlinx.serialization.UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // With seen 2 the result bit is clear and the missing-field path is taken; with seen 1
            // or 3, decoding goes on.
            if ((seen and 1) != 1) kotlinx.serialization.internal.throwMissingFieldException(seen, 1, desc)
            // techMessages falls back to an empty list when bit 2 is clear.
            return SubscrChannelSendResult(
                result = result as SubscrResultStatus,
                techMessages = if ((seen and 2) != 0) techMessages as List<String> else emptyList()
            )
        }

        override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: SubscrChannelSendResult) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            output.encodeSerializableElement(desc, 0, SubscrResultStatus.serializer(), value.result)
            // Any empty list equals emptyList(), so it is omitted unless the encoder requests
            // defaults.
            if (output.shouldEncodeElementDefault(desc, 1) || value.techMessages != run<List<String>> { emptyList() }) output.encodeSerializableElement(desc, 1, ListSerializer(String.serializer()), value.techMessages)
            output.endStructure(desc)
        }
    }

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<SubscrChannelSendResult> = SubscrChannelSendResultSerializer
    }
}
