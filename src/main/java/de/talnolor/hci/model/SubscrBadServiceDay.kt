package de.talnolor.hci.model

import kotlinx.serialization.builtins.serializer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * HCISubscrBadServiceDay model
 *
 * @param date variable of type kotlin.String, required when deserializing
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCISubscrBadServiceDay")
public class SubscrBadServiceDay(
    @SerialName("date")
    public val date: String,
) {
    /** The serializer of this class, in the form the serialization plugin generates. */
    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    object SubscrBadServiceDaySerializer : kotlinx.serialization.internal.GeneratedSerializer<SubscrBadServiceDay> {
        override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCISubscrBadServiceDay", this, 1).apply {
                addElement("date", false)
            }

        override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(String.serializer())

        override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): SubscrBadServiceDay {
            val desc = descriptor
            var seen = 0
            var date: String? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        0 -> { date = decodeSerializableElement(desc, 0, String.serializer(), date); seen = seen or 1 }
                        -1 -> break@loop
                        else -> throw kotlinx.serialization.UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            if ((seen and 1) != 1) kotlinx.serialization.internal.throwMissingFieldException(seen, 1, desc)
            return SubscrBadServiceDay(
                date = date as String
            )
        }

        override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: SubscrBadServiceDay) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            output.encodeSerializableElement(desc, 0, String.serializer(), value.date)
            output.endStructure(desc)
        }
    }

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<SubscrBadServiceDay> = SubscrBadServiceDaySerializer
    }
}
