@file:Suppress("RETURN_TYPE_MISMATCH_ON_OVERRIDE")
package de.talnolor.hci.model

import talnolor.e16
import talnolor.fl5
import talnolor.jn4
import talnolor.k23
import talnolor.m91
import talnolor.np6
import talnolor.sb2
import talnolor.uk5
import talnolor.xr1
import talnolor.throwMissingFieldException

@fl5
class SubscrChannelConfirmRequest : HCIServiceRequest {
	val channelId: String

	val confirmationToken: String

	val userId: String

	// Bit n of seenFields is set when element n was read; all three elements are required.
	constructor(seenFields: Int, channelId: String?, confirmationToken: String?, userId: String?) : super(seenFields, ) {
		// The mask 7 covers bits 0 to 2, one per element. If any of them is clear, in4.b is called
		// with the seen bits and the descriptor before the !! checks below run.
		if(7 != (seenFields and 7)) throwMissingFieldException(seenFields, 7, SubscrChannelConfirmRequest.SubscrChannelConfirmRequestSerializer.descriptor)
		this.channelId = channelId!!
		this.confirmationToken = confirmationToken!!
		this.userId = userId!!
	}

	companion object Companion {
		@get:JvmName("serializer")
		val serializer: k23<*>
			get() = SubscrChannelConfirmRequestSerializer
	}

	object SubscrChannelConfirmRequestSerializer : sb2<Any> {
		override val descriptor: jn4 = jn4("de.talnolor.hci.model.HCIServiceRequest_SubscrChannelConfirm", this, 3).apply {
			addElement("channelId", false)
			addElement("confirmationToken", false)
			addElement("userId", false)
		}

		override fun childSerializers(): Array<k23<*>?> = arrayOf(
			e16, e16, e16
		)

		override fun deserialize(decoder: m91): Any {
			var channelId: String?
			var flags: Int
			var confirmationToken: String?
			var userId: String?
			val desc = this.descriptor
			val dec = decoder.beginStructure(desc)
			// This branch reads the three elements in index order 0, 1, 2 and marks all bits as
			// seen without a check per element.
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
					// Index -1 ends the loop and any index outside 0 to 2 throws np6. A repeated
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
						else -> throw np6(index);
					}
				}
			}
			dec.endStructure(desc)
			return SubscrChannelConfirmRequest(flags, channelId, confirmationToken, userId)
		}


		override fun serialize(encoder: xr1, value: Any) {
			val obj = value as SubscrChannelConfirmRequest
			val desc = this.descriptor
			val output = encoder.beginStructure(desc)
			output.encodeStringElement(desc, 0, obj.channelId)
			output.encodeStringElement(desc, 1, obj.confirmationToken)
			output.encodeStringElement(desc, 2, obj.userId)
			output.endStructure(desc)
		}

		override fun typeParametersSerializers(): Array<k23<*>> = super.typeParametersSerializers()

	}

}
