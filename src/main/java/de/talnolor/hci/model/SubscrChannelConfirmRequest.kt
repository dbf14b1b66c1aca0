/*
 * Holds a subscription-channel confirmation request made of three required strings and serializes
 * it with a hand-written kotlinx.serialization serializer. Deserialization reads the strings
 * either in order or by index, marking each one read as a bit in flags, and the seen-fields
 * constructor passes the flags to throwMissingFieldException when any bit is clear, before its !!
 * assertions run. Serialization writes all three strings in element order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "RETURN_TYPE_MISMATCH_ON_OVERRIDE", "EXPOSED_PROPERTY_TYPE")
@file:OptIn(InternalSerializationApi::class)
package de.talnolor.hci.model

import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.encoding.Encoder
import talnolor.throwMissingFieldException

@Serializable
class SubscrChannelConfirmRequest : HCIServiceRequest {
	val channelId: String

	val confirmationToken: String

	val userId: String

	// Bit n of seenFields is set when element n was read; all three elements are required.
	constructor(seenFields: Int, channelId: String?, confirmationToken: String?, userId: String?) : super(seenFields, ) {
		// Example: flags 5 (channelId and userId read) gives 5 and 7 = 5, not 7, so
		// throwMissingFieldException is called with 5, 7 and the descriptor.
		if(7 != (seenFields and 7)) throwMissingFieldException(seenFields, 7, SubscrChannelConfirmRequest.SubscrChannelConfirmRequestSerializer.descriptor)
		// These !! run after the mask check above, which in deserialize requires each string to
		// have been assigned.
		this.channelId = channelId!!
		this.confirmationToken = confirmationToken!!
		this.userId = userId!!
	}

	companion object Companion {
		@get:JvmName("serializer")
		val serializer: KSerializer<*>
			get() = SubscrChannelConfirmRequestSerializer
	}

	object SubscrChannelConfirmRequestSerializer : GeneratedSerializer<Any> {
		/**
		 * All three elements are added with optional false; the count 3 matches the three
		 * addElement calls and the mask 7 in the constructor.
		 */
		override val descriptor: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceRequest_SubscrChannelConfirm", this, 3).apply {
			addElement("channelId", false)
			addElement("confirmationToken", false)
			addElement("userId", false)
		}

		override fun childSerializers(): Array<KSerializer<*>?> = arrayOf(
			StringSerializer, StringSerializer, StringSerializer
		)

		override fun deserialize(decoder: Decoder): Any {
			var channelId: String?
			var flags: Int
			var confirmationToken: String?
			var userId: String?
			val desc = this.descriptor
			val dec = decoder.beginStructure(desc)
			// In sequential mode the three strings are read in index order and flags is set to 7
			// directly.
			if(dec.decodeSequentially()) {
				channelId = dec.decodeStringElement(desc, 0)
				confirmationToken = dec.decodeStringElement(desc, 1)
				userId = dec.decodeStringElement(desc, 2)
				flags = 7
			} else {
				var cont = true
				var index: Int
				flags = 0
				channelId = null
				confirmationToken = null
				userId = null
				while(cont) {
					// Index -1 ends the loop and any index outside 0 to 2 throws UnknownFieldException. A repeated
					// index overwrites the earlier value and sets the same bit again.
					index = dec.decodeElementIndex(desc)
					when(index) {
						-1 -> cont = false
						0 -> {
							channelId = dec.decodeStringElement(desc, 0)
							flags = flags or 1
						}
						1 -> {
							confirmationToken = dec.decodeStringElement(desc, 1)
							flags = flags or 2
						}
						2 -> {
							userId = dec.decodeStringElement(desc, 2)
							flags = flags or 4
						}
						else -> throw UnknownFieldException(index);
					}
				}
			}
			dec.endStructure(desc)
			// Passing flags lets the constructor reject input that lacked any of the three
			// strings.
			return SubscrChannelConfirmRequest(flags, channelId, confirmationToken, userId)
		}


		override fun serialize(encoder: Encoder, value: Any) {
			val obj = value as SubscrChannelConfirmRequest
			val desc = this.descriptor
			val output = encoder.beginStructure(desc)
			// Each element is written unconditionally, since none has a default that could be
			// skipped.
			output.encodeStringElement(desc, 0, obj.channelId)
			output.encodeStringElement(desc, 1, obj.confirmationToken)
			output.encodeStringElement(desc, 2, obj.userId)
			output.endStructure(desc)
		}

		override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()

	}

}
