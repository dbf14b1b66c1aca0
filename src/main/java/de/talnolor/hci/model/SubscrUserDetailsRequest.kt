/*
 * Wraps a single required userId string as a request and serializes it as a one-element structure.
 * The deserializer records in a one-bit mask whether userId was read, and passes that mask to the
 * mask constructor. If the bit is clear, that constructor throws a missing-field error before
 * reading userId. serialize writes the element without a default check, because the property has
 * no default.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import talnolor.Decoder
import talnolor.Descriptor
import talnolor.KSerializer
import talnolor.SerializationEncoder
import talnolor.Serializable2
import talnolor.throwMissingFieldException

@Serializable2
public class SubscrUserDetailsRequest : HCIServiceRequest {
    public val userId: String

    public constructor(userId: String) : super() {
        this.userId = userId
    }

    // Used by the serializer: "userId" is required.
    public constructor(seenMask: Int, userId: String?) : super(seenMask) {
        if (1 != (seenMask and 1)) {
            throwMissingFieldException(seenMask, 1, SubscrUserDetailsRequestSerializer.descriptor)
        }
        this.userId = userId!!
    }

    public companion object {
        public fun serializer(): KSerializer<SubscrUserDetailsRequest> =
            SubscrUserDetailsRequestSerializer
    }

    public object SubscrUserDetailsRequestSerializer : GeneratedSerializer<SubscrUserDetailsRequest> {
        override val descriptor: Descriptor =
            PluginGeneratedSerialDescriptor(
                "de.talnolor.hci.model.HCIServiceRequest_SubscrUserDetails", this, 1).also {
                it.addElement("userId", false)
            }

        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer)

        override fun serialize(encoder: SerializationEncoder, value: SubscrUserDetailsRequest) {
            val desc = descriptor
            val composite = encoder.beginStructure(desc)
            composite.encodeStringElement(desc, 0, value.userId)
            composite.endStructure(desc)
        }

        override fun deserialize(decoder: Decoder): SubscrUserDetailsRequest {
            val desc = descriptor
            val composite = decoder.beginStructure(desc)
            // Starts at 1 for sequential mode, where userId is read unconditionally. The indexed
            // branch resets it to 0 and sets it again only when index 0 appears.
            var seenMask = 1
            var userId: String?

            if (composite.decodeSequentially()) {
                userId = composite.decodeStringElement(desc, 0)
            } else {
                userId = null
                var reading = true
                seenMask = 0
                while (reading) {
                    val index = composite.decodeElementIndex(desc)
                    when (index) {
                        -1 -> reading = false
                        0 -> {
                            userId = composite.decodeStringElement(desc, 0)
                            // Assigns 1 instead of or-ing in a bit, which gives the same result
                            // here because only one element exists. If index 0 appears more than
                            // once, the last value read is kept.
                            seenMask = 1
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            composite.endStructure(desc)
            // Example: an empty structure leaves the mask at 0 and userId null, so the constructor
            // throws before reaching the !!.
            return SubscrUserDetailsRequest(seenMask, userId)
        }

        override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()
    }
}
