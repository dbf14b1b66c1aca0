/*
 * Represents a request that names one user id for deletion and converts it to and from a
 * structured format. userId is a required string element at index 0, read and written with the
 * primitive string calls. deserialize tracks it in localBits and raises a missing-field error when
 * it is absent.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import talnolor.CompositeDecoder
import talnolor.Decoder
import talnolor.KSerializer
import talnolor.SerializationEncoder
import talnolor.Serializable2
import talnolor.throwMissingFieldException

@Serializable2
class SubscriptionUserDeleteRequest(val userId: String) : HCIServiceRequest() {
    object Serializer : GeneratedSerializer<SubscriptionUserDeleteRequest> {
        override val descriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceRequest_SubscrUserDelete", this, 1).apply {
            // false makes userId required, matching the constructor parameter, which has no
            // default.
            addElement("userId", false)
        }

        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(StringSerializer)
        }

        override fun deserialize(decoder: Decoder): SubscriptionUserDeleteRequest {
            val desc = descriptor
            var io = decoder.beginStructure(desc)
            var localBits: Int
            var userId: String? = null

            if (io.decodeSequentially()) { // all fields are present in order
                userId = io.decodeStringElement(desc, 0) // read element
                localBits = 0x1
            } else { // fields are read by index
                localBits = 0
                loop@ while (true) {
                    when (val i = io.decodeElementIndex(desc)) {
                        CompositeDecoder.DECODE_DONE ->
                            break@loop

                        0 -> { // read field
                            // A repeated userId key overwrites the earlier value.
                            userId = io.decodeStringElement(desc, 0)
                            localBits = localBits or 0x1
                        }
                        else ->
                            throw UnknownFieldException(i)
                    }
                }
            }

            io.endStructure(desc)
            // For an empty object localBits is 0, so the mask test fails and
            // throwMissingFieldException runs before userId!! could throw a NullPointerException.
            if ((localBits and 0b1) != 0b1) throwMissingFieldException(localBits, 0b1, desc)
            return SubscriptionUserDeleteRequest(
                userId = userId!!
            )
        }

        override fun serialize(encoder: SerializationEncoder, value: SubscriptionUserDeleteRequest) {
            val desc = descriptor
            val io = encoder.beginStructure(desc)
            // The field is always written, since it has no default.
            io.encodeStringElement(desc, 0, value.userId) // always write field
            io.endStructure(desc)
        }
    }

    companion object {
        fun serializer(): KSerializer<SubscriptionUserDeleteRequest> { return Serializer }
    }
}
