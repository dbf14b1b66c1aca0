/*
 * Serves as the open base for the request classes in this package, and serializes as an empty
 * structure with zero elements. Its serializer writes only the structure's begin and end. When
 * decoding, it reads until the end marker and rejects any element index, since the descriptor
 * declares none.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import talnolor.Decoder
import talnolor.Descriptor
import talnolor.KSerializer
import talnolor.SerializationEncoder
import talnolor.Serializable2

@Serializable2
public open class HCIServiceRequest {
    /**
     * Subclass public constructors call this one, while OneFieldSearchRequest and
     * SubscrUserDetailsRequest pass their mask to the other constructor from their serializer
     * constructors.
     */
    public constructor()

    // Used by the serializers; the mask is ignored because this class has no fields.
    public constructor(seenMask: Int)

    public companion object {
        public fun serializer(): KSerializer<HCIServiceRequest> = HCIServiceRequestSerializer
    }

    public object HCIServiceRequestSerializer : GeneratedSerializer<HCIServiceRequest> {
        override val descriptor: Descriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceRequest", this, 0)

        override fun childSerializers(): Array<KSerializer<*>> = arrayOf()

        override fun serialize(encoder: SerializationEncoder, value: HCIServiceRequest) {
            val desc = descriptor
            val composite = encoder.beginStructure(desc)
            val hCIServiceRequest = HCIServiceRequest.Companion
            composite.endStructure(desc)
        }

        override fun deserialize(decoder: Decoder): HCIServiceRequest {
            val desc = descriptor
            val composite = decoder.beginStructure(desc)
            // In sequential mode there is nothing to read. Otherwise the loop must still consume
            // input until -1, and every index counts as unknown because the descriptor has no
            // elements.
            var flag = composite.decodeSequentially()
            if (!flag) {
                flag = true
                while (flag) {
                    val index = composite.decodeElementIndex(desc)
                    when (index) {
                        -1 -> flag = false
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            composite.endStructure(desc)
            // A mask of 0 is passed because there are no fields to record.
            return HCIServiceRequest(0)
        }

        override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()
    }
}
