/*
 * Maps a subscription result interval to and from kotlinx.serialization formats under the serial
 * name de.talnolor.hci.model.HCISubscrResultIntvl. The serializer object reads the sixteen
 * elements by descriptor index and records each index it sees as a bit in a mask. It then hands
 * the values and the mask to the mask-taking constructor, which checks the six required elements
 * and puts defaults in place of absent optional ones. The companion's serializers array supplies
 * the element serializers for indexes 3, 6, 7, 8 and 10 to childSerializers, deserialize and
 * serialize, so its slots must stay aligned with the descriptor's element order.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import talnolor.ArrayListSerializer
import talnolor.BooleanSerializer
import talnolor.Decoder
import talnolor.Descriptor
import talnolor.KSerializer
import talnolor.SerializationEncoder
import talnolor.Serializable2
import talnolor.makeNullable
import talnolor.throwMissingFieldException

/**
 * Arrival, departure, period, status, id and time are required. The lists default to empty, baim
 * to false and the rest to null, and these same defaults are what the mask-taking constructor
 * substitutes and what serialize treats as not worth writing.
 */
@Serializable2
class SubscrResultIntvl(
  val arrLoc: Location2,
  val depLoc: Location2,
  val period: Int,
  val status: SubscrStatus,
  val subscrId: Int,
  val time: String,
  val channels: List<HCISubscrChannel> = emptyList(),
  val jnyFltrL: List<JourneyFilter> = emptyList(),
  val viaLocL: List<Location2> = emptyList(),
  val baim: Boolean = false,
  val chgTimeProfile: ChgTimeProfile? = null,
  val ctxRecon: String? = null,
  val externalId: String? = null,
  val language: String? = null,
  val maxChg: Int? = null,
  val minChgTime: Int? = null
) {
  // Used by the serializer: seenMask has a bit for each element that was read,
  // the first six elements are required, the others fall back to their defaults.
  constructor(
    seenMask: Int,
    arrLoc: Location2?,
    depLoc: Location2?,
    period: Int,
    status: SubscrStatus?,
    subscrId: Int,
    time: String?,
    channels: List<HCISubscrChannel>?,
    jnyFltrL: List<JourneyFilter>?,
    viaLocL: List<Location2>?,
    baim: Boolean,
    chgTimeProfile: ChgTimeProfile?,
    ctxRecon: String?,
    externalId: String?,
    language: String?,
    maxChg: Int?,
    minChgTime: Int?
  ) : this(
    run {
      // 0x3f is 63, the bits of element indexes 0 to 5. A mask of 0x23f (the six required bits
      // plus baim) passes, but 0x3e, which lacks arrLoc, goes to throwMissingFieldException. For
      // each optional element a clear bit discards the passed value for the default, so with 0x23f
      // baim keeps its decoded value while channels becomes emptyList().
      if (63 != (seenMask and 0x3f)) {
        throwMissingFieldException(seenMask, 63, SubscrResultIntvlSerializer.descriptor)
      }
      // The mask check sits inside run as the first argument, so it is evaluated before any of the
      // !! assertions on the required references. Once all six bits are set, deserialize has
      // assigned each of them a non-null cast value.
      arrLoc!!
    },
    depLoc!!,
    period,
    status!!,
    subscrId,
    time!!,
    if ((seenMask and 0x40) == 0) emptyList() else channels!!,
    if ((seenMask and 0x80) == 0) emptyList() else jnyFltrL!!,
    if ((seenMask and 0x100) == 0) emptyList() else viaLocL!!,
    if ((seenMask and 0x200) == 0) false else baim,
    if ((seenMask and 0x400) == 0) null else chgTimeProfile,
    if ((seenMask and 0x800) == 0) null else ctxRecon,
    if ((seenMask and 0x1000) == 0) null else externalId,
    if ((seenMask and 0x2000) == 0) null else language,
    if ((seenMask and 0x4000) == 0) null else maxChg,
    if ((seenMask and 0x8000) == 0) null else minChgTime
  )

  /**
   * A stateless singleton that does the element-by-element work. Element index i means the same
   * property in the descriptor, childSerializers, deserialize, serialize and the companion array,
   * and bit 1 shl i in the mask marks that element as read.
   */
  object SubscrResultIntvlSerializer : GeneratedSerializer<SubscrResultIntvl> {
    // Registers sixteen elements in constructor order. The boolean is the optional flag: it is
    // false for the six required elements that make up the 0x3f mask and true for the ten that
    // have defaults. Formats see this serial name, not the Kotlin class name.
    override val descriptor: Descriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCISubscrResultIntvl", this, 16).apply {
      addElement("arrLoc", false)
      addElement("depLoc", false)
      addElement("period", false)
      addElement("status", false)
      addElement("subscrId", false)
      addElement("time", false)
      addElement("channels", true)
      addElement("jnyFltrL", true)
      addElement("viaLocL", true)
      addElement("baim", true)
      addElement("chgTimeProfile", true)
      addElement("ctxRecon", true)
      addElement("externalId", true)
      addElement("language", true)
      addElement("maxChg", true)
      addElement("minChgTime", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
      // The shared companion array has only slots 3, 6, 7, 8 and 10 filled, so the !! below holds
      // for those indexes alone.
      val s = SubscrResultIntvl.serializers
      val s2 = IntSerializer
      val s3 = StringSerializer
      // Array position equals element index. The nullable-typed elements 10 to 15 are wrapped with
      // makeNullable, while the lists and baim are optional but non-null and are not wrapped.
      return arrayOf(
          Location2.Serializer,
          Location2.Serializer,
          s2,
          s[3]!!,
          s2,
          s3,
          s[6]!!,
          s[7]!!,
          s[8]!!,
          BooleanSerializer,
          makeNullable(s[10]!!),
          makeNullable(s3),
          makeNullable(s3),
          makeNullable(s3),
          makeNullable(s2),
          makeNullable(s2)
      )
    }

    // Reads the structure either in one fixed order or index by index, collecting values in locals
    // together with a seen-bit mask. The mask-taking constructor then applies defaults and checks
    // the required fields.
    override fun deserialize(decoder: Decoder): SubscrResultIntvl {
      val d = descriptor
      val composite = decoder.beginStructure(d)
      val s = SubscrResultIntvl.serializers
      var arrLoc: Location2? = null
      var depLoc: Location2? = null
      var period = 0
      var status: SubscrStatus? = null
      var subscrId = 0
      var time: String? = null
      var channels: List<HCISubscrChannel>? = null
      var jnyFltrL: List<JourneyFilter>? = null
      var viaLocL: List<Location2>? = null
      var baim = false
      var chgTimeProfile: ChgTimeProfile? = null
      var ctxRecon: String? = null
      var externalId: String? = null
      var language: String? = null
      var maxChg: Int? = null
      var minChgTime: Int? = null
      // Bit i is set once element i has been read; the constructor relies on this mask alone to
      // decide what was present.
      var localBitMask = 0
      // In sequential mode all sixteen elements are read in descriptor order without asking the
      // decoder for indexes, so no previous values exist and null is passed for each.
      if (composite.decodeSequentially()) {
        arrLoc = composite.decodeSerializableElement(d, 0, Location2.Serializer, null) as Location2
        depLoc = composite.decodeSerializableElement(d, 1, Location2.Serializer, null) as Location2
        period = composite.decodeIntElement(d, 2)
        status = composite.decodeSerializableElement(d, 3, s[3] as KSerializer<SubscrStatus>, null) as SubscrStatus
        subscrId = composite.decodeIntElement(d, 4)
        time = composite.decodeStringElement(d, 5)
        channels = composite.decodeSerializableElement(d, 6, s[6] as KSerializer<List<HCISubscrChannel>>, null) as List<HCISubscrChannel>
        jnyFltrL = composite.decodeSerializableElement(d, 7, s[7] as KSerializer<List<JourneyFilter>>, null) as List<JourneyFilter>
        viaLocL = composite.decodeSerializableElement(d, 8, s[8] as KSerializer<List<Location2>>, null) as List<Location2>
        baim = composite.decodeBooleanElement(d, 9)
        chgTimeProfile = composite.decodeNullableSerializableElement(d, 10, s[10] as KSerializer<ChgTimeProfile>, null)
        ctxRecon = composite.decodeNullableSerializableElement(d, 11, StringSerializer, null)
        externalId = composite.decodeNullableSerializableElement(d, 12, StringSerializer, null)
        language = composite.decodeNullableSerializableElement(d, 13, StringSerializer, null)
        maxChg = composite.decodeNullableSerializableElement(d, 14, IntSerializer, null)
        minChgTime = composite.decodeNullableSerializableElement(d, 15, IntSerializer, null)
        // 65535 is 0xffff, every one of the sixteen bits, so the constructor keeps each decoded
        // value and its required check passes.
        localBitMask = 65535
      } else {
        var cont = true
        while (cont) {
          // decodeElementIndex returns -1 when the structure ends. Any index outside 0 to 15
          // throws UnknownFieldException instead of being skipped.
          when (val index = composite.decodeElementIndex(d)) {
            -1 -> cont = false
            0 -> {
              // The value already read is passed as the previous value in case the same index
              // occurs twice. The bit is ORed in either way, so a repeated element still counts
              // once.
              arrLoc = composite.decodeSerializableElement(d, 0, Location2.Serializer, arrLoc) as Location2
              localBitMask = localBitMask or 1
            }
            1 -> {
              depLoc = composite.decodeSerializableElement(d, 1, Location2.Serializer, depLoc) as Location2
              localBitMask = localBitMask or 2
            }
            2 -> {
              // Primitive ints have no previous value to pass, so a repeated index simply
              // overwrites period.
              period = composite.decodeIntElement(d, 2)
              localBitMask = localBitMask or 4
            }
            3 -> {
              status = composite.decodeSerializableElement(d, 3, s[3] as KSerializer<SubscrStatus>, status) as SubscrStatus
              localBitMask = localBitMask or 8
            }
            4 -> {
              subscrId = composite.decodeIntElement(d, 4)
              localBitMask = localBitMask or 16
            }
            5 -> {
              time = composite.decodeStringElement(d, 5)
              localBitMask = localBitMask or 32
            }
            6 -> {
              channels = composite.decodeSerializableElement(d, 6, s[6] as KSerializer<List<HCISubscrChannel>>, channels) as List<HCISubscrChannel>
              localBitMask = localBitMask or 64
            }
            7 -> {
              jnyFltrL = composite.decodeSerializableElement(d, 7, s[7] as KSerializer<List<JourneyFilter>>, jnyFltrL) as List<JourneyFilter>
              localBitMask = localBitMask or 128
            }
            8 -> {
              viaLocL = composite.decodeSerializableElement(d, 8, s[8] as KSerializer<List<Location2>>, viaLocL) as List<Location2>
              localBitMask = localBitMask or 256
            }
            9 -> {
              baim = composite.decodeBooleanElement(d, 9)
              localBitMask = localBitMask or 512
            }
            10 -> {
              chgTimeProfile = composite.decodeNullableSerializableElement(d, 10, s[10] as KSerializer<ChgTimeProfile>, chgTimeProfile)
              localBitMask = localBitMask or 1024
            }
            11 -> {
              ctxRecon = composite.decodeNullableSerializableElement(d, 11, StringSerializer, ctxRecon)
              localBitMask = localBitMask or 2048
            }
            12 -> {
              externalId = composite.decodeNullableSerializableElement(d, 12, StringSerializer, externalId)
              localBitMask = localBitMask or 4096
            }
            13 -> {
              language = composite.decodeNullableSerializableElement(d, 13, StringSerializer, language)
              localBitMask = localBitMask or 8192
            }
            14 -> {
              maxChg = composite.decodeNullableSerializableElement(d, 14, IntSerializer, maxChg)
              localBitMask = localBitMask or 16384
            }
            15 -> {
              minChgTime = composite.decodeNullableSerializableElement(d, 15, IntSerializer, minChgTime)
              localBitMask = localBitMask or 32768
            }
            else -> throw UnknownFieldException(index)
          }
        }
      }
      // Closes the structure on the decoder before the object is built, after either decoding path
      // has finished.
      composite.endStructure(d)
      // If the input holds only the six required elements, the mask is 63, so channels, jnyFltrL
      // and viaLocL become empty lists, baim becomes false and the six nullable fields stay null.
      return SubscrResultIntvl(localBitMask, arrLoc, depLoc, period, status, subscrId, time, channels, jnyFltrL, viaLocL, baim, chgTimeProfile, ctxRecon, externalId, language, maxChg, minChgTime)
    }

    // Writes the six required elements unconditionally. Each optional element is written only when
    // the encoder asks for defaults or the value differs from its default, so omitted elements
    // decode back to the same defaults.
    override fun serialize(encoder: SerializationEncoder, value: SubscrResultIntvl) {
      val d = descriptor
      val composite = encoder.beginStructure(d)
      val s = SubscrResultIntvl.serializers
      composite.encodeSerializableElement(d, 0, Location2.Serializer, value.arrLoc)
      composite.encodeSerializableElement(d, 1, Location2.Serializer, value.depLoc)
      composite.encodeIntElement(d, 2, value.period)
      composite.encodeSerializableElement(d, 3, s[3] as KSerializer<SubscrStatus>, value.status)
      composite.encodeIntElement(d, 4, value.subscrId)
      composite.encodeStringElement(d, 5, value.time)
      // This compares list contents, so any empty list counts as the default, not just
      // emptyList(), and is omitted unless shouldEncodeElementDefault returns true.
      if (composite.shouldEncodeElementDefault(d, 6) || value.channels != emptyList<HCISubscrChannel>()) {
        composite.encodeSerializableElement(d, 6, s[6] as KSerializer<List<HCISubscrChannel>>, value.channels)
      }
      if (composite.shouldEncodeElementDefault(d, 7) || value.jnyFltrL != emptyList<JourneyFilter>()) {
        composite.encodeSerializableElement(d, 7, s[7] as KSerializer<List<JourneyFilter>>, value.jnyFltrL)
      }
      if (composite.shouldEncodeElementDefault(d, 8) || value.viaLocL != emptyList<Location2>()) {
        composite.encodeSerializableElement(d, 8, s[8] as KSerializer<List<Location2>>, value.viaLocL)
      }
      // The default for baim is false, so only true is written unless defaults are requested.
      if (composite.shouldEncodeElementDefault(d, 9) || value.baim) {
        composite.encodeBooleanElement(d, 9, value.baim)
      }
      // Elements 10 to 15 default to null. When defaults are requested, a null is still written
      // through encodeNullableSerializableElement.
      if (composite.shouldEncodeElementDefault(d, 10) || value.chgTimeProfile != null) {
        composite.encodeNullableSerializableElement(d, 10, s[10] as KSerializer<ChgTimeProfile>, value.chgTimeProfile)
      }
      if (composite.shouldEncodeElementDefault(d, 11) || value.ctxRecon != null) {
        composite.encodeNullableSerializableElement(d, 11, StringSerializer, value.ctxRecon)
      }
      if (composite.shouldEncodeElementDefault(d, 12) || value.externalId != null) {
        composite.encodeNullableSerializableElement(d, 12, StringSerializer, value.externalId)
      }
      if (composite.shouldEncodeElementDefault(d, 13) || value.language != null) {
        composite.encodeNullableSerializableElement(d, 13, StringSerializer, value.language)
      }
      if (composite.shouldEncodeElementDefault(d, 14) || value.maxChg != null) {
        composite.encodeNullableSerializableElement(d, 14, IntSerializer, value.maxChg)
      }
      if (composite.shouldEncodeElementDefault(d, 15) || value.minChgTime != null) {
        composite.encodeNullableSerializableElement(d, 15, IntSerializer, value.minChgTime)
      }
      composite.endStructure(d)
    }
  }

  companion object {
    @JvmField
    val serializers = arrayOfNulls<KSerializer<*>?>(16).apply {
      set(3, SubscrStatus.serializer())
      set(6, ArrayListSerializer(HCISubscrChannel.Serializer))
      set(7, ArrayListSerializer(JourneyFilter.JourneyFilterSerializer))
      set(8, ArrayListSerializer(Location2.Serializer))
      set(10, ChgTimeProfile.serializer())
    }

    /**
     * Returns the single SubscrResultIntvlSerializer object, so every caller shares one stateless
     * instance.
     */
    fun serializer(): KSerializer<SubscrResultIntvl> = SubscrResultIntvlSerializer
  }
}
