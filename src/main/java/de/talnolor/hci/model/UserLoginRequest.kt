/*
 * Carries a request made of two required strings, uName and uPass, and serializes it through a
 * hand-written kotlinx.serialization serializer. The serializer reads and writes both as primitive
 * string elements. Decoding records the elements that arrived in a two-bit mask, and the only
 * constructor rejects any result that lacks either element.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Encoder
import talnolor.throwMissingFieldException

@Serializable
class UserLoginRequest : HCIServiceRequest {
    val uName: String
    val uPass: String

    // Used by the serializer; each bit of seenFields marks a decoded element.
    constructor(seenFields: Int, uName: String?, uPass: String?) : super(seenFields) {
        // This is the only constructor, so code that builds a request directly must pass 3 as
        // seenFields. For example, seenFields 0b01 masks to 1, not 3, and leads to
        // throwMissingFieldException.
        if (3 != (seenFields and 3)) {
            throwMissingFieldException(seenFields, 3, UserLoginRequestSerializer.descriptor)
        }
        // With both bits set the strings are expected to be non-null; otherwise !! throws
        // NullPointerException.
        this.uName = uName!!
        this.uPass = uPass!!
    }

    object UserLoginRequestSerializer :
        GeneratedSerializer<UserLoginRequest> {
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            "de.talnolor.hci.model.HCIServiceRequest_UserLogin",
            this,
            2
        ).apply {
            addElement("uName", false)
            addElement("uPass", false)
        }

        /**
         * Both elements use StringSerializer directly, so the companion keeps no serializers array.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
            StringSerializer, StringSerializer
        )

        override fun deserialize(decoder: Decoder): UserLoginRequest {
            val dec: CompositeDecoder = decoder.beginStructure(descriptor)

            var seqFields = 0
            var uName_: String? = null
            var uPass_: String? = null

            // Sequential decoding reads both strings in index order and sets the mask to 0b11
            // without looking at indices.
            if (dec.decodeSequentially()) {
                uName_ = dec.decodeStringElement(descriptor, 0)
                uPass_ = dec.decodeStringElement(descriptor, 1)
                seqFields = 0b11
            } else {
                // Otherwise each index sets its own bit. A repeated index simply overwrites the
                // string, because decodeStringElement takes no previous value.
                miniLoop@ while (true) {
                    val idx = dec.decodeElementIndex(descriptor)
                    when (idx) {
                        // -1: no more elements
                        -1 -> break@miniLoop
                        0 -> {
                            uName_ = dec.decodeStringElement(descriptor, 0)
                            seqFields = seqFields or 0b1
                        }
                        1 -> {
                            uPass_ = dec.decodeStringElement(descriptor, 1)
                            seqFields = seqFields or 0b10
                        }
                        else -> throw UnknownFieldException(idx)
                    }
                }
            }
            dec.endStructure(descriptor)

            return UserLoginRequest(
                seqFields,
                uName_,
                uPass_
            )
        }

        override fun serialize(encoder: Encoder, value: UserLoginRequest) {
            val struct = encoder.beginStructure(descriptor)
            // Both strings are always written in index order, with no default check, because
            // neither element is optional.
            struct.encodeStringElement(descriptor, 0, value.uName)
            struct.encodeStringElement(descriptor, 1, value.uPass)
            struct.endStructure(descriptor)
        }
    }

    @Suppress("UNUSED")
    companion object {
        fun serializer(): KSerializer<UserLoginRequest> {
            return UserLoginRequestSerializer
        }
    }
}
