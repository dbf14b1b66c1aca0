/*
 * Wraps a single required Notification as a service request and converts it to and from a
 * structured format. The only element, notification, is marked non-optional. deserialize records
 * in a bit mask whether it was seen and fails through throwMissingFieldException if not, while
 * serialize always writes it.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import talnolor.CompositeDecoder
import talnolor.Decoder
import talnolor.KSerializer
import talnolor.SerializationEncoder
import talnolor.Serializable2
import talnolor.throwMissingFieldException

@Serializable2
class NotificationStoreRequest(val notification: Notification) : HCIServiceRequest() {
    object Serializer : GeneratedSerializer<NotificationStoreRequest> {
        override val descriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceRequest_NotificationStore", this, 1).apply {
            // false marks the key as required, and the bit 0 check after decoding is what enforces
            // it.
            addElement("notification", false)
        }

        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(Notification.Serializer)
        }

        override fun deserialize(decoder: Decoder): NotificationStoreRequest {
            val desc = descriptor
            var io = decoder.beginStructure(desc)
            var localBits: Int
            var notification: Notification? = null

            if (io.decodeSequentially()) { // all fields are present in order
                notification = io.decodeSerializableElement(desc, 0, Notification.Serializer) // read element
                localBits = 0x1
            } else { // fields are read by index
                localBits = 0
                loop@ while (true) {
                    when (val i = io.decodeElementIndex(desc)) {
                        CompositeDecoder.DECODE_DONE ->
                            break@loop

                        0 -> { // read field
                            // The value read so far is passed back, so a repeated key reaches the
                            // Notification serializer together with the earlier value.
                            notification = io.decodeSerializableElement(desc, 0, Notification.Serializer, notification)
                            localBits = localBits or 0x1
                        }
                        else ->
                            throw UnknownFieldException(i)
                    }
                }
            }

            io.endStructure(desc)
            // Bit 0 records the notification key. For input without it, localBits stays 0, and 0
            // and 0b1 gives 0, not 0b1. The call then reports the missing field with the seen and
            // required masks instead of reaching the !! below.
            if ((localBits and 0b1) != 0b1) throwMissingFieldException(localBits, 0b1, desc)
            return NotificationStoreRequest(
                notification = notification!!
            )
        }

        override fun serialize(encoder: SerializationEncoder, value: NotificationStoreRequest) {
            val desc = descriptor
            val io = encoder.beginStructure(desc)
            // The field is written without a default check because it has no default and must be
            // present for decoding.
            io.encodeSerializableElement(desc, 0, Notification.Serializer, value.notification) // always write field
            io.endStructure(desc)
        }
    }

    companion object {
        fun serializer(): KSerializer<NotificationStoreRequest> { return Serializer }
    }
}
