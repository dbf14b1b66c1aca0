/*
 * Holds a service result made of an optional HciCommon, a list of GeoFeature2 entries and a list
 * of technical message strings, and converts it to and from any kotlinx.serialization format.
 * Decoding records one bit per element read and hands that mask with the raw values to the seen1
 * constructor, which puts null or an empty list in each field whose bit is clear. Encoding leaves
 * out any field that still equals that same default unless the format asks for defaults. The
 * companion's serializers array supplies the list serializers by element index to both directions.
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
import talnolor.nullable

@Serializable
class GeoFeatureGeoPosResult : ServiceResult {
  val common: HciCommon?
  val geoFeatures: List<GeoFeature2>
  val techMsgL: List<String>
  constructor() : this(0)
  /**
   * Bit 0x1 stands for common, 0x2 for geoFeatures and 0x4 for techMsgL. For example seen1 = 0x2
   * keeps the decoded geoFeatures, sets common to null and techMsgL to an empty list. When a list
   * bit is set the matching argument must be non-null, since the !! throws otherwise.
   */
  constructor(seen1: Int, common_: HciCommon?, geoFeatures_: List<GeoFeature2>?, techMsgL_: List<String>?) : super(seen1) {
    common = if (((seen1 and 0x1) == 0)) {
      null
    } else {
      common_
    }
    geoFeatures = if (((seen1 and 0x2) == 0)) {
      emptyList()
    } else {
      geoFeatures_!!
    }
    techMsgL = if (((seen1 and 0x4) == 0)) {
      emptyList()
    } else {
      techMsgL_!!
    }
  }
  
  /**
   * Produces the default instance: no common block and two empty lists.
   */
  constructor(seen1: Int) : this(null, listOf<GeoFeature2>(), listOf<String>())
  
  constructor(common: HciCommon?, geoFeatures: List<GeoFeature2>, techMsgL: List<String>) : super() {
    this.common = common
    this.geoFeatures = geoFeatures
    this.techMsgL = techMsgL
  }
  
  companion object {
    fun serializer(): KSerializer<Any> = GeoFeatureGeoPosResultSerializer
    
    /**
     * Indexed by element position. Slot 0 is null because common is handled with
     * HciCommon.Serializer directly, while slots 1 and 2 are the list serializers that
     * childSerializers, deserialize and serialize all read.
     */
    @JvmField
    val serializers: Array<KSerializer<*>?> = arrayOf(null, ArrayListSerializer(GeoFeature2.GeoFeatureSerializer), ArrayListSerializer(StringSerializer))
  }
  
  object GeoFeatureGeoPosResultSerializer : GeneratedSerializer<Any> {
    /**
     * Declares the three elements in index order, each marked optional, which matches the defaults
     * the seen1 constructor fills in. These indexes must stay in step with the when branches, the
     * mask bits and the serializers array.
     */
    @JvmField
    val serialDescriptor: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceResult_GeoFeatureGeoPos", this, 3).apply {
      addElement("common", true)
      addElement("geoFeatures", true)
      addElement("techMsgL", true)
    }
    
    override val descriptor: SerialDescriptor get() = serialDescriptor
    
    /**
     * The order must follow the descriptor indexes; common is wrapped in nullable because its
     * element may hold null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(HciCommon.Serializer.nullable, GeoFeatureGeoPosResult.serializers[1]!!, GeoFeatureGeoPosResult.serializers[2]!!)
    
    override fun deserialize(decoder: Decoder): GeoFeatureGeoPosResult {
      val descriptor: PluginGeneratedSerialDescriptor = serialDescriptor
      // The nullable locals stay null for any element never read; seenN, not those nulls, tells
      // the constructor which fields were present.
      val decoder_1: CompositeDecoder = decoder.beginStructure(descriptor)
      var seenN: Int = 0
      var commonN: HciCommon? = null
      var geoFeaturesN: List<GeoFeature2>? = null
      var techMsgLN: List<String>? = null
      // When decoder_1.decodeSequentially() is true, the loop is skipped. The three fields are read once in index
      // order and all bits are set.
      if (decoder_1.decodeSequentially()) {
        commonN = decoder_1.decodeNullableSerializableElement(descriptor, 0, HciCommon.Serializer, commonN)
        seenN = seenN or 0x1
        geoFeaturesN = decoder_1.decodeSerializableElement(descriptor, 1, GeoFeatureGeoPosResult.serializers[1]!!, geoFeaturesN) as List<GeoFeature2>?
        seenN = seenN or 0x2
        techMsgLN = decoder_1.decodeSerializableElement(descriptor, 2, GeoFeatureGeoPosResult.serializers[2]!!, techMsgLN) as List<String>?
        seenN = seenN or 0x4
      } else {
        var endOfSerialization: Boolean = false
        while (!endOfSerialization) {
          // -1 ends the object and an unknown index throws UnknownFieldException. A repeated index overwrites the
          // earlier value.
          val i: Int = decoder_1.decodeElementIndex(descriptor)
          when (i) {
            -1 -> endOfSerialization = true
            0 -> {
              commonN = decoder_1.decodeNullableSerializableElement(descriptor, 0, HciCommon.Serializer, commonN)
              seenN = seenN or 0x1
            }
            1 -> {
              geoFeaturesN = decoder_1.decodeSerializableElement(descriptor, 1, GeoFeatureGeoPosResult.serializers[1]!!, geoFeaturesN) as List<GeoFeature2>?
              seenN = seenN or 0x2
            }
            2 -> {
              techMsgLN = decoder_1.decodeSerializableElement(descriptor, 2, GeoFeatureGeoPosResult.serializers[2]!!, techMsgLN) as List<String>?
              seenN = seenN or 0x4
            }
            else -> throw UnknownFieldException(i)
          }
        }
      }
      decoder_1.endStructure(descriptor)
      // A field absent from the input has its bit clear, so the constructor substitutes its
      // default rather than the null left in the local.
      return GeoFeatureGeoPosResult(seenN, commonN, geoFeaturesN, techMsgLN)
    }
    
    override fun serialize(encoder: Encoder, value: Any) {
      // The serializer is typed to Any, so a value of any other class fails here with
      // ClassCastException.
      val value_1: GeoFeatureGeoPosResult = value as GeoFeatureGeoPosResult
      val descriptor: PluginGeneratedSerialDescriptor = serialDescriptor
      val encoder_1: CompositeEncoder = encoder.beginStructure(descriptor)
      // Each element is written only when it differs from its default or
      // shouldEncodeElementDefault returns true; lists compare by content, so any empty list is
      // left out and decodes back to an empty list.
      if (encoder_1.shouldEncodeElementDefault(descriptor, 0) || value_1.common != null) {
        encoder_1.encodeNullableSerializableElement(descriptor, 0, HciCommon.Serializer, value_1.common)
      }
      if (encoder_1.shouldEncodeElementDefault(descriptor, 1) || value_1.geoFeatures != listOf<GeoFeature2>()) {
        encoder_1.encodeSerializableElement(descriptor, 1, GeoFeatureGeoPosResult.serializers[1]!!, value_1.geoFeatures)
      }
      if (encoder_1.shouldEncodeElementDefault(descriptor, 2) || value_1.techMsgL != listOf<String>()) {
        encoder_1.encodeSerializableElement(descriptor, 2, GeoFeatureGeoPosResult.serializers[2]!!, value_1.techMsgL)
      }
      encoder_1.endStructure(descriptor)
    }
    
    override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()
  }
}
