/*
 * Wraps one required UserRecord as a request and maps it to a one-element structure. Decoding
 * reads the element into a local and marks it seen in a one-bit mask, then passes the mask and the
 * value to the constructor. The constructor throws a missing-field exception if the bit is clear.
 * Encoding always writes the record.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import talnolor.Decoder
import talnolor.KSerializer
import talnolor.SerialDescriptor
import talnolor.Serializable
import talnolor.SerializationEncoder
import talnolor.throwMissingFieldException

/**
 * The check runs in the argument to the superclass constructor, so it fires before the superclass
 * or the user property is initialized. For example, seen = 0 throws and seen = 1 proceeds. Direct
 * callers must pass seen with bit 1 set.
 */
@Serializable
class UserStoreRequest(seen: Int, user: UserRecord?) : HCIServiceRequest(seen.also {
    // "user" has no default and must have been read
    if (1 != (it and 1)) {
        throwMissingFieldException(it, 1, UserStoreRequest.UserStoreRequestSerializer.descriptor)
    }
}) {
    // The parameter is nullable so the deserializer can pass its local unchanged; the property
    // exposes it as non-null.
    val user: UserRecord = user!!

    object UserStoreRequestSerializer: GeneratedSerializer<UserStoreRequest> {
        override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceRequest_UserStore",
            UserStoreRequestSerializer,1).apply{
            // false marks the element as required, which matches the constructor's bit check.
            addElement("user",false)
        }
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(UserRecord.UserRecordSerializer)
        override fun deserialize(decoder: Decoder): UserStoreRequest {
            return decoder.beginStructure(descriptor).run {
                var flag = 0
                var userRecord: UserRecord? = null
                // In sequential mode, index 0 is read directly and marked seen.
                if(decodeSequentially()){
                    userRecord = decodeSerializableElement(descriptor, 0, UserRecord.UserRecordSerializer, null)
                    flag = 1
                } else {
                    var reading = true
                    while (reading) {
                        val length = decodeElementIndex(descriptor)
                        // -1 ends the loop. Index 0 may repeat and receives the earlier record as
                        // its previous value. Any other index throws UnknownFieldException.
                        when(length){
                            0 -> {
                                userRecord =
                                    decodeSerializableElement(descriptor, 0, UserRecord.UserRecordSerializer, userRecord)
                                flag = 1
                            }
                            -1 -> reading = false
                            else -> throw UnknownFieldException(length)
                        }
                    }
                }
                endStructure(descriptor)
                // If no user element appeared, flag is still 0 and this constructor call throws.
                UserStoreRequest(flag, userRecord)
            }
        }

        override fun serialize(encoder: SerializationEncoder, value: UserStoreRequest) {
            encoder.beginStructure(descriptor).run {
                // Written unconditionally, since the element has no default to skip.
                encodeSerializableElement(descriptor,0,UserRecord.UserRecordSerializer,value.user)
                endStructure(descriptor)
            }
        }

    }
    companion object {
        fun serializer(): KSerializer<UserStoreRequest> = UserStoreRequestSerializer
    }
}
