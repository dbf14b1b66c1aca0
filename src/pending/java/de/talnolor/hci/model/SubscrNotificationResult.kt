package de.talnolor.hci.model

import talnolor.e16
import talnolor.fl5
import talnolor.in4
import talnolor.io0
import talnolor.jn4
import talnolor.jo0
import talnolor.k23
import talnolor.m91
import talnolor.np6
import talnolor.qj
import talnolor.sb2
import talnolor.uk5
import talnolor.xr1

/**
 * Notification result. result is required and has no default, so there is no no-arg constructor.
 * techMsgL is optional and defaults to empty.
 */
@fl5
class SubscrNotificationResult : ServiceResult {
  val result: SubscrResultStatus
  val techMsgL: List<String>
  constructor(seen1: Int, result_: SubscrResultStatus?, techMsgL_: List<String>?) : super(seen1) {
    // Only bit 0x1 (result) is required; bit 0x2 for techMsgL may be clear. A clear 0x1 is passed
    // to in4.b with the descriptor before result_!! is reached.
    if ((1 != (seen1 and 0x1))) {
      in4.b(seen1, 0x1, SubscrNotificationResultSerializer.getDescriptor())
    }
    result = result_!!
    techMsgL = if (((seen1 and 0x2) == 0)) {
      emptyList()
    } else {
      techMsgL_!!
    }
  }
  
  constructor(result: SubscrResultStatus, techMsgL: List<String>) : super() {
    this.result = result
    this.techMsgL = techMsgL
  }
  
  companion object {
    fun serializer(): k23 = SubscrNotificationResultSerializer
    
    @JvmField
    val serializers: Array<k23?> = arrayOf(null, qj(e16.a))
  }
  
  object SubscrNotificationResultSerializer : sb2 {
    @JvmField
    val serialDescriptor: jn4 = jn4("de.talnolor.hci.model.HCIServiceResult_SubscrNotification", this, 2).apply {
      // false for result and true for techMsgL, matching the constructor's bit check.
      l("result", false)
      l("techMsgL", true)
    }
    
    override fun getDescriptor(): uk5 = serialDescriptor
    
    override fun childSerializers(): Array<k23> = arrayOf(SubscrResultStatus.Serializer, SubscrNotificationResult.serializers[1]!!)
    
    override fun deserialize(decoder: m91): SubscrNotificationResult {
      val descriptor: jn4 = serialDescriptor
      val decoder_1: io0 = decoder.b(descriptor)
      var seenN: Int = 0
      // resultN stays null if result never appears in the input. The seen mask then lacks 0x1,
      // which the constructor's check picks up.
      var resultN: SubscrResultStatus? = null
      var techMsgLN: List<String>? = null
      if (decoder_1.z()) {
        resultN = decoder_1.D(descriptor, 0, SubscrResultStatus.Serializer, resultN) as SubscrResultStatus?
        seenN = seenN or 0x1
        techMsgLN = decoder_1.D(descriptor, 1, SubscrNotificationResult.serializers[1]!!, techMsgLN) as List<String>?
        seenN = seenN or 0x2
      } else {
        var endOfSerialization: Boolean = false
        while (!endOfSerialization) {
          val i: Int = decoder_1.l(descriptor)
          when (i) {
            -1 -> endOfSerialization = true
            0 -> {
              resultN = decoder_1.D(descriptor, 0, SubscrResultStatus.Serializer, resultN) as SubscrResultStatus?
              seenN = seenN or 0x1
            }
            1 -> {
              techMsgLN = decoder_1.D(descriptor, 1, SubscrNotificationResult.serializers[1]!!, techMsgLN) as List<String>?
              seenN = seenN or 0x2
            }
            else -> throw np6(i)
          }
        }
      }
      decoder_1.c(descriptor)
      return SubscrNotificationResult(seenN, resultN, techMsgLN)
    }
    
    override fun serialize(encoder: xr1, value: Any) {
      val value_1: SubscrNotificationResult = value as SubscrNotificationResult
      val descriptor: jn4 = serialDescriptor
      val encoder_1: jo0 = encoder.b(descriptor)
      // result is always written. Only techMsgL can be skipped, when it is empty and encoder_1.m
      // returns false.
      encoder_1.n(descriptor, 0, SubscrResultStatus.Serializer, value_1.result)
      if (encoder_1.m(descriptor, 1) || value_1.techMsgL != listOf<String>()) {
        encoder_1.n(descriptor, 1, SubscrNotificationResult.serializers[1]!!, value_1.techMsgL)
      }
      encoder_1.c(descriptor)
    }
    
    override fun typeParametersSerializers(): Array<k23> = sb2.a.a(this)
  }
}
