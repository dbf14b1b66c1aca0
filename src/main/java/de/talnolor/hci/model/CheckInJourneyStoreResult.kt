package de.talnolor.hci.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * HCIServiceResult_CheckInJourneyStore model
 *
 * Every property may be omitted; it then takes its default value.
 *
 * @param techMsgL variable of type kotlin.collections.List
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceResult_CheckInJourneyStore")
public class CheckInJourneyStoreResult(
    @SerialName("techMsgL")
    public val techMsgL: List<String> = emptyList(),
) : ServiceResult() {
    /** The serializer of this class, in the form the serialization plugin generates. */
    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    object CheckInJourneyStoreResultSerializer : kotlinx.serialization.internal.GeneratedSerializer<CheckInJourneyStoreResult> {
        override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceResult_CheckInJourneyStore", this, 1).apply {
                addElement("techMsgL", true)
            }

        override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(ListSerializer(String.serializer()))

        override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): CheckInJourneyStoreResult {
            val desc = descriptor
            var seen = 0
            var techMsgL: List<String>? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        0 -> { techMsgL = decodeSerializableElement(desc, 0, ListSerializer(String.serializer()), techMsgL); seen = seen or 1 }
                        -1 -> break@loop
                        else -> throw kotlinx.serialization.UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            return CheckInJourneyStoreResult(
                techMsgL = if ((seen and 1) != 0) techMsgL as List<String> else emptyList()
            )
        }

        override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: CheckInJourneyStoreResult) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            if (output.shouldEncodeElementDefault(desc, 0) || value.techMsgL != run<List<String>> { emptyList() }) output.encodeSerializableElement(desc, 0, ListSerializer(String.serializer()), value.techMsgL)
            output.endStructure(desc)
        }
    }

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<CheckInJourneyStoreResult> = CheckInJourneyStoreResultSerializer
    }
}
