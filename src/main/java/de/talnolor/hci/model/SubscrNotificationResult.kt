/*
 * Holds a subscription notification result with one required status and an optional list of
 * technical messages, and converts it to and from kotlinx.serialization formats. Decoding gathers
 * a mask of the elements read; the seen1 constructor rejects input lacking the status and gives
 * techMsgL an empty list when it is absent. Encoding always writes the status and writes techMsgL
 * only when it is non-empty or the format asks for defaults. The companion's serializers array
 * supplies the string list serializer at index 1.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package de.talnolor.hci.model

import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.UnknownFieldException
import talnolor.ArrayListSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Encoder
import talnolor.throwMissingFieldException

@Serializable
class SubscrNotificationResult : ServiceResult {
  val result: SubscrResultStatus
  val techMsgL: List<String>
  /**
   * Bit 0x1 marks result and 0x2 techMsgL. For example seen1 = 0x2 means result never arrived, so
   * throwMissingFieldException is called with the required mask 0x1 and the descriptor; seen1 =
   * 0x1 builds a result with an empty techMsgL.
   */
  constructor(seen1: Int, result_: SubscrResultStatus?, techMsgL_: List<String>?) : super(seen1) {
    if ((1 != (seen1 and 0x1))) {
      throwMissingFieldException(seen1, 0x1, SubscrNotificationResultSerializer.descriptor)
    }
    // Reached only when bit 0x1 is set, so result_ holds the decoded status.
    result = result_!!
    techMsgL = if (((seen1 and 0x2) == 0)) {
      emptyList()
    } else {
      techMsgL_!!
    }
  }
  
  /**
   * Builds an instance directly, with no mask and no missing field check.
   */
  constructor(result: SubscrResultStatus, techMsgL: List<String>) : super() {
    this.result = result
    this.techMsgL = techMsgL
  }
  
  companion object {
    fun serializer(): KSerializer<Any> = SubscrNotificationResultSerializer
    
    /**
     * Slot 0 is null because result uses SubscrResultStatus.Serializer directly; slot 1 is the
     * techMsgL list serializer.
     */
    @JvmField
    val serializers: Array<KSerializer<*>?> = arrayOf(null, ArrayListSerializer(StringSerializer))
  }
  
  object SubscrNotificationResultSerializer : GeneratedSerializer<Any> {
    /**
     * result is added as required (false) and techMsgL as optional, matching the check and the
     * default in the seen1 constructor.
     */
    @JvmField
    val serialDescriptor: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceResult_SubscrNotification", this, 2).apply {
      addElement("result", false)
      addElement("techMsgL", true)
    }
    
    override val descriptor: SerialDescriptor get() = serialDescriptor
    
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(SubscrResultStatus.Serializer, SubscrNotificationResult.serializers[1]!!)
    
    override fun deserialize(decoder: Decoder): SubscrNotificationResult {
      val descriptor: PluginGeneratedSerialDescriptor = serialDescriptor
      val decoder_1: CompositeDecoder = decoder.beginStructure(descriptor)
      var seenN: Int = 0
      var resultN: SubscrResultStatus? = null
      var techMsgLN: List<String>? = null
      // On the sequential path both elements are read in index order and both bits are set, so the
      // required check passes.
      if (decoder_1.decodeSequentially()) {
        resultN = decoder_1.decodeSerializableElement(descriptor, 0, SubscrResultStatus.Serializer, resultN) as SubscrResultStatus?
        seenN = seenN or 0x1
        techMsgLN = decoder_1.decodeSerializableElement(descriptor, 1, SubscrNotificationResult.serializers[1]!!, techMsgLN) as List<String>?
        seenN = seenN or 0x2
      } else {
        var endOfSerialization: Boolean = false
        while (!endOfSerialization) {
          // -1 ends the object, an index other than 0 or 1 throws UnknownFieldException, and a
          // repeated index replaces the earlier value.
          val i: Int = decoder_1.decodeElementIndex(descriptor)
          when (i) {
            -1 -> endOfSerialization = true
            0 -> {
              resultN = decoder_1.decodeSerializableElement(descriptor, 0, SubscrResultStatus.Serializer, resultN) as SubscrResultStatus?
              seenN = seenN or 0x1
            }
            1 -> {
              techMsgLN = decoder_1.decodeSerializableElement(descriptor, 1, SubscrNotificationResult.serializers[1]!!, techMsgLN) as List<String>?
              seenN = seenN or 0x2
            }
            else -> throw UnknownFieldException(i)
          }
        }
      }
      decoder_1.endStructure(descriptor)
      // If index 0 never appeared, resultN is still null and the constructor throws before
      // touching it.
      return SubscrNotificationResult(seenN, resultN, techMsgLN)
    }
    
    override fun serialize(encoder: Encoder, value: Any) {
      val value_1: SubscrNotificationResult = value as SubscrNotificationResult
      val descriptor: PluginGeneratedSerialDescriptor = serialDescriptor
      val encoder_1: CompositeEncoder = encoder.beginStructure(descriptor)
      // result is required, so it is written with no default check.
      encoder_1.encodeSerializableElement(descriptor, 0, SubscrResultStatus.Serializer, value_1.result)
      if (encoder_1.shouldEncodeElementDefault(descriptor, 1) || value_1.techMsgL != listOf<String>()) {
        encoder_1.encodeSerializableElement(descriptor, 1, SubscrNotificationResult.serializers[1]!!, value_1.techMsgL)
      }
      encoder_1.endStructure(descriptor)
    }
    
    override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()
  }
}
