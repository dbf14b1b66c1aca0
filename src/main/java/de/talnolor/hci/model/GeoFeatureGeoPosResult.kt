package de.talnolor.hci.model

import talnolor.e16
import talnolor.fl5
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
import talnolor.nullable

/**
 * Result with three optional fields. common defaults to null and both lists default to empty.
 */
@fl5
class GeoFeatureGeoPosResult : ServiceResult {
  val common: HciCommon?
  val geoFeatures: List<GeoFeature2>
  val techMsgL: List<String>
  constructor() : this(0)
  /**
   * The bits are 0x1 for common, 0x2 for geoFeatures and 0x4 for techMsgL. With seen1 = 0x2 only
   * geoFeatures_ is used. common becomes null and techMsgL empty even if arguments were passed. A
   * set list bit requires a non-null list.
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
  
  constructor(seen1: Int) : this(null, listOf<GeoFeature2>(), listOf<String>())
  
  constructor(common: HciCommon?, geoFeatures: List<GeoFeature2>, techMsgL: List<String>) : super() {
    this.common = common
    this.geoFeatures = geoFeatures
    this.techMsgL = techMsgL
  }
  
  companion object {
    fun serializer(): k23<Any> = GeoFeatureGeoPosResultSerializer
    
    @JvmField
    val serializers: Array<k23<*>?> = arrayOf(null, qj(GeoFeature2.GeoFeatureSerializer), qj(e16))
  }
  
  object GeoFeatureGeoPosResultSerializer : sb2<Any> {
    @JvmField
    val serialDescriptor: jn4 = jn4("de.talnolor.hci.model.HCIServiceResult_GeoFeatureGeoPos", this, 3).apply {
      addElement("common", true)
      addElement("geoFeatures", true)
      addElement("techMsgL", true)
    }
    
    override val descriptor: uk5 get() = serialDescriptor
    
    override fun childSerializers(): Array<k23<*>> = arrayOf(HciCommon.Serializer.nullable, GeoFeatureGeoPosResult.serializers[1]!!, GeoFeatureGeoPosResult.serializers[2]!!)
    
    override fun deserialize(decoder: m91): GeoFeatureGeoPosResult {
      val descriptor: jn4 = serialDescriptor
      val decoder_1: io0 = decoder.beginStructure(descriptor)
      var seenN: Int = 0
      var commonN: HciCommon? = null
      var geoFeaturesN: List<GeoFeature2>? = null
      var techMsgLN: List<String>? = null
      // When decoder_1.decodeSequentially() is true, the loop is skipped. The three fields are read once in index
      // order and all bits are set.
      if (decoder_1.decodeSequentially()) {
        commonN = decoder_1.decodeNullableSerializableElement(descriptor, 0, HciCommon.Serializer, commonN) as HciCommon?
        seenN = seenN or 0x1
        geoFeaturesN = decoder_1.decodeSerializableElement(descriptor, 1, GeoFeatureGeoPosResult.serializers[1]!!, geoFeaturesN) as List<GeoFeature2>?
        seenN = seenN or 0x2
        techMsgLN = decoder_1.decodeSerializableElement(descriptor, 2, GeoFeatureGeoPosResult.serializers[2]!!, techMsgLN) as List<String>?
        seenN = seenN or 0x4
      } else {
        var endOfSerialization: Boolean = false
        while (!endOfSerialization) {
          // -1 ends the object and an unknown index throws np6. A repeated index overwrites the
          // earlier value.
          val i: Int = decoder_1.decodeElementIndex(descriptor)
          when (i) {
            -1 -> endOfSerialization = true
            0 -> {
              commonN = decoder_1.decodeNullableSerializableElement(descriptor, 0, HciCommon.Serializer, commonN) as HciCommon?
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
            else -> throw np6(i)
          }
        }
      }
      decoder_1.endStructure(descriptor)
      return GeoFeatureGeoPosResult(seenN, commonN, geoFeaturesN, techMsgLN)
    }
    
    override fun serialize(encoder: xr1, value: Any) {
      val value_1: GeoFeatureGeoPosResult = value as GeoFeatureGeoPosResult
      val descriptor: jn4 = serialDescriptor
      val encoder_1: jo0 = encoder.beginStructure(descriptor)
      // A null common and empty lists are omitted unless encoder_1.m returns true for that index.
      // An all-default result therefore encodes with no fields.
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
    
    override fun typeParametersSerializers(): Array<k23<*>> = super.typeParametersSerializers()
  }
}
