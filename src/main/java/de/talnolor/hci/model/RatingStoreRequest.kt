/*
 * Models a request that carries one required Rating and turns it into and out of a serial form
 * through the RatingStoreSerializer object. deserialize reads the rating and records in a one-bit
 * mask whether it appeared. It then passes both to the mask constructor, which throws a
 * missing-field exception when the bit is clear. serialize writes the rating unconditionally, with
 * no default check.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import talnolor.CompositeDecoder
import talnolor.CompositeEncoder
import talnolor.Decoder
import talnolor.Encoder
import talnolor.KSerializer
import talnolor.SerialDescriptor
import talnolor.Serializable
import talnolor.throwMissingFieldException

@Serializable
public class RatingStoreRequest : HCIServiceRequest {
	public val rating: Rating

	// Used by the serializer; rating is a required field
	public constructor(seen: Int, rating: Rating?) : super(seen) {
		// Compares bit 1 with the required mask 1. Input without a rating gives seen = 0, so
		// throwMissingFieldException runs before the !! below could meet null.
		if (1 != (seen and 1)) {
			throwMissingFieldException(seen, 1, RatingStoreSerializer.descriptor)
		}
		this.rating = rating!!
	}


    public companion object {
        public fun serializer(): KSerializer<RatingStoreRequest> =
            RatingStoreRequest.RatingStoreSerializer

    }
    object RatingStoreSerializer : GeneratedSerializer<RatingStoreRequest> {
        public override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            "de.talnolor.hci.model.HCIServiceRequest_RatingStore", this,
            1
        ).apply {
            // false marks rating as required, in line with the constructor's check and the
            // unconditional write in serialize.
            addElement("rating", false)
        }

        public override fun childSerializers(): Array<KSerializer<out Any?>> = arrayOf(
            Rating.RatingSerializer
        )

        public override fun deserialize(decoder: Decoder): RatingStoreRequest {
            val desc: SerialDescriptor = descriptor
            val io: CompositeDecoder = decoder.beginStructure(desc)
            var mask0 = 0
            var rating: Rating? = null
            if ((io.decodeSequentially())) {
                rating = io.decodeSerializableElement(desc, 0, Rating.RatingSerializer, null)
                // Sequential mode reads the single element directly, so the mask is simply 1.
                mask0 = 1
            } else {
                var done = false
                while ((done.not())) {
                    val idx = io.decodeElementIndex(desc)
                    when (idx) {
                        CompositeDecoder.DECODE_DONE -> done = true
                        0 -> {
                            rating = io.decodeSerializableElement(desc, 0, Rating.RatingSerializer, rating)
                            mask0 = mask0 or 1
                        }

                        else -> throw UnknownFieldException(idx)
                    }
                }
            }
            io.endStructure(desc)
            return RatingStoreRequest(
                mask0,
                rating
            )
        }

        public override fun serialize(encoder: Encoder, value: RatingStoreRequest) {
            val desc: SerialDescriptor = descriptor
            val output: CompositeEncoder = encoder.beginStructure(desc)
            output.encodeSerializableElement(desc, 0, Rating.RatingSerializer, value.rating)
            output.endStructure(desc)
        }
    }
}
