/*
 * Holds a rating search request of nine optional parameters: journey and location filter lists, an
 * optional rectangle, date, time, user id and route key, a boolean flag and an integer period, and
 * converts it to and from kotlinx.serialization formats. Decoding collects a nine-bit mask of the
 * elements read and passes it with the raw values to the seen1 constructor, which gives empty
 * lists, null, false or -1 to each field whose bit is clear. Encoding writes a field only when it
 * differs from that same default or the format asks for defaults. Descriptor indexes, mask bits,
 * the serializers array and the when branches all use the same numbering.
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
import talnolor.ArrayListSerializer
import talnolor.BooleanSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Encoder
import talnolor.nullable

@Serializable
class RatingSearchRequest : HCIServiceRequest {
  val jnyFltrL: List<JourneyFilter>
  val locFltrL: List<LocationFilter>
  val rect: HCIGeoRect?
  val date: String?
  val fullObjects: Boolean
  val period: Int
  val rKey: RouteKey?
  val time: String?
  val uId: String?
  constructor() : this(0)
  /**
   * Bits run from 0x1 for jnyFltrL up to 0x100 for uId, one per element in descriptor order. For
   * example seen1 = 0x21 (0x1 or 0x20) keeps jnyFltrL and period and gives every other field its
   * default. Set bits for the two lists need non-null arguments, since !! throws on null.
   */
  constructor(seen1: Int, jnyFltrL_: List<JourneyFilter>?, locFltrL_: List<LocationFilter>?, rect_: HCIGeoRect?, date_: String?, fullObjects_: Boolean, period_: Int, rKey_: RouteKey?, time_: String?, uId_: String?) : super(seen1) {
    jnyFltrL = if (((seen1 and 0x1) == 0)) {
      emptyList()
    } else {
      jnyFltrL_!!
    }
    locFltrL = if (((seen1 and 0x2) == 0)) {
      emptyList()
    } else {
      locFltrL_!!
    }
    rect = if (((seen1 and 0x4) == 0)) {
      null
    } else {
      rect_
    }
    date = if (((seen1 and 0x8) == 0)) {
      null
    } else {
      date_
    }
    fullObjects = if (((seen1 and 0x10) == 0)) {
      false
    } else {
      fullObjects_!!
    }
    // -1, not the 0 that deserialize starts periodN with, becomes the period whenever bit 0x20 is
    // clear; input without period therefore yields -1 even though the local still holds 0.
    period = if (((seen1 and 0x20) == 0)) {
      -1
    } else {
      period_!!
    }
    rKey = if (((seen1 and 0x40) == 0)) {
      null
    } else {
      rKey_
    }
    time = if (((seen1 and 0x80) == 0)) {
      null
    } else {
      time_
    }
    uId = if (((seen1 and 0x100) == 0)) {
      null
    } else {
      uId_
    }
  }
  
  /**
   * Produces the default request: empty filter lists, false fullObjects, period -1 and null for
   * the five nullable fields.
   */
  constructor(seen1: Int) : this(listOf<JourneyFilter>(), listOf<LocationFilter>(), null, null, false, (-1), null, null, null)
  
  constructor(jnyFltrL: List<JourneyFilter>, locFltrL: List<LocationFilter>, rect: HCIGeoRect?, date: String?, fullObjects: Boolean, period: Int, rKey: RouteKey?, time: String?, uId: String?) : super() {
    this.jnyFltrL = jnyFltrL
    this.locFltrL = locFltrL
    this.rect = rect
    this.date = date
    this.fullObjects = fullObjects
    this.period = period
    this.rKey = rKey
    this.time = time
    this.uId = uId
  }
  
  companion object {
    fun serializer(): KSerializer<Any> = RatingSearchRequestSerializer
    
    /**
     * Slots 0 and 1 hold the filter list serializers and slot 6 the RouteKey serializer; the other
     * slots are null because those elements use StringSerializer, HCIGeoRect.HCIGeoRectSerializer
     * or primitive element calls directly.
     */
    @JvmField
    val serializers: Array<KSerializer<*>?> = arrayOf(ArrayListSerializer(JourneyFilter.JourneyFilterSerializer), ArrayListSerializer(LocationFilter.LocationFilterSerializer), null, null, null, null, RouteKey.serializer(), null, null)
  }
  
  object RatingSearchRequestSerializer : GeneratedSerializer<Any> {
    /**
     * Nine optional elements; their order fixes the index passed to every decode and encode call
     * and the bit each one sets, from 0x1 at index 0 to 0x100 at index 8.
     */
    @JvmField
    val serialDescriptor: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceRequest_RatingSearch", this, 9).apply {
      addElement("jnyFltrL", true)
      addElement("locFltrL", true)
      addElement("rect", true)
      addElement("date", true)
      addElement("fullObjects", true)
      addElement("period", true)
      addElement("rKey", true)
      addElement("time", true)
      addElement("uId", true)
    }
    
    override val descriptor: SerialDescriptor get() = serialDescriptor
    
    /**
     * The RouteKey serializer is cast to KSerializer<Any> so nullable can wrap it, because rKey
     * may hold null; fullObjects and period use the plain primitive serializers since they are
     * never null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(RatingSearchRequest.serializers[0]!!, RatingSearchRequest.serializers[1]!!, HCIGeoRect.HCIGeoRectSerializer.nullable, StringSerializer.nullable, BooleanSerializer, IntSerializer, (RatingSearchRequest.serializers[6] as KSerializer<Any>).nullable, StringSerializer.nullable, StringSerializer.nullable)
    
    override fun deserialize(decoder: Decoder): RatingSearchRequest {
      val descriptor: PluginGeneratedSerialDescriptor = serialDescriptor
      val decoder_1: CompositeDecoder = decoder.beginStructure(descriptor)
      // fullObjectsN and periodN start as false and 0 only to have a value; when their bits stay
      // clear the constructor replaces them with false and -1.
      var seenN: Int = 0
      var jnyFltrLN: List<JourneyFilter>? = null
      var locFltrLN: List<LocationFilter>? = null
      var rectN: HCIGeoRect? = null
      var dateN: String? = null
      var fullObjectsN: Boolean = false
      var periodN: Int = 0
      var rKeyN: RouteKey? = null
      var timeN: String? = null
      var uIdN: String? = null
      // When decoder_1.decodeSequentially() is true, the index loop is skipped. All nine fields are read once in
      // index order and every bit is set.
      if (decoder_1.decodeSequentially()) {
        jnyFltrLN = decoder_1.decodeSerializableElement(descriptor, 0, RatingSearchRequest.serializers[0]!!, jnyFltrLN) as List<JourneyFilter>?
        seenN = seenN or 0x1
        locFltrLN = decoder_1.decodeSerializableElement(descriptor, 1, RatingSearchRequest.serializers[1]!!, locFltrLN) as List<LocationFilter>?
        seenN = seenN or 0x2
        rectN = decoder_1.decodeNullableSerializableElement(descriptor, 2, HCIGeoRect.HCIGeoRectSerializer, rectN)
        seenN = seenN or 0x4
        dateN = decoder_1.decodeNullableSerializableElement(descriptor, 3, StringSerializer, dateN)
        seenN = seenN or 0x8
        // Primitive elements go through decodeBooleanElement and decodeIntElement, which take no
        // previous value, unlike the object elements that pass the current local back in.
        fullObjectsN = decoder_1.decodeBooleanElement(descriptor, 4)
        seenN = seenN or 0x10
        periodN = decoder_1.decodeIntElement(descriptor, 5)
        seenN = seenN or 0x20
        // The RouteKey serializer comes from an untyped array slot, so the result is cast back to
        // RouteKey?.
        rKeyN = decoder_1.decodeNullableSerializableElement(descriptor, 6, RatingSearchRequest.serializers[6]!!, rKeyN) as RouteKey?
        seenN = seenN or 0x40
        timeN = decoder_1.decodeNullableSerializableElement(descriptor, 7, StringSerializer, timeN)
        seenN = seenN or 0x80
        uIdN = decoder_1.decodeNullableSerializableElement(descriptor, 8, StringSerializer, uIdN)
        seenN = seenN or 0x100
      } else {
        var endOfSerialization: Boolean = false
        while (!endOfSerialization) {
          // Each index selects one field. -1 ends the object, and any other index outside 0..8
          // throws UnknownFieldException. A repeated index overwrites the earlier value, and its bit simply stays
          // set.
          val i: Int = decoder_1.decodeElementIndex(descriptor)
          when (i) {
            -1 -> endOfSerialization = true
            0 -> {
              jnyFltrLN = decoder_1.decodeSerializableElement(descriptor, 0, RatingSearchRequest.serializers[0]!!, jnyFltrLN) as List<JourneyFilter>?
              seenN = seenN or 0x1
            }
            1 -> {
              locFltrLN = decoder_1.decodeSerializableElement(descriptor, 1, RatingSearchRequest.serializers[1]!!, locFltrLN) as List<LocationFilter>?
              seenN = seenN or 0x2
            }
            2 -> {
              rectN = decoder_1.decodeNullableSerializableElement(descriptor, 2, HCIGeoRect.HCIGeoRectSerializer, rectN)
              seenN = seenN or 0x4
            }
            3 -> {
              dateN = decoder_1.decodeNullableSerializableElement(descriptor, 3, StringSerializer, dateN)
              seenN = seenN or 0x8
            }
            4 -> {
              fullObjectsN = decoder_1.decodeBooleanElement(descriptor, 4)
              seenN = seenN or 0x10
            }
            5 -> {
              periodN = decoder_1.decodeIntElement(descriptor, 5)
              seenN = seenN or 0x20
            }
            6 -> {
              rKeyN = decoder_1.decodeNullableSerializableElement(descriptor, 6, RatingSearchRequest.serializers[6]!!, rKeyN) as RouteKey?
              seenN = seenN or 0x40
            }
            7 -> {
              timeN = decoder_1.decodeNullableSerializableElement(descriptor, 7, StringSerializer, timeN)
              seenN = seenN or 0x80
            }
            8 -> {
              uIdN = decoder_1.decodeNullableSerializableElement(descriptor, 8, StringSerializer, uIdN)
              seenN = seenN or 0x100
            }
            else -> throw UnknownFieldException(i)
          }
        }
      }
      decoder_1.endStructure(descriptor)
      // The mask goes first so the constructor can tell an absent period (bit 0x20 clear, -1) from
      // a decoded one.
      return RatingSearchRequest(seenN, jnyFltrLN, locFltrLN, rectN, dateN, fullObjectsN, periodN, rKeyN, timeN, uIdN)
    }
    
    override fun serialize(encoder: Encoder, value: Any) {
      // Any value that is not a RatingSearchRequest fails this cast with ClassCastException.
      val value_1: RatingSearchRequest = value as RatingSearchRequest
      val descriptor: PluginGeneratedSerialDescriptor = serialDescriptor
      val encoder_1: CompositeEncoder = encoder.beginStructure(descriptor)
      // A field equal to its default is left out unless encoder_1.shouldEncodeElementDefault(descriptor, index) returns
      // true. Lists compare by content, so any empty list counts as the default and is skipped.
      if (encoder_1.shouldEncodeElementDefault(descriptor, 0) || value_1.jnyFltrL != listOf<JourneyFilter>()) {
        encoder_1.encodeSerializableElement(descriptor, 0, RatingSearchRequest.serializers[0]!!, value_1.jnyFltrL)
      }
      if (encoder_1.shouldEncodeElementDefault(descriptor, 1) || value_1.locFltrL != listOf<LocationFilter>()) {
        encoder_1.encodeSerializableElement(descriptor, 1, RatingSearchRequest.serializers[1]!!, value_1.locFltrL)
      }
      if (encoder_1.shouldEncodeElementDefault(descriptor, 2) || value_1.rect != null) {
        encoder_1.encodeNullableSerializableElement(descriptor, 2, HCIGeoRect.HCIGeoRectSerializer, value_1.rect)
      }
      if (encoder_1.shouldEncodeElementDefault(descriptor, 3) || value_1.date != null) {
        encoder_1.encodeNullableSerializableElement(descriptor, 3, StringSerializer, value_1.date)
      }
      // fullObjects is written only when true, unless defaults are requested.
      if (encoder_1.shouldEncodeElementDefault(descriptor, 4) || value_1.fullObjects != false) {
        encoder_1.encodeBooleanElement(descriptor, 4, value_1.fullObjects)
      }
      // Only -1 counts as the default here, so a period of 0 is still written and decodes back as
      // 0.
      if (encoder_1.shouldEncodeElementDefault(descriptor, 5) || value_1.period != (-1)) {
        encoder_1.encodeIntElement(descriptor, 5, value_1.period)
      }
      if (encoder_1.shouldEncodeElementDefault(descriptor, 6) || value_1.rKey != null) {
        // Passes the current rKey, which may be null when shouldEncodeElementDefault forced the
        // write.
        encoder_1.encodeNullableSerializableElement(descriptor, 6, RatingSearchRequest.serializers[6]!!, value_1.rKey)
      }
      if (encoder_1.shouldEncodeElementDefault(descriptor, 7) || value_1.time != null) {
        encoder_1.encodeNullableSerializableElement(descriptor, 7, StringSerializer, value_1.time)
      }
      if (encoder_1.shouldEncodeElementDefault(descriptor, 8) || value_1.uId != null) {
        encoder_1.encodeNullableSerializableElement(descriptor, 8, StringSerializer, value_1.uId)
      }
      encoder_1.endStructure(descriptor)
    }
    
    override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()
  }
}
