package de.talnolor.hci.model

import talnolor.dv2
import talnolor.e16
import talnolor.fl5
import talnolor.io0
import talnolor.jn4
import talnolor.jo0
import talnolor.k23
import talnolor.m91
import talnolor.np6
import talnolor.sb2
import talnolor.uk5
import talnolor.xr1
import talnolor.throwMissingFieldException

/**
 * Request with two required fields. There are no defaults and no no-arg constructor.
 */
@fl5
class SubscrValidateRequest : HCIServiceRequest {
  val subscrId: Int
  val userId: String
  constructor(seen1: Int, subscrId_: Int, userId_: String) : super(seen1) {
    // Both bits must be set: 0x1 for subscrId and 0x2 for userId, so seen1 & 0x3 must be 0x3.
    // Anything else, such as 0x1 when userId was absent, goes to in4.b with the expected mask and
    // the descriptor.
    if ((3 != (seen1 and 0x3))) {
      throwMissingFieldException(seen1, 0x3, SubscrValidateRequestSerializer.descriptor)
    }
    subscrId = subscrId_!!
    userId = userId_!!
  }
  
  companion object {
    fun serializer(): k23<Any> = SubscrValidateRequestSerializer
  }
  
  object SubscrValidateRequestSerializer : sb2<Any> {
    @JvmField
    val serialDescriptor: jn4 = jn4("de.talnolor.hci.model.HCIServiceRequest_SubscrValidate", this, 2).apply {
      // false marks both fields required, matching the 0x3 check in the constructor.
      addElement("subscrId", false)
      addElement("userId", false)
    }
    
    override val descriptor: uk5 get() = serialDescriptor
    
    override fun childSerializers(): Array<k23<*>> = arrayOf(dv2, e16)
    
    override fun deserialize(decoder: m91): SubscrValidateRequest {
      val descriptor: jn4 = serialDescriptor
      val decoder_1: io0 = decoder.beginStructure(descriptor)
      var seenN: Int = 0
      var subscrIdN: Int = 0
      var userIdN: String = ""
      if (decoder_1.decodeSequentially()) {
        subscrIdN = decoder_1.decodeIntElement(descriptor, 0)
        seenN = seenN or 0x1
        userIdN = decoder_1.decodeStringElement(descriptor, 1)
        seenN = seenN or 0x2
      } else {
        var endOfSerialization: Boolean = false
        while (!endOfSerialization) {
          val i: Int = decoder_1.decodeElementIndex(descriptor)
          when (i) {
            -1 -> endOfSerialization = true
            0 -> {
              subscrIdN = decoder_1.decodeIntElement(descriptor, 0)
              seenN = seenN or 0x1
            }
            1 -> {
              userIdN = decoder_1.decodeStringElement(descriptor, 1)
              seenN = seenN or 0x2
            }
            else -> throw np6(i)
          }
        }
      }
      decoder_1.endStructure(descriptor)
      return SubscrValidateRequest(seenN, subscrIdN, userIdN)
    }
    
    override fun serialize(encoder: xr1, value: Any) {
      val value_1: SubscrValidateRequest = value as SubscrValidateRequest
      val descriptor: jn4 = serialDescriptor
      val encoder_1: jo0 = encoder.beginStructure(descriptor)
      // Both fields are always written, since neither has a default to skip.
      encoder_1.encodeIntElement(descriptor, 0, value_1.subscrId)
      encoder_1.encodeStringElement(descriptor, 1, value_1.userId)
      encoder_1.endStructure(descriptor)
    }
    
    override fun typeParametersSerializers(): Array<k23<*>> = super.typeParametersSerializers()
  }
}
