/*
 * Holds a subscription validation request made of an integer subscription id and a user id string,
 * both required, and converts it to and from kotlinx.serialization formats. Decoding reads the two
 * elements, marks each in a bit mask, and the seen1 constructor rejects any input lacking either
 * one. Encoding writes both elements every time. The only constructor takes the mask, so instances
 * come from the deserializer or from callers passing a full mask.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package de.talnolor.hci.model

import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Encoder
import talnolor.throwMissingFieldException

@Serializable
class SubscrValidateRequest : HCIServiceRequest {
  val subscrId: Int
  val userId: String
  /**
   * Both bits 0x1 (subscrId) and 0x2 (userId) must be set. For example seen1 = 0x1 gives 0x1 and
   * 0x3 = 0x1, which differs from 3, so throwMissingFieldException is called with mask 0x3 and the
   * descriptor.
   */
  constructor(seen1: Int, subscrId_: Int, userId_: String) : super(seen1) {
    if ((3 != (seen1 and 0x3))) {
      throwMissingFieldException(seen1, 0x3, SubscrValidateRequestSerializer.descriptor)
    }
    subscrId = subscrId_!!
    userId = userId_!!
  }
  
  companion object {
    fun serializer(): KSerializer<Any> = SubscrValidateRequestSerializer
  }
  
  object SubscrValidateRequestSerializer : GeneratedSerializer<Any> {
    @JvmField
    val serialDescriptor: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceRequest_SubscrValidate", this, 2).apply {
      addElement("subscrId", false)
      addElement("userId", false)
    }
    
    override val descriptor: SerialDescriptor get() = serialDescriptor
    
    /**
     * Primitive serializers in index order, neither wrapped in nullable because neither field can
     * hold null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(IntSerializer, StringSerializer)
    
    override fun deserialize(decoder: Decoder): SubscrValidateRequest {
      val descriptor: PluginGeneratedSerialDescriptor = serialDescriptor
      val decoder_1: CompositeDecoder = decoder.beginStructure(descriptor)
      var seenN: Int = 0
      // 0 and the empty string only fill the locals; a missing element leaves its bit clear and
      // the constructor throws, so these values never reach a field.
      var subscrIdN: Int = 0
      var userIdN: String = ""
      // The sequential path reads both elements in index order and sets both bits.
      if (decoder_1.decodeSequentially()) {
        subscrIdN = decoder_1.decodeIntElement(descriptor, 0)
        seenN = seenN or 0x1
        userIdN = decoder_1.decodeStringElement(descriptor, 1)
        seenN = seenN or 0x2
      } else {
        var endOfSerialization: Boolean = false
        while (!endOfSerialization) {
          // -1 ends the object, any index other than 0 or 1 throws UnknownFieldException, and a
          // repeated index overwrites the earlier value.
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
            else -> throw UnknownFieldException(i)
          }
        }
      }
      decoder_1.endStructure(descriptor)
      return SubscrValidateRequest(seenN, subscrIdN, userIdN)
    }
    
    override fun serialize(encoder: Encoder, value: Any) {
      val value_1: SubscrValidateRequest = value as SubscrValidateRequest
      val descriptor: PluginGeneratedSerialDescriptor = serialDescriptor
      val encoder_1: CompositeEncoder = encoder.beginStructure(descriptor)
      // Both elements are required, so each is written unconditionally in index order.
      encoder_1.encodeIntElement(descriptor, 0, value_1.subscrId)
      encoder_1.encodeStringElement(descriptor, 1, value_1.userId)
      encoder_1.endStructure(descriptor)
    }
    
    override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()
  }
}
