/*
 * Holds the outcome of a location search: an optional HciCommon, a list of Location2 entries, a
 * list of scroll context strings and a list of technical messages, with conversion to and from
 * kotlinx.serialization formats. The deserializer reads elements in whatever order the format
 * reports them, sets a bit per element and passes mask and values to the seen1 constructor, which
 * supplies null or empty lists for the rest. The serializer writes only non-default fields unless
 * the format requests defaults. Both directions share the descriptor indexes and the companion's
 * serializers array, so those three must agree.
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
class LocSearchResult : ServiceResult {
  val common: HciCommon?
  val locL: List<Location2>
  val scrollCtxL: List<String>
  val techMsgL: List<String>
  constructor() : this(0)
  /**
   * Bits 0x1, 0x2, 0x4 and 0x8 mark common, locL, scrollCtxL and techMsgL. For example seen1 = 0xA
   * (0x2 or 0x8) keeps locL and techMsgL, leaves common null and scrollCtxL empty. A set list bit
   * needs a non-null argument, or the !! throws.
   */
  constructor(seen1: Int, common_: HciCommon?, locL_: List<Location2>?, scrollCtxL_: List<String>?, techMsgL_: List<String>?) : super(seen1) {
    common = if (((seen1 and 0x1) == 0)) {
      null
    } else {
      common_
    }
    locL = if (((seen1 and 0x2) == 0)) {
      emptyList()
    } else {
      locL_!!
    }
    scrollCtxL = if (((seen1 and 0x4) == 0)) {
      emptyList()
    } else {
      scrollCtxL_!!
    }
    techMsgL = if (((seen1 and 0x8) == 0)) {
      emptyList()
    } else {
      techMsgL_!!
    }
  }
  
  /**
   * Produces the default instance: no common block and three empty lists.
   */
  constructor(seen1: Int) : this(null, listOf<Location2>(), listOf<String>(), listOf<String>())
  
  constructor(common: HciCommon?, locL: List<Location2>, scrollCtxL: List<String>, techMsgL: List<String>) : super() {
    this.common = common
    this.locL = locL
    this.scrollCtxL = scrollCtxL
    this.techMsgL = techMsgL
  }
  
  companion object {
    fun serializer(): KSerializer<Any> = LocSearchResultSerializer
    
    /**
     * Slot 0 is null because common uses HciCommon.Serializer directly; slots 1 to 3 hold the list
     * serializers for locL, scrollCtxL and techMsgL, read by index in every direction.
     */
    @JvmField
    val serializers: Array<KSerializer<*>?> = arrayOf(null, ArrayListSerializer(Location2.Location2Serializer), ArrayListSerializer(StringSerializer), ArrayListSerializer(StringSerializer))
  }
  
  object LocSearchResultSerializer : GeneratedSerializer<Any> {
    /**
     * Four optional elements in index order; the index of each addElement call is the index used
     * in the when branches, the mask bit position and the serializers slot.
     */
    @JvmField
    val serialDescriptor: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceResult_LocSearch", this, 4).apply {
      addElement("common", true)
      addElement("locL", true)
      addElement("scrollCtxL", true)
      addElement("techMsgL", true)
    }
    
    override val descriptor: SerialDescriptor get() = serialDescriptor
    
    /**
     * Order follows the descriptor; only common is wrapped in nullable, because the three lists
     * are never null once built.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(HciCommon.Serializer.nullable, LocSearchResult.serializers[1]!!, LocSearchResult.serializers[2]!!, LocSearchResult.serializers[3]!!)
    
    override fun deserialize(decoder: Decoder): LocSearchResult {
      val descriptor: PluginGeneratedSerialDescriptor = serialDescriptor
      // Each local starts null and stays null if its element never appears; the mask decides which
      // defaults apply.
      val decoder_1: CompositeDecoder = decoder.beginStructure(descriptor)
      var seenN: Int = 0
      var commonN: HciCommon? = null
      var locLN: List<Location2>? = null
      var scrollCtxLN: List<String>? = null
      var techMsgLN: List<String>? = null
      // When decoder_1.decodeSequentially() is true, the loop is skipped. The four fields are read once in index
      // order and all bits are set.
      if (decoder_1.decodeSequentially()) {
        commonN = decoder_1.decodeNullableSerializableElement(descriptor, 0, HciCommon.Serializer, commonN)
        seenN = seenN or 0x1
        locLN = decoder_1.decodeSerializableElement(descriptor, 1, LocSearchResult.serializers[1]!!, locLN) as List<Location2>?
        seenN = seenN or 0x2
        scrollCtxLN = decoder_1.decodeSerializableElement(descriptor, 2, LocSearchResult.serializers[2]!!, scrollCtxLN) as List<String>?
        seenN = seenN or 0x4
        techMsgLN = decoder_1.decodeSerializableElement(descriptor, 3, LocSearchResult.serializers[3]!!, techMsgLN) as List<String>?
        seenN = seenN or 0x8
      } else {
        var endOfSerialization: Boolean = false
        while (!endOfSerialization) {
          // -1 ends the object and any index other than 0..3 throws UnknownFieldException. A repeated index
          // overwrites the earlier value.
          val i: Int = decoder_1.decodeElementIndex(descriptor)
          when (i) {
            -1 -> endOfSerialization = true
            0 -> {
              commonN = decoder_1.decodeNullableSerializableElement(descriptor, 0, HciCommon.Serializer, commonN)
              seenN = seenN or 0x1
            }
            1 -> {
              locLN = decoder_1.decodeSerializableElement(descriptor, 1, LocSearchResult.serializers[1]!!, locLN) as List<Location2>?
              seenN = seenN or 0x2
            }
            2 -> {
              scrollCtxLN = decoder_1.decodeSerializableElement(descriptor, 2, LocSearchResult.serializers[2]!!, scrollCtxLN) as List<String>?
              seenN = seenN or 0x4
            }
            3 -> {
              techMsgLN = decoder_1.decodeSerializableElement(descriptor, 3, LocSearchResult.serializers[3]!!, techMsgLN) as List<String>?
              seenN = seenN or 0x8
            }
            else -> throw UnknownFieldException(i)
          }
        }
      }
      decoder_1.endStructure(descriptor)
      // For input that carries only locL, seenN is 0x2 and the constructor gives null common and
      // empty scrollCtxL and techMsgL.
      return LocSearchResult(seenN, commonN, locLN, scrollCtxLN, techMsgLN)
    }
    
    override fun serialize(encoder: Encoder, value: Any) {
      // Any value that is not a LocSearchResult fails this cast with ClassCastException.
      val value_1: LocSearchResult = value as LocSearchResult
      val descriptor: PluginGeneratedSerialDescriptor = serialDescriptor
      val encoder_1: CompositeEncoder = encoder.beginStructure(descriptor)
      // A field is written when the format asks for defaults or when it differs from its default:
      // non-null common, or a list with at least one entry, since list equality compares contents.
      if (encoder_1.shouldEncodeElementDefault(descriptor, 0) || value_1.common != null) {
        encoder_1.encodeNullableSerializableElement(descriptor, 0, HciCommon.Serializer, value_1.common)
      }
      if (encoder_1.shouldEncodeElementDefault(descriptor, 1) || value_1.locL != listOf<Location2>()) {
        encoder_1.encodeSerializableElement(descriptor, 1, LocSearchResult.serializers[1]!!, value_1.locL)
      }
      if (encoder_1.shouldEncodeElementDefault(descriptor, 2) || value_1.scrollCtxL != listOf<String>()) {
        encoder_1.encodeSerializableElement(descriptor, 2, LocSearchResult.serializers[2]!!, value_1.scrollCtxL)
      }
      if (encoder_1.shouldEncodeElementDefault(descriptor, 3) || value_1.techMsgL != listOf<String>()) {
        encoder_1.encodeSerializableElement(descriptor, 3, LocSearchResult.serializers[3]!!, value_1.techMsgL)
      }
      encoder_1.endStructure(descriptor)
    }
    
    override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()
  }
}
